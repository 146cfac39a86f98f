/*
 * Draws one circle per page of a ViewPager, filling the circle for the current page and outlining
 * the others. Nothing is drawn until setViewPager supplies a pager with an adapter. setViewPager
 * also registers this view as a page-change listener, so onPageSelected keeps currentPage in step
 * with swipes and triggers a redraw.
 */
package launcher.gppady.com.myapplication.libs;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * One circle per page of the pager, the current page's filled.
 */
public class CirclePageIndicator extends View implements PageChangeListener {
    private ViewPager viewPager;
    private int currentPage;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(2);
    }

    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        pager.addOnPageChangeListener(this);
        currentPage = pager.getCurrentItem();
        invalidate();
    }

    public void setCurrentItem(int item) {
        // This throws NullPointerException if setViewPager has not been called first.
        viewPager.setCurrentItem(item);
        currentPage = item;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (viewPager == null || viewPager.getAdapter() == null) {
            return;
        }
        int count = viewPager.getAdapter().getCount();
        // The radius is a quarter of the height, so each circle spans half the view's height.
        float radius = getHeight() / 4f;
        // Centres are 6 radii apart, and the whole row spans (count-1)*6+2 radii, centred
        // horizontally. For example, with width 200, height 40 and count 3: radius is 10, the span
        // is 14 radii or 140, left is (200-140)/2+10 = 40, and the centres fall at 40, 100 and
        // 160.
        float left = (getWidth() - ((count - 1) * 6 + 2) * radius) / 2 + radius;
        for (int i = 0; i < count; i++) {
            paint.setStyle(i == currentPage ? Paint.Style.FILL : Paint.Style.STROKE);
            canvas.drawCircle(left + i * radius * 6, getHeight() / 2f, radius, paint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
