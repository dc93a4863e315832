package com.zaldara.infinitus.widget;

import com.zaldara.base.BaseApplication;
import com.zaldara.infinitus.bean.KeyValuePair;
import com.zaldara.infinitus.bean.LabelValue;
import com.zaldara.infinitus.bean.Range;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Refills districtWheel from the ranges of the chosen city, unless cityScrolling is set.
 */
final class CityWheelListener
        implements kankan.wheel.widget.b
{
    final AddressPickerDialog dialog;

    CityWheelListener(AddressPickerDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public final void a(int index)
    {
        if (!this.dialog.cityScrolling) {
            String state = this.dialog.states.get(0).getCode();
            List provinces =
                    BaseApplication.getInstance().provincesByState.get(this.dialog.locale + state);
            // The province index comes from the province wheel and the city index from this
            // callback.
            int provinceIndex = this.dialog.provinceWheel.d();
            String provinceCode = ((LabelValue) provinces.get(provinceIndex)).getValue();
            List cities = BaseApplication.getInstance().citiesByProvince.get(provinceCode);
            String cityCode = ((KeyValuePair) cities.get(index)).getValue();
            List regions = BaseApplication.getInstance().regionsByCity.get(cityCode);

            List regionNames = new ArrayList();

            // A city with no ranges gets an empty district wheel instead of an error.
            if (regions != null) {
                for (Iterator iterator = regions.iterator(); iterator.hasNext(); ) {
                    Range range = (Range)iterator.next();
                    // End values are shown; getSelectedAddress reads the same field as the
                    // region code.
                    regionNames.add(range.getEnd());
                }
            }

            kankan.wheel.widget.a.c adapter = new kankan.wheel.widget.a.c(this.dialog.getContext(), regionNames);
            adapter.a();
            this.dialog.districtWheel.setViewAdapter(adapter);
            // Starts centred; with no items this is 0.
            this.dialog.districtWheel.setCurrentItem(regionNames.size() / 2);
        }
    }
}
