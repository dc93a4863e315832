/*
 * Integer resource IDs for the card payment page, grouped by resource type like a generated R
 * class: Anim, Drawable, Style, Id and Layout. Code passes these numbers to Android calls that
 * look up resources or views, such as setContentView with a Layout value or findViewById with an
 * Id value. Each value has to equal the ID the packaged resources give that name, or the lookup
 * returns a different resource or nothing. All fields are compile-time constants, so callers
 * compile the numbers in and must be rebuilt after a value here changes.
 */
package com.midero.res;

public final class PayPageResources {

    public static final class Anim {
        public static final int btn_click = 0x7f040000;
    }

    /**
     * Images for the page's bars, buttons, text fields, card logos and backgrounds; paybtn,
     * paybtn2 and paybtn_click are three separate IDs, so code that changes the button image has
     * to name the one it wants.
     */
    public static final class Drawable {
        public static final int android_btn_back_2x = 0x7f020008;
        public static final int android_navbar_2x = 0x7f020009;
        public static final int background640_960 = 0x7f020014;
        public static final int button_2x = 0x7f020019;
        public static final int chinatrust_logo = 0x7f02002f;
        public static final int creditcardlogo_2x = 0x7f020036;
        public static final int dropdown_2x = 0x7f020046;
        public static final int ic_action_search = 0x7f020067;
        public static final int ic_launcher = 0x7f020068;
        public static final int logo_2x = 0x7f020079;
        public static final int paybtn = 0x7f020080;
        public static final int paybtn2 = 0x7f020081;
        public static final int paybtn_click = 0x7f020082;
        public static final int row1_bk = 0x7f02008a;
        public static final int row2_01 = 0x7f02008b;
        public static final int row2_02 = 0x7f02008c;
        public static final int row2_03 = 0x7f02008d;
        public static final int row3_01 = 0x7f02008e;
        public static final int row3_02 = 0x7f02008f;
        public static final int row3_03 = 0x7f020090;
        public static final int textfield2x = 0x7f0200ac;
        public static final int textfield_long = 0x7f0200ad;
        public static final int textfield_long2 = 0x7f0200ae;
        public static final int topbar = 0x7f0200b5;
        public static final int visalogo2x = 0x7f02013a;
    }

    public static final class Style {
        public static final int dialog = 0x7f080000;
    }

    /**
     * View IDs, whose values do not follow the names: TextView01 is 0x7f0b012c while TextView02 is
     * the smaller 0x7f0b012b, and RelativeLayout1 and relativeLayout1 differ only by case yet are
     * two different IDs. Always use the named constant and never derive one ID from another.
     */
    public static final class Id {
        public static final int RelativeLayout1 = 0x7f0b0122;
        public static final int TextView01 = 0x7f0b012c;
        public static final int TextView02 = 0x7f0b012b;
        public static final int TextView04 = 0x7f0b012e;
        public static final int TextView05 = 0x7f0b012f;
        public static final int TextView06 = 0x7f0b0132;
        public static final int TextView08 = 0x7f0b0147;
        public static final int TextView10 = 0x7f0b013d;
        public static final int TextView11 = 0x7f0b0140;
        public static final int TextView12 = 0x7f0b013e;
        public static final int TextView13 = 0x7f0b0133;
        public static final int TextView14 = 0x7f0b0136;
        public static final int TextView15 = 0x7f0b0134;
        public static final int TextView16 = 0x7f0b0143;
        public static final int TextView17 = 0x7f0b0148;
        public static final int TextView18 = 0x7f0b0142;
        public static final int TextView19 = 0x7f0b013a;
        public static final int btnBack = 0x7f0b016b;
        public static final int btnFunc1 = 0x7f0b016f;
        public static final int btnFunc2 = 0x7f0b0170;
        public static final int framelayout1 = 0x7f0b0127;
        public static final int imageView1 = 0x7f0b014c;
        public static final int imageView2 = 0x7f0b014b;
        public static final int image_view = 0x7f0b0129;
        public static final int includeTopbar = 0x7f0b0123;
        public static final int lllTopBar = 0x7f0b016a;
        public static final int paypage_btn_month = 0x7f0b013f;
        public static final int paypage_btn_year = 0x7f0b0141;
        /**
         * The four card-number boxes have IDs two apart (0x7f0b0135, 0137, 0139, 013b), not one
         * apart, so reaching box 2 by adding 1 to box 1's ID would hit some other value; use the
         * four constants.
         */
        public static final int paypage_et_credit_card_number_1 = 0x7f0b0135;
        public static final int paypage_et_credit_card_number_2 = 0x7f0b0137;
        public static final int paypage_et_credit_card_number_3 = 0x7f0b0139;
        public static final int paypage_et_credit_card_number_4 = 0x7f0b013b;
        public static final int paypage_et_cvc2_cvv2 = 0x7f0b0144;
        public static final int paypage_ib_submit = 0x7f0b0149;
        public static final int paypage_ll_row3 = 0x7f0b013c;
        public static final int paypage_ll_row4 = 0x7f0b0145;
        public static final int paypage_tv_order_description = 0x7f0b0131;
        public static final int paypage_tv_order_number = 0x7f0b012d;
        public static final int paypage_tv_purchase_amount = 0x7f0b0130;
        public static final int paypage_tv_row4_title = 0x7f0b0146;
        public static final int pbar = 0x7f0b016e;
        public static final int relativeLayout1 = 0x7f0b016c;
        public static final int rl_relativeLayout = 0x7f0b01f4;
        public static final int scrollView1 = 0x7f0b0124;
        public static final int textView1 = 0x7f0b0125;
        public static final int textView2 = 0x7f0b0126;
        public static final int textView3 = 0x7f0b012a;
        public static final int textView4 = 0x7f0b0128;
        public static final int textView6 = 0x7f0b0138;
        public static final int textView7 = 0x7f0b014a;
        public static final int tvTopbarTitle = 0x7f0b016d;
        public static final int verifyPageWebView = 0x7f0b01f5;
    }

    /**
     * Whole-screen layouts to inflate. Id.includeTopbar and Id.verifyPageWebView are view IDs,
     * distinct from these layout IDs, so a Layout value must not be passed to findViewById.
     */
    public static final class Layout {
        public static final int paypage = 0x7f030031;
        public static final int topbar = 0x7f030039;
        public static final int verifywebpage = 0x7f030058;
    }
}
