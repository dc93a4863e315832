/*
 * Click handler for a collected item's clear icon: it removes the bean from the CollectPackCache
 * obtained for the owner's context, then asks the owner to redraw and tells the owner's
 * Refreshable callback to refresh.
 */
package com.zaldara.infinitus.adapter;

import android.view.View;

import com.zaldara.infinitus.bean.CollectPackBean;
import com.zaldara.infinitus.db.CollectPackCache;

final class CollectDeleteListener implements View.OnClickListener {
	final CollectProductAdapter owner;
	private final CollectPackBean bean;

	CollectDeleteListener(CollectProductAdapter owner, CollectPackBean bean) {
		this.owner = owner;
		this.bean = bean;
	}

	@Override
	public final void onClick(View v) {

		CollectPackCache collectCache = CollectPackCache.getInstance(this.owner.context);

		collectCache.removeCollectPack(this.bean);

		this.owner.notifyDataSetChanged();

		this.owner.callback.refresh();
	}
}
