/*
 * Shows the about layout on creation and inherits everything else from BaseSmartAdActivity.
 */
package com.weldavel.videopokerclassicfree;

import app.chart.BaseSmartAdActivity;

import android.os.Bundle;

public class AboutScreen extends BaseSmartAdActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_about_screen);
    }
}
