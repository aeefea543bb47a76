// Stands in for com.google.android.material.carousel.CarouselLayoutManager (Material Components), which
// no registry here serves. Lays the carousel's items out in one horizontal row.
package com.google.android.material.carousel;

import androidx.recyclerview.widget.LinearLayoutManager;

public class CarouselLayoutManager extends LinearLayoutManager {

    /**
     * Plain row: no keyline masking or sizing.
     */
    public CarouselLayoutManager() {
        super(HORIZONTAL);
    }
}
