/*
 * Counts app launches in the "MyPref" preferences and, once enough launches and days have passed
 * since the first one, shows a dialog asking the user to rate the app in the store. app_launched
 * records state through one editor and passes that same editor to showRateDialog, whose buttons
 * set "dontshowagain" so later launches stop early. app_launched must run first because it sets
 * the font that the dialog applies.
 */
package com.talsavel.lokaniti;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.net.Uri;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

public class AppRater {
	 
     private final static String APP_PNAME = "com.talsavel.lokaniti";  
     private static String myFont;
	 private final static int DAYS_UNTIL_PROMPT = 3;//Min number of days
	 private final static int LAUNCHES_UNTIL_PROMPT = 7;//Min number of launches
	  
	 public static void app_launched(Context mContext) {
	        SharedPreferences prefs = mContext.getSharedPreferences("MyPref", Context.MODE_PRIVATE); 
	        myFont = "SmartZawgyi2.ttf";
	        SharedPreferences.Editor editor = prefs.edit();

	    	// Increment launch counter
		    long launch_count = prefs.getLong("launch_count", 0) + 1;		    
		    // The count is stored even when prompting is turned off, and it is written out by the
		    // commit on either exit path.
		    editor.putLong("launch_count", launch_count);

	    	if(prefs.getBoolean("dontshowagain", false))	{
	    		editor.commit();
	    		return;
	    	}
		    		    	
	    	// Get date of first launch
		    long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
		    // Zero means no first-launch date has been saved yet, so the current time becomes that
		    // date and is kept for all later launches.
		    if (date_firstLaunch == 0) {
		    	date_firstLaunch = System.currentTimeMillis();
		    	editor.putLong("date_firstlaunch", date_firstLaunch);
		    }

	    	// Wait at least n days before opening
		    if (launch_count >= LAUNCHES_UNTIL_PROMPT) {
	            // Both limits must hold. Three days is 259,200,000 ms, which fits the int
	            // arithmetic, so from the seventh launch on the prompt waits until three days
	            // after the first launch.
	            if (System.currentTimeMillis() >= date_firstLaunch + 
	                    (DAYS_UNTIL_PROMPT * 24 * 60 * 60 * 1000))
					showRateDialog(mContext, editor);
	        }
		    
			editor.commit();
		   
	    }   
	 
	public static void showRateDialog(final Context mContext, final Editor editor) { 
		final Dialog dialog = new Dialog(mContext);
		dialog.setContentView(R.layout.rate_app);
		dialog.setCancelable(true);
		TextView tv = dialog.findViewById(R.id.textView_rate_desp);
		tv.setTypeface(Typefaces.get(mContext, myFont));		
		TextView tv2 = dialog.findViewById(R.id.textView_rate_tq);
		tv2.setTypeface(Typefaces.get(mContext, myFont));	
		Button b1 = dialog.findViewById(R.id.rate_button1);
		b1.setTypeface(Typefaces.get(mContext, myFont));
		b1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Setting the flag makes app_launched return before the date checks on every later
				// launch.
				if (editor != null) {
					editor.putBoolean("dontshowagain", true);
					editor.commit();
				}
				mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse("market://details?id=" + APP_PNAME)));			
				dialog.dismiss();
			}
		});
		Button b2 = dialog.findViewById(R.id.rate_button2);
		b2.setTypeface(Typefaces.get(mContext, myFont));
		b2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// This only closes the dialog and leaves the flag unset, so the prompt shows again
				// on later qualifying launches.
				dialog.dismiss();
			}
		});
		Button b3 = dialog.findViewById(R.id.rate_button3);
		b3.setTypeface(Typefaces.get(mContext, myFont));
		b3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (editor != null) {
					editor.putBoolean("dontshowagain", true);
					editor.commit();
				}
				dialog.dismiss();
			}
		});
		dialog.show();
	}

}
