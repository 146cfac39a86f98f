// Stand-in for com.pager.transforms.effects.PageTransformer15, which no registry serves:
// the "Foreground to background" page effect.
package com.pager.transforms.effects;

import android.view.View;

public class PageTransformer15 extends PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        reset(page);
        // The leaving page sinks back where it is, small and faint; the coming one slides in.
        if (position < 0 && position > -1) {
            float scale = 1 + 0.5f * position;
            holdInPlace(page, position);
            page.setScaleX(scale);
            page.setScaleY(scale);
            page.setAlpha(1 + position);
        }
    }
}
