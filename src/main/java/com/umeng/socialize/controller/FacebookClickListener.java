/*
 * Handles a tap on the Facebook entry of a share panel by passing the entity's text and media to
 * an installed Facebook app through an Intent. onClick reads the content, posts what 0 to the
 * shared PlatformShareHelper UI handler, marks Facebook as the selected platform, builds a generic
 * share Intent and then narrows it to Facebook.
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

class FacebookClickListener implements SocializeListeners.OnCustomPlatformClickListener {
	private final Context context;
	private final String source;

	FacebookClickListener(Context context, String source) {
		this.context = context;
		this.source = source;
	}

	@Override
	public void onClick(CustomPlatform platform,
			SocializeEntity socialEntity, SocializeListeners.SnsPostListener listener) {

		// Text and media stay null when no entity is given, and are passed on as null.
		String text = null;
		UMediaObject uMediaObj= null;
		if (socialEntity != null) {
			text = socialEntity.getShareContent();
			uMediaObj = socialEntity.getMedia();
		}
		Handler handler = PlatformShareHelper.instance.uiHandler;
		handler.sendEmptyMessage(0);

		SocializeConfig.setSelectedPlatfrom(SHARE_MEDIA.FACEBOOK);
		Intent shareIntent = PlatformShareHelper.buildPlatformIntent(context, text, uMediaObj);
		Intent newIntent = PlatformShareHelper.buildCandiateIntent(context,APP_PLATFORM.FACEBOOK, shareIntent);
		// A null candidate Intent leads to the not-installed toast; the share is recorded under
		// the stored source only after startActivity.
		if (newIntent != null) {
			context.startActivity(newIntent);
			SocializeUtils.recordShare(context, source, text, uMediaObj, "facebook");	
		} else {
			Toast.makeText(context, "sorry, you haven't installed facebook yet.", Toast.LENGTH_SHORT)
					.show();
		}
	}
}
