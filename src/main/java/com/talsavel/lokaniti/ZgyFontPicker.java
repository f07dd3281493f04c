/*
 * Shows a dialog that offers three fonts, each option previewed in its own font. Choosing one
 * stores its name as "myFont" in MainActivity's preferences, closes the dialog and applies the
 * font to the verse view at once. All three names contain "zawgyi", so the next
 * MainActivity.onCreate or widget update selects the zgy text arrays for them.
 */
package com.talsavel.lokaniti;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

public class ZgyFontPicker {
	private TextView zawgyiOne, smartZgy2, smartZgy;
	/**
	 * Assigned in pickFont before the dialog is shown, so the option listeners that run later can
	 * dismiss it.
	 */
	private AlertDialog alert;
	private MainActivity main;
	
	
	
	
	public ZgyFontPicker(MainActivity activity) {
		main = activity;
	}


	public void pickFont(){
		 Rect displayRectangle = new Rect();
		 Window window = main.getWindow();
		 window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);

		 AlertDialog.Builder dialog = new AlertDialog.Builder(main);
		 LayoutInflater inflater = (LayoutInflater) main.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		 View alertView = inflater.inflate(R.layout.zgy_fonts, null);
		 // Makes the dialog at least 90% as wide and 70% as tall as the window's visible display
		 // frame.
		 alertView.setMinimumWidth((int)(displayRectangle.width() * 0.9f));
		 alertView.setMinimumHeight((int)(displayRectangle.height() * 0.70f));

		 /** The Dialog Builder **/
		 dialog.setView(alertView);
		 dialog.setCancelable(true);

		 zawgyiOne = alertView.findViewById(R.id.textView_zgyOne);
		 zawgyiOne.setTypeface(Typefaces.get(main,"zawgyi1.ttf"));
		 zawgyiOne.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					SharedPreferences.Editor editor = main.preference.edit();
					editor.putString("myFont", "zawgyi1.ttf");
					// commit writes the preference synchronously. Only the typeface changes now;
					// the verse arrays are chosen in MainActivity.onCreate, so the text set is not
					// reloaded here.
					editor.commit();
					alert.dismiss();
					main.myVerse.setTypeface(Typefaces.get(main,"zawgyi1.ttf"));
				}
			});
		 
		 smartZgy2 = alertView.findViewById(R.id.textView_smtZgy2);
		 smartZgy2.setTypeface(Typefaces.get(main,"SmartZawgyi2.ttf"));
		 smartZgy2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					SharedPreferences.Editor editor = main.preference.edit();
					editor.putString("myFont", "SmartZawgyi2.ttf");
					editor.commit();
					alert.dismiss();
					main.myVerse.setTypeface(Typefaces.get(main,"SmartZawgyi2.ttf"));
				}
			});
		 
		 smartZgy = alertView.findViewById(R.id.textView_zgySmart);
		 smartZgy.setTypeface(Typefaces.get(main,"smart_zawgyi.ttf"));
		 smartZgy.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						SharedPreferences.Editor editor = main.preference.edit();
						editor.putString("myFont", "smart_zawgyi.ttf");
						editor.commit();
						alert.dismiss();
						main.myVerse.setTypeface(Typefaces.get(main,"smart_zawgyi.ttf"));
					}
			});

		 
		 alert = dialog.create();
		 alert.show();
	}


}
