package com.zaldara.infinitus;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.widget.TabHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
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
     * Robolectric's activity shadow answers getParent() from a field of its own, which stays null:
     * this answers the real parent, the ActivityGroup that started the child, as the system does.
     */
    @Implements(Activity.class)
    public static class ActivityShadow extends ShadowActivity {
        @Implementation
        protected Activity getParent() {
            return ReflectionHelpers.getField(realActivity, "mParent");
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
