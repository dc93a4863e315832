package com.umeng.socialize;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.UMImage;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    /** Chooses a platform in the share panel, set up as the app's share buttons set it up. */
    private static void share(String platform) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UMSocialService service = UMServiceFactory.getUMSocialService("com.umeng.share",
                RequestType.SOCIAL);
        service.setShareContent("Green tea");
        service.setShareMedia(new UMImage(activity, "http://shop.example/tea.png"));
        SocializeConfig config = service.getConfig();
        config.removePlatform(SHARE_MEDIA.EMAIL, SHARE_MEDIA.QZONE, SHARE_MEDIA.SMS,
                SHARE_MEDIA.RENREN, SHARE_MEDIA.DOUBAN);
        config.setPlatformOrder(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA,
                SHARE_MEDIA.FACEBOOK, SHARE_MEDIA.TWITTER);
        config.supportAppPlatform(activity, SHARE_MEDIA.FACEBOOK, "com.umeng.share", true);
        config.supportAppPlatform(activity, SHARE_MEDIA.TWITTER, "com.umeng.share", true);
        config.supportWXPlatform(activity, "YOUR_WECHAT_APP_ID", "http://shop.example/tea");
        config.supportWXCirclePlatform(activity, "YOUR_WECHAT_APP_ID", "http://shop.example/tea");
        service.setGlobalConfig(config);
        service.openShare(activity, false);

        AlertDialog panel = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(panel).clickOnItem(Arrays.asList(shadowOf(panel).getItems()).indexOf(platform));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void sharingReachesThePlatformListener() {
        share("Facebook");
        assertEquals("sorry, you haven't installed facebook yet.", ShadowToast.getTextOfLatestToast());
        share("WeChat");
        assertEquals("你还没有安装微信", ShadowToast.getTextOfLatestToast());
    }
}
