// Stand-in for com.pager.transforms.effects.PageTransformer2, which no registry serves:
// the "Zoom out" page effect.
package com.pager.transforms.effects;

import android.view.View;

public class PageTransformer2 extends PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        if (!resetOnScreen(page, position)) {
            return;
        }
        float scale = 1 - 0.15f * Math.abs(position);
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setAlpha(1 - 0.5f * Math.abs(position));
    }
}
