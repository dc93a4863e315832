/*
 * Shows and edits the app's region, language and text-size choices, each as a group of three rows
 * where only the selected row's check mark is visible. onCreate hides all nine marks, reads the
 * stored region and font size from the SETTING preferences and the language from LanguageUtil,
 * replaces any unrecognised value with a default, and shows the matching marks. The row listeners,
 * the confirm dialog from showLocaleChangeDialog and refreshAreaSelection all work on the shared
 * areaSetting, langSetting and fontSetting fields. onDestroy writes language and font back to
 * preferences and reapplies the language.
 */
package com.zaldara.infinitus.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zaldara.base.BaseApplication;
import com.zaldara.base.util.DialogUtil;
import com.zaldara.base.util.LanguageUtil;
import com.zaldara.infinitus.R;
import com.google.analytics.tracking.android.EasyTracker;

/**
 * 语言、地区与字体设置
 */
public class LangSettingActivity extends Activity
{
	ImageView twCheck,hkCheck,mlCheck;
	ImageView jtCheck,ftCheck,enCheck;
	ImageView bigCheck,midCheck,smallCheck;
	/**
	 * Current selections as short codes: area TW, HK or ML; language CN, TW or EN; font BIG, MID
	 * or SMALL. After onCreate each one always holds one of these codes.
	 */
	String areaSetting,langSetting,fontSetting;
	private Resources resources;
	private RelativeLayout twAreaLayout,hkAreaLayout,mlAreaLayout;
	private RelativeLayout jtLangLayout,ftLangLayout,enLangLayout;
	private RelativeLayout bigInfoLayout,midInfoLayout,smallInfoLayout;
	/**
	 * The dialog strings are loaded from resources in onCreate, so showLocaleChangeDialog must not
	 * run before that.
	 */
	String changeLocalTip = "",okText="",cancelText="",tipTitle="",deletingText="";
	
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.langsetting);
		resources = getResources();
		okText = resources.getString(R.string.ok);
		cancelText = resources.getString(R.string.cancel);
		tipTitle = resources.getString(R.string.tip);
		changeLocalTip = resources.getString(R.string.tip_change_local);
		
		findViewById(R.id.back).setOnClickListener(new LangBackClickListener(this));
		
		twAreaLayout = (RelativeLayout)findViewById(R.id.areatw);
		twCheck = (ImageView)findViewById(R.id.twselect);
		hkAreaLayout = (RelativeLayout)findViewById(R.id.areahk);
		hkCheck = (ImageView)findViewById(R.id.hkselect);
		mlAreaLayout = (RelativeLayout)findViewById(R.id.areaml);
		mlCheck = (ImageView)findViewById(R.id.mlselect);
		// Every mark in all three groups starts hidden, so the checks below leave exactly one
		// visible per group.
		twCheck.setVisibility(View.INVISIBLE);
		hkCheck.setVisibility(View.INVISIBLE);
		mlCheck.setVisibility(View.INVISIBLE);
		
		jtLangLayout = (RelativeLayout)findViewById(R.id.langjt);
		jtCheck = (ImageView)findViewById(R.id.jtselect);
		ftLangLayout = (RelativeLayout)findViewById(R.id.langft);
		ftCheck = (ImageView)findViewById(R.id.ftselect);
		enLangLayout = (RelativeLayout)findViewById(R.id.langen);
		enCheck = (ImageView)findViewById(R.id.enselect);
		jtCheck.setVisibility(View.INVISIBLE);
		ftCheck.setVisibility(View.INVISIBLE);
		enCheck.setVisibility(View.INVISIBLE);
		
		bigInfoLayout = (RelativeLayout)findViewById(R.id.infobig);
		bigCheck = (ImageView)findViewById(R.id.bigselect);
		midInfoLayout = (RelativeLayout)findViewById(R.id.infomid);
		midCheck = (ImageView)findViewById(R.id.midselect);
		smallInfoLayout = (RelativeLayout)findViewById(R.id.infosmall);
		smallCheck = (ImageView)findViewById(R.id.smallselect);
		bigCheck.setVisibility(View.INVISIBLE);
		midCheck.setVisibility(View.INVISIBLE);
		smallCheck.setVisibility(View.INVISIBLE);
	
		clearCacheButton = (Button)findViewById( R.id.clear_cache );
		clearCacheButton.setOnClickListener(new ClearCacheClickListener(this));
		
		// 设置的key获取部分
		SharedPreferences states = BaseApplication.getInstance().getSharedPreferences("SETTING", MODE_PRIVATE);
		// A missing key yields TW. Any other unknown value also falls to TW in the else branch: a
		// stored "XX" shows the Taiwan mark and sets areaSetting to "TW" in memory, without
		// rewriting the preference.
		areaSetting = states.getString("SETTING_AREA_KEY", "TW");
		
		if(areaSetting.equals("TW"))
		{
			twCheck.setVisibility(View.VISIBLE);
		}
		else if(areaSetting.equals("HK"))
		{
			hkCheck.setVisibility(View.VISIBLE);
		}
		else if(areaSetting.equals("ML"))
		{
			mlCheck.setVisibility(View.VISIBLE);
		}
		else
		{
			areaSetting = "TW";
			twCheck.setVisibility(View.VISIBLE);
		}
		
		// Unlike area and font, the language comes from LanguageUtil rather than from the
		// preferences object above; anything other than CN, TW or EN falls back to CN.
		langSetting = LanguageUtil.getLanguage();
		
		if(langSetting.equals("CN"))
		{
			jtCheck.setVisibility(View.VISIBLE);
		}
		else if(langSetting.equals("TW"))
		{
			ftCheck.setVisibility(View.VISIBLE);
		}
		else if(langSetting.equals("EN"))
		{
			enCheck.setVisibility(View.VISIBLE);
		}
		else
		{
			langSetting = "CN";
			jtCheck.setVisibility(View.VISIBLE);
		}
		
		// A missing or unknown font value falls back to MID.
		fontSetting = states.getString("SETTING_FONT_KEY", "MID");
		if(fontSetting.equals("BIG"))
		{
			bigCheck.setVisibility(View.VISIBLE);
		}
		else if(fontSetting.equals("MID"))
		{
			midCheck.setVisibility(View.VISIBLE);
		}
		else if(fontSetting.equals("SMALL"))
		{
			smallCheck.setVisibility(View.VISIBLE);
		}
		else
		{
			fontSetting = "MID";
			midCheck.setVisibility(View.VISIBLE);
		}
			
		// Taiwan and the CN language row have their own listener classes, while HK and ML share
		// AreaLangClickListener with the area code passed in.
		twAreaLayout.setOnClickListener(new TaiwanAreaClickListener(this));
		hkAreaLayout.setOnClickListener(new AreaLangClickListener(this, "HK"));
		mlAreaLayout.setOnClickListener(new AreaLangClickListener(this, "ML"));
		jtLangLayout.setOnClickListener(new ChinaLangClickListener(this));
		ftLangLayout.setOnClickListener(new LangTwClickListener(this));
		enLangLayout.setOnClickListener(new LangEnClickListener(this));
		bigInfoLayout.setOnClickListener(new FontBigClickListener(this));
		midInfoLayout.setOnClickListener(new FontMidClickListener(this));
		smallInfoLayout.setOnClickListener(new FontSmallClickListener(this));
		
		// Called last, after every view field above has been assigned.
		initLanguageState();
	}

	/**
	 * Asks for confirmation before switching region: OK hands area to AreaChangeOkClickListener,
	 * and cancel goes to AreaChangeCancelClickListener.
	 */
	public final void showLocaleChangeDialog(String area)
	{
		Dialog dialog = DialogUtil.createTwoButtonDialog(this, tipTitle, changeLocalTip, okText, cancelText, new AreaChangeOkClickListener(this, area), new AreaChangeCancelClickListener(this));
		dialog.show();
	}

	// 根据当前地区刷新选中标记
	static void refreshAreaSelection(LangSettingActivity activity)
	{
		// Any areaSetting other than HK or ML shows the Taiwan mark, which matches the TW fallback
		// in onCreate.
		if(activity.areaSetting.equals("HK"))
		{
			activity.twCheck.setVisibility(View.INVISIBLE);
			activity.hkCheck.setVisibility(View.VISIBLE);
			activity.mlCheck.setVisibility(View.INVISIBLE);
		}
		else if(activity.areaSetting.equals("ML"))
		{
			activity.twCheck.setVisibility(View.INVISIBLE);
			activity.hkCheck.setVisibility(View.INVISIBLE);
			activity.mlCheck.setVisibility(View.VISIBLE);
		}
		else
		{
			activity.twCheck.setVisibility(View.VISIBLE);
			activity.hkCheck.setVisibility(View.INVISIBLE);
			activity.mlCheck.setVisibility(View.INVISIBLE);
		}
	}
	
	Button clearCacheButton;
	
	/**
	 * Starts LangTextThread off the UI thread and records a chooseLang click with BaseApplication
	 * each time it is called.
	 */
	public final void initLanguageState()
	{
		// 后台线程处理
		new LangTextThread(this).start();
		BaseApplication.trackButtonClick("chooseLang"); 
	} 

	@Override
	protected void onResume()
	{
		super.onResume();		
		// Analytics start and stop are paired across onResume and onPause, so only the time this
		// screen is in the foreground is counted.
		EasyTracker.getInstance().activityStart(this);
	}
	 
	@Override
	protected void onPause()
	{
		super.onPause();
		EasyTracker.getInstance().activityStop(this);
	}

	@Override
	protected void onDestroy()
	{
		// 储存语言和字体设置
		SharedPreferences savedSetting = getSharedPreferences("SETTING", Activity.MODE_PRIVATE); 
		SharedPreferences.Editor settingEditor = savedSetting.edit();
		settingEditor.putString("SETTING_LANG_KEY", langSetting); 
		settingEditor.putString("SETTING_FONT_KEY", fontSetting);  
		settingEditor.commit();
		
		// 更新设置
		if(langSetting.equals("CN"))
		{
			LanguageUtil.setLanguage("CN");
		}
		else if(langSetting.equals("TW"))
		{
			LanguageUtil.setLanguage("TW");
		}
		else if(langSetting.equals("EN"))
		{
			LanguageUtil.setLanguage("EN");
		}
		
		super.onDestroy();
	}
	
}
