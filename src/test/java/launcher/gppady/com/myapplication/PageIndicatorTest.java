/*
 * Checks that the page indicator fills the circle for the pager's current page: it lays the
 * indicator out at 300 by 20, draws it into a bitmap and reads the pixels at the circles' centres,
 * first on the starting page 1 and then after moving to page 2.
 */
package launcher.gppady.com.myapplication;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.iphone.launcher.prank.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Native graphics mode makes drawing to a Canvas produce real pixels, which the bitmap reads
 * depend on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PageIndicatorTest {

    /** The centre pixels of the three circles that a 300 x 20 indicator draws. */
    private static int[] centres(View indicator) {
        indicator.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20, View.MeasureSpec.EXACTLY));
        indicator.layout(0, 0, 300, 20);
        Bitmap bitmap = Bitmap.createBitmap(300, 20, Bitmap.Config.ARGB_8888);
        indicator.draw(new Canvas(bitmap));
        return new int[]{bitmap.getPixel(120, 10), bitmap.getPixel(150, 10), bitmap.getPixel(180, 10)};
    }

    @Test
    public void indicatorFillsTheCircleOfThePagerCurrentPage() throws Exception {
        Host.reset();
        MainActivity home = Host.startHome();
        View indicator = home.findViewById(R.id.indicator);
        int[] circles = centres(indicator);
        // The pager opens on page 1, so the middle circle is filled and the right one empty.
        assertEquals(Color.WHITE, circles[1]);
        assertEquals(Color.TRANSPARENT, circles[2]);
        ((ViewPager) home.findViewById(R.id.pager)).setCurrentItem(2, false);
        circles = centres(indicator);
        assertEquals(Color.TRANSPARENT, circles[1]);
        assertEquals(Color.WHITE, circles[2]);
    }
}
