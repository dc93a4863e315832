/*
 * Confirms the picker by handing the wheels' current address to the callback and then closing the
 * dialog; the callback gets null when no entries matched the locale.
 */
package com.zaldara.infinitus.widget;

import android.view.View;

import com.zaldara.infinitus.bean.RegionCode;

final class ConfirmClickListener
        implements View.OnClickListener
{
    final AddressPickerDialog dialog;

    ConfirmClickListener(AddressPickerDialog dialog)
    {
      this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
      // Without a callback the click does nothing and the dialog stays open.
      if (this.dialog.callback != null)
        {
          RegionCode address = this.dialog.getSelectedAddress();
          this.dialog.callback.onRegionSelected(address);
          this.dialog.dismiss();
        }
    }
}
