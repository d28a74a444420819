/*
 * On creation it only inflates its own layout resource; it holds no fields and reacts to no
 * events.
 */
package com.yf.shanlinga.ui.saykdh7;

import android.app.Activity;
import android.os.Bundle;

import com.yf.shanlinga.R;

public class Vofxfg6Activity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout._com_yf_shanlinga_ui_saykdh7_activity_vofxfg6);
    }
}
