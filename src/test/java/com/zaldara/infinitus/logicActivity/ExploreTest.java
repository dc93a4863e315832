package com.zaldara.infinitus.logicActivity;

import static com.zaldara.infinitus.AppDriver.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.zaldara.infinitus.R;
import com.zaldara.infinitus.ui.MainActivity;
import com.zaldara.infinitus.widget.AddressPickerDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ExploreTest {
    static void touch(View v) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
    }
    static View find(View root, String text) {
        if (root instanceof android.widget.TextView && ((android.widget.TextView) root).getText().toString().equals(text)) return root;
        if (root instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
            View f = find(((ViewGroup) root).getChildAt(i), text); if (f != null) return f; }
        return null;
    }
    /** Finishes child and hands its result to the activity that started it for a result. */
    static void back(Activity child, Activity caller) {
        Intent started = shadowOf(caller).getNextStartedActivityForResult().intent;
        shadowOf(caller).receiveResult(started, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }
    static String t(Activity a) { return texts(a.getWindow().getDecorView()); }
    @Test
    public void explore() throws Exception {
        MainActivity main = login("1001", "1001pass");
        Activity search = tab(main, 1);
        assertShows(search, "营养食品");
        touch((View) find(search.getWindow().getDecorView(), "营养食品").getParent());
        await(() -> page(main) instanceof ProductListActivity);
        Activity list = page(main);
        assertShows(list, "草本茶");
        touch((View) find(list.getWindow().getDecorView(), "草本茶").getParent());
        await(() -> page(main) instanceof ProductDetailActivity);
        Activity detail = page(main);
        assertShows(detail, "P1001");
        detail.findViewById(R.id.buy_button).performClick();
        SettlementActivity settle = next(SettlementActivity.class);
        await(() -> settle.contentView != null);
        System.out.println("SETTLE\n" + t(settle));
        settle.findViewById(R.id.address_null).performClick();
        AddressManagerActivity manager = next(AddressManagerActivity.class);
        System.out.println("MANAGER\n" + t(manager));
        manager.findViewById(R.id.add_address_button).performClick();
        AddressEditorActivity editor = next(AddressEditorActivity.class);
        System.out.println("EDITOR\n" + t(editor));
        ((EditText) editor.findViewById(R.id.contacts_name)).setText("王小明");
        ((EditText) editor.findViewById(R.id.phone)).setText("0912345678");
        ((EditText) editor.findViewById(R.id.zipcode_edittext)).setText("100");
        ((EditText) editor.findViewById(R.id.address_edittext)).setText("重慶南路一段1號");
        editor.findViewById(R.id.city_selector).performClick();
        AddressPickerDialog dialog = (AddressPickerDialog) ShadowDialog.getLatestDialog();
        run(100);
        System.out.println("DIALOG\n" + texts(dialog.getWindow().getDecorView()));
        dialog.findViewById(R.id.selector_ok_button).performClick();
        System.out.println("EDITOR2\n" + t(editor));
        editor.findViewById(R.id.add_address_button).performClick();
        back(editor, manager);
        run(100);
        System.out.println("MANAGER2\n" + t(manager));
        manager.findViewById(R.id.address_view).performClick();
        back(manager, settle);
        new android.app.Instrumentation().callActivityOnResume(settle); run(100);
        System.out.println("SETTLE2\n" + t(settle));
        settle.findViewById(R.id.settlement_ok_button).performClick();
        run(3000);
        com.midero.ui.PayPageActivity page = next(com.midero.ui.PayPageActivity.class);
        System.out.println("PAY " + page.getIntent().getExtras() + " finishing settle " + settle.isFinishing());
        run(2000);
        System.setProperty("stubs.gateway.approve", "true");
        try {
        for (int id : new int[] { com.midero.res.Resources2.Id.paypage_et_credit_card_number_1, com.midero.res.Resources2.Id.paypage_et_credit_card_number_2, com.midero.res.Resources2.Id.paypage_et_credit_card_number_3, com.midero.res.Resources2.Id.paypage_et_credit_card_number_4 })
            ((EditText) page.findViewById(id)).setText(id == com.midero.res.Resources2.Id.paypage_et_credit_card_number_1 ? "4111" : "1111");
        ((EditText) page.findViewById(com.midero.res.Resources2.Id.paypage_et_cvc2_cvv2)).setText("123");
        page.findViewById(com.midero.res.Resources2.Id.paypage_btn_month).performClick();
        shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        page.findViewById(com.midero.res.Resources2.Id.paypage_btn_year).performClick();
        shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        page.findViewById(com.midero.res.Resources2.Id.paypage_ib_submit).performClick();
        await(page::isFinishing);
        } finally { System.clearProperty("stubs.gateway.approve"); }
        org.robolectric.shadows.ShadowActivity ms = org.robolectric.shadow.api.Shadow.extract(main);
        ms.receiveResult(page.getIntent(), shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        run(3000);
        android.app.AlertDialog d = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        System.out.println("DLG " + shadowOf(d).getMessage());
        d.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        run(3000);
        System.out.println("PAGE " + page(main) + "\n" + t(page(main)));
    }
}
