/*
 * Handles a tap on the Twitter entry by handing the entity's text and media to an installed
 * Twitter app. onClick reads the content, posts what 0 to the shared PlatformShareHelper UI
 * handler, selects TWITTER in SocializeConfig, builds a generic share Intent, then narrows it with
 * APP_PLATFORM.TWITTER.
 */
package com.umeng.socialize.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.widget.Toast;

import com.umeng.socialize.bean.APP_PLATFORM;
import com.umeng.socialize.bean.CustomPlatform;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.common.SocializeUtils;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMediaObject;

class TwitterClickListener implements SocializeListeners.OnCustomPlatformClickListener {
	private final Context context;
	private final String source;

	TwitterClickListener(Context context, String source) {
		this.context = context;
		this.source = source;
	}

	@Override
	public void onClick(CustomPlatform platform,
			SocializeEntity socialEntity,
			SocializeListeners.SnsPostListener listener) {
		// A null entity leaves text and media null, and both are still passed to the Intent
		// builder.
		String text = null;
		UMediaObject uMediaObj= null;
		if (socialEntity != null) {
			text = socialEntity.getShareContent();
			uMediaObj = socialEntity.getMedia();
		}
		Handler handler = PlatformShareHelper.instance.uiHandler;
		handler.sendEmptyMessage(0);

		SocializeConfig.setSelectedPlatfrom(SHARE_MEDIA.TWITTER);
		Intent shareIntent = PlatformShareHelper.buildPlatformIntent(context, text, uMediaObj);
		Intent newIntent = PlatformShareHelper.buildCandiateIntent(context,APP_PLATFORM.TWITTER, shareIntent);
		// Only a non-null candidate Intent is started and recorded as "twitter"; a null one shows
		// the not-installed toast.
		if (newIntent != null) {
			context.startActivity(newIntent);
			SocializeUtils.recordShare(context, source, text, uMediaObj, "twitter");	
		} else {
			Toast.makeText(context, "sorry, you haven't installed twitter yet.", Toast.LENGTH_SHORT)
					.show();
		}
	}
}
