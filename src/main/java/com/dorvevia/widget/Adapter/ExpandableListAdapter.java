/*
 * Backs an expandable list whose groups are header titles, each paired by index with an icon
 * resource name, and whose children are looked up in a map keyed by header title. Group rows show
 * the icon found by name, the title and an arrow. The arrow is picked by whether the group has
 * children, whether it is open and how bright the theme's reverse color is. Child rows show the
 * child string. Text in both row types is colored with the reverse RGB list, so the context must
 * be an Activity.
 */
package com.dorvevia.widget.Adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;

import com.dorvevia.R;
import com.dorvevia.graphics.DorveviaGraphics;
import com.dorvevia.view.animation.DorveviaAnimation;
import com.dorvevia.widget.DorveviaTextView;

import java.util.HashMap;
import java.util.List;

@SuppressWarnings("All")
public class ExpandableListAdapter extends BaseExpandableListAdapter {

	private Context _context;
	private List<String> _listDataHeader; // header titles
	private List<String> _listDataHeaderIcons; // header Icons
	// child data in format of header title, child title
	private HashMap<String, List<String>> _listDataChild;

	/**
	 * The reverse theme color is read once at construction and used only for the arrow brightness
	 * test; text colors are looked up again on each bind.
	 */
	List<Integer> _reverseRGB;

	/**
	 * listDataHeaderIcons and listDataHeader are matched by index, so they need the same length,
	 * and the cast below requires context to be an Activity.
	 */
	public ExpandableListAdapter(Context context , List<String> listDataHeaderIcons, List<String> listDataHeader,
								 HashMap<String, List<String>> listChildData) {
		this._context = context;
		this._listDataHeader = listDataHeader;
		this._listDataChild = listChildData;
		this._listDataHeaderIcons = listDataHeaderIcons;

		this._reverseRGB = DorveviaGraphics.getRGBReverseIntegerList((Activity) context);
	}

	@Override
	public Object getChild(int groupPosition, int childPosititon) {
		// Children are found through the header title, so two groups with the same title share one
		// child list, and a title missing from the map leads to a NullPointerException here.
		return this._listDataChild.get(this._listDataHeader.get(groupPosition)).get(childPosititon);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are plain positions, which is consistent with hasStableIds returning false.
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

		final String childText = (String) getChild(groupPosition, childPosition);

		if (convertView == null) {
			LayoutInflater infalInflater = (LayoutInflater) this._context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.drawer_expendable_list_item, null);
        }

		DorveviaTextView txtListChild = (DorveviaTextView) convertView.findViewById(R.id.lblListItem);

		txtListChild.setText(childText);

		List<Integer> reverseRGB = DorveviaGraphics.getRGBReverseIntegerList((Activity) _context);

		// Entries 0, 1 and 2 are used as red, green and blue.
		txtListChild.setTextColor(Color.rgb(reverseRGB.get(0), reverseRGB.get(1), reverseRGB.get(2)));

		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// When a header has no entry in the map, the lookup fails and the caught exception leaves
		// size at 0, so such a group reports no children instead of failing.
		int size = 0;
		try {
			size = this._listDataChild.get(this._listDataHeader.get(groupPosition)).size();
		} catch (Exception e) {
		}
		return size;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return this._listDataHeader.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return this._listDataHeader.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		String headerTitle = (String) getGroup(groupPosition);

		if (convertView == null) {
			LayoutInflater infalInflater = (LayoutInflater) this._context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(R.layout.drawer_expendable_list_group, null);
		}

		ImageView icon = (ImageView) convertView.findViewById(R.id.expendedListIcon);
		ImageView listicon = (ImageView) convertView.findViewById(R.id.listIcon);
		DorveviaTextView lblListHeader = (DorveviaTextView) convertView.findViewById(R.id.lblListHeader);

		/*==================| DYNAMIC DRAWABLE |====================*/

		String mDrawableName = _listDataHeaderIcons.get(groupPosition).toString();
		// The icon is found by the resource name stored at the same index as the header title.
		Drawable drawable = DorveviaGraphics.getImageDrawableByName(_context, mDrawableName);

		listicon.setImageDrawable(drawable);

		/*==================| DYNAMIC EXPEND & COLLAPSE ICON |====================*/

		int childCount = getChildrenCount(groupPosition);

		// Groups without children, including headers absent from the map, get the neutral icon and
		// no animation.
		if (childCount <= 0) {
			icon.setImageResource(R.drawable.expended_list_none);
		} else {
			if (isExpanded) { //child View is Visible

				// If the reverse red, green and blue sum to more than 450 out of 765, the white
				// arrow is used. For example, 200+200+100=500 picks white and 100+100+100=300
				// picks black.
				if ((_reverseRGB.get(0) + _reverseRGB.get(1) + _reverseRGB.get(2)) > 450) {
					icon.setImageResource(R.drawable.ic_expand_less_white_24dp);
				} else {
					icon.setImageResource(R.drawable.ic_expand_less_black_24dp);
				}

				// The clockwise animation runs on each bind of a group that has children, whether
				// open or closed, and not only when its state changes.
				DorveviaAnimation.clockwise(icon, _context);

			} else { //child view is hidden


				if ((_reverseRGB.get(0) + _reverseRGB.get(1) + _reverseRGB.get(2)) > 450) {
					icon.setImageResource(R.drawable.ic_expand_more_white_24dp);
				} else {
					icon.setImageResource(R.drawable.ic_expand_more_black_24dp);
				}

				DorveviaAnimation.clockwise(icon, _context);
			}
		}

		lblListHeader.setText(headerTitle);
		List<Integer> reverseRGB = DorveviaGraphics.getRGBReverseIntegerList((Activity) _context);
		lblListHeader.setTextColor(Color.rgb(reverseRGB.get(0), reverseRGB.get(1), reverseRGB.get(2)));
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		// Returning false tells the list that the position-based ids cannot follow items across
		// data changes.
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
