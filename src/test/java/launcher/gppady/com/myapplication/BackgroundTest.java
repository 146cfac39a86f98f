/*
 * Robolectric tests for the background picker reached from the settings screen. They check that a
 * bundled wallpaper reaches the home screen, the settings row and the search overlay's blur, and
 * that a gallery picture is stored by path and shown. setUp starts the home screen, opens settings
 * and clicks the background row. It then builds the picker from the intent that settings started,
 * with settings paused and stopped as it would be behind the picker. Host helpers reset shared
 * state first and let pending work finish between steps.
 */
package launcher.gppady.com.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.widget.ImageView;

import com.iphone.launcher.prank.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class BackgroundTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private MainActivity home;
    private ActivityController<LauncherSeting> settings;
    private PaddyGetBackgroundActivity picker;

    @Before
    public void setUp() throws Exception {
        Host.reset();
        home = Host.startHome();
        settings = SettingsTest.openSettings(home);
        settings.get().findViewById(R.id.layout_change_background_lock_screen).performClick();
        Intent open = shadowOf(settings.get()).getNextStartedActivity();
        // Stopping settings here means restart().resume() later replays its return to the front,
        // which is when it must reread the stored background.
        settings.pause().stop();
        picker = Robolectric.buildActivity(PaddyGetBackgroundActivity.class, open).setup().get();
    }

    private ImageView homeBackground() {
        return (ImageView) home.findViewById(R.id.background);
    }

    private ImageView settingsRow() {
        return (ImageView) settings.get().findViewById(R.id.image_background_lock_screen);
    }

    /** Whether the search overlay's blur shows the blurred wallpaper (each is one solid colour). */
    private static boolean overlayBlurs(MainActivity home, int wallpaper) {
        ImageView blur = (ImageView) home.findViewById(R.id.search).findViewById(R.id.blur);
        // A blur leaves a single colour unchanged, so the pixel at (1,1) of the blurred bitmap
        // must equal the source drawable's.
        int colour = BitmapFactory.decodeResource(home.getResources(), wallpaper).getPixel(1, 1);
        return ((BitmapDrawable) blur.getDrawable()).getBitmap().getPixel(1, 1) == colour;
    }

    @Test
    public void bundledWallpaperReachesHomeScreenSettingsRowAndOverlay() throws Exception {
        // Before any choice is made, the first bundled wallpaper is in effect for both the overlay
        // and the settings row.
        assertTrue(overlayBlurs(home, R.drawable.b2));
        assertEquals(R.drawable.b2, shadowOf(settingsRow().getDrawable()).getCreatedFromResId());
        // This reference is kept to prove that the click produced a new blurred bitmap instead of
        // keeping the old one.
        Bitmap oldBlur = GPApplication.backgroundBitmap;
        picker.findViewById(R.id.wallpaper2).performClick();
        // Settling lets the change broadcast reach the home screen before its background is
        // checked.
        Host.settle();
        assertTrue(picker.isFinishing());
        assertEquals(R.drawable.b4, shadowOf(homeBackground().getDrawable()).getCreatedFromResId());
        assertNotSame(oldBlur, GPApplication.backgroundBitmap);
        settings.restart().resume();
        assertEquals(R.drawable.b4, shadowOf(settingsRow().getDrawable()).getCreatedFromResId());
        // a new start of the app blurs the stored wallpaper afresh
        GPApplication.backgroundBitmap = null;
        assertTrue(overlayBlurs(Host.startHome(), R.drawable.b4));
    }

    @Test
    public void pickedPictureIsStoredByPathAndShownOnHomeScreen() throws Exception {
        File picture = folder.newFile("picture.png");
        // A real 7 by 5 PNG is written on disk, so the width check at the end shows this very file
        // was decoded and displayed.
        ImageIO.write(new BufferedImage(7, 5, BufferedImage.TYPE_INT_RGB), "png", picture);
        picker.findViewById(R.id.btnGallery).performClick();
        Intent pick = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // A file: Uri makes getPath return the path directly, with no content-provider query.
        shadowOf(picker).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Host.settle();
        assertEquals(picture.getPath(), PreferenceManager.getDefaultSharedPreferences(home).getString("background_uri", null));
        // A default of true makes this check fail if the key had never been written.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(home).getBoolean("background_resource_boolean", true));
        assertEquals(7, ((BitmapDrawable) homeBackground().getDrawable()).getBitmap().getWidth());
    }
}
