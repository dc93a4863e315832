/*
 * Starts the system contact picker when the view is clicked.
 */
package com.zaldara.infinitus.logicActivity;

import android.app.Activity;
import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;

/**
 * Opens the contact picker. The contact comes back to the activity's onActivityResult with request
 * code 1, which fills the name and phone fields.
 */
final class ContactsPickClickListener implements View.OnClickListener {
	final Activity activity;

	ContactsPickClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// Called on the activity passed in, not on its parent, so no parent has to forward the
		// result.
		activity.startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), 1);
	}
}
