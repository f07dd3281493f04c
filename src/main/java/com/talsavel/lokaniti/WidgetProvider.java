/*
 * Renders the home-screen widget as two bitmaps, both in the stored font: a random verse drawn
 * line by line, and a single label line. onUpdate fills the myFont and random_number fields first,
 * because getDesc, getTbcText and both drawing methods depend on them. WidgetUtils.measureFontSize
 * must also run before drawing, since both drawing methods size their text from
 * WidgetUtils.best_fSize. Tapping either bitmap opens MainActivity at the verse being shown.
 */
package com.talsavel.lokaniti;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.widget.RemoteViews;

import java.util.Locale;
import java.util.Random;

public class WidgetProvider extends AppWidgetProvider {
	/**
	 * These fields hold per-update state set at the start of onUpdate; the helper methods read
	 * them instead of taking parameters.
	 */
	private SharedPreferences preference;
	private String myFont;
	private int random_number;

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		
		preference = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
		if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) 
			myFont = preference.getString("myFont", "ayar_pub.ttf");
		else
			myFont = preference.getString("myFont", "SmartZawgyi2.ttf");
		
		WidgetUtils.measureFontSize(context);
		RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_layout);
		Random random = new Random();
		// An index in 0..165, used both for the widget's verse and as the index MainActivity opens
		// at.
		random_number = random.nextInt(166);

		remoteViews.setImageViewBitmap(R.id.descImg, buildUpdate(getDesc(context),context));
		remoteViews.setImageViewBitmap(R.id.details_button, writeSingleLine(getTbcText(context),context));

		Intent launchAppIntent = new Intent(context, MainActivity.class);
		launchAppIntent.putExtra("index", random_number);
		// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its
		// extras, so after each update a tap opens the newly shown verse.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, launchAppIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		remoteViews.setOnClickPendingIntent(R.id.descImg, pendingIntent);
		remoteViews.setOnClickPendingIntent(R.id.details_button, pendingIntent);


		// Updates by component name, so every instance of this provider shows the same verse;
		// appWidgetIds is not consulted.
		pushWidgetUpdate(context, remoteViews);

	}


	private CharSequence getTbcText(Context context) {
		String tbc_message = null;
		// Follows the same font-family rule as MainActivity: ayar text from API 18 unless the
		// stored font name contains "zawgyi", and zgy text otherwise.
		if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2){
			tbc_message = context.getResources().getString(R.string.tbc_ayar);
			
			if(myFont.toLowerCase(Locale.getDefault()).contains("zawgyi"))
				tbc_message = context.getResources().getString(R.string.tbc_zgy);
		}else{
			tbc_message = context.getResources().getString(R.string.tbc_zgy);
		}
	
		return tbc_message;
	}



	private CharSequence getDesc(Context context) {
		String[] msg = null;
		// Only the verse array is read, not the descriptions. The verse is returned whole,
		// newlines included, for buildUpdate to split.
		if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2){
			msg = context.getResources().getStringArray(R.array.verses_ayar);
			if(myFont.toLowerCase(Locale.getDefault()).contains("zawgyi"))
				msg = context.getResources().getStringArray(R.array.verses_zgy);
		}else{
			msg = context.getResources().getStringArray(R.array.verses_zgy);
		}
		
		return msg[random_number];
	}

	
	public Bitmap writeSingleLine(CharSequence buttonText,Context context) {

		int text_x = 0;
		int text_y  = 0;
		// Creates a strip 250dp wide and 30dp tall, which is 500 by 60 px at 320 dpi.
		int bitmap_width_pixel = (int) WidgetUtils.convertDpToPixel(WidgetUtils.widget_minW,context);
		int bitmap_height_pixel = (int) WidgetUtils.convertDpToPixel(30,context);

		Bitmap myBitmap = Bitmap.createBitmap(bitmap_width_pixel,bitmap_height_pixel, Bitmap.Config.ARGB_8888);
		Canvas myCanvas = new Canvas(myBitmap);

		float best_fSize = WidgetUtils.best_fSize;
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setSubpixelText(true);
		Typeface myanmar = Typeface.createFromAsset(context.getAssets(), myFont);
		paint.setTypeface(myanmar);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.LTGRAY);
		paint.setTextSize(best_fSize);

		// With center alignment, x is the middle of the strip. The baseline sits one font size
		// down so the glyphs fit below the top edge.
		text_x = bitmap_width_pixel / 2;
		text_y += (int) best_fSize;

		myCanvas.drawText(buttonText.toString(),text_x, text_y, paint);

		return myBitmap;
	}


	public Bitmap buildUpdate(CharSequence verseText, Context context) {

		int text_x = 0;
		int text_y  = 0;

		int bitmap_width_pixel = (int) WidgetUtils.convertDpToPixel(WidgetUtils.widget_minW,context);
		int bitmap_height_pixel = (int) WidgetUtils.convertDpToPixel(WidgetUtils.widget_minH,context);

		Bitmap myBitmap = Bitmap.createBitmap(bitmap_width_pixel,bitmap_height_pixel, Bitmap.Config.ARGB_8888);
		Canvas myCanvas = new Canvas(myBitmap);

		float best_fSize = WidgetUtils.best_fSize;
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setSubpixelText(true);
		Typeface myanmar = Typeface.createFromAsset(context.getAssets(), myFont);
		paint.setTypeface(myanmar);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.WHITE);
		Rect boundary = new Rect();
		// The first line is drawn one size larger than the rest, as a title.
		float title_fSize = best_fSize + 1;
		paint.setTextSize(title_fSize);

		// The verse is split on newlines and split[0] through split[4] are read, so it needs at
		// least five lines; any lines after the fifth are not drawn.
		String[] split = verseText.toString().split("\n");


		text_x = bitmap_width_pixel / 2;
		text_y += (int) title_fSize;
		myCanvas.drawText(split[0],text_x, text_y, paint);
		paint.getTextBounds(split[0], 0, split[0].length(), boundary);
		text_y += (int)( (boundary.height() ) * 1.2);
		paint.setTextSize(best_fSize);


		int line = 1;
		do{
			myCanvas.drawText(split[line],text_x, text_y, paint);
			paint.getTextBounds(split[line], 0, split[line].length(), boundary);
			text_y += (int) ((boundary.height() ) * 1.2);
			line++;
		}while(line < 5);

		return myBitmap;

	}



	public static void pushWidgetUpdate(Context context, RemoteViews remoteViews) {

		// Builds this provider's component name and replaces the views of all its placed instances
		// with remoteViews.
		ComponentName myWidget = new ComponentName(context, WidgetProvider.class);
		AppWidgetManager manager = AppWidgetManager.getInstance(context);
		manager.updateAppWidget(myWidget, remoteViews);

	}



}
