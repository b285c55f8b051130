/*
 * Draws one row per category in the singleton's list, using the platform's single-TextView row
 * layout. The list is fetched once, in the constructor, and each getView call reuses a recycled
 * row when one is given.
 */
package com.melbetec.smartcookiesponsor.ui.controller;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melbetec.smartcookiesponsor.models.ProductCategoryModel;
import com.melbetec.smartcookiesponsor.singletonControllers.ProductCatagoryFeatureController;
import com.melbetec.smartcookiesponsor.ui.RegistrationFragment;

import java.util.ArrayList;

/**
 * Rows of the categories held by ProductCatagoryFeatureController, one name per row, for the
 * category dialog of the registration screen. Row positions are indexes into that list.
 */
public class CatrgorirAdapterNew extends BaseAdapter {
    private RegistrationFragment _registrationFragment;
    /**
     * Read once at construction, so getCount and getView reflect the list the singleton returned
     * then.
     */
    private ArrayList<ProductCategoryModel> _categoryList;

    public CatrgorirAdapterNew(RegistrationFragment registrationFragment, RegistrationfragmentController registrationfragmentController) {
        _registrationFragment = registrationFragment;
        _categoryList = ProductCatagoryFeatureController.getInstance().getcategorieList();
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so getItem and getView are never asked for a position.
        return _categoryList != null ? _categoryList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return _categoryList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so an item click's id equals the row's index in
        // _categoryList.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated against the parent for its layout params but not attached to it; the list
            // attaches the returned row. The cast below works because the root of
            // simple_list_item_1 is a TextView.
            convertView = LayoutInflater.from(_registrationFragment.getActivity()).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView).setText(_categoryList.get(position).getCategoryName());
        return convertView;
    }
}
