/*
 * A plain Activity that only shows the instructions layout when created.
 */
package com.weldavel.videopokerclassicfree;

import android.app.Activity;
import android.os.Bundle;

public class InstructionsScreen extends Activity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_instructions_screen);
    }

}
