// Stand-in for com.pager.transforms.effects.PageTransformer11, which no registry serves:
// the "Stack" page effect.
package com.pager.transforms.effects;

import android.view.View;

public class PageTransformer11 extends PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        reset(page);
        // The page on the left slides off; the one on the right lies still beneath it.
        if (position > 0 && position < 1) {
            holdInPlace(page, position);
        }
    }
}
