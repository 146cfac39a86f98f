// Stand-in for com.pager.transforms.effects.PageTransformer1, which no registry serves:
// the "Depth" page effect.
package com.pager.transforms.effects;

import android.view.View;

public class PageTransformer1 extends PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        waitBehind(page, position, 0.25f);
    }
}
