// Stand-in for com.pager.transforms.effects.PageTransformer5, which no registry serves:
// the "Rotate down" page effect.
package com.pager.transforms.effects;

import android.view.View;

public class PageTransformer5 extends PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        reset(page);
        if (Math.abs(position) >= 1) {
            page.setAlpha(0);
            return;
        }
        // Swings about a point at the bottom middle.
        page.setPivotY(page.getHeight());
        page.setRotation(20 * position);
    }
}
