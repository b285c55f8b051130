package com.melbetec.smartcookiesponsor.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * This class holds method which use common or used at multiple place.
 *
 */
public class CommonFunction {
	
    /**
     * Hide soft keyboard.
     *
     * @param context the context
     * @param v the view whose window token is used
     */
    public static void hideSoftKeyboard(Context context, View v) {
        // A null view has no window token, so nothing is hidden and the service is never looked
        // up.
        if (null != v) {
        	InputMethodManager inputMethodManager =
                    (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        	// Flag 0 means no HIDE_IMPLICIT_ONLY restriction, so the keyboard closes even if it
        	// was opened explicitly.
        	inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }
}
