/*
 * Checks the address editor's form and, when the required fields are filled, writes them into the
 * editor's Address and returns it to the caller. Name, phone, region and street address are
 * required; the zip code may be empty. If a field is missing, one tip dialog names the first
 * missing field, checked in the order name, phone, region, address. A form missing both name and
 * address therefore asks only for the name.
 */
package com.zaldara.infinitus.logicActivity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zaldara.base.util.DialogUtil;
import com.zaldara.infinitus.R;
import com.zaldara.infinitus.bean.Address;

final class AddressSaveClickListener
    implements android.view.View.OnClickListener
{

    final AddressEditorActivity activity;
    private final TextView regionText;
    private final EditText addressText;
    private final EditText zipText;

    AddressSaveClickListener(AddressEditorActivity activity, TextView regionText, EditText addressText, EditText zipText)
    {
        this.activity = activity;
        this.regionText = regionText;
        this.addressText = addressText;
        this.zipText = zipText;
    }

    @Override
    public final void onClick(View view)
    {
        // All four required fields must be non-empty. The text is compared as typed, so a field
        // holding only spaces counts as filled.
        if (!regionText.getText().toString().equals("") && !addressText.getText().toString().equals("") && !activity.nameEdit.getText().toString().equals("") && !activity.phoneEdit.getText().toString().equals(""))
        {
            // With no Address yet, as when the editor was opened to add one, a new object is
            // created here. Otherwise the existing object is updated in place.
            if(activity.address == null)
                activity.address = new Address();
            activity.address.setAddress(addressText.getText().toString());
            // The area is taken from the editor's region object as JSON, not from the region text
            // shown on screen.
            activity.address.setArea(activity.region.getJson());
            activity.address.setName(activity.nameEdit.getText().toString());
            activity.address.setPhone(activity.phoneEdit.getText().toString());
            activity.address.setZipcode(zipText.getText().toString());
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putParcelable("address", activity.address);
            // editType goes back under the same ORMLITE_TYPE key the caller used to open the
            // editor.
            bundle.putInt("ORMLITE_TYPE", activity.editType);
            intent.putExtras(bundle);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        } else
        {
            // Reached only when at least one required field is empty, so exactly one of the four
            // branches below shows a dialog.
            Resources resources = activity.getResources();
            if(activity.nameEdit.getText().toString().equals(""))
                DialogUtil.showTipsDialog(activity, resources.getString(R.string.tip), resources.getString(R.string.tip_enter_name), resources.getString(R.string.ok), null, null);
            else
            if(activity.phoneEdit.getText().toString().equals(""))
                DialogUtil.showTipsDialog(activity, resources.getString(R.string.tip), resources.getString(R.string.tip_enter_phone_number), resources.getString(R.string.ok), null, null);
            else
            if(regionText.getText().toString().equals(""))
                DialogUtil.showTipsDialog(activity, resources.getString(R.string.tip), resources.getString(R.string.tip_choose_region), resources.getString(R.string.ok), null, null);
            else
            if(addressText.getText().toString().equals(""))
                DialogUtil.showTipsDialog(activity, resources.getString(R.string.tip), resources.getString(R.string.tip_enter_address), resources.getString(R.string.ok), null, null);
        }
    }
}
