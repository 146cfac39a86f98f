// Stand-in for com.pager.transforms.effects.PageTransformer9, which no registry serves:
// the "Flip horizontal" page effect.
package com.pager.transforms.effects;

import android.view.View;

public class PageTransformer9 extends PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        reset(page);
        // Only the half of the turn that faces the viewer is shown.
        if (Math.abs(position) >= 0.5f) {
            page.setAlpha(0);
            return;
        }
        holdInPlace(page, position);
        page.setRotationY(180 * position);
    }
}
