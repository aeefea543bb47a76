// Stands in for com.google.android.material.bottomsheet.BottomSheetBehavior (Material Components), which
// no registry here serves. The app code only reads and resets its field A, a state value (2 is reset
// to 0 by a posted task).
package com.google.android.material.bottomsheet;

/**
 * Extends no CoordinatorLayout behavior, unlike Material's.
 */
public class BottomSheetBehavior {
    public int A;
}
