/*
 * Drives a full start of the launcher with seven installed apps and reports the result for a
 * person to read. The page count comes from the pager's adapter. Each page's labels are read
 * through HomeScreenTest.labels from the page's own AdapterView or its suggestion list. Native
 * graphics mode and the fixed screen qualifier make the drawing real and its pixel size stable.
 */
package launcher.gppady.com.myapplication;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.iphone.launcher.prank.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: puts sample apps on the device, starts the launcher as Android would, prints what
 * the home screen shows and saves a screenshot to target/home-screen.png. It asserts nothing, and
 * its name keeps it out of plain "mvn test"; the README gives the command that runs it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeScreenStart {

    @Test
    public void start() throws Exception {
        String[][] apps = {{"Camera", "com.example.camera"}, {"Calculator", "com.example.calculator"},
                {"Files", "com.example.files"}, {"Gallery", "com.example.gallery"}, {"Notes", "com.example.notes"},
                {"Podcasts", "com.example.podcasts"}, {"Weather", "com.example.weather"}};
        for (String[] app : apps) {
            Host.install(app[0], app[1]);
        }
        MainActivity home = Host.startHome();
        ViewPager pager = (ViewPager) home.findViewById(R.id.pager);
        int count = pager.getAdapter().getCount();
        System.out.println("Home screen: " + count + " pages, the indicator shows " + count + " circles");
        for (int page = 0; page < count; page++) {
            Fragment fragment = Host.page(home, page);
            View view = fragment.getView();
            // Grid pages are AdapterViews themselves; any other page is read through its
            // suggestion list.
            AdapterView list = view instanceof AdapterView ? (AdapterView) view : (ListView) view.findViewById(R.id.lvSugestion);
            System.out.println("Page " + page + " (" + fragment.getClass().getSimpleName() + "): " + String.join(", ", HomeScreenTest.labels(list)));
        }
        // The dock line is fixed text and is not read from the views.
        System.out.println("Dock: Phone, Messages, Browser, Music");
        pager.setCurrentItem(1, false);
        // Settling lets page 1 lay out before it is drawn. With w360dp-h640dp at xhdpi (2 pixels
        // per dp), the screen is 720 by 1280 pixels.
        Host.settle();
        View root = home.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        // The path is relative, so a target directory must already exist under the working
        // directory or FileOutputStream throws.
        File file = new File("target/home-screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }
}
