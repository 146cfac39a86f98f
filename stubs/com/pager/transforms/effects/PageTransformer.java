// Stand-in for com.pager.transforms.effects.PageTransformer, which no registry serves: the base
// of the sixteen ViewPager page effects PageTransformer0 .. PageTransformer15.
package com.pager.transforms.effects;

import android.support.v4.view.ViewPager;
import android.view.View;

public abstract class PageTransformer implements ViewPager.PageTransformer {

    // Puts back every property the effects touch, so no page keeps another position's state.
    protected void reset(View page) {
        page.setTranslationX(0);
        page.setTranslationY(0);
        page.setScaleX(1);
        page.setScaleY(1);
        page.setAlpha(1);
        page.setRotation(0);
        page.setRotationX(0);
        page.setRotationY(0);
        page.setPivotX(page.getWidth() / 2f);
        page.setPivotY(page.getHeight() / 2f);
    }

    // Resets the page and hides it while it is wholly off screen; true while any of it shows.
    protected boolean resetOnScreen(View page, float position) {
        reset(page);
        if (Math.abs(position) >= 1) {
            page.setAlpha(0);
            return false;
        }
        return true;
    }

    // Resets the page; the one on the right then waits behind the leaving one, shrunk by up to
    // shrink and faded, while the one on the left slides.
    protected void waitBehind(View page, float position, float shrink) {
        reset(page);
        if (position > 0 && position < 1) {
            float scale = 1 - shrink * position;
            holdInPlace(page, position);
            page.setScaleX(scale);
            page.setScaleY(scale);
            page.setAlpha(1 - position);
        }
    }

    // Moves the page back over the screen, undoing the pager's own slide.
    protected void holdInPlace(View page, float position) {
        page.setTranslationX(-position * page.getWidth());
    }
}
