// Stand-in for com.pager.transforms.effects.PageTransformer14, which no registry serves:
// the "Background to foreground" page effect.
package com.pager.transforms.effects;

import android.view.View;

public class PageTransformer14 extends PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        reset(page);
        // The page on the left slides off; the coming one rises from behind, small and faint.
        if (position > 0 && position < 1) {
            float scale = 1 - 0.5f * position;
            holdInPlace(page, position);
            page.setScaleX(scale);
            page.setScaleY(scale);
            page.setAlpha(1 - position);
        }
    }
}
