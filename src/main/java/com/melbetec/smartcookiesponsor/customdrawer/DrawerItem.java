package com.melbetec.smartcookiesponsor.customdrawer;

/**
 * One row of AfterLoginActivity's drawer list: either the header row or a named item with an icon.
 */
public class DrawerItem {

    private String _itemName;
    private int _imgResId;
    private boolean _isList = false;

    public DrawerItem(boolean isList) {
        this._isList = isList;
    }

    public DrawerItem(String itemName, int imgResId) {
        this._itemName = itemName;
        this._imgResId = imgResId;
    }

    public String getItemName() {
        return _itemName;
    }

    public int getImgResId() {
        return _imgResId;
    }

    /**
     * True for the header row.
     */
    public boolean isList() {
        return _isList;
    }
}
