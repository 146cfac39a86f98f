// Stand-in for com.pager.transforms.effects.PageTransformer7, which no registry serves:
// the "Accordion" page effect.
package com.pager.transforms.effects;

import android.view.View;

public class PageTransformer7 extends PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        if (!resetOnScreen(page, position)) {
            return;
        }
        // Stays over the screen and folds toward the side it leaves by.
        holdInPlace(page, position);
        page.setPivotX(position < 0 ? 0 : page.getWidth());
        page.setScaleX(1 - Math.abs(position));
    }
}
