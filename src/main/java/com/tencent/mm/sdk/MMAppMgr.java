/*
 * MMAppMgr has only a private constructor, so other classes cannot create instances.
 */
package com.tencent.mm.sdk;

public final class MMAppMgr {
    private MMAppMgr() {
    }
}
