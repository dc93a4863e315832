/*
 * Stand-in for the share SDK's constants (the share core is outside code). No user is signed in,
 * so there is no UID.
 */
package com.umeng.socialize.common;

public class SocializeConstants {
    public static String UID;
    public static boolean DEBUG_MODE = false;
}
