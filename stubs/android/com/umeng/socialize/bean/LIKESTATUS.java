/*
 * Stand-in for the share SDK's like state (the share core is outside code); toString() is the
 * number sent for it.
 */
package com.umeng.socialize.bean;

public enum LIKESTATUS {
    UNLIKE, LIKE;

    @Override
    public String toString() {
        return String.valueOf(ordinal());
    }
}
