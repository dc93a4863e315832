/*
 * Stand-in for the share SDK's sign-in handler (the share core is outside code). Sign-in is
 * refused, so no sign-in result ever comes back to it.
 */
package com.umeng.socialize.controller;

import android.content.Intent;

public class UMSsoHandler {

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
