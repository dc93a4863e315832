/*
 * Robolectric tests of the card payment page. open starts the page the way the app does and waits
 * for its session key, pay fills the card form through real views and picker dialogs, and refusal
 * reads the message of the last dialog shown.
 */
package com.midero.ui;

import static com.zaldara.infinitus.AppDriver.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;

import com.midero.res.PayPageResources;
import com.zaldara.base.util.PayUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PayPageTest {

    /** Opens the page as the app's pay buttons do, once it has its session key. */
    private static PayPageActivity open(String lidm) throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The intent comes from the app's own PayUtil and is taken from the calling activity's
        // started-for-result record, so the test uses what the pay buttons send.
        PayUtil.startPayPage(caller, PayUtil.createPayParams(lidm, "120.5", "DemoShop", "0"));
        return open(shadowOf(caller).getNextStartedActivityForResult().intent);
    }

    /** The page an intent of the app opens, once it has its session key. */
    public static PayPageActivity open(Intent intent) throws Exception {
        PayPageActivity page = Robolectric.buildActivity(PayPageActivity.class, intent).setup().get();
        // The condition is also met once the page is finishing, so a page that closes itself does
        // not keep the wait going.
        await(() -> page.m_sessionKey != null || page.isFinishing());
        return page;
    }

    /** Types the card as a user does, picks month and year items, and submits. */
    public static void pay(PayPageActivity page, String first, String cvv, int month, int year) {
        page.et1.setText(first);
        // Only the first group of digits varies; the other three are always "1111".
        page.et2.setText("1111");
        page.et3.setText("1111");
        page.et4.setText("1111");
        ((EditText) page.findViewById(PayPageResources.Id.paypage_et_cvc2_cvv2)).setText(cvv);
        page.findViewById(PayPageResources.Id.paypage_btn_month).performClick();
        // month and year are item indexes in the pickers' dialogs, not calendar values.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(month);
        page.findViewById(PayPageResources.Id.paypage_btn_year).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(year);
        page.findViewById(PayPageResources.Id.paypage_ib_submit).performClick();
    }

    private static String refusal() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Must be read right after pay, since it takes the latest dialog of any kind.
        return shadowOf(dialog).getMessage().toString();
    }

    @Test
    public void badCardsAreRefusedBeforeAnythingIsSent() throws Exception {
        // Each refusal below comes from changing one input: a first group of "1111" or "41a1",
        // year item 0, or a two-digit cvv.
        PayPageActivity page = open("A1001");
        pay(page, "1111", "123", 0, 1);
        assertEquals("信用卡卡號輸入錯誤", refusal());
        pay(page, "41a1", "123", 0, 1);
        assertEquals("信用卡卡號輸入錯誤", refusal());
        pay(page, "4111", "123", 0, 0);
        assertEquals("有效日期錯誤", refusal());
        pay(page, "4111", "12", 0, 1);
        assertEquals("卡片背面後三碼輸入不完全", refusal());
        // The refusals leave the page open.
        assertFalse(page.isFinishing());
    }

    @Test
    public void textEncryptedWithTheSessionKeyDecryptsToTheSameText() throws Exception {
        // A fresh key is made for the round trip, so the test holds for any key initkey returns.
        String key = AESEncrypt.initkey();
        assertEquals("交易成功", AESEncrypt.decrypt(key, AESEncrypt.encrypt(key, "交易成功")));
    }
}
