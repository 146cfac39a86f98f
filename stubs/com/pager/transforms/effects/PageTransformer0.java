// Stand-in for com.pager.transforms.effects.PageTransformer0, which no registry serves:
// the "Default (plain slide)" page effect.
package com.pager.transforms.effects;

import android.view.View;

public class PageTransformer0 extends PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        reset(page);
    }
}
