// Stand-in for com.pager.transforms.effects.PageTransformer6, which no registry serves:
// the "Rotate up" page effect.
package com.pager.transforms.effects;

import android.view.View;

public class PageTransformer6 extends PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        if (!resetOnScreen(page, position)) {
            return;
        }
        // Swings about a point at the top middle.
        page.setPivotY(0);
        page.setRotation(-20 * position);
    }
}
