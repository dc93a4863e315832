package com.zaldara.infinitus.widget;

import com.zaldara.base.BaseApplication;
import com.zaldara.infinitus.bean.Country;
import com.zaldara.infinitus.bean.KeyValuePair;
import com.zaldara.infinitus.bean.LabelValue;
import com.zaldara.infinitus.bean.Range;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Refills districtWheel from the ranges of the chosen region, unless cityScrolling is set.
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
            String provinceCode = ((Country)this.dialog.states.get(0)).getCode();
            List cities =
                    (List)BaseApplication.getInstance().productListsByCode.get(this.dialog.locale + provinceCode);
            // The city index comes from the province wheel and the region index from this
            // callback.
            int provinceIndex = this.dialog.provinceWheel.d();
            String cityCode = ((LabelValue) cities.get(provinceIndex)).getValue();
            List regions = (List)BaseApplication.getInstance().commentListsByCode.get(cityCode);
            String regionCode = ((KeyValuePair) regions.get(index)).getValue();
            List blocks = (List) BaseApplication.getInstance().flightListsByCode.get(regionCode);

            List districts = new ArrayList();

            // A region with no ranges gets an empty district wheel instead of an error.
            if (blocks != null) {
                for (Iterator iterator = blocks.iterator(); iterator.hasNext(); ) {
                    Range range = (Range)iterator.next();
                    // End values are shown; getSelectedAddress reads the same field as the
                    // district code.
                    districts.add(range.getEnd());
                }
            }

            kankan.wheel.widget.a.c adapter = new kankan.wheel.widget.a.c(this.dialog.getContext(), districts);
            adapter.a();
            this.dialog.districtWheel.setViewAdapter(adapter);
            // Starts centred; with no items this is 0.
            this.dialog.districtWheel.setCurrentItem(districts.size() / 2);
        }
    }
}
