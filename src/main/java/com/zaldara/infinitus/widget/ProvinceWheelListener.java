package com.zaldara.infinitus.widget;

import com.zaldara.base.BaseApplication;
import com.zaldara.infinitus.bean.Country;
import com.zaldara.infinitus.bean.KeyValuePair;
import com.zaldara.infinitus.bean.LabelValue;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Refills cityWheel for the index reported by the province wheel, unless provinceScrolling is set.
 */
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
      // While the flag is set, ProvinceScrollListener.b() does the refill once the flag clears.
      if (!this.dialog.provinceScrolling)
        {
          String provinceCode = ((Country)this.dialog.states.get(0)).getCode();
          List<LabelValue> cities = BaseApplication.getInstance().productListsByCode.get(this.dialog.locale + provinceCode);

          // The index picks from the first entry's city list, the same list populateProvinces put on
          // the province wheel.
          String cityCode = ((LabelValue)cities.get(index)).getValue();
          List<KeyValuePair> areas = (List)BaseApplication.getInstance().commentListsByCode.get(cityCode);

          List regionNames = new ArrayList();

          for (Iterator iterator = areas.iterator(); iterator.hasNext(); ) {
            KeyValuePair kv = (KeyValuePair)iterator.next();
            regionNames.add(kv.getValue());
          }

          kankan.wheel.widget.a.c adapter = new kankan.wheel.widget.a.c(this.dialog.getContext(), regionNames);
          adapter.a();
          this.dialog.cityWheel.setViewAdapter(adapter);
          // Starts centred, e.g. 4 names select item 2.
          this.dialog.cityWheel.setCurrentItem(regionNames.size() / 2);
        }
    }
}
