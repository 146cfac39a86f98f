package launcher.gppady.com.myapplication.utils;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Blurs bitmaps in plain Java, so it runs on every device.
 */
public class BlurUtils {

    /**
     * A new bitmap: the source under a box blur of the given radius, horizontal then vertical.
     */
    public static Bitmap blurBitmap(Context context, Bitmap source, int radius) {
        int width = source.getWidth();
        int height = source.getHeight();
        int[] pixels = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);
        pixels = blurPass(pixels, width, height, radius);
        pixels = blurPass(pixels, height, width, radius);
        Bitmap blurred = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        blurred.setPixels(pixels, 0, width, 0, 0, width, height);
        return blurred;
    }

    /**
     * Averages each row over a sliding window and writes the result transposed, so calling it
     * twice blurs both ways and gives the original orientation back.
     */
    private static int[] blurPass(int[] in, int width, int height, int radius) {
        int[] out = new int[in.length];
        for (int y = 0; y < height; y++) {
            int[] sum = new int[4];
            for (int i = -radius; i <= radius; i++) {
                add(sum, in[y * width + Math.min(Math.max(i, 0), width - 1)], 1);
            }
            for (int x = 0; x < width; x++) {
                int count = 2 * radius + 1;
                out[x * height + y] = (sum[0] / count) << 24 | (sum[1] / count) << 16
                        | (sum[2] / count) << 8 | sum[3] / count;
                add(sum, in[y * width + Math.min(x + radius + 1, width - 1)], 1);
                add(sum, in[y * width + Math.max(x - radius, 0)], -1);
            }
        }
        return out;
    }

    private static void add(int[] sum, int color, int sign) {
        sum[0] += sign * (color >>> 24);
        sum[1] += sign * (color >> 16 & 0xFF);
        sum[2] += sign * (color >> 8 & 0xFF);
        sum[3] += sign * (color & 0xFF);
    }
}
