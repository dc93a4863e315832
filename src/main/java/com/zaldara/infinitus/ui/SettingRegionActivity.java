/*
 * Lets the user pick an area ("TW", "HK" or "ML") by tapping table rows, keeping one check mark
 * visible and storing the code through AreaPrefs. onCreate restores the stored area and treats
 * anything other than "HK" or "ML" as "TW". It then wires the rows and the previous and next
 * buttons to listener objects that receive this activity, and starts a SettingRegionLabelThread.
 * selectTaiwan and selectArea are the package-level methods that change the choice, and selectArea
 * shows a mark only for "HK" or "ML".
 */
package com.zaldara.infinitus.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import com.zaldara.base.util.AreaPrefs;
import com.zaldara.infinitus.R;

@SuppressWarnings("deprecation")
public class SettingRegionActivity extends Activity{
	private TableRow twRow;
	private TableRow hkRow;
	private TableRow masRow;
	
	private ImageView twSelect;
	private ImageView hkSelect;
	private ImageView masSelect;
	
	TextView titleText;
	TextView twAreaText;
	TextView hkAreaText;
	TextView masAreaText;
	Button prevButton;
	Button nextButton;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_setting_region);
		
		twRow = (TableRow) findViewById(R.id.tablerow_Rtw);
		hkRow = (TableRow) findViewById(R.id.tablerow_Rhk);
		masRow = (TableRow) findViewById(R.id.tablerow_Rmas);
		
		twSelect = (ImageView) findViewById(R.id.select_Rtw);
		hkSelect = (ImageView) findViewById(R.id.select_Rhk);
		masSelect = (ImageView) findViewById(R.id.select_Rmas);
		
		titleText= (TextView) findViewById(R.id.setregion_text);
		twAreaText= (TextView) findViewById(R.id.setregion_areatw);
		hkAreaText= (TextView) findViewById(R.id.setregion_areahk);
		masAreaText= (TextView) findViewById(R.id.setregion_areaml);
		prevButton = (Button) findViewById(R.id.setregion_pre);
		nextButton = (Button) findViewById(R.id.setregion_next);

		// The stored value is written back even when unchanged, and a null or unknown value falls
		// through to selectTaiwan, so after onCreate the stored area is set to one of the three
		// codes.
		String regionPre = AreaPrefs.getArea();
		if ("HK".equals(regionPre)) {
			twSelect.setVisibility(View.INVISIBLE);
			hkSelect.setVisibility(View.VISIBLE);
			masSelect.setVisibility(View.INVISIBLE);	
			AreaPrefs.setArea("HK");	
		} else if ("ML".equals(regionPre)) {
			twSelect.setVisibility(View.INVISIBLE);
			hkSelect.setVisibility(View.INVISIBLE);
			masSelect.setVisibility(View.VISIBLE);
			AreaPrefs.setArea("ML");	
		} else {
			selectTaiwan();
		}
		
		twRow.setOnClickListener(new SettingRegionTaiwanClickListener(this));
		// Hong Kong and Malaysia share one listener class, told apart by the area code passed in,
		// while Taiwan has its own listener.
		hkRow.setOnClickListener(new SettingRegionAreaClickListener(this, "HK"));
		masRow.setOnClickListener(new SettingRegionAreaClickListener(this, "ML"));

		prevButton.setOnClickListener(new SettingRegionCloseClickListener(this));

		nextButton.setOnClickListener(new SettingRegionStartClickListener(this));
	
		// The label thread starts once per onCreate, after the restored choice and the listeners
		// are in place.
		new SettingRegionLabelThread(this).start();
		
	
	}
	

	final void selectTaiwan() {
		twSelect.setVisibility(View.VISIBLE);
		hkSelect.setVisibility(View.INVISIBLE);
		masSelect.setVisibility(View.INVISIBLE);
		AreaPrefs.setArea("TW");	
	}

	/**
	 * Shows only the check mark of Hong Kong ("HK") or Malaysia ("ML") and stores it as the area.
	 */
	final void selectArea(String area) {
		// Taiwan's mark is always hidden here; an area code other than "HK" or "ML" hides all
		// three marks but is still stored.
		twSelect.setVisibility(View.INVISIBLE);
		hkSelect.setVisibility("HK".equals(area) ? View.VISIBLE : View.INVISIBLE);
		masSelect.setVisibility("ML".equals(area) ? View.VISIBLE : View.INVISIBLE);
		AreaPrefs.setArea(area);
	}
	
	

}
