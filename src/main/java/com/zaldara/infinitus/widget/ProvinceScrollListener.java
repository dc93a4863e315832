/*
 * Tracks scrolling of the province wheel. Starting a scroll sets provinceScrolling, so
 * ProvinceWheelListener skips its refills. Ending one rebuilds the city wheel once, from the
 * province the wheel stopped on.
 */
package com.zaldara.infinitus.widget;

import com.zaldara.base.BaseApplication;
import com.zaldara.infinitus.bean.KeyValuePair;
import com.zaldara.infinitus.bean.LabelValue;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class ProvinceScrollListener
        implements kankan.wheel.widget.c
{
    final AddressPickerDialog dialog;

    ProvinceScrollListener(AddressPickerDialog dialog)
    {
      this.dialog = dialog;
    }

    @Override
    public final void a()
    {
      this.dialog.provinceScrolling = true;
    }

    @Override
    public final void b()
    {
      this.dialog.provinceScrolling = false;
      int provinceIndex = this.dialog.provinceWheel.d();
      String state = this.dialog.states.get(0).getCode();

      List<LabelValue> provinces = BaseApplication.getInstance().provincesByState.get(this.dialog.locale + state);
      // The loop below expects citiesByProvince to hold a list for this value.
      String provinceCode = provinces.get(provinceIndex).getValue();
      List<KeyValuePair> cities = BaseApplication.getInstance().citiesByProvince.get(provinceCode);

      List cityNames = new ArrayList();

      for (Iterator iterator = cities.iterator(); iterator.hasNext(); ) {
        KeyValuePair kv = (KeyValuePair)iterator.next();
        // Each pair's value is shown, the same field getSelectedAddress reads as the city code.
        cityNames.add(kv.getValue());
      }

      kankan.wheel.widget.a.c adapter = new kankan.wheel.widget.a.c(this.dialog.getContext(), cityNames);
      adapter.a();
      this.dialog.cityWheel.setViewAdapter(adapter);
      // Eight cities select index 4.
      this.dialog.cityWheel.setCurrentItem(cityNames.size() / 2);
    }
}
