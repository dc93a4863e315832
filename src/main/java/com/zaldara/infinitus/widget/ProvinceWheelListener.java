/*
 * Refills the city wheel whenever the province wheel reports a new index, unless provinceScrolling
 * is set; in that case ProvinceScrollListener does the refill once the scroll ends. The cities
 * come from citiesByProvince, under the value of the chosen province in the first entry's list,
 * keyed by locale plus state code.
 */
package com.zaldara.infinitus.widget;

import com.zaldara.base.BaseApplication;
import com.zaldara.infinitus.bean.KeyValuePair;
import com.zaldara.infinitus.bean.LabelValue;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class ProvinceWheelListener
        implements kankan.wheel.widget.b
{
    final AddressPickerDialog dialog;

    ProvinceWheelListener(AddressPickerDialog dialog)
    {
      this.dialog = dialog;
    }

    @Override
    public final void a(int index)
    {
      if (!this.dialog.provinceScrolling)
        {
          // Requires at least one entry in states.
          String state = this.dialog.states.get(0).getCode();
          List<LabelValue> provinces = BaseApplication.getInstance().provincesByState.get(this.dialog.locale + state);

          // The index picks from the first entry's province list, the same list populateProvinces
          // put on the province wheel.
          String provinceCode = provinces.get(index).getValue();
          List<KeyValuePair> cities = BaseApplication.getInstance().citiesByProvince.get(provinceCode);

          List cityNames = new ArrayList();

          for (Iterator iterator = cities.iterator(); iterator.hasNext(); ) {
            KeyValuePair kv = (KeyValuePair)iterator.next();
            cityNames.add(kv.getValue());
          }

          kankan.wheel.widget.a.c adapter = new kankan.wheel.widget.a.c(this.dialog.getContext(), cityNames);
          adapter.a();
          this.dialog.cityWheel.setViewAdapter(adapter);
          // The middle city is preselected, so seven cities give index 3 and none give 0.
          this.dialog.cityWheel.setCurrentItem(cityNames.size() / 2);
        }
    }
}
