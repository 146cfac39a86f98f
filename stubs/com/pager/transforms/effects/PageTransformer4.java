// Stand-in for com.pager.transforms.effects.PageTransformer4, which no registry serves:
// the "Cube in" page effect.
package com.pager.transforms.effects;

import android.view.View;

public class PageTransformer4 extends PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        if (!resetOnScreen(page, position)) {
            return;
        }
        // Turns about its far edge the other way, like the inside of a cube.
        page.setPivotX(position < 0 ? 0 : page.getWidth());
        page.setRotationY(-90 * position);
    }
}
