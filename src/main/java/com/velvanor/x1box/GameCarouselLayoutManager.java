package com.velvanor.x1box;

import androidx.recyclerview.widget.LinearLayoutManager;

import unnamed.CarouselSpacing;
import unnamed.RecyclerLayoutState;

public final class GameCarouselLayoutManager extends LinearLayoutManager {
    public final GameLibraryActivity activity;

    public GameCarouselLayoutManager(GameLibraryActivity activity) {
        super(HORIZONTAL);
        this.activity = activity;
    }

    @Override // androidx.recyclerview.widget.LinearLayoutManager
    public final void calculateExtraLayoutSpace(RecyclerLayoutState state, int[] extraLayoutSpace) {
        CarouselSpacing carouselSpacing = this.activity.carouselSpacing;
        // Before carouselSpacing is set, no extra layout space is reserved.
        int padding = carouselSpacing != null ? carouselSpacing.padding : 0;
        // Both ends get twice the padding; for example, 24 px padding reserves 48 px on each side.
        extraLayoutSpace[1] = padding * 2;
        extraLayoutSpace[0] = padding * 2;
    }
}
