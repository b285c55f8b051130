/*
 * Binds DrawerItem objects to drawer rows: getView reuses a recycled row view when the list passes
 * one, otherwise inflates the row layout, and then fills the icon and name from the item at that
 * position.
 */
package com.melbetec.smartcookiesponsor.customdrawer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melbetec.smartcookiesponsor.R;

import java.util.List;

/**
 * Rows of AfterLoginActivity's drawer list, each inflated from the given row layout. The header
 * row shows neither icon nor name.
 */
public class CustomDrawerAdapter extends ArrayAdapter<DrawerItem> {

    private Context _context;
    private int _layoutResId;
    private List<DrawerItem> _drawerItemList;

    public CustomDrawerAdapter(Context context, int layoutResId, List<DrawerItem> listItems) {
        super(context, layoutResId, listItems);
        this._context = context;
        this._layoutResId = layoutResId;
        this._drawerItemList = listItems;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflated against the parent for its layout params but not attached, since the ListView
        // adds the returned view itself.
        if (convertView == null) {
            convertView = LayoutInflater.from(_context).inflate(_layoutResId, parent, false);
        }
        ImageView icon = (ImageView) convertView.findViewById(R.id.drawer_item_icon);
        TextView name = (TextView) convertView.findViewById(R.id.drawer_item_name);

        DrawerItem item = _drawerItemList.get(position);
        // Both branches set visibility and text each time, because a recycled view may carry a
        // header's hidden icon into a normal row or the reverse.
        if (item.isList()) {
            icon.setVisibility(View.GONE);
            name.setText("");
        } else {
            icon.setVisibility(View.VISIBLE);
            icon.setImageResource(item.getImgResId());
            name.setText(item.getItemName());
        }
        return convertView;
    }
}
