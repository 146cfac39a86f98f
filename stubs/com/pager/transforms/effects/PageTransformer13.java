// Stand-in for com.pager.transforms.effects.PageTransformer13, which no registry serves:
// the "Zoom in" page effect.
package com.pager.transforms.effects;

import android.view.View;

public class PageTransformer13 extends PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        if (!resetOnScreen(page, position)) {
            return;
        }
        // The leaving page grows past the screen, the coming one grows up to it.
        float scale = 1 - position;
        holdInPlace(page, position);
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setAlpha(1 - Math.abs(position));
    }
}
