/*
 * Stand-in for the share SDK's kind of service (the share core is outside code).
 */
package com.umeng.socialize.controller;

public enum RequestType {
    SOCIAL
}
