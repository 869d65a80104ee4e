/*
 * Fades a view out while sliding it down from its current spot to its parent's bottom edge, with
 * both animations running together.
 */
package com.jalnotia.japanesewriting.ui.animation;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;

import com.daimajia.androidanimations.library.BaseViewAnimator;

public class SlideOutDownAnimator extends BaseViewAnimator {
  @Override public void prepare(final View target) {
    // The gap from the view's top to the parent's bottom: a parent 800 px tall with the view's top
    // at 300 gives 500 px of travel.
    int distance = ((ViewGroup) target.getParent()).getHeight() - target.getTop();
    getAnimatorAgent().playTogether(
        ObjectAnimator.ofFloat(target, "alpha", 1, 0),
        ObjectAnimator.ofFloat(target, "translationY", 0, distance)
    );
  }
}
