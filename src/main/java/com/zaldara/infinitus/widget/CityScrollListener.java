/*
 * Tracks scrolling of the city wheel in the address picker. While a scroll runs it sets
 * cityScrolling, which makes CityWheelListener skip its refills. When the scroll ends it rebuilds
 * the district wheel once, from the city the wheel stopped on. The lookup walks provincesByState,
 * citiesByProvince and regionsByCity, keyed by locale plus state code, then province value, then
 * city value.
 */
package com.zaldara.infinitus.widget;

import com.zaldara.base.BaseApplication;
import com.zaldara.infinitus.bean.KeyValuePair;
import com.zaldara.infinitus.bean.LabelValue;
import com.zaldara.infinitus.bean.Range;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class CityScrollListener
        implements kankan.wheel.widget.c
{
    final AddressPickerDialog dialog;

    CityScrollListener(AddressPickerDialog dialog)
    {
      this.dialog = dialog;
    }

    @Override
    public final void a()
    {
      this.dialog.cityScrolling = true;
    }

    @Override
    public final void b() {
        this.dialog.cityScrolling = false;
        int cityIndex = this.dialog.cityWheel.d();
        // Requires at least one entry in states.
        String state = this.dialog.states.get(0).getCode();
        List<LabelValue> provinces =
                BaseApplication.getInstance().provincesByState.get(this.dialog.locale + state);


        // provinces and provinceCode hold the provincesByState list and value, the same lookup
        // CityWheelListener makes.
        String provinceCode = provinces.get(this.dialog.provinceWheel.d()).getValue();
        List cities = BaseApplication.getInstance().citiesByProvince.get(provinceCode);

        String cityCode = ((KeyValuePair)cities.get(cityIndex)).getValue();
        List regions = BaseApplication.getInstance().regionsByCity.get(cityCode);

        List<CharSequence> regionNames = new ArrayList();

        // A city with no ranges leaves the district wheel empty.
        if (regions != null) {
          for (Iterator iterator = regions.iterator(); iterator.hasNext(); ) {
            Range range = (Range)iterator.next();

            regionNames.add(range.getEnd());
          }
        }
        kankan.wheel.widget.a.c adapter = new kankan.wheel.widget.a.c(this.dialog.getContext(), regionNames);
        adapter.a();
        this.dialog.districtWheel.setViewAdapter(adapter);
        // Centers the selection, so five districts select index 2 and none select 0.
        this.dialog.districtWheel.setCurrentItem(regionNames.size() / 2);
    }
}
