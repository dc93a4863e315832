/*
 * Stand-in for the share SDK's debug switch (the share core is outside code).
 */
package com.umeng.socom.util;

public class DebugMode {
    public static boolean DEBUG = false;

    public static void setDebug(boolean debug) {
        DEBUG = debug;
    }
}
