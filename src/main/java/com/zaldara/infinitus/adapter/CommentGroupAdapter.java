/*
 * Drives an expandable list in which each group is a Kehu shown by name and code, and its children
 * are the CommentProductsBean list mapped to that Kehu. The map's keys are copied into groupKeys
 * so that a group position can be turned into a key; group order is the order in which the map's
 * key set iterates. Child rows show name and quantity and switch between a next icon and a delete
 * icon according to the static editMode flag. Each bind attaches a CommentChildDeleteListener and
 * a CommentChildClickListener, which read and change groups and groupKeys directly.
 */
package com.zaldara.infinitus.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldara.infinitus.R;
import com.zaldara.infinitus.bean.CommentProductsBean;
import com.zaldara.infinitus.bean.Kehu;
import com.zaldara.infinitus.utils.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class CommentGroupAdapter extends BaseExpandableListAdapter {

	public CommentGroupAdapter(Context context, Map<Kehu, ArrayList<CommentProductsBean>> groups) {
		// The map is stored, not copied, so edits to a group's list made elsewhere reach this
		// adapter, but groupKeys holds only the keys present at this moment.
		this.groups = groups;
		this.groupKeys = new ArrayList<Kehu>();
		this.context = context;
		Iterator<Kehu> it = groups.keySet().iterator();
		while (it.hasNext()) {  
			this.groupKeys.add(it.next());  
		}  
	}
	
	/**
	 * Rebuilds groupKeys from the new map and redraws; use this when keys change, since
	 * getGroupCount reads only groupKeys.
	 */
	public final void setGroups(Map<Kehu, ArrayList<CommentProductsBean>> groups) {
		this.groups = groups;
		this.groupKeys = new ArrayList<Kehu>();
		Iterator<Kehu> it = groups.keySet().iterator();
		while (it.hasNext()) {  
			this.groupKeys.add(it.next());  
		}  
		this.notifyDataSetChanged();
	}

	/**
	 * Static, so one value is shared by every instance and by CommentChildClickListener; rows
	 * already bound keep their icons until getChildView runs for them again.
	 */
	public static boolean editMode = false;
	
	Context context;
	
	Map<Kehu, ArrayList<CommentProductsBean>> groups = new HashMap<Kehu, ArrayList<CommentProductsBean>>();
	/**
	 * Entry i is the key of group i; it must hold the same keys as groups, or getChildrenCount and
	 * getChildView look up a key that has no list.
	 */
	List<Kehu> groupKeys;
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return null;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ChildViewHolder childHolder;
		LogUtils.error("DEBUG", "getChildView=groupPosition(" + groupPosition + "  , " + childPosition);
		if (convertView == null) {
			childHolder = new ChildViewHolder();
			// 得到子item需要关联的布局文件
			convertView = View.inflate(this.context, R.layout.list_item_comment_childlist, null);
			
			childHolder.nameView = (TextView) convertView.findViewById(R.id.pruducts_name);
			childHolder.numView = (TextView) convertView.findViewById(R.id.pruducts_num);
			childHolder.nextIcon = (ImageView) convertView.findViewById(R.id.product_next);
			childHolder.deleteIcon = (ImageView) convertView.findViewById(R.id.product_delect);
			childHolder.itemView = convertView.findViewById(R.id.childview);
			
			convertView.setTag(childHolder);
		} else {
			childHolder = (ChildViewHolder) convertView.getTag();
		}

		childHolder.deleteIcon.setOnClickListener(null);  
        // 只设置监听
		childHolder.deleteIcon.setOnClickListener(new CommentChildDeleteListener(this, groupPosition, childPosition));
		
		CommentProductsBean bean = this.groups.get(this.groupKeys.get(groupPosition)).get(childPosition);
		
		childHolder.itemView.setOnClickListener(new CommentChildClickListener(this, bean));
		
		if(!CommentGroupAdapter.editMode){
			childHolder.deleteIcon.setVisibility(View.GONE);
			childHolder.nextIcon.setVisibility(View.VISIBLE);
		}
		else{
			childHolder.nextIcon.setVisibility(View.GONE);
			childHolder.deleteIcon.setVisibility(View.VISIBLE);
		}

		childHolder.nameView.setText(bean.getProductName());
		childHolder.numView.setText(""+bean.getQuantity());
		
		return convertView;
	}

	// 得到子item的数量
	@Override
	public int getChildrenCount(int groupPosition) {
	
		LogUtils.error("DEBU-G", "getChildrenCount="+groupKeys.size()+"  POST= "+groupPosition);
		return this.groups.get(this.groupKeys.get(groupPosition)).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return this.groupKeys.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return this.groupKeys.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
			ViewGroup parent) {
		GroupViewHolder groupHolder;
		// 用来为整个Group设置名字
		if (convertView == null) {
			groupHolder = new GroupViewHolder();
			// 得到组item需要关联的布局文件
			convertView = View.inflate(this.context,
					R.layout.list_item_comment_groupname, null);
			groupHolder.titleView = (TextView) convertView.findViewById(R.id.title);
	
			convertView.setTag(groupHolder);
		} else {
			groupHolder = (GroupViewHolder) convertView.getTag();
		}
		
		Kehu kehu = this.groupKeys.get(groupPosition);
		
		groupHolder.titleView.setText(String.valueOf(kehu.getName())+"     "+kehu.getCode());
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are plain positions, which shift when a child or group is deleted, so they are not
		// stable.
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	final class ChildViewHolder {
		TextView nameView;
		TextView numView;
		ImageView nextIcon;
		ImageView deleteIcon;
		View itemView;
	}

	final class GroupViewHolder {
		TextView titleView;
	}

}
