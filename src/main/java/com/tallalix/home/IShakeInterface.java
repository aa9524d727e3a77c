/*
 * Declares calls that start, adjust, finish and join reorder-hint animations on an implementer.
 */
package com.tallalix.home;

import android.view.View;

public interface IShakeInterface {
    void beginOrAdjustHintAnimations(final int p0);
    void beginOrAdjustHintAnimations();
    void completeAndClearReorderHintAnimations();
    void joinAnimations(final View p0);
}
