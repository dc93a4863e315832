/*
 * Removes one child from the owner's grouped data, using the group and child positions captured
 * when the row was bound, then asks the owner to redraw.
 */
package com.zaldara.infinitus.adapter;

import android.view.View;

import com.zaldara.infinitus.utils.LogUtils;

final class CommentChildDeleteListener implements View.OnClickListener {
	final CommentGroupAdapter owner;
	private final int groupPosition;
	private final int childPosition;

	CommentChildDeleteListener(CommentGroupAdapter owner, int groupPosition,int childPosition) {
		this.owner = owner;
		this.groupPosition = groupPosition;
		this.childPosition = childPosition;
	}

	@Override
	public final void onClick(View v) {			
		LogUtils.error("DEB-UG", "onClick_size="+owner.groups.get(owner.groupKeys.get(groupPosition)).size()+"  POST= "+groupPosition+"/"+childPosition);
		LogUtils.error("DEB-UG", "删除前List大小="+owner.groupKeys.size());	
		// When the child is the group's last one, the whole group is removed so that no empty
		// group is shown. The key is looked up through groupKeys, so the map entry must be removed
		// before the key list loses that key.
		if(this.owner.groups.get(this.owner.groupKeys.get(this.groupPosition)).size()==1){	
			this.owner.groups.remove(this.owner.groupKeys.get(this.groupPosition));
			LogUtils.error("DEB-UG", "删除="+this.owner.groupKeys.get(this.groupPosition));
			// The int argument selects List.remove by index, not by object.
			this.owner.groupKeys.remove(this.groupPosition);
		}
		else{
			this.owner.groups.get(this.owner.groupKeys.get(this.groupPosition)).remove(this.childPosition);
		}
		LogUtils.error("DEB-UG", "删除后List大小="+this.owner.groupKeys.size());
		this.owner.notifyDataSetChanged();
	}
}
