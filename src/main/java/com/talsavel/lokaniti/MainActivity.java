/*
 * Shows one verse with its description from a pair of parallel string arrays, lets the user step
 * through them with wrapping left and right buttons, and shares the scrolled content as an image.
 * onCreate sets things up in order: ads, font pickers and preferences, the starting index from the
 * launching intent, the font-dependent arrays, and then the text and listeners. The index field,
 * the arrays and myVerse are shared state that the button listeners and ZgyFontPicker read or
 * change after onCreate. The banner ad's lifecycle follows the activity's pause, resume and
 * destroy.
 */
package com.talsavel.lokaniti;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Locale;

public class MainActivity extends Activity {

	/** The view to show the ad. */
	private AdView adView;
	// The interstitial ad object
	private InterstitialAd interstitial;
	// font picker classes
	private ZgyFontPicker zgy_picker;
	private AyarFontPicker ayar_picker;
	/**
	 * Public so that ZgyFontPicker can apply a new typeface to this view and store the chosen font
	 * name through these preferences.
	 */
	public TextView myVerse;
	public SharedPreferences preference;
	/**
	 * msg and desp are parallel, with desp[i] describing msg[i], so both are always loaded from
	 * the same font family and index must be valid in both.
	 */
	public String[] msg = null;
	public String[] desp = null;
	/**
	 * Position in msg and desp currently shown; the navigation listeners keep it within
	 * 0..msg.length-1.
	 */
	public int index = 0;
	String TEMP_PHOTO_FILE_NAME = "temp_screenshot.png";

	/*************************** BUILD VIEW AS BITMAP ***************************/
	private Bitmap getScrollView() {
		// The bitmap is sized from the scroll view's single child, whose height is the full
		// content height rather than the visible viewport.
		ScrollView area = findViewById(R.id.scrollView);
		int totalHeight = area.getChildAt(0).getHeight();
		int totalWidth = area.getChildAt(0).getWidth();

		Bitmap bitmap = Bitmap.createBitmap(totalWidth,totalHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		area.draw(canvas);
		return bitmap;
	}

	public void displayInterstitial() {
		// The interstitial is shown only once loading has finished; otherwise this call does
		// nothing.
		if (interstitial.isLoaded()) {
			interstitial.show();
	    }
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Prepare the Interstitial Ad
		interstitial = new InterstitialAd(this);
		// Insert the Ad Unit ID
		interstitial.setAdUnitId("YOUR_AD_UNIT_ID");
		AdRequest iAdRequest= new AdRequest.Builder().build();
		// Load ads into Interstitial Ads
		interstitial.loadAd(iAdRequest);
		AppRater.app_launched(this);
		zgy_picker = new ZgyFontPicker(this);
		ayar_picker = new AyarFontPicker(this);
		preference = getSharedPreferences("MyPref", MODE_PRIVATE);
	    
	    // The interstitial is shown only on launches whose stored count is a positive multiple of
	    // 5, such as 5 or 10; with a count of 0 or 7 it is loaded but never displayed here.
	    long launch_count = preference.getLong("launch_count", 0);
	    if(launch_count > 0 && (launch_count % 5) == 0){
	    	 interstitial.setAdListener(new AdListener() {
	    		 public void onAdLoaded() {
	    			 // Call displayInterstitial() function
	    			 displayInterstitial();
	    		 }
	    	 });
	    }
	    
		// WidgetProvider launches this activity with an "index" extra; a plain launch has no
		// extras and starts at the first verse.
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			index = extras.getInt("index");
		} else {
			index = 0;
		}
		
		String myFont = null;
		// From API 18 the default font is ayar_pub.ttf with the ayar arrays, and a stored name
		// whose lowercase form contains "zawgyi", such as "SmartZawgyi2.ttf", switches both arrays
		// to the zgy set. Older versions always use the zgy arrays.
		if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
			myFont = preference.getString("myFont", "ayar_pub.ttf");
			msg = getResources().getStringArray(R.array.verses_ayar);
			desp = getResources().getStringArray(R.array.desp_ayar);
		
			if (myFont.toLowerCase(Locale.getDefault()).contains("zawgyi")){
				msg = getResources().getStringArray(R.array.verses_zgy);
				desp = getResources().getStringArray(R.array.desp_zgy);
			}

		}else{
			myFont = preference.getString("myFont", "SmartZawgyi2.ttf");
			msg = getResources().getStringArray(R.array.verses_zgy);
			desp = getResources().getStringArray(R.array.desp_zgy);
		}

		
		
		ImageView imageview = findViewById(R.id.imageView3);
		imageview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Uses the same API split as the array choice, so the picker that is offered
				// matches the font family used on this version.
				if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2)
					ayar_picker.pickFont();
				else
					zgy_picker.pickFont();
			}
		});

	
		myVerse = findViewById(R.id.verse_desp);
		// Loading Font Face
		myVerse.setTypeface(Typefaces.get(this, myFont));
		// The verse is drawn in light gray and the description in darker gray after two newlines,
		// leaving a blank line between them. setText replaces the old content and append adds to
		// it, so this order matters.
		Spannable poem = new SpannableString(msg[index]);
		poem.setSpan(new ForegroundColorSpan(Color.LTGRAY), 0, poem.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		myVerse.setText(poem);
		Spannable word = new SpannableString("\n\n" + desp[index]);
		word.setSpan(new ForegroundColorSpan(Color.GRAY), 0, word.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		myVerse.append(word);


		Button up = findViewById(R.id.button_right);
		up.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				index++;
				// Wraps forward: with 10 verses, index 9 becomes 10 and resets to 0.
				if(index >= msg.length) index = 0;
				Spannable poem = new SpannableString(msg[index]);
				poem.setSpan(new ForegroundColorSpan(Color.LTGRAY), 0, poem.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				myVerse.setText(poem);
				Spannable word = new SpannableString("\n\n" + desp[index]);
				word.setSpan(new ForegroundColorSpan(Color.GRAY), 0, word.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				myVerse.append(word);
			}
		});

		
		Button down = findViewById(R.id.button_left);
		down.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				index--;
				// Wraps backward: index 0 becomes -1 and jumps to the last entry, msg.length - 1.
				if(index == -1) index = msg.length - 1;
				Spannable poem = new SpannableString(msg[index]);
				poem.setSpan(new ForegroundColorSpan(Color.LTGRAY), 0, poem.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				myVerse.setText(poem);
				Spannable word = new SpannableString("\n\n" + desp[index]);
				word.setSpan(new ForegroundColorSpan(Color.GRAY), 0, word.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				myVerse.append(word);
			}
		});
		
		Button share = findViewById(R.id.button_share);
		share.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Bitmap originalBitmap = getScrollView();
				if(originalBitmap != null){

					// insertImage stores the bitmap in the shared image collection and returns its
					// content URI as a string, or null on failure, in which case nothing is
					// shared.
					String pathofBmp = MediaStore.Images.Media.insertImage(v.getContext().getContentResolver(), originalBitmap,null,null);
					if(pathofBmp == null) return;
					Intent shareIntent = new Intent(Intent.ACTION_SEND);
					Uri bmpUri = Uri.parse(pathofBmp);
					shareIntent.setType("image/png");
					shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
					shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(Intent.createChooser(shareIntent, "Share"));
				}
			}
		});


		adView= findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		
		// A fixed id lets the RelativeLayout ABOVE rule in the listener below refer to the ad
		// view.
		adView.setId(1000);

		adView.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {

				// Once an ad has loaded, the button bar is placed directly above it with a 20dp
				// bottom margin and 16dp side margins. These new params replace the layout's
				// previous ones entirely.
				RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				
				relativeParams.bottomMargin = (int) WidgetUtils.convertDpToPixel(20,MainActivity.this);
				relativeParams.leftMargin = (int) WidgetUtils.convertDpToPixel(16,MainActivity.this);
				relativeParams.rightMargin = (int) WidgetUtils.convertDpToPixel(16,MainActivity.this);

				relativeParams.addRule(RelativeLayout.ABOVE, adView.getId());

				RelativeLayout layout = findViewById(R.id.buttons_layout);
				layout.setLayoutParams(relativeParams);
			}
		});


	}


	/** Called when leaving the activity */
	@Override
	public void onPause() {
		// The ad is paused before the activity pauses and resumed after it resumes, so it runs
		// only while the activity is in the foreground.
		adView.pause();
		super.onPause();
	}

	/** Called when returning to the activity */
	@Override
	public void onResume() {
		super.onResume();
		adView.resume();
	}

	/** Called before the activity is destroyed */
	@Override
	public void onDestroy() {
		// Releases the ad view before the activity is torn down.
		adView.destroy();
		super.onDestroy();
	}


	
}
