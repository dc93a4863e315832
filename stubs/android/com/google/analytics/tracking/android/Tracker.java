/*
 * Stand-in for the analytics SDK's Tracker (no registry serves it): screens and events are
 * accepted and dropped; nothing is sent.
 */
package com.google.analytics.tracking.android;

public class Tracker {

    public void setAppScreen(String screen) {
    }

    public void sendEvent(String category, String action, String label, Long value) {
    }
}
