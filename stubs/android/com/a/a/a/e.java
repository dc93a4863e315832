/*
 * Stand-in for com.a.a.a.e, the payment page HTTP client's response handler (outside code; the
 * obfuscated names are kept). Its callbacks run on the main thread and do nothing unless
 * overridden.
 */
package com.a.a.a;

public class e {

    public void onSuccess(String body) {
    }

    public void onFailure(Throwable error, String body) {
    }

    public void onFinish() {
    }
}
