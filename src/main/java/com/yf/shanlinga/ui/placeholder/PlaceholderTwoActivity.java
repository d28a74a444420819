/*
 * Activity that only sets a single fixed layout as content on creation, with no state or input
 * handling.
 */
package com.yf.shanlinga.ui.placeholder;

import android.app.Activity;
import android.os.Bundle;

import com.yf.shanlinga.R;

public class PlaceholderTwoActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout._com_yf_shanlinga_ui_bkaorq16_activity_kzgeyc2);
    }
}
