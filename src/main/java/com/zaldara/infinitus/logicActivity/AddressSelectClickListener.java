/*
 * Returns the address manager's selected address to the screen that started it, under
 * PARCELABLE_ADDRESS with RESULT_OK, and closes the manager. The extra holds whatever
 * selectedAddress is, null included.
 */
package com.zaldara.infinitus.logicActivity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

final class AddressSelectClickListener
    implements android.view.View.OnClickListener
{

    final AddressManagerActivity activity;

    AddressSelectClickListener(AddressManagerActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        Intent intent = new Intent();
        intent.putExtra("PARCELABLE_ADDRESS", activity.selectedAddress);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
