/*
 * Click handler that asks the owning AddressAdapter's listener to edit the row at its stored
 * position, then records the click under the name editAddress.
 */
package com.zaldara.infinitus.adapter;

import android.view.View;

import com.zaldara.base.BaseApplication;

final class ItemEditAddressListener implements View.OnClickListener {
	final AddressAdapter owner;
	private final int position;

	ItemEditAddressListener(AddressAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public final void onClick(View view) {
		this.owner.listener.edit(this.position);
		BaseApplication.trackButtonClick("editAddress");
	}
}
