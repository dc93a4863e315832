/*
 * Handles a tap on the WeChat entry, sharing through the UMWXHandler's wxApi. onClick stores the
 * entity and the post listener on the handler, forwards the tap to any custom listener, and checks
 * that WeChat is installed and supports the API. It then picks WEIXIN or WEIXIN_CIRCLE from
 * shareToCircle and shares only text, image, or text with image.
 */
package com.umeng.socialize.controller;

import android.text.TextUtils;
import android.widget.Toast;

import com.umeng.socialize.bean.CustomPlatform;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMediaObject;

class WeixinClickListener implements SocializeListeners.OnCustomPlatformClickListener {
	final UMWXHandler handler;

	WeixinClickListener(UMWXHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onClick(CustomPlatform platform,
			SocializeEntity socialEntity,
			SocializeListeners.SnsPostListener listener) {

		String shareText = null;
		UMediaObject uMediaObj = null;
		if (socialEntity != null) {
			handler.shareEntity = socialEntity;
			shareText = socialEntity.getShareContent();
			uMediaObj = socialEntity.getMedia();
		}
		// The custom listener and onStart both run before the install and API checks, so they run
		// even when those checks return early.
		if (handler.customClickListener != null) {
			handler.customClickListener.onClick(platform, socialEntity,
					listener);
		}
		if (listener != null) {
			listener.onStart();
			handler.snsPostListener = listener;
		}

		if (!handler.wxApi.isInstalled()) {
			Toast.makeText(handler.context, "你还没有安装微信",
					Toast.LENGTH_SHORT).show();
			return;
		}

		if (!handler.wxApi.isApiSupported()) {
			Toast.makeText(handler.context, "你安装的微信版本不支持当前API",
					Toast.LENGTH_SHORT).show();
			return;
		}
		if (!handler.shareToCircle) {
			SocializeConfig.setSelectedPlatfrom(SHARE_MEDIA.WEIXIN);
		} else {
			SocializeConfig.setSelectedPlatfrom(SHARE_MEDIA.WEIXIN_CIRCLE);
		}
		// The three cases reduce to non-empty text with no media, or any UMImage media. For
		// example, text "hi" with non-image media, or empty text with null media, leads to the
		// toast.
		if (((!TextUtils.isEmpty(shareText)) && (uMediaObj == null))
				|| ((uMediaObj != null) && ((uMediaObj instanceof UMImage)) && (TextUtils
						.isEmpty(shareText)))
				|| ((!TextUtils.isEmpty(shareText)) && (uMediaObj != null) && ((uMediaObj instanceof UMImage)))) {
			// 文本，图片，图文分享
			handler.shareTo(shareText, handler.getBitmap(uMediaObj));
		} else {
			Toast.makeText(handler.context, "微信平台目前只支持文字，图片，图文分享...",
					Toast.LENGTH_SHORT).show();
		}
	}

}
