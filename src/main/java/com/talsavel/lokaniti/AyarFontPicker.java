/*
 * Shows a dialog listing the bundled fonts, each entry drawn in its own typeface, and lets the
 * user switch the font of the verse view in the MainActivity passed in. pickFont builds and shows
 * the dialog. Every entry's click handler follows the same steps: it stores the font file name
 * under "myFont" in the activity's preferences, closes the dialog, applies the typeface, reloads
 * the matching verse and description arrays, and redraws the current verse through
 * setTextBasedOnFont. The activity's index, myVerse, msg, desp and preference fields are shared
 * state that is read and written here.
 */
package com.talsavel.lokaniti;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences.Editor;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.TextView;

public class AyarFontPicker {

	/**
	 * Each holds one font entry of the inflated layout and is filled in by pickFont.
	 */
	private TextView waso, wakaung, nayone, takhu, kasong, tawtalin, thithingyut,
	ayar, juno, typewriter, smartzgy, smartzgy2;
	/**
	 * This is assigned just before the dialog is shown, so any click handler that runs can dismiss
	 * the dialog through this field.
	 */
	private AlertDialog alert;
	private MainActivity main;

	public AyarFontPicker(MainActivity activity) {
		main = activity;
	}

	/**
	 * Rebuilds the text for main.index: the verse in light gray, then a blank line and its
	 * description in gray. Both arrays need an entry at that index.
	 */
	private void setTextBasedOnFont(String[] msg, String[] desp) {
		// verse in light gray
		Spannable poem = new SpannableString(msg[main.index]);
		poem.setSpan(new ForegroundColorSpan(Color.LTGRAY), 0, poem.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		main.myVerse.setText(poem);	
		// description in gray, below the verse
		Spannable word = new SpannableString("\n\n" + desp[main.index]);
		word.setSpan(new ForegroundColorSpan(Color.GRAY), 0, word.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		main.myVerse.append(word);    
	}

	/**
	 * Builds the picker from the ayar_fonts layout and shows it. Nothing is saved until an entry
	 * is tapped, and cancelling leaves the font and text as they were.
	 */
	public void pickFont() { 		
		Rect displayRectangle = new Rect();
		Window window = main.getWindow();
		window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);

		AlertDialog.Builder dialog = new AlertDialog.Builder(main);
		LayoutInflater inflater = (LayoutInflater) main.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.ayar_fonts, null);
		// The minimum size is a share of the visible window frame. On a 1080 by 1920 frame that is
		// 972 wide and 1344 high, cut down to whole pixels.
		layout.setMinimumWidth((int)(displayRectangle.width() * 0.9f));
		layout.setMinimumHeight((int)(displayRectangle.height() * 0.7f));
		dialog.setView(layout);
		dialog.setCancelable(true);

		// Each entry previews itself in the font it selects, so the list shows what the verse will
		// look like.
		takhu = layout.findViewById(R.id.textView_takhu);
		takhu.setTypeface(Typefaces.get(main, "ayar_takhu_pub.ttf"));
		takhu.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {							
				Editor editor = main.preference.edit();
				editor.putString("myFont", "ayar_takhu_pub.ttf");
				// commit writes synchronously, so the chosen name is stored before the view is
				// updated.
				editor.commit();
				alert.dismiss();
				main.myVerse.setTypeface(Typefaces.get(main, "ayar_takhu_pub.ttf"));
				// Every Ayar entry loads verses_ayar and desp_ayar. Only the two Zawgyi entries
				// further down switch to the _zgy arrays, so the text source follows the group the
				// chosen font belongs to.
				main.msg = main.getResources().getStringArray(R.array.verses_ayar);
				main.desp = main.getResources().getStringArray(R.array.desp_ayar);                
				// Redraws at the current index, so the reader stays on the same verse after
				// changing the font.
				setTextBasedOnFont(main.msg, main.desp);              		
			}
		});     

		kasong = layout.findViewById(R.id.textView_kasong);
		// Tapping an entry whose font is already active repeats every step and ends with the same
		// text and font.
		kasong.setTypeface(Typefaces.get(main, "ayar_kasone_pub.ttf"));
		kasong.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				Editor editor = main.preference.edit();
				editor.putString("myFont", "ayar_kasone_pub.ttf");
				editor.commit();
				alert.dismiss();
				main.myVerse.setTypeface(Typefaces.get(main, "ayar_kasone_pub.ttf"));
				main.msg = main.getResources().getStringArray(R.array.verses_ayar);
				main.desp = main.getResources().getStringArray(R.array.desp_ayar);                
				setTextBasedOnFont(main.msg, main.desp); 
			}
		});	

		nayone = layout.findViewById(R.id.textView_nayone);
		nayone.setTypeface(Typefaces.get(main, "ayar_nayon_pub.ttf"));
		nayone.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				Editor editor = main.preference.edit();
				editor.putString("myFont", "ayar_nayon_pub.ttf");
				editor.commit();
				alert.dismiss();
				main.myVerse.setTypeface(Typefaces.get(main, "ayar_nayon_pub.ttf"));
				main.msg = main.getResources().getStringArray(R.array.verses_ayar);
				main.desp = main.getResources().getStringArray(R.array.desp_ayar);                
				setTextBasedOnFont(main.msg, main.desp); 
			}
		});	  

		waso = layout.findViewById(R.id.textView_waso);
		waso.setTypeface(Typefaces.get(main, "ayar_wazo_pub.ttf"));
		waso.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				Editor editor = main.preference.edit();
				editor.putString("myFont", "ayar_wazo_pub.ttf");
				editor.commit();
				alert.dismiss();
				main.myVerse.setTypeface(Typefaces.get(main, "ayar_wazo_pub.ttf"));
				main.msg = main.getResources().getStringArray(R.array.verses_ayar);
				main.desp = main.getResources().getStringArray(R.array.desp_ayar);                
				setTextBasedOnFont(main.msg, main.desp); 
			}
		});	 

		wakaung = layout.findViewById(R.id.textView_wakaung);
		wakaung.setTypeface(Typefaces.get(main, "ayar_wagaung_pub.ttf"));
		wakaung.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				Editor editor = main.preference.edit();
				editor.putString("myFont", "ayar_wagaung_pub.ttf");
				editor.commit();
				alert.dismiss();
				main.myVerse.setTypeface(Typefaces.get(main, "ayar_wagaung_pub.ttf"));
				main.msg = main.getResources().getStringArray(R.array.verses_ayar);
				main.desp = main.getResources().getStringArray(R.array.desp_ayar);                
				setTextBasedOnFont(main.msg, main.desp); 
			}
		});

		tawtalin = layout.findViewById(R.id.textView_tawtalin);
		// The stored key value and the applied typeface use the same file name, which keeps the
		// saved choice and the current display in step.
		tawtalin.setTypeface(Typefaces.get(main, "ayar_tawthalin_light_pub.ttf"));
		tawtalin.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				Editor editor = main.preference.edit();
				editor.putString("myFont", "ayar_tawthalin_light_pub.ttf");
				editor.commit();
				alert.dismiss();
				main.myVerse.setTypeface(Typefaces.get(main, "ayar_tawthalin_light_pub.ttf"));
				main.msg = main.getResources().getStringArray(R.array.verses_ayar);
				main.desp = main.getResources().getStringArray(R.array.desp_ayar);                
				setTextBasedOnFont(main.msg, main.desp); 
			}
		});

		thithingyut = layout.findViewById(R.id.textView_thithingyut);
		thithingyut.setTypeface(Typefaces.get(main, "ayar_thadingyut_pub.ttf"));
		thithingyut.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				Editor editor = main.preference.edit();
				editor.putString("myFont", "ayar_thadingyut_pub.ttf");
				editor.commit();
				alert.dismiss();
				main.myVerse.setTypeface(Typefaces.get(main, "ayar_thadingyut_pub.ttf"));
				main.msg = main.getResources().getStringArray(R.array.verses_ayar);
				main.desp = main.getResources().getStringArray(R.array.desp_ayar);                
				setTextBasedOnFont(main.msg, main.desp); 
			}
		});

		juno = layout.findViewById(R.id.textView_juno);
		juno.setTypeface(Typefaces.get(main, "ayar_juno_pub.ttf"));
		juno.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				Editor editor = main.preference.edit();
				editor.putString("myFont", "ayar_juno_pub.ttf");
				editor.commit();
				alert.dismiss();
				main.myVerse.setTypeface(Typefaces.get(main, "ayar_juno_pub.ttf"));
				main.msg = main.getResources().getStringArray(R.array.verses_ayar);
				main.desp = main.getResources().getStringArray(R.array.desp_ayar);                
				setTextBasedOnFont(main.msg, main.desp); 
			}
		});

		ayar = layout.findViewById(R.id.textView_ayar);
		ayar.setTypeface(Typefaces.get(main, "ayar_pub.ttf"));
		ayar.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				Editor editor = main.preference.edit();
				editor.putString("myFont", "ayar_pub.ttf");
				editor.commit();
				alert.dismiss();
				main.myVerse.setTypeface(Typefaces.get(main, "ayar_pub.ttf"));
				main.msg = main.getResources().getStringArray(R.array.verses_ayar);
				main.desp = main.getResources().getStringArray(R.array.desp_ayar);                
				setTextBasedOnFont(main.msg, main.desp); 
			}
		});

		typewriter = layout.findViewById(R.id.textView_typewriter);
		typewriter.setTypeface(Typefaces.get(main, "ayar_typewriter_pub.ttf"));
		typewriter.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				Editor editor = main.preference.edit();
				editor.putString("myFont", "ayar_typewriter_pub.ttf");
				editor.commit();
				alert.dismiss();
				main.myVerse.setTypeface(Typefaces.get(main, "ayar_typewriter_pub.ttf"));
				main.msg = main.getResources().getStringArray(R.array.verses_ayar);
				main.desp = main.getResources().getStringArray(R.array.desp_ayar);                
				setTextBasedOnFont(main.msg, main.desp); 
			}
		});

		smartzgy = layout.findViewById(R.id.textView_smartzgy);
		smartzgy.setTypeface(Typefaces.get(main, "smart_zawgyi.ttf"));
		smartzgy.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				Editor editor = main.preference.edit();
				editor.putString("myFont", "smart_zawgyi.ttf");
				editor.commit();
				alert.dismiss();
				main.myVerse.setTypeface(Typefaces.get(main, "smart_zawgyi.ttf"));
				// The Zawgyi entries load verses_zgy and desp_zgy instead, and this is the only
				// branch of the picker that changes the text source.
				main.msg = main.getResources().getStringArray(R.array.verses_zgy);
				main.desp = main.getResources().getStringArray(R.array.desp_zgy);   
				setTextBasedOnFont(main.msg, main.desp);

			}
		});

		smartzgy2 = layout.findViewById(R.id.textView_smartzgy2);
		// SmartZawgyi2.ttf is also the font that AppRater hard-codes for its rating dialog.
		smartzgy2.setTypeface(Typefaces.get(main, "SmartZawgyi2.ttf"));
		smartzgy2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				Editor editor = main.preference.edit();
				editor.putString("myFont", "SmartZawgyi2.ttf");
				editor.commit();
				alert.dismiss();
				main.myVerse.setTypeface(Typefaces.get(main, "SmartZawgyi2.ttf"));
				main.msg = main.getResources().getStringArray(R.array.verses_zgy);
				main.desp = main.getResources().getStringArray(R.array.desp_zgy);   
				setTextBasedOnFont(main.msg, main.desp);
			}
		});

		// The dialog is created after every handler is attached, and the handlers above rely on
		// this assignment when they dismiss it.
		alert = dialog.create();
		alert.show();     

	}

}
