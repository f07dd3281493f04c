/*
 * Holds the widget sizing helpers and the shared font size they compute. measureFontSize finds the
 * largest text size at which the first verse, drawn in the stored font, still fits a bitmap of the
 * widget's minimum size. It stores that size in the static best_fSize, which WidgetProvider's
 * drawing methods read; best_fSize stays 0 until measureFontSize runs.
 */
package com.talsavel.lokaniti;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.DisplayMetrics;

import java.util.Locale;

public class WidgetUtils {
	static final String WIDGET_UPDATE_ACTION = "com.example.intent.action.UPDATE_WIDGET";
	/**
	 * Minimum widget size in dp, converted to pixels wherever a widget bitmap is created.
	 */
	static final int widget_minW = 250;
	static final int widget_minH = 110;

	static float best_fSize = 0;
	static int clickCount = 0;


	public static float convertDpToPixel(float dp, Context context){
		Resources resources = context.getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		// Scales dp by densityDpi/160: 110dp at 480 dpi gives 110 × 3 = 330 px.
		float px = dp * ((float)metrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT);
		return px;
	}

	public static void measureFontSize(Context context){
		SharedPreferences preference = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
		String[] msg = null;
		String myFont = null;
		if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2){
			msg = context.getResources().getStringArray(R.array.verses_ayar);
			myFont = preference.getString("myFont", "ayar_pub.ttf");
		
			if (myFont.toLowerCase(Locale.getDefault()).contains("zawgyi"))
				msg = context.getResources().getStringArray(R.array.verses_zgy);
		}else{
			myFont = preference.getString("myFont", "SmartZawgyi2.ttf");
			msg = context.getResources().getStringArray(R.array.verses_zgy);
		}

		Typeface myanmar = Typeface.createFromAsset(context.getAssets(), myFont);
		// Only the first verse is measured, and every other verse is drawn at the size that fits
		// this one.
		String text = msg[0];

		int text_x = 0;
		int text_y  = 0;
		int bound_height = 0;
		int text_height = 0;
		int text_width = 0;
		int bitmap_width_pixel = (int) WidgetUtils.convertDpToPixel(widget_minW,context);
		int bitmap_height_pixel = (int) WidgetUtils.convertDpToPixel(widget_minH,context);


		Bitmap myBitmap = Bitmap.createBitmap(bitmap_width_pixel,bitmap_height_pixel, Bitmap.Config.ARGB_8888);
		Canvas myCanvas = new Canvas(myBitmap);

		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setSubpixelText(true);
		paint.setTypeface(myanmar);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.WHITE);
		Rect boundary = new Rect();
		// Starts at 1 and is incremented before the first draw, so 2 is the smallest size tried.
		int fontSize = 1; 

		// grow the font until the text block no longer fits the widget bitmap
		while(myCanvas.getHeight() > bound_height + text_height && myCanvas.getWidth() > text_width){
			fontSize++;
			paint.setTextSize(fontSize);

			/** clear canvas to redraw **/
			Paint clearPaint = new Paint();
			clearPaint.setXfermode(new PorterDuffXfermode(android.graphics.PorterDuff.Mode.CLEAR));
			// CLEAR mode wipes the pixels from the previous size before redrawing.
			myCanvas.drawRect(0, 0, bitmap_width_pixel, bitmap_height_pixel, clearPaint);

			text_y = 0;
			text_x = bitmap_width_pixel / 2;
			text_y += fontSize;

			String[] split = text.split("\n");
			for (int g = 0; g < split.length; g++) {
				myCanvas.drawText(split[g],text_x, text_y, paint);
				paint.getTextBounds(split[g], 0, split[g].length(), boundary);
				// When the inner loop ends, bound_height is the distance from the first baseline
				// to the last and text_height is the last line's height, so their sum approximates
				// the block height. text_width keeps the widest line seen.
				text_y += (int) ((boundary.height() ) * 1.2);
				if(boundary.width() > text_width) text_width = boundary.width();
				bound_height = text_y - fontSize;
				text_height = boundary.height();
			}

		}

		// The loop stops at the first size at which the text block reached the bitmap's height or
		// width, so the size before it is the largest that fits.
		best_fSize = fontSize - 1;


	}


}
