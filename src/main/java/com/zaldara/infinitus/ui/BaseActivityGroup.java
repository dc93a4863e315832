/*
 * Activity group that, on Back, first lets the currently shown child activity handle the key and
 * then always runs the group's own default Back handling as well. parentGroup is set to the group
 * itself in onCreate.
 */
package com.zaldara.infinitus.ui;

import android.app.Activity;
import android.app.ActivityGroup;
import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;

public class BaseActivityGroup extends ActivityGroup {

    public ActivityGroup parentGroup;

    static ArrayList<View> sViews = new ArrayList<View>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        parentGroup = this;
    }

    @Override
    public void onBackPressed() {

        Activity current = parentGroup.getLocalActivityManager().getCurrentActivity();

        current.onBackPressed();

        super.onBackPressed();
    }
}
