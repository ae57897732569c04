// Compile-only stand-in for material's DateFormatTextWatcher (obfuscated, unreached).
package com.google.android.material.datepicker;

import com.google.android.material.textfield.TextInputLayout;
import java.text.DateFormat;

public class g_2 {
    public TextInputLayout w;
    public DateFormat y;

    public void a() {
    }
}
