/*
 * Receives the region picked in the address editor and stores it on the activity reached through
 * the picker listener. Province, city and region are written into the address view joined with no
 * separator.
 */
package com.zaldara.infinitus.logicActivity;

import android.widget.TextView;

import com.zaldara.infinitus.bean.RegionCode;

final class AddressSelectListener implements AddressEditorActivity.RegionCallback {
    final PickerClickListener pickerClickListener;
    private final TextView addressView;

    AddressSelectListener(PickerClickListener pickerClickListener, TextView addressView) {
        this.pickerClickListener = pickerClickListener;
        this.addressView = addressView;
    }

    @Override
    public final void onRegionSelected(RegionCode code) {

        // A null code leaves both the stored region and the text unchanged.
        if (code != null) {
            pickerClickListener.activity.region = code;
            addressView.setText(code.getProvince() + code.getCity() + code.getRegion());
        }
    }
}
