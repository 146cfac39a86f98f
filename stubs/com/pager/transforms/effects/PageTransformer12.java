// Stand-in for com.pager.transforms.effects.PageTransformer12, which no registry serves:
// the "Tablet" page effect.
package com.pager.transforms.effects;

import android.view.View;

public class PageTransformer12 extends PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        if (!resetOnScreen(page, position)) {
            return;
        }
        // Tilts about its vertical middle while it slides.
        page.setRotationY(-30 * position);
    }
}
