/*
 * Opens the address editor to add a new address when clicked, after recording the click for
 * tracking. The editor's answer comes back to the address manager as an activity result with
 * request code 0.
 */
package com.zaldara.infinitus.logicActivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zaldara.base.BaseApplication;

final class AddAddressClickListener implements android.view.View.OnClickListener
{

    final AddressManagerActivity activity;

    AddAddressClickListener(AddressManagerActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        BaseApplication.trackButtonClick("addAddress");
        Intent intent = new Intent(activity, AddressEditorActivity.class);
        Bundle bundle = new Bundle();
        // A null "address" is sent with ORMLITE_TYPE 1. On save, AddressSaveClickListener creates
        // a new Address when none is set, and it returns the editor's editType under the same key.
        bundle.putParcelable("address", null);
        bundle.putInt("ORMLITE_TYPE", 1);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 0);
    }
}
