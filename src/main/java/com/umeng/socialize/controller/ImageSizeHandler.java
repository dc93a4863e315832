/*
 * Shows a toast on the owning UMWXHandler's context, saying an image over 32KB is being
 * compressed, when a message with what 1 arrives; other values are ignored.
 */
package com.umeng.socialize.controller;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class ImageSizeHandler extends Handler {
	final UMWXHandler handler;

	ImageSizeHandler(UMWXHandler handler) {
		this.handler = handler;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case 1:
			Toast.makeText(handler.context,
					"图片大小超过32KB，正在对图片进行压缩...",
					Toast.LENGTH_SHORT).show();
			return;
		}
	}
}
