/*
 * Build has only a private constructor, so no other class can instantiate it.
 */
package com.tencent.mm.sdk;

public final class Build {
    private Build() {
    }
}
