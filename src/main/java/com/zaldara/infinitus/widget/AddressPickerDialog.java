package com.zaldara.infinitus.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldara.base.BaseApplication;
import com.zaldara.infinitus.R;
import com.zaldara.infinitus.bean.Country;
import com.zaldara.infinitus.bean.KeyValuePair;
import com.zaldara.infinitus.bean.LabelValue;
import com.zaldara.infinitus.bean.Range;
import com.zaldara.infinitus.bean.RegionCode;
import com.zaldara.infinitus.logicActivity.AddressEditorActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kankan.wheel.widget.WheelView;

/**
 * Three-wheel address picker filled from lookup lists cached on BaseApplication, keyed by the
 * locale string.
 */
public final class AddressPickerDialog extends Dialog
{
  Context context;
  int layoutId;
  AddressEditorActivity.RegionCallback callback;
  String selectedProvince = "";
  String selectedCity = "";
  WheelView provinceWheel;
  WheelView cityWheel;
  WheelView districtWheel;
  List<Country> states;
  private boolean loading = false;
  boolean provinceScrolling = false;
  boolean cityScrolling = false;
  String locale = "";

  public AddressPickerDialog(Context context, AddressEditorActivity.RegionCallback callback)
  {
    super(context, R.style.custom_dialog);
    this.context = context;
    layoutId = R.layout.cities_holo_layout;
    this.callback = callback;
  }

  @Override
  protected final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    locale = BaseApplication.getInstance().getLocale();
    this.states = new ArrayList();

    // keep only the entries that belong to the current locale
    for (Iterator iterator = BaseApplication.getInstance().cachedItems.iterator(); iterator.hasNext(); ) { 
      Country state = (Country)iterator.next(); 
      // Language and country are concatenated, so "zh" and "CN" match a locale of "zhCN"; other
      // entries are dropped.
      if ((state.getLanguage() + state.getCountry()).equals(this.locale)) {
        this.states.add(state); 
      } 
    }
    setContentView(this.layoutId);
    LinearLayout wheelContainer = (LinearLayout)findViewById(R.id.wheel_container);
    TextView dialogTitle = (TextView)findViewById(R.id.select_text);
    View layout = findViewById(R.id.layout);
    ViewGroup.LayoutParams params = layout.getLayoutParams();
    Display display = getWindow().getWindowManager().getDefaultDisplay();
    // 99% of the display width and half its height, e.g. 1080x1920 gives 1069x960.
    params.width = ((int)(display.getWidth() * 0.99D));
    params.height = ((int)(display.getHeight() * 0.5D));
    layout.setLayoutParams(params);

    // Match parent with weight 1, so the three wheels split the width equally; one params object
    // is shared by all three.
    LinearLayout.LayoutParams wheelParams = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0F);
    wheelParams.gravity = Gravity.NO_GRAVITY;
    this.provinceWheel = new WheelView(getContext());
    this.provinceWheel.setLayoutParams(wheelParams);
    this.provinceWheel.setVisibleItems(5);
    this.cityWheel = new WheelView(getContext());
    this.cityWheel.setLayoutParams(wheelParams);
    this.cityWheel.setVisibleItems(5);
    this.districtWheel = new WheelView(getContext());
    this.districtWheel.setLayoutParams(wheelParams);
    this.districtWheel.setVisibleItems(5);
    this.provinceWheel.a(new ProvinceWheelListener(this));
    this.provinceWheel.a(new ProvinceScrollListener(this));
    this.provinceWheel.setCurrentItem(0);
    this.cityWheel.a(new CityWheelListener(this));
    this.cityWheel.a(new CityScrollListener(this));
    wheelContainer.addView(this.provinceWheel);
    wheelContainer.addView(this.cityWheel);
    wheelContainer.addView(this.districtWheel);

    // The province wheel gets the province list of the first matching entry.
    populateProvinces(this.provinceWheel);
    Button okButton = (Button)findViewById(R.id.selector_ok_button);
    Button cancelButton = (Button)findViewById(R.id.selector_chance_button);
    okButton.setOnClickListener(new ConfirmClickListener(this));
    cancelButton.setOnClickListener(new CancelClickListener(this));
    Resources resources = this.context.getResources();
    okButton.setText(resources.getString(R.string.ok));
    cancelButton.setText(resources.getString(R.string.cancel));
    dialogTitle.setText(resources.getString(R.string.select_address));
  }

  private void populateProvinces(WheelView provinceWheel)
  {
    // With no matching entries the wheel is left without an adapter.
    if (this.states.size() == 0) {
      return;
    }
    String state = this.states.get(0).getCode();
    // Expects a list under locale plus state; iteration assumes it exists.
    List<LabelValue> provinces = BaseApplication.getInstance().provincesByState.get(this.locale + state);
    List provinceNames = new ArrayList();

    for (Iterator iterator = provinces.iterator(); iterator.hasNext(); ) {
        LabelValue province = (LabelValue) iterator.next();
        provinceNames.add(province.getValue());
    }

    kankan.wheel.widget.a.c adapter = new kankan.wheel.widget.a.c(getContext(), provinceNames);
    adapter.a();
    provinceWheel.setViewAdapter(adapter);
    // Starts centred, e.g. 7 names select item 3.
    provinceWheel.setCurrentItem(provinceNames.size() / 2);
  }

  /**
   * Returns null when no entries matched the locale. Otherwise walks provincesByState, then
   * citiesByProvince under the province value, then regionsByCity under the city value,
   * indexing each by its wheel's d().
   */
  public final RegionCode getSelectedAddress() {
    if (this.states.size() == 0)
      return null;

    Country stateItem = this.states.get(0);
    String state = stateItem.getCode();
    String stateName = stateItem.getName();

    LabelValue provinceItem =
      BaseApplication.getInstance().provincesByState.get(this.locale + state).get(this.provinceWheel.d());
    // The value is the province code and the label its name.
    String provinceCode = provinceItem.getValue();
    String provinceName = provinceItem.getLabel();

    KeyValuePair cityItem =
      BaseApplication.getInstance().citiesByProvince.get(provinceCode).get(this.cityWheel.d());
    // The value is the city code and the key its name.
    String cityCode = cityItem.getValue();
    String cityName = cityItem.getKey();

    List<Range> ranges = BaseApplication.getInstance().regionsByCity.get(cityCode);
    String regionCode = "";
    String regionName = "";
    // The region fields stay empty strings when the city has no ranges.
    if ((ranges != null) && (ranges.size() > 0)) {
      // The range end is used as the code, the same field the district wheel shows.
      regionCode = ranges.get(this.districtWheel.d()).getEnd();
      regionName = ranges.get(this.districtWheel.d()).getStart();
    }
    // The arguments are four codes followed by four names, as the order detail builds them; the
    // lists are keyed by the state's name, so its code comes from the entry itself.
    return new RegionCode(stateItem.getStateCode(), provinceCode, cityCode, regionCode, stateName, provinceName,
        cityName, regionName);
  }
}
