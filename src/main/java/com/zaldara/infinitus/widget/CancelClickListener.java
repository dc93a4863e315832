/*
 * Closes the address picker on cancel without calling its callback, so no region is reported.
 */
package com.zaldara.infinitus.widget;

import android.view.View;

final class CancelClickListener
        implements View.OnClickListener
{
    final AddressPickerDialog dialog;

    CancelClickListener(AddressPickerDialog dialog)
    {
      this.dialog = dialog;
    }

    @Override
    public final void onClick(View view)
    {
      this.dialog.dismiss();
    }
}
