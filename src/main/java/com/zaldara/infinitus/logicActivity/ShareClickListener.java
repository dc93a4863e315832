/*
 * Sets up and opens the Umeng share panel for the current product. It sets the product name and
 * picture as content, then removes the activity's shareMedia platform and fixes the order of the
 * rest. It registers the Facebook, Twitter, WeChat and Sina handlers, stores the config globally,
 * and finally opens the panel and records a share event.
 */
package com.zaldara.infinitus.logicActivity;

import android.app.Activity;
import android.view.View;

import com.zaldara.base.BaseApplication;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.SinaSsoHandler;

final class ShareClickListener implements View.OnClickListener
{
	final ProductDetailActivity productDetailActivity;

	ShareClickListener(ProductDetailActivity productDetailActivity)
	{
		this.productDetailActivity = productDetailActivity;
	}

	@Override
	public void onClick(View v)
	{
		productDetailActivity.shareService.getConfig();
		// tagType 3 uses the detail activity itself; other values use its parent as the host.
		Activity activity = (productDetailActivity.tagType == 3) ? productDetailActivity
				: productDetailActivity.getParent();
		productDetailActivity.shareService
				.setShareContent(productDetailActivity.productName);
		productDetailActivity.shareService.setShareMedia(new UMImage(activity,
				productDetailActivity.picUrl));
		SocializeConfig config = productDetailActivity.shareService.getConfig();
		// The platform in shareMedia is dropped from the panel before the order below is applied.
		config.removePlatform(productDetailActivity.shareMedia);

		// The platforms are listed in the order the panel shows them.
		config.setPlatformOrder(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,
				SHARE_MEDIA.SINA, SHARE_MEDIA.FACEBOOK, SHARE_MEDIA.TWITTER);

		config.supportAppPlatform(activity, SHARE_MEDIA.FACEBOOK,
				"com.umeng.share", true);
		config.supportAppPlatform(activity, SHARE_MEDIA.TWITTER,
				"com.umeng.share", true);

		// Both WeChat targets share the same app id and use shopUrl as the link.
		config.supportWXPlatform(activity, "YOUR_WECHAT_APP_ID",
				productDetailActivity.shopUrl);
		config.supportWXCirclePlatform(activity, "YOUR_WECHAT_APP_ID",
				productDetailActivity.shopUrl);

		config.setSsoHandler(new SinaSsoHandler());

		// The config is stored globally before single sign-on is enabled and the panel opens.
		productDetailActivity.shareService.setGlobalConfig(config);
		productDetailActivity.shareService.getConfig().openSinaSso();
		productDetailActivity.shareService.getConfig().openTencentWBSso();

		// The panel opens on the same host activity used for the image.
		productDetailActivity.shareService.openShare(activity, false);

		// 记录分享
		BaseApplication.trackButtonClick("share");
	}
}
