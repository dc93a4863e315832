/*
 * Click handler that hands the row position it was built with to the owning AddressAdapter's
 * listener for deletion.
 */
package com.zaldara.infinitus.adapter;

import android.view.View;

final class ItemDeleteAddressListener implements View.OnClickListener {
	final AddressAdapter owner;
	private final int position;

	ItemDeleteAddressListener(AddressAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public final void onClick(View view) {
		this.owner.listener.delete(this.position);
	}
}
