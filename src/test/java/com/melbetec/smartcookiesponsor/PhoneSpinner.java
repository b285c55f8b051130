package com.melbetec.smartcookiesponsor;

import android.widget.AbsSpinner;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAbsSpinner;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import static org.robolectric.util.reflector.Reflector.reflector;

/**
 * Robolectric's spinner reports every setSelection to onItemSelected at once, even when the
 * selection doesn't change; a phone reports only changes, and the login and registration screens
 * call setSelection from inside onItemSelected. This keeps the phone's behaviour.
 */
@Implements(AbsSpinner.class)
public class PhoneSpinner extends ShadowAbsSpinner {

    @RealObject
    AbsSpinner real;

    @Implementation
    protected void setSelection(int position) {
        reflector(Spinner.class, real).setSelection(position);
    }

    @ForType(AbsSpinner.class)
    interface Spinner {
        @Direct
        void setSelection(int position);
    }
}
