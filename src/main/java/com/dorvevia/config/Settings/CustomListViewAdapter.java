/*
 * Fills each list row with the three strings of a RowItem and colours them from the activity.
 * Recycled rows skip the layout lookups because a holder of their text views is cached. getView
 * inflates the custom row layout only when no recycled view is handed in. On every call it then
 * sets the texts and paints all three in one colour, built from the first three integers that
 * DorveviaGraphics returns for the host activity.
 */
package com.dorvevia.config.Settings;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.dorvevia.graphics.DorveviaGraphics;
import com.dorvevia.project.R;
import com.dorvevia.widget.DorveviaTextView;

import java.util.List;

public class CustomListViewAdapter extends ArrayAdapter<RowItem> {
    /**
     * Used to reach the inflater service and passed to DorveviaGraphics after a cast to Activity,
     * so the adapter must be built with an Activity context.
     */
    Context context;

    public CustomListViewAdapter(Context context, int resourceId,
            List<RowItem> items) {
        super(context, resourceId, items);
        this.context = context;
    }
    /*private view holder class*/
    private class ViewHolder {
        DorveviaTextView txtTitle;
        DorveviaTextView txtDescTitle;
        DorveviaTextView txtDesc;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        RowItem rowItem = getItem(position);
        LayoutInflater mInflater = (LayoutInflater)
                context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.custome_theme_list_item, null);
            holder = new ViewHolder();
            holder.txtTitle = (DorveviaTextView) convertView.findViewById(R.id.title);
            holder.txtDescTitle = (DorveviaTextView) convertView.findViewById(R.id.descTitle);
            holder.txtDesc = (DorveviaTextView) convertView.findViewById(R.id.desc);
            // Storing the holder as the tag lets the else branch recover it when the list passes
            // this view back in for another position.
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();
        holder.txtTitle.setText(rowItem.getTitle());
        holder.txtDescTitle.setText(rowItem.getDescTitle());
        holder.txtDesc.setText(rowItem.getDesc());
        // Fetched again on every call. The list needs at least three entries, taken in order as
        // red, green and blue.
        List<Integer> reverseRGB = DorveviaGraphics.getRGBReverseIntegerList((Activity) context);
        holder.txtTitle.setTextColor(Color.rgb(reverseRGB.get(0), reverseRGB.get(1),
                reverseRGB.get(2)));
        holder.txtDescTitle.setTextColor(Color.rgb(reverseRGB.get(0), reverseRGB.get(1),
                reverseRGB.get(2)));
        holder.txtDesc.setTextColor(Color.rgb(reverseRGB.get(0), reverseRGB.get(1),
                reverseRGB.get(2)));
        return convertView;
    }
}
