/*
 * On each click opens an AddressPickerDialog for AddressEditorActivity, with a new
 * AddressSelectListener given this listener and the TextView passed in at construction; a new
 * dialog and listener are made every time.
 */
package com.zaldara.infinitus.logicActivity;

import android.view.View;
import android.widget.TextView;

import com.zaldara.infinitus.widget.AddressPickerDialog;

final class PickerClickListener implements android.view.View.OnClickListener {
	final AddressEditorActivity activity;
	private final TextView addressText;

	PickerClickListener(AddressEditorActivity addresseditoractivity, TextView textview) {
		activity = addresseditoractivity;
		addressText = textview;
	}

	@Override
	public final void onClick(View view) {
		AddressSelectListener addressselectlistener = new AddressSelectListener(this,
				addressText);
		AddressPickerDialog addresspickerdialog = new AddressPickerDialog(activity,
				addressselectlistener);
		addresspickerdialog.show();
	}
}
