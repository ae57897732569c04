// Compile-only stand-in for material's dropdown-menu end-icon delegate (obfuscated, unreached).
package com.google.android.material.textfield;

import android.widget.AutoCompleteTextView;

public class i_2 {
    public AutoCompleteTextView h;
    public boolean m;

    public void t(boolean checked) {
    }
}
