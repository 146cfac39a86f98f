// Stand-in for com.pager.transforms.effects.PageTransformer14, which no registry serves:
// the "Background to foreground" page effect.
package com.pager.transforms.effects;

import android.view.View;

public class PageTransformer14 extends PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        // The page on the left slides off; the coming one rises from behind, small and faint.
        waitBehind(page, position, 0.5f);
    }
}
