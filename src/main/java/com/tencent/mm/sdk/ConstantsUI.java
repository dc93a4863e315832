/*
 * Holder with a nested Contact class, and both have only private constructors.
 */
package com.tencent.mm.sdk;

public final class ConstantsUI {

    private ConstantsUI() {
    }

    public final static class Contact {
        private Contact() {
        };
    }
}
