package com.ai.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/** The H5 pages' loading bar: a horizontal progress bar from 0 to 100 above the page. */
public class WebProgressView extends ProgressBar {

    public WebProgressView(Context context, AttributeSet attrs) {
        super(context, attrs, 0, android.R.style.Widget_ProgressBar_Horizontal);
        setMax(100);
    }
}
