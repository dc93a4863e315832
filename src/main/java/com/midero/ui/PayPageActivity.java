/*
 * Runs a card-payment screen that collects the card number, CVV and expiry, gets a session key
 * from the merchant server, sends AES-encrypted purchase details to the payment server and returns
 * a JSON result to the calling activity. onCreate reads and checks the Intent extras and starts
 * getSK in the background; submit validates the input and calls sendToMPI, which either ends at
 * once with a decrypted result or shows a verification web page in a dialog. A WebViewClient and
 * MyJavaScriptInterface read that page's final content and, on success, call sendPostToAuthAndCap
 * for the last request. Every exit goes through setResult and finish, and failHandler returns a
 * cancelled result whose resultCode tells which stage failed. The session fields that getSK fills
 * must be set before any later request is built.
 */
package com.midero.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.midero.res.PayPageResources;
import com.tencent.mm.algorithm.MD5;

import java.util.Calendar;
import java.util.Date;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles its own clicks for the month, year, submit and back buttons through onClick. Request
 * state lives in instance fields that onCreate, getSK and submit fill in that order.
 */
public class PayPageActivity extends Activity implements View.OnClickListener {

    private static final String ACTIVITY_TAG = "PayPageActivity";
    private static final String ERROR_TAG = "PayPageActivity:Error:";

    /**
     * Values of the pageType extra. They decide which rows are shown, which extras are required
     * and which keys getPurchaseDetail adds, and they are sent as wCode.
     */
    public static final int PayPageGeneral = 0;        //一般商店
    public static final int PayPageInstallment = 1;    //分期付款
    public static final int PayPageBonus = 2;          //紅利折抵
    public static final int PayPageBounsANDInstallment = 3;    //紅利分期

    public static final int LANG_ENGLISH = 0;
    public static final int LANG_SIMPLE_CHINESE = 1;
    public static final int LANG_TRAD_CHINESE = 2;
    public static final int LANG_JAPANESE = 3;

    /**
     * Kept static so onDestroy and the JavaScript callbacks can reach the latest progress dialog,
     * verification WebView and watchdog thread. Each new stage overwrites them, so only the most
     * recent one is cancelled on teardown.
     */
    static ProgressDialog currentProgressDialog = null;
    static WebView webView = null;
    static Thread timeoutThread = null;

    /**
     * One client is shared by every request here, so each caller sets its own timeout just before
     * posting. A setting stays in force until the next caller changes it.
     */
    private static AsyncHttpClient client = new AsyncHttpClient();

    private int m_iPayPageType = -1;
    int minYear = 0;
    private int maxYear = 0;
    /**
     * m_iMonth is the 0-based index chosen in monthDialog (0 for 1月), which matches
     * Calendar.MONTH. m_iYear is the full year from yearDialog. -1 means nothing has been chosen
     * yet, and submit rejects it.
     */
    int m_iMonth = -1;
    int m_iYear = -1;
    Button m_btnMonth = null;
    Button m_btnYear = null;
    EditText et1 = null;
    EditText et2 = null;
    EditText et3 = null;
    EditText et4 = null;

    //填入l12n AlertDialog
    String[] month = {"1月", "2月", "3月", "4月", "5月", "6月", "7月", "8月", "9月", "10月", "11月", "12月"};
    /**
     * Filled in onCreate with 50 labels starting at the current year. yearDialog maps index i back
     * to minYear + i.
     */
    String[] year = null;

    /**
     * Set by getSK from the merchant server's response and read by sendToMPI and
     * sendPostToAuthAndCap. They stay null until that response arrives.
     */
    String m_sessionKey = null;
    String m_merchantID = null;
    String m_new_merID = null;
    String m_terminalID = null;
    String m_CTKenSK = null;
    String m_CTKenSKDigest = null;

    /**
     * submit builds m_pan and m_expDate, and getPurchaseDetail reads them. m_isAutoCap comes from
     * the isAutoCap extra and is sent as text.
     */
    private String m_orderNumber = null;
    private String m_pan = null;
    private String m_CVV = null;
    private String m_expDate = null;
    private String m_amount = null;
    private int m_isAutoCap = 0;
    /**
     * Base server address from the chinatrust_mpay_server extra. The four stage addresses below
     * are this value with a page name appended by plain string concatenation.
     */
    private String MPay_Server_Url = null;
    private String CCLOGIC_LOCATION = null;
    /**
     * Compared character for character with the loaded address in onPageFinished to recognise the
     * end of verification.
     */
    String MRI_RESULT_LOCATION = null;
    String MRI_24_RESULT_LOCATION = null;
    private String CCAUTH_CAP_LOCATION = null;

    private String m_strorderDescription = null;
    private String m_prod_code = null;
    private String m_installments = null;

    Dialog dialog = null;
    WebView verifyPage = null;

    private boolean isShowDialog = false;
    private boolean isEndCheck = false;


    private String globalHTML = null;

    private boolean isEnterLoad = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Starts from the state clearParam defines: order fields null, and page type and
        // auto-capture at -1.
        clearParam();

        //接收Extras
        Bundle bundle = this.getIntent().getExtras();

        //---------------------
        //   訂單編號
        //---------------------
        if (!bundle.containsKey("lidm") || boolIsEmpty(bundle.getString("lidm"))) {
            // failHandler sets a cancelled result and calls finish, but finish only schedules the
            // activity's end, so onCreate keeps running after this call.
            failHandler("0008", "訂單編號不能為空");
        }
        m_orderNumber = bundle.getString("lidm");

        //---------------------
        //   授權總金額
        //---------------------
        if (!bundle.containsKey("purchAmt") || boolIsEmpty(bundle.getString("purchAmt"))) {
            failHandler("0008", "授權總金額不能為空");
        }
        m_amount = bundle.getString("purchAmt");

        //---------------------
        //  特店Server加密資訊網址
        //---------------------
        if (!bundle.containsKey("sessionKey_URL") || boolIsEmpty(bundle.getString("sessionKey_URL"))) {
            failHandler("0008", "特店Server加密資訊網址不能為空");
        }
        // The address is used only for the background getSK request started next. Its result fills
        // the session fields later, on the main thread.
        String sessionKey_URL = bundle.getString("sessionKey_URL");

        //---------------------
        //  開始向 特店Server 取得 SessionKey
        //---------------------
        getSK(m_orderNumber, m_amount, sessionKey_URL);

        setContentView(PayPageResources.Layout.paypage);

        //---------------------
        //   交易種類
        //---------------------
        if (!bundle.containsKey("pageType") || boolIsEmpty(bundle.getInt("pageType"))) {
            failHandler("0008", "交易種類不能為空");
        }
        // getInt returns 0 for a missing key, and boolIsEmpty never treats a boxed Integer as
        // empty, so only containsKey can trigger the check above. Values outside 0..3 fall to the
        // default general-store title below.
        m_iPayPageType = bundle.getInt("pageType");

        Date date = new Date();
        // Date.getYear counts from 1900, so adding 1900 gives the current calendar year, which is
        // the first entry of the year list.
        minYear = date.getYear() + 1900;
        maxYear += 50;

        // year[]
        year = new String[50];
        // Fifty consecutive years starting at minYear. The label text is only for display;
        // yearDialog keeps the number.
        for (int i = 0; i < 50; i++)
            //年 l12n
            year[i] = (minYear + i) + " 年";

        //---------------------
        //  一般特店傳入照片
        //---------------------
        if (bundle.getByteArray("storeImage") != null) {
            // With an image, the store-name text view is removed from the frame. Without one, the
            // image view is removed and storeName is shown, so exactly one of the two remains.
            FrameLayout framelayout = (FrameLayout) findViewById(PayPageResources.Id.framelayout1);
            ImageView imageview = (ImageView) findViewById(PayPageResources.Id.image_view);
            TextView textview = (TextView) findViewById(PayPageResources.Id.textView4);
            byte[] buffer = bundle.getByteArray("storeImage");
            // decodeByteArray returns null for bytes it cannot decode, which leaves the image view
            // empty.
            imageview.setImageBitmap(BitmapFactory.decodeByteArray(buffer, 0, buffer.length));
            framelayout.removeView(textview);
        } else {
            FrameLayout framelayout = (FrameLayout) findViewById(PayPageResources.Id.framelayout1);
            ImageView imageview = (ImageView) findViewById(PayPageResources.Id.image_view);
            framelayout.removeView(imageview);

            TextView textview = (TextView) findViewById(PayPageResources.Id.textView4);
            textview.setText(bundle.getString("storeName"));
        }

        //---------------------
        //   是否授權後自動請款
        //---------------------
        String auto = bundle.getString("isAutoCap");
        // isAutoCap arrives as a string extra and is parsed here. A missing or non-numeric value
        // makes parseInt throw.
        m_isAutoCap = Integer.parseInt(auto);

        //---------------------
        //  訂單描述
        //---------------------
        TextView tv_order_number = (TextView) findViewById(PayPageResources.Id.paypage_tv_order_number);
        tv_order_number.setText(m_orderNumber);

        TextView tv_order_amount = (TextView) findViewById(PayPageResources.Id.paypage_tv_purchase_amount);
        tv_order_amount.setText(m_amount);

        if (!bundle.containsKey("orderDescription") || boolIsEmpty(bundle.getString("orderDescription"))) {
            //nothing
            m_strorderDescription = "";
        } else {
            m_strorderDescription = bundle.getString("orderDescription");
        }
        Log.e(ACTIVITY_TAG, "orderDescription:" + m_strorderDescription);
        TextView tv_order_description = (TextView) findViewById(PayPageResources.Id.paypage_tv_order_description);
        tv_order_description.setText(m_strorderDescription);

        //---------------------
        //  MPay Server 網址
        //---------------------
        if (!bundle.containsKey("chinatrust_mpay_server") || boolIsEmpty(bundle.getString("chinatrust_mpay_server"))) {
            failHandler("0008", "MPay Server 網址不能為空");
        }
        MPay_Server_Url = bundle.getString("chinatrust_mpay_server");

        // Each stage page is the server base with a page name appended, for example a base ending
        // in / followed by CCLogic.jsp.
        CCLOGIC_LOCATION = MPay_Server_Url + "CCLogic.jsp";
        MRI_RESULT_LOCATION = MPay_Server_Url + "MPIResult.jsp";
        MRI_24_RESULT_LOCATION = MPay_Server_Url + "MPI24Result.jsp";
        CCAUTH_CAP_LOCATION = MPay_Server_Url + "CCAuthAndCap.jsp";

        ImageButton btnBack = (ImageButton) findViewById(PayPageResources.Id.btnBack);
        btnBack.setOnClickListener(this);

        m_btnMonth = (Button) findViewById(PayPageResources.Id.paypage_btn_month);
        m_btnMonth.setOnClickListener(this);

        m_btnYear = (Button) findViewById(PayPageResources.Id.paypage_btn_year);
        m_btnYear.setOnClickListener(this);

        ImageButton ib_submit = (ImageButton) findViewById(PayPageResources.Id.paypage_ib_submit);
        ib_submit.setOnClickListener(this);

        // General and bonus payments have no installment count, so the fourth row is hidden and
        // row three takes the end-row background.
        if (m_iPayPageType == PayPageGeneral || PayPageBonus == m_iPayPageType) {
            LinearLayout ll_row4 = (LinearLayout) findViewById(PayPageResources.Id.paypage_ll_row4);
            ll_row4.setVisibility(View.GONE);

            LinearLayout ll_row3 = (LinearLayout) findViewById(PayPageResources.Id.paypage_ll_row3);
            ll_row3.setBackgroundResource(PayPageResources.Drawable.row3_03);
        }
        String activiyTitle = "";
        TextView thisTextView08 = (TextView) findViewById(PayPageResources.Id.TextView08);
        // Installment types require the installments extra and display it; bonus types require
        // prod_code. getPurchaseDetail later adds these same values according to m_iPayPageType.
        switch (m_iPayPageType) {
            case PayPageGeneral:
            default:
                activiyTitle = "一般商店";
                break;
            case PayPageInstallment:    //分期付款
                activiyTitle = "分期付款";
                if (!bundle.containsKey("installments") || boolIsEmpty(bundle.getString("installments"))) {
                    failHandler("0008", "分期期數不能為空");
                }
                thisTextView08.setText(bundle.getString("installments"));
                m_installments = bundle.getString("installments");
                break;
            case PayPageBonus:          //紅利折抵
                activiyTitle = "紅利折抵";
                if (!bundle.containsKey("prod_code") || boolIsEmpty(bundle.getString("prod_code"))) {
                    failHandler("0008", "紅利代碼不能為空");
                }
                m_prod_code = bundle.getString("prod_code");
                break;
            case PayPageBounsANDInstallment:  //紅利分期
                activiyTitle = "紅利分期";
                if (!bundle.containsKey("installments") || boolIsEmpty(bundle.getString("installments"))) {
                    failHandler("0008", "分期期數不能為空");
                }

                if (!bundle.containsKey("prod_code") || boolIsEmpty(bundle.getString("prod_code"))) {
                    failHandler("0008", "紅利代碼不能為空");
                }
                thisTextView08.setText(bundle.getString("installments"));
                m_installments = bundle.getString("installments");
                m_prod_code = bundle.getString("prod_code");
                break;
        }//switch
        TextView textView = (TextView) findViewById(PayPageResources.Id.tvTopbarTitle);
        textView.setText(activiyTitle);

        et1 = (EditText) findViewById(PayPageResources.Id.paypage_et_credit_card_number_1);
        et1.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Moves focus to the next group once four characters are entered. et2 is still
                // null when this watcher is attached, but it is assigned below before any text can
                // change.
                if (et1.length() == 4) {
                    et2.requestFocus();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        et2 = (EditText) findViewById(PayPageResources.Id.paypage_et_credit_card_number_2);
        et2.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (et2.length() == 4) {
                    et3.requestFocus();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        et3 = (EditText) findViewById(PayPageResources.Id.paypage_et_credit_card_number_3);
        et3.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Third group hands focus to et4. et4 has no watcher because it is the last group.
                if (et3.length() == 4) {
                    et4.requestFocus();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        et4 = (EditText) findViewById(PayPageResources.Id.paypage_et_credit_card_number_4);

        //set dialog
        dialog = new Dialog(this, PayPageResources.Style.dialog);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        clearParam();

        try {
            if (timeoutThread != null) {
                // Interrupting wakes the watchdog from its sleep. It then reads the timeout flag
                // of its WebViewClient to decide whether to fail.
                timeoutThread.interrupt();
                timeoutThread = null;
            }

            if (dialog != null) {
                dialog.cancel();
                dialog = null;
            }

            if (currentProgressDialog != null) {
                currentProgressDialog.cancel();
                currentProgressDialog = null;
            }

            if (webView != null) {
                webView.removeAllViews();
                webView.clearHistory();
                webView.clearCache(true);
                webView.clearView();
                webView.destroy();
                webView = null;
            }
            // Cancels requests associated with this activity as context. The true flag also
            // interrupts requests that are already running.
            client.cancelRequests(PayPageActivity.this, true);
        } catch (Exception e) {

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    public void onClick(View v) {
        // Every button gets the same click animation before its action runs.
        final Animation myAlphaAnimation = AnimationUtils.loadAnimation(this, PayPageResources.Anim.btn_click);
        v.startAnimation(myAlphaAnimation);

        if (PayPageResources.Id.paypage_btn_month == v.getId()) {
            monthDialog();
        } else if (PayPageResources.Id.paypage_btn_year == v.getId()) {
            yearDialog();
        } else if (PayPageResources.Id.paypage_ib_submit == v.getId()) {
            submit();
        } else if (PayPageResources.Id.btnBack == v.getId()) {

            // Back returns RESULT_CANCELED with no result extras, unlike failHandler, which
            // attaches a JSON error.
            setResult(RESULT_CANCELED);
            finish();

        }
    }

    /**
     * Checks run in a fixed order. The first failure shows a message and returns, leaving the form
     * open for correction; only input that passes every check reaches sendToMPI.
     */
    private void submit() {
        // 移除鍵盤
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et4.getWindowToken(), 0);

        //卡號
        String cardNumber1 = et1.getText().toString();
        String cardNumber2 = et2.getText().toString();
        String cardNumber3 = et3.getText().toString();
        String cardNumber4 = et4.getText().toString();

        try {
            // Empty or non-numeric text makes parseInt throw, so blank groups are reported here.
            // The length check below then requires at least four characters per group.
            Integer.parseInt(cardNumber1);
            Integer.parseInt(cardNumber2);
            Integer.parseInt(cardNumber3);
            Integer.parseInt(cardNumber4);
        } catch (Exception e) {

            showMsgConfirm("信用卡卡號輸入錯誤");
            return;
        }

        //檢查卡號長度
        if (cardNumber1 == null || cardNumber1.length() < 4 ||
                cardNumber2 == null || cardNumber2.length() < 4 ||
                cardNumber3 == null || cardNumber3.length() < 4 ||
                cardNumber4 == null || cardNumber4.length() < 4) {

            showMsgConfirm("信用卡卡號輸入錯誤");
            return;
        }

        //卡別判別
        if (cardNumber1.charAt(0) == '3' || cardNumber1.charAt(0) == '4' || cardNumber1.charAt(0) == '5') {
        } else {
            // Only numbers whose first digit is 3, 4 or 5 pass; any other first digit stops here.
            showMsgConfirm("信用卡卡號輸入錯誤");
            return;
        }


        //把Cvv2++
        EditText et = (EditText) findViewById(PayPageResources.Id.paypage_et_cvc2_cvv2);
        String cvv = et.getText().toString();

        //驗證信用卡後三碼長度
        if (cvv == null || cvv.length() < 3) {
            // Three characters is the minimum; a longer CVV is accepted.
            showMsgConfirm("卡片背面後三碼輸入不完全");
            return;
        }

        //月  //年
        if (m_iMonth == -1 || m_iYear == -1) {
            showMsgConfirm("有效日期錯誤");
            return;
        }

        //驗證有效日期
        Calendar cal = Calendar.getInstance();
        // Calendar.MONTH is 0-based like m_iMonth, so the two compare directly.
        int month = cal.get(Calendar.MONTH);
        int year = cal.get(Calendar.YEAR);

        // Rejects the current and earlier months of the current year. With current month index 2
        // (March), choosing 3月 (index 2) fails and 4月 (index 3) passes. An earlier year cannot be
        // picked because the year list starts at minYear.
        if (m_iMonth <= month && m_iYear == year) {
            showMsgConfirm("有效日期錯誤");
            return;
        }

        m_pan = cardNumber1 + cardNumber2 + cardNumber3 + cardNumber4 + cvv;
        m_CVV = cvv;
        // Four-digit year followed by a two-digit, 1-based month: index 4 (5月) gives the year
        // followed by 05.
        m_expDate = String.format("%d%02d", m_iYear, m_iMonth + 1);

        // Any exception thrown while building or posting the first request becomes result code
        // 0007.
        try {
            sendToMPI();
        } catch (Exception e) {
            failHandler("0007", "");
        }
    }//submit


    /**
     * Items come from the month array, and the clicked index is stored directly, so m_iMonth is
     * 0-based. Cancelling leaves any earlier choice unchanged.
     */
    private void monthDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        //請選擇 l12n
        builder.setTitle("請選擇");
        builder.setItems(month, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                try {
                    m_iMonth = item;
                    m_btnMonth.setText(month[item]);
                } catch (Exception e) {
                }
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // User cancelled the dialog
            }
        });

        AlertDialog alert = builder.create();
        alert.show();
    }//monthDialog

    /**
     * Stores minYear + index rather than the index, so m_iYear is a full year that compares with
     * Calendar.YEAR.
     */
    private void yearDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        //請選擇 l12n
        builder.setTitle("請選擇");
        builder.setItems(year, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                try {
                    m_iYear = minYear + item;
                    m_btnYear.setText(year[item]);
                } catch (Exception e) {
                }
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // User cancelled the dialog
            }
        });

        AlertDialog alert = builder.create();
        alert.show();
    }//yearDialog


    /**
     * Non-cancelable notice with one button that only dismisses it. Callers return right after
     * calling it, so the form stays open.
     */
    private void showMsgConfirm(String msg) {
        //AlertDialog Message
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        //提醒 l12n
        builder.setTitle("提醒");
        builder.setMessage(msg);
        builder.setCancelable(false);
        //確定 l12n
        builder.setPositiveButton("確定",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        builder.show();
    }


    /**
     * Returns the MD5 hex of the text's ISO-8859-1 bytes, or null for null or empty input or if
     * hashing throws. Both request builders hash the Base64 Detail with it; that text is plain
     * ASCII, so the charset does not change its bytes.
     */
    public String getHashFromString(String text) {
        String result = null;

        if (text == null || text.length() == 0) {
            return result;
        }

        try {
            result = MD5.md5Hex(text.getBytes("iso-8859-1"));
        } catch (Exception e) {
            result = null;
        }
        return result;
    }


    /**
     * Turns each byte into two lowercase hex digits, high nibble first. The do-while runs exactly
     * twice per byte because two_halfs++ < 1 is true only while two_halfs is 0. Masking with 0x0F
     * keeps negative bytes in 0..15. For example, 0x3F gives 3f and 0xA0 (stored as -96) gives a0.
     */
    private String convertToHex(byte[] data) {
        String result = null;

        if (data == null || data.length == 0)
            return result;

        StringBuffer buf = new StringBuffer();

        for (int i = 0; i < data.length; i++) {
            int halfbyte = (data[i] >>> 4) & 0x0F;
            int two_halfs = 0;
            do {
                if ((0 <= halfbyte) && (halfbyte <= 9))
                    buf.append((char) ('0' + halfbyte));
                else
                    buf.append((char) ('a' + (halfbyte - 10)));

                halfbyte = data[i] & 0x0F;
            } while (two_halfs++ < 1);
        }

        result = buf.toString();
        return result;
    }


    /**
     * Hashes the input's default-charset bytes, unlike getHashFromString, which uses ISO-8859-1.
     * Empty input or a hashing failure calls failHandler.
     */
    public String md5(String in) {
        if (in == null || in.length() == 0) {
            failHandler("0008", "md5加密失敗");
        }

        String result = "";
        try {
            result = MD5.md5Hex(in.getBytes());
        } catch (Exception e) {
            failHandler("0002", "");
        }

        return result;
    }


    /**
     * Uses the raw bytes as an AES key with the provider's default mode and padding for the plain
     * AES transformation. The key must be 16, 24 or 32 bytes or init throws. Callers pass the
     * Base64-decoded session key, and their catch blocks turn any exception into a failure code.
     */
    private byte[] encrypt(byte[] raw, byte[] clear) throws Exception {
        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
        //接口的功能Cipher类为加密和解密功能提供密码功能。它构成了Java Cryptographic extension 的核心。要创建Cipher对象，应用程序要调用Cipher的getInstance() 方法，并将所要求的转换名称（即算法名称）传递给它。
        Cipher cipher = Cipher.getInstance("AES");

        cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
        byte[] encrypted = cipher.doFinal(clear);
        return encrypted;
    }


    //
    //產生purchase detail。
    //將資料匯集成Json。
    //
    public String getPurchaseDetail(String eci, String cavv) {
        // eci and cavv are empty for the first request from sendToMPI and carry the verification
        // result for sendPostToAuthAndCap. A cavv holding the literal text "null" is sent as
        // empty.
        java.util.HashMap<String, String> data = new java.util.HashMap<String, String>();
        data.put("pan", m_pan);
        data.put("expDate", m_expDate);
        data.put("amount", m_amount);

        if (eci.length() > 0) {
            data.put("eci", eci);
        } else {
            data.put("eci", "");
        }
        if (cavv.equals("null") || cavv.length() <= 0) {
            data.put("cavv", "");
        } else {
            data.put("cavv", cavv);
        }
        // General-store payments add neither key. The other types add installment, prodcode or
        // both from the values onCreate stored. For example, type 3 yields pan, expDate, amount,
        // eci, cavv, installment and prodcode.
        switch (m_iPayPageType) {
            case PayPageInstallment:
                //分期付款
                data.put("installment", m_installments);
                break;
            case PayPageBonus:
                //紅利折抵
                data.put("prodcode", m_prod_code);
                break;
            case PayPageBounsANDInstallment:
                //紅利分期
                data.put("installment", m_installments);
                data.put("prodcode", m_prod_code);
                break;
        }//switch
        // HashMap has no fixed iteration order, so the order of keys in this JSON text is not
        // fixed either.
        JSONObject json = new JSONObject(data);
        return json.toString();
    }

    //向特店Server要Session Key
    //讀取中...
    public void getSK(String orderNumer, String orderAmount, String sessionKey_URL) {
        // Shows a non-cancelable loading dialog kept in currentProgressDialog so onDestroy can
        // close it, then posts orderNumber and orderAmount with a 10-second timeout.
        final ProgressDialog progressDialog = ProgressDialog.show(PayPageActivity.this, "", "讀取中...", true);
        currentProgressDialog = progressDialog;
        //passing params
        RequestParams rp = new RequestParams();
        rp.put("orderNumber", orderNumer);
        rp.put("orderAmount", orderAmount);
        try {
            client.setTimeout(10 * 1000);
            client.post(sessionKey_URL, rp,
                    new AsyncHttpResponseHandler() {
                        @Override
                        public void onSuccess(String restxt) {
                            progressDialog.dismiss();
                            try {
                                // Expects a Content array whose first object holds SessionKey,
                                // MerID, mID, TerminalID, CTKenSK and CTKenSKDigest. A missing key
                                // or malformed text throws JSONException and ends with code 0002.
                                JSONObject jsob = new JSONObject(restxt.trim());
                                JSONObject jsobCL = jsob.getJSONArray("Content").getJSONObject(0);
                                m_sessionKey = jsobCL.getString("SessionKey");
                                m_merchantID = jsobCL.getString("MerID");
                                m_new_merID = jsobCL.getString("mID");
                                m_terminalID = jsobCL.getString("TerminalID");
                                m_CTKenSK = jsobCL.getString("CTKenSK");
                                m_CTKenSKDigest = jsobCL.getString("CTKenSKDigest");
                            } catch (JSONException e1) {
                                failHandler("0002", "");
                            }
                        }

                        // Network errors and non-success HTTP statuses end the activity with code
                        // 0001.
                        public void onFailure(Throwable e, String restxt) {
                            progressDialog.dismiss();
                            failHandler("0001", "");
                        }

                        public void onFinish() {
                        }
                    });
        } catch (Exception e) {
            // Exceptions thrown while starting the request also end with 0001.
            progressDialog.dismiss();
            failHandler("0001", "");
        }
    }

    //向MPI Server提交資料
    //交易驗證中...
    public void sendToMPI() {
        // The local and the static reference point to the same dialog. The callbacks below capture
        // the local copy, so a later stage replacing currentProgressDialog does not change which
        // dialog they close.
        final ProgressDialog progressDialog = currentProgressDialog = ProgressDialog.show(PayPageActivity.this, "", "交易驗證中...", true);
        try {
            //purchase detail
            String purchaseDetail = getPurchaseDetail("", "");
            byte[] encrypted = this.encrypt(Base64.decode(m_sessionKey, Base64.NO_WRAP), purchaseDetail.getBytes());
            String Detail = Base64.encodeToString(encrypted, Base64.NO_WRAP);
            // The order description is sent Base64-encoded from its default-charset bytes rather
            // than as raw text.
            String strorderDescription = Base64.encodeToString(m_strorderDescription.getBytes(), Base64.NO_WRAP);

            //wcode
            String wCode = String.format("%d", m_iPayPageType);

            //isAutoCap
            String isAutoCap = String.format("%d", m_isAutoCap);
            java.util.HashMap<String, String> data = new java.util.HashMap<String, String>();
            data.put("mID", m_merchantID);
            data.put("merID", m_new_merID);
            data.put("tID", m_terminalID);
            data.put("wCode", wCode);
            data.put("lidm", m_orderNumber);
            data.put("isAutoCap", isAutoCap);
            data.put("orderDesc", strorderDescription);
            data.put("CTKenSK", m_CTKenSK);
            data.put("CTKenSKDigest", m_CTKenSKDigest);
            data.put("Detail", Detail);
            // Digest is computed over the Base64 Detail text exactly as it is placed in the map.
            data.put("Digest", (this.getHashFromString(Detail)).trim());
            JSONObject json = new JSONObject(data);
            RequestParams rp = new RequestParams();
            // Everything travels as one form field, ccdata, holding this JSON.
            rp.put("ccdata", json.toString());
            // This stage uses a 180-second timeout. The shared client keeps it until the next
            // setTimeout call.
            client.setTimeout(180000);
            client.post(CCLOGIC_LOCATION, rp,
                    new AsyncHttpResponseHandler() {
                        @Override
                        public void onSuccess(String restxt) {
                            restxt = restxt.trim();
                            //回傳 JSON 結果
                            if (restxt.charAt(0) == '{') {
                                try {
                                    //解析 MPIEnc
                                    JSONObject jsob = new JSONObject(restxt);
                                    String MPI_AESData__ = jsob.getString("MPIEnc");
                                    // MPIEnc is decrypted with the same session key, and newlines
                                    // are removed before the JSON inside is parsed.
                                    String MPI_AESData = AESEncrypt.decrypt(m_sessionKey, MPI_AESData__);
                                    MPI_AESData = MPI_AESData.replace("\n", "");

                                    JSONObject resultJsonObject = new JSONObject(MPI_AESData);
                                    String resultCode = resultJsonObject.getString("resultCode");

                                    // The caller receives the server's own resultCode inside
                                    // resultJsonStr with RESULT_OK and must check it. Only an
                                    // empty resultCode leads to 0003.
                                    if (resultCode.equals("00") || resultCode.length() > 0) {
                                        Intent intent = new Intent();
                                        Bundle bundle = new Bundle();
                                        bundle.putString("resultJsonStr", resultJsonObject.toString());
                                        intent.putExtras(bundle);
                                        clearParam();
                                        setResult(RESULT_OK, intent);
                                        finish();
                                    } else {
                                        failHandler("0003", "Server 驗證產生錯誤");
                                    }
                                } catch (JSONException e) {
                                    failHandler("0004", "");
                                } catch (Exception e) {
                                    failHandler("0004", "");
                                }
                            } else {

                                //特店成功取得MPI網頁
                                LayoutInflater inflater = LayoutInflater.from(PayPageActivity.this);
                                View myview = inflater.inflate(PayPageResources.Layout.verifywebpage, null);
                                WebView verifyPage = (WebView) myview.findViewById(PayPageResources.Id.verifyPageWebView);


                                webView = verifyPage;

                                verifyPage.setVisibility(View.VISIBLE);

                                // Exposes MyJavaScriptInterface to page script as window.HTMLOUT.
                                // The script URLs in onPageFinished call its annotated methods
                                // with the page's HTML.
                                verifyPage.addJavascriptInterface(new MyJavaScriptInterface(), "HTMLOUT");
                                verifyPage.getSettings().setJavaScriptEnabled(true);
                                verifyPage.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                                verifyPage.getSettings().setSupportMultipleWindows(true);
                                // The response body itself is the page, loaded as UTF-8 HTML text.
                                verifyPage.loadData(restxt, "text/html", "utf-8");
                                dialog.getWindow().setContentView(myview);
                                dialog.setCancelable(false);
                                dialog.show();

                                // Each page start arms a watchdog, and each finish either reads
                                // the final result or checks for an HTTP error page. timeout is
                                // the flag shared between the watchdog and these callbacks.
                                verifyPage.setWebViewClient(new WebViewClient() {
                                    boolean timeout;
                                    Thread thread = null;

                                    @Override
                                    public void onPageStarted(WebView view, String url, Bitmap favicon) {

                                        // The flag is set before the thread starts, so the
                                        // watchdog fails the payment after 180 seconds unless
                                        // onPageFinished or onReceivedError clears the flag first.
                                        timeout = true;
                                        thread = new Thread(new Runnable() {

                                            public void run() {
                                                try {
                                                    // An interrupt ends the sleep early; the flag then
                                                    // decides, so an interrupt after the flag was
                                                    // cleared does nothing.
                                                    Thread.sleep(180000L);
                                                } catch (InterruptedException e) {
                                                }
                                                if (timeout == true) {
                                                    try {
                                                        thread.interrupt();
                                                        thread = null;
                                                    } catch (Exception e) {
                                                    }
                                                    timeout = false;
                                                    closeDialog(dialog, progressDialog);
                                                    //防止網頁不回應導致無限等待下去，在此做了3分鐘的限制。
                                                    failHandler("0007", "伺服器Timeout");

                                                }//if
                                            }//run
                                        });
                                        // Published statically so onDestroy can interrupt it.
                                        timeoutThread = thread;
                                        thread.start();
                                    }//onPageStarted


                                    //SSL 憑證錯誤時中止載入
                                    @Override
                                    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                                        handler.cancel();
                                    }

                                    //連線失敗時停止計時並回報錯誤
                                    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                                        // Called for connection-level failures in this
                                        // int-error-code form. It stops the watchdog and fails
                                        // with 0007.
                                        try {
                                            thread.interrupt();
                                            thread = null;
                                        } catch (Exception e) {
                                        }
                                        timeout = false;
                                        failHandler("0007", "伺服器連接失敗");
                                    }


                                    public void onPageFinished(WebView view, String url) {
                                        // Matches only when the loaded address equals one of the
                                        // two result pages exactly, including the server base from
                                        // the extra.
                                        if (url.equals(MRI_RESULT_LOCATION) || url.equals(MRI_24_RESULT_LOCATION)) {
                                            timeout = false;

                                            try {
                                                thread.interrupt();
                                                thread = null;
                                            } catch (Exception e) {

                                            }


                                            // Runs script in the page that passes the html
                                            // element's inner HTML, wrapped in head tags, to
                                            // processHTML on the Java side. Both dialogs are
                                            // closed right away, without waiting for that call.
                                            verifyPage.loadUrl("javascript:window.HTMLOUT.processHTML('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');");
                                            dialog.cancel();
                                            progressDialog.cancel();
                                        } else {
                                            // check if error code 4X, 5X
                                            currentProgressDialog = progressDialog;
                                            // Every other finished page goes to getErrorHTML,
                                            // which fails only if the page text looks like an HTTP
                                            // 4xx or 5xx error.
                                            verifyPage.loadUrl("javascript:window.HTMLOUT.getErrorHTML('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');");
                                        }
                                    }
                                });
                            }
                        }

                        public void onFailure(Throwable e, String restxt) {
                            // A connection or HTTP failure of the card submission ends with 0007.
                            failHandler("0007", "伺服器無法連線");
                        }

                        public void onFinish() {
                        }
                    });
        } catch (Exception e) {
            failHandler("0007", "");
        }
    }

    //
    //接收MPI提交結果
    //
    class MyJavaScriptInterface {
        //接收到 404 、 500 的狀況 =========== start
        @JavascriptInterface
        public void getErrorHTML(String html) throws Exception {
            // Html.fromHtml drops the tags and leaves the visible text. Newlines are removed
            // because matches must fit the whole string. For example, Error 404 Not Found matches
            // Error [45][0-9].*, while Error 302, or any text before Error, does not.
            String target = Html.fromHtml(html).toString();
            target = target.replace("\n", "");
            if (Pattern.matches("Error [45][0-9].*", target)) {
                closeDialog(dialog, currentProgressDialog);
                failHandler("0007", "伺服器錯誤");
            }
        }//getErrorHTML
        //----------------------------------------------------------------end

        //
        //取得MPI結果
        //
        @JavascriptInterface
        public void processHTML(String html) throws Exception {
            String target = null;

            // The result page's text, after tags are dropped, must be one JSON object with
            // errorCode, errorMessage, ECI, CAVV, XID and Expiry. A missing key or non-JSON text
            // ends with 0005.
            target = Html.fromHtml(html).toString();
            try {
                JSONObject jsob = new JSONObject(target);
                String errorCode = jsob.getString("errorCode");
                String errorMessage = jsob.getString("errorMessage");
                String aEci = jsob.getString("ECI");
                String aCavv = jsob.getString("CAVV");
                String aXid = jsob.getString("XID");
                String expiry = jsob.getString("Expiry");
                //
                // check result
                //
                if (errorCode.equals("0") && !aEci.equals("null") && (aEci.equals("0") || aEci.equals("1") || aEci.equals("2") || aEci.equals("5") || aEci.equals("6") || aEci.equals("7"))) {
                    // Proceeds only when errorCode is "0" and ECI is 0, 1, 2, 5, 6 or 7. For
                    // example, ECI "5" with errorCode "0" continues to the authorisation request,
                    // while ECI "3" or errorCode "1" ends with 0003.
                    sendPostToAuthAndCap(aEci, aCavv);
                } else {
                    failHandler("0003", "MPI驗證錯誤");
                }
            } catch (JSONException e) {
                failHandler("0005", "");

            }
        } //processHTML

        //----------------------------------------------------------------
        //
        // 發送 post data to ccAuthAndCap page
        //
        //-----------------------------------------------------------------
        public void sendPostToAuthAndCap(String ECI, String CAVV) {
            // Not annotated with JavascriptInterface, so page script cannot call it; it is reached
            // only from processHTML. It builds the same ccdata envelope as sendToMPI, but the
            // encrypted detail now carries the ECI and CAVV, and it posts to CCAuthAndCap with a
            // 30-second timeout.
            final ProgressDialog progressDialog = ProgressDialog.show(PayPageActivity.this, "", "交易認證中...", true);
            currentProgressDialog = progressDialog;
            try {

                // 產生 purchase detail
                String purchaseDetail = getPurchaseDetail(ECI, CAVV);
                byte[] encrypted = encrypt(Base64.decode(m_sessionKey, Base64.NO_WRAP), purchaseDetail.getBytes());
                String detailString = Base64.encodeToString(encrypted, Base64.NO_WRAP);

                // 產生 wCode
                String wCode = String.format("%d", m_iPayPageType);
                String isAutoCap = String.format("%d", m_isAutoCap);
                String strorderDescription = Base64.encodeToString(m_strorderDescription.getBytes(), Base64.NO_WRAP);

                java.util.HashMap<String, String> data = new java.util.HashMap<String, String>();
                data.put("mID", m_merchantID);
                data.put("merID", m_new_merID);
                data.put("tID", m_terminalID);
                data.put("lidm", m_orderNumber);
                data.put("isAutoCap", isAutoCap);
                data.put("wCode", wCode);
                data.put("orderDesc", strorderDescription);
                data.put("CTKenSK", m_CTKenSK);
                data.put("CTKenSKDigest", m_CTKenSKDigest);
                data.put("Detail", detailString);
                data.put("Digest", (getHashFromString(detailString)).trim());

                JSONObject jsobNew = new JSONObject(data);

                RequestParams rp = new RequestParams();
                rp.put("ccdata", jsobNew.toString());

                client.setTimeout(30000);
                client.post(CCAUTH_CAP_LOCATION, rp,
                        new AsyncHttpResponseHandler() {
                            @Override
                            public void onSuccess(String restxt) {
                                progressDialog.dismiss();

                                JSONObject resultJsob = null;
                                try {
                                    // The response must be JSON with an MPIEnc field. Its
                                    // decrypted content, whatever result code it holds, becomes
                                    // resultJsonStr with RESULT_OK, and any parse or decrypt error
                                    // ends with 0006.
                                    resultJsob = new JSONObject(restxt);
                                    String MPI_AESData__ = resultJsob.getString("MPIEnc");
                                    String MPI_AESData = AESEncrypt.decrypt(m_sessionKey, MPI_AESData__);
                                    MPI_AESData = MPI_AESData.replace("\n", "");

                                    JSONObject AuthCapresultJsonObject = new JSONObject(MPI_AESData);
                                    resultJsob = AuthCapresultJsonObject;
                                } catch (JSONException e) {
                                    failHandler("0006", "交易驗證程序出現問題");
                                    return;
                                } catch (Exception e) {
                                    failHandler("0006", "交易驗證程序出現問題");
                                    return;
                                }


                                Intent intent = new Intent();
                                Bundle bundle = new Bundle();
                                bundle.putString("resultJsonStr", resultJsob.toString());
                                intent.putExtras(bundle);
                                clearParam();
                                setResult(RESULT_OK, intent);
                                finish();
                            }

                            // An HTTP failure of the final request also ends with 0006.
                            public void onFailure(Throwable e, String restxt) {
                                progressDialog.dismiss();
                                failHandler("0006", "交易驗證程序出現問題");
                            }
                        });
            } catch (Exception e) {
                // Errors while building the final request, such as a null session key, give 0007.
                failHandler("0007", "");
            }
        }

    }//end of class


    /**
     * Cancels both dialogs; neither argument may be null.
     */
    public static void closeDialog(Dialog dx, ProgressDialog p2) {
        dx.cancel();
        p2.cancel();
    }

    /**
     * Ends the payment with RESULT_CANCELED and a resultJsonStr holding the stage code and
     * message, errstatus 9999 and empty AuthCode, Lidm, Xid and AuthAmt. Codes: 0001 key request
     * failed, 0002 key response unreadable or hashing failed, 0003 verification rejected, 0004
     * first result unreadable, 0005 result page unreadable, 0006 final request failed, 0007
     * connection, timeout or build error, 0008 missing input.
     */
    public void failHandler(String code, String message) {

        Intent intent = new Intent();
        Bundle bundle = new Bundle();

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("AuthCode", "");
            jsonObject.put("resultCode", code);
            jsonObject.put("errstatus", 9999);
            jsonObject.put("resultStr", message);
            jsonObject.put("Lidm", "");
            jsonObject.put("Xid", "");
            jsonObject.put("AuthAmt", "");
            bundle.putString("resultJsonStr", jsonObject.toString());
            intent.putExtras(bundle);
        } catch (Exception e) {

        } finally {
            // The finally block sets the result and finishes even if building the JSON throws.
            // finish does not stop the caller, so code after a failHandler call still runs.
            clearParam();
            setResult(RESULT_CANCELED, intent);
            finish();
        }
    }

    /**
     * True for null or an object equal to the empty string. Any non-String, such as a boxed int,
     * is never empty.
     */
    public boolean boolIsEmpty(Object data) {
        if (data == null || data.equals(""))
            return true;
        else
            return false;
    }


    /**
     * Resets the order-level fields that the request builders read, using -1 for page type and
     * auto-capture. It runs in onCreate, on every finish path and in onDestroy, so anything
     * reading these fields afterwards sees the cleared values.
     */
    public void clearParam() {
        m_orderNumber = null;
        m_amount = null;
        m_prod_code = null;
        m_iPayPageType = -1;
        m_isAutoCap = -1;
        m_strorderDescription = null;
        MPay_Server_Url = null;
        m_installments = null;
    }

}//*************************************************************** end of class
