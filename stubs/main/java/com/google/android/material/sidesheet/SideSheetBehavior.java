// Compile-only stand-in for material's SideSheetBehavior (absent from material 1.2.1; unreached).
package com.google.android.material.sidesheet;

public class SideSheetBehavior {
    public DragHelper i;
    public int h;

    public void w(int state) {
    }

    // Stands in for the drag helper that the behavior keeps.
    public static class DragHelper {
        public boolean continueSettling() {
            return false;
        }
    }
}
