/*
 * Stand-in for the share SDK's log switches (the share core is outside code).
 */
package com.umeng.socom;

public class Log {
    public static boolean ENCRYPT_LOG = false;
}
