// Stand-in for com.pager.transforms.effects.PageTransformer5, which no registry serves:
// the "Rotate down" page effect.
package com.pager.transforms.effects;

import android.view.View;

public class PageTransformer5 extends PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        if (!resetOnScreen(page, position)) {
            return;
        }
        // Swings about a point at the bottom middle.
        page.setPivotY(page.getHeight());
        page.setRotation(20 * position);
    }
}
