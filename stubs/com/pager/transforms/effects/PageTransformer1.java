// Stand-in for com.pager.transforms.effects.PageTransformer1, which no registry serves:
// the "Depth" page effect.
package com.pager.transforms.effects;

import android.view.View;

public class PageTransformer1 extends PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        reset(page);
        // The page on the left slides; the one on the right waits behind, shrunk and faded.
        if (position > 0 && position < 1) {
            float scale = 1 - 0.25f * position;
            holdInPlace(page, position);
            page.setScaleX(scale);
            page.setScaleY(scale);
            page.setAlpha(1 - position);
        }
    }
}
