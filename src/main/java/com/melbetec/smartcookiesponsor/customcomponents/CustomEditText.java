/*
 * Adds nothing to EditText: each of the three constructors only hands its arguments to the parent.
 */
package com.melbetec.smartcookiesponsor.customcomponents;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The app's EditText, used by name in the layouts.
 */
public class CustomEditText extends EditText {

    public CustomEditText(Context context) {
        super(context);
    }

    /**
     * Naming this class in a layout XML makes the inflater use this two-argument form.
     */
    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
