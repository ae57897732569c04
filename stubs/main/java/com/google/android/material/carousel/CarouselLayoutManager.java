// Compile-only stand-in for material's CarouselLayoutManager (absent from material 1.2.1; unreached).
package com.google.android.material.carousel;

public class CarouselLayoutManager {
    public void B0() {
    }
}
