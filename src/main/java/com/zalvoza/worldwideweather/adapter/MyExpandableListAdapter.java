/*
 * Feeds an ExpandableListView from a SparseArray of Group objects: each group row shows the
 * group's string and each child row shows the child's text. Positions are used directly as
 * SparseArray keys, so groups must be stored under keys 0 to size-1. Ids are just positions, and
 * hasStableIds reports false.
 */
package com.zalvoza.worldwideweather.adapter;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.zalvoza.worldwideweather.MainActivity;
import com.zalvoza.worldwideweather.R;
import com.zalvoza.worldwideweather.custom.Group;

/**
 * Countries as groups and their cities as children, for the center picker popup.
 */
public class MyExpandableListAdapter extends BaseExpandableListAdapter {

	private final SparseArray<Group> groups;
	private LayoutInflater inflater;

	public MyExpandableListAdapter(MainActivity act, SparseArray<Group> groups) {
		this.groups = groups;
		inflater = act.getLayoutInflater();
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// SparseArray.get returns null for an absent key, so a gap in the keys ends in a
		// NullPointerException here.
		return groups.get(groupPosition).children.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return groups.get(groupPosition).children.get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		// Reuses the recycled view when the list offers one and inflates a new row only otherwise.
		if (convertView == null)
			convertView = inflater.inflate(R.layout.custom_listview_item_sehir, null);
		((TextView)convertView.findViewById(R.id.tvItemSehirAdi)).setText(groups.get(groupPosition).string);
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = inflater.inflate(R.layout.custom_listview_item_ilce, null);
		((TextView)convertView.findViewById(R.id.tvItemIlceAdi)).setText((String)getChild(groupPosition, childPosition));
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
