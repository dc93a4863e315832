/*
 * Closes the address editor without setting a result, so the caller gets Android's default
 * canceled result and nothing is saved.
 */
package com.zaldara.infinitus.logicActivity;

import android.view.View;

final class AddressEditorCancelListener implements android.view.View.OnClickListener
{

    final AddressEditorActivity activity;

    AddressEditorCancelListener(AddressEditorActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        activity.finish();
    }
}
