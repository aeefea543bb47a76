package com.velvanor.x1box;

import androidx.recyclerview.widget.LinearLayoutManager;

import unnamed.CarouselSpacing;
import unnamed.m80;

public final class GameLibraryActivity$setupCarousel$1 extends LinearLayoutManager {
    public final GameLibraryActivity this$0;

    public GameLibraryActivity$setupCarousel$1(GameLibraryActivity gameLibraryActivity) {
        super(0);
        this.this$0 = gameLibraryActivity;
    }

    @Override // androidx.recyclerview.widget.LinearLayoutManager
    public final void A0(m80 state, int[] extraLayoutSpace) {
        CarouselSpacing carouselSpacing = this.this$0.carouselSpacing;
        // Before carouselSpacing is set, no extra layout space is reserved.
        int pad = carouselSpacing != null ? carouselSpacing.padding : 0;
        // Both ends get twice the padding; for example, 24 px padding reserves 48 px on each side.
        extraLayoutSpace[1] = pad * 2;
        extraLayoutSpace[0] = pad * 2;
    }
}
