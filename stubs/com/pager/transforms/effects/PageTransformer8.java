// Stand-in for com.pager.transforms.effects.PageTransformer8, which no registry serves:
// the "Fade" page effect.
package com.pager.transforms.effects;

import android.view.View;

public class PageTransformer8 extends PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        if (!resetOnScreen(page, position)) {
            return;
        }
        holdInPlace(page, position);
        page.setAlpha(1 - Math.abs(position));
    }
}
