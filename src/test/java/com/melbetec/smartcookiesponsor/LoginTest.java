package com.melbetec.smartcookiesponsor;

import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void setUp() {
        TestApp.serverUp();
    }

    @Test
    public void aShopOfAnEmailWithTwoShopsLogsIn() {
        AfterLoginMaterialActivity main = TestApp.logIn("shopa@example.com", 1, "pass123");
        assertEquals("Accept Coupon", main.getSupportActionBar().getTitle());
        assertEquals("Annapurna Bakery", ((TextView) main.findViewById(R.id.p_name)).getText().toString());
        assertEquals("shopa@example.com", ((TextView) main.findViewById(R.id.p_email)).getText().toString());
        assertEquals("102", ((TextView) main.findViewById(R.id.p_id)).getText().toString());
    }
}
