package com.zaldara.infinitus;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.widget.TabHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;

/**
 * Pass-through shadows (robolectric.properties) that replace Robolectric's fakes of the tab
 * host classes, so that MainActivity's tabs and the ActivityGroups start their real child
 * activities.
 */
public final class HostShadows {

    private HostShadows() {
    }

    /**
     * An activity embedded by LocalActivityManager has its real parent, and finishing it finishes
     * through the parent, as on a device (Robolectric's ShadowActivity answers no parent).
     */
    @Implements(Activity.class)
    public static class ActivityShadow extends ShadowActivity {
        @RealObject
        private Activity real;

        @Implementation
        protected Activity getParent() {
            return ReflectionHelpers.getField(real, "mParent");
        }

        @Implementation
        protected void finish() {
            Activity parent = getParent();
            if (parent == null) {
                super.finish();
            } else {
                parent.finishFromChild(real);
            }
        }
    }

    @Implements(TabActivity.class)
    public static class TabActivityShadow extends ActivityShadow {
    }

    @Implements(ActivityGroup.class)
    public static class ActivityGroupShadow extends ActivityShadow {
    }

    @Implements(TabHost.class)
    public static class TabHostShadow extends ShadowViewGroup {
    }

    @Implements(TabHost.TabSpec.class)
    public static class TabSpecShadow {
    }

    /** SDK 35's launch path asks the package manager about sandbox activities otherwise. */
    @Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority",
            isInAndroidSdk = false)
    public static class SandboxAuthorityShadow {
        @Implementation
        protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
            return false;
        }
    }
}
