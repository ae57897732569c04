package com.google.android.gms.internal.measurement;

import java.util.ArrayList;
import java.util.Locale;

/**
 * App helpers: the credit text, and the house-ad list cached by WebMessageRouter.
 */
public final class a2_2 {
    /**
     * The kid mode the cached house-ad list b was built for.
     */
    public static Boolean a;
    public static ArrayList b;

    /**
     * Credits are held at 100 per coin; 500000 shows as "5,000 credits".
     */
    public static String h(int credits) {
        return String.format(Locale.US, "%,d credits", credits / 100);
    }
}
