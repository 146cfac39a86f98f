/*
 * Blurs a 20 by 10 bitmap whose left half is black and right half white, then checks that the size
 * and the far columns are kept, the first white column turns grey, and the source bitmap is
 * unchanged.
 */
package launcher.gppady.com.myapplication.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BlurUtilsTest {

    @Test
    public void blurMixesColoursAcrossAnEdgeAndLeavesTheSourceAlone() {
        Bitmap source = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.BLACK);
        for (int x = 10; x < 20; x++) {
            for (int y = 0; y < 10; y++) {
                source.setPixel(x, y, Color.WHITE);
            }
        }
        Bitmap blurred = BlurUtils.blurBitmap(null, source, 2);
        assertEquals(20, blurred.getWidth());
        assertEquals(10, blurred.getHeight());
        assertEquals(Color.BLACK, blurred.getPixel(0, 5));
        assertEquals(Color.WHITE, blurred.getPixel(19, 5));
        // Column 10 is the first white one; its red channel strictly between 0 and 255 shows black
        // mixed in.
        int seam = Color.red(blurred.getPixel(10, 5));
        assertTrue(seam > 0 && seam < 255);
        assertEquals(Color.WHITE, source.getPixel(10, 5));
    }
}
