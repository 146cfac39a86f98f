// Stand-in for com.pager.transforms.effects.PageTransformer3, which no registry serves:
// the "Cube out" page effect.
package com.pager.transforms.effects;

import android.view.View;

public class PageTransformer3 extends PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        if (!resetOnScreen(page, position)) {
            return;
        }
        // Turns about the edge it shares with the next page, like the outside of a cube.
        page.setPivotX(position < 0 ? page.getWidth() : 0);
        page.setRotationY(90 * position);
    }
}
