/*
 * Stand-in for the share SDK's listener types (the share core is outside code).
 */
package com.umeng.socialize.controller.listener;

import com.umeng.socialize.bean.CustomPlatform;
import com.umeng.socialize.bean.SocializeEntity;

public class SocializeListeners {

    /** Runs when its platform is chosen in the share panel. */
    public interface OnCustomPlatformClickListener {
        void onClick(CustomPlatform platform, SocializeEntity entity, SnsPostListener listener);
    }

    /** Told when a share starts. */
    public interface SnsPostListener {
        void onStart();
    }
}
