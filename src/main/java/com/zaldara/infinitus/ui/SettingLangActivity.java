/*
 * Lets the user pick one of three languages ("CN", "TW", "EN") by tapping table rows, and shows a
 * check mark only beside the chosen row. onCreate reads the stored language and applies the
 * matching choice, with any other value falling back to "CN". It then hands each row and the next
 * button to listener objects built with this activity. Each select method updates the check marks,
 * stores the code through LanguageUtil and starts a SettingLangLabelThread. The static activeGroup
 * field holds the most recently created instance.
 */
package com.zaldara.infinitus.ui;

import android.app.ActivityGroup;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import com.zaldara.base.util.LanguageUtil;
import com.zaldara.infinitus.R;

@SuppressWarnings("deprecation")
public class SettingLangActivity extends ActivityGroup{

	private TableRow cnRow;
	private TableRow twRow;
	private TableRow enRow;
	public static ActivityGroup activeGroup;
	
	private ImageView cnSelect;
	private ImageView twSelect;
	private ImageView enSelect;
	
	private Button nextButton;
	
	TextView langText;
	Button confirmButton;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_setting_lang);
		// activeGroup is set before any view work, so other code can reach this group; each new
		// instance overwrites it.
		activeGroup = this;
		
		cnRow = (TableRow) findViewById(R.id.tablerow_cn);
		twRow = (TableRow) findViewById(R.id.tablerow_tw);
		enRow = (TableRow) findViewById(R.id.tablerow_en);
		
		cnSelect = (ImageView) findViewById(R.id.select_cn);
		twSelect = (ImageView) findViewById(R.id.select_tw);
		enSelect = (ImageView) findViewById(R.id.select_en);
		
		nextButton = (Button) findViewById(R.id.setlang_next);
		langText = (TextView) findViewById(R.id.setlang_text);
		confirmButton= (Button) findViewById(R.id.setlang_next);
		
		// Any value other than "TW" or "EN", null included, selects Chinese, and that call also
		// stores "CN" and starts a label thread, so just opening the screen writes a language
		// back.
		String lang = LanguageUtil.getLanguage();
		if ("TW".equals(lang)) {
			selectTaiwan();
		} else if ("EN".equals(lang)) {
			selectEnglish();
		} else {
			selectChinese();
		}
		
		cnRow.setOnClickListener(new SettingLangChineseClickListener(this));

		twRow.setOnClickListener(new SettingLangTaiwanClickListener(this));
		
		enRow.setOnClickListener(new SettingLangEnglishClickListener(this));
		
		nextButton.setOnClickListener(new SettingLangRegionClickListener(this));
		
	}
	
	
	/**
	 * Only the matching check mark stays visible, so exactly one row looks selected after any of
	 * the three select methods.
	 */
	final void selectChinese() {
		cnSelect.setVisibility(View.VISIBLE);
		twSelect.setVisibility(View.INVISIBLE);
		enSelect.setVisibility(View.INVISIBLE);
		
		LanguageUtil.setLanguage("CN");
		startBackgroundTask();
	}

	final void selectTaiwan() {
		cnSelect.setVisibility(View.INVISIBLE);
		twSelect.setVisibility(View.VISIBLE);
		enSelect.setVisibility(View.INVISIBLE);
		
		LanguageUtil.setLanguage("TW");
		startBackgroundTask();
	}
	
	final void selectEnglish() {
		cnSelect.setVisibility(View.INVISIBLE);
		twSelect.setVisibility(View.INVISIBLE);
		enSelect.setVisibility(View.VISIBLE);
		
		LanguageUtil.setLanguage("EN");
		startBackgroundTask();
	}
	

	
	/**
	 * A new thread is started on every selection, so quick repeated taps can leave several running
	 * at once.
	 */
	private void startBackgroundTask() {
        new SettingLangLabelThread(this).start();
    }
	

}
