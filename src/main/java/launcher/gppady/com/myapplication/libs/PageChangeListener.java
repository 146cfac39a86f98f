/*
 * Names ViewPager page-change callbacks under one type and adds no methods.
 */
package launcher.gppady.com.myapplication.libs;

import android.support.v4.view.ViewPager;

public interface PageChangeListener extends ViewPager.OnPageChangeListener {
}
