/*
 * Tests the launcher's settings screen, opened the way the home screen opens it. Robolectric
 * records started intents instead of starting them, so each new screen is built from the intent
 * the previous one started, and dialogs are found through ShadowDialog after settling. The tests
 * cover the language choice and its saved preference across a new app start, the page-transition
 * effect reaching the home screen's pager, the share, about and rate links with a web fallback,
 * the lock-screen companion app, and back.
 */
package launcher.gppady.com.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.iphone.launcher.prank.R;
import com.pager.transforms.effects.PageTransformer3;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private MainActivity home;
    private LauncherSeting settings;

    @Before
    public void setUp() throws Exception {
        Host.reset();
        home = Host.startHome();
        settings = openSettings(home).get();
    }

    /** Opens the settings screen as the first page's item 11 does. */
    static ActivityController<LauncherSeting> openSettings(MainActivity home) throws Exception {
        GridView first = HomeScreenTest.grid(home, 1);
        // Item 11 of the first page is the settings entry; clicking it only records the intent,
        // which is then used to build and set up LauncherSeting.
        first.performItemClick(first.getChildAt(11), 11, 11);
        return Robolectric.buildActivity(LauncherSeting.class, shadowOf(home).getNextStartedActivity()).setup();
    }

    private AlertDialog clickRow(int id) throws Exception {
        settings.findViewById(id).performClick();
        Host.settle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Picks a language in the settings' dialog and returns the screen that reloads in it. */
    private static LauncherSeting chooseLanguage(LauncherSeting settings, int which) throws Exception {
        settings.findViewById(R.id.layout_change_language_settings).performClick();
        Host.settle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, which, which);
        Host.settle();
        // Choosing a different language finishes this screen, and its replacement is built from
        // the intent it started.
        assertTrue(settings.isFinishing());
        return Robolectric.buildActivity(LauncherSeting.class, shadowOf(settings).getNextStartedActivity()).setup().get();
    }

    private static String rowTitle(LauncherSeting settings) {
        return ((TextView) ((ViewGroup) settings.findViewById(R.id.layout_change_language_settings)).getChildAt(0)).getText().toString();
    }

    @Test
    public void languageIsSavedAppliedShownAndKeptAtTheNextStart() throws Exception {
        assertEquals("English", ((TextView) settings.findViewById(R.id.text_current_language_settings)).getText());
        // Index 1 is English, the current language, so picking it keeps the screen open.
        clickRow(R.id.layout_change_language_settings).getListView().performItemClick(null, 1, 1);
        Host.settle();
        assertFalse(settings.isFinishing());
        LauncherSeting vietnamese = chooseLanguage(settings, 0);
        // The choice is saved as "vi" under LANGUAGE_CURRENT in the MY_PREF_LAUNCHER preferences.
        assertEquals("vi", settings.getSharedPreferences("MY_PREF_LAUNCHER", 0).getString("LANGUAGE_CURRENT", null));
        assertEquals("Vietnamese", ((TextView) vietnamese.findViewById(R.id.text_current_language_settings)).getText());
        assertEquals("Ngôn ngữ", rowTitle(vietnamese));
        // a new start of the app: the configuration is English again until the saved choice is applied
        RuntimeEnvironment.setQualifiers("en");
        RuntimeEnvironment.getApplication().onCreate();
        MainActivity restarted = Host.startHome();
        assertEquals("Ngôn ngữ", rowTitle(openSettings(restarted).get()));
        // The call button's label, its parent's second child, is translated on the restarted home
        // screen too.
        assertEquals("Điện thoại", ((TextView) ((ViewGroup) restarted.findViewById(R.id.btnCall).getParent()).getChildAt(1)).getText());
        // Choosing index 1 from the Vietnamese screen switches back to English.
        assertEquals("Language", rowTitle(chooseLanguage(vietnamese, 1)));
    }

    @Test
    public void chosenEffectReachesTheHomeScreensPager() throws Exception {
        clickRow(R.id.efect).getListView().performItemClick(null, 3, 3);
        Host.settle();
        // 15 is only the default for a missing key, so reading 3 shows the choice was written to
        // the default preferences.
        assertEquals(3, PreferenceManager.getDefaultSharedPreferences(home).getInt("effect", 15));
        // ViewPager keeps its transformer in a private field with no getter, so reflection reads
        // it from home's pager, which was never recreated.
        Field transformer = ViewPager.class.getDeclaredField("mPageTransformer");
        transformer.setAccessible(true);
        assertTrue(transformer.get(home.findViewById(R.id.pager)) instanceof PageTransformer3);
    }

    @Test
    public void shareRateAndAboutSendTheirIntents() throws Exception {
        settings.findViewById(R.id.layout_share_lockscreen).performClick();
        // Share wraps a send intent in a chooser; the store link travels as the inner intent's
        // EXTRA_TEXT.
        Intent share = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals("http://play.google.com/store/apps/details?id=com.iphone.launcher.prank",
                ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        settings.findViewById(R.id.layout_about_lockscreen).performClick();
        assertEquals("http://developer.example", shadowOf(settings).getNextStartedActivity().getDataString());
        settings.findViewById(R.id.layout_rate_lockscreen).performClick();
        assertEquals("market://details?id=com.iphone.launcher.prank", shadowOf(settings).getNextStartedActivity().getDataString());
    }

    @Test
    public void rateWithoutAStoreOpensTheStoresWebPage() throws Exception {
        // A browser that answers http views, together with checkActivities, leaves the market link
        // unresolved, so rate must fall back to the store's web address.
        Host.install("Browser", "com.example.browser");
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        shadowOf(settings.getPackageManager()).addIntentFilterForActivity(new ComponentName("com.example.browser", "com.example.browser.Main"), web);
        shadowOf(settings.getApplication()).checkActivities(true);
        settings.findViewById(R.id.layout_rate_lockscreen).performClick();
        assertEquals(Uri.parse("http://play.google.com/store/apps/details?id=com.iphone.launcher.prank"),
                shadowOf(settings).getNextStartedActivity().getData());
    }

    @Test
    public void lockScreenOffersTheStoreWhenMissingAndLaunchesWhenInstalled() throws Exception {
        // The lock-screen app is missing, so the row shows a dialog whose negative button opens
        // its store web page; once the app is installed, the same row launches it.
        clickRow(R.id.lockScreen).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Host.settle();
        assertEquals("http://play.google.com/store/apps/details?id=com.iphone.lockscreen.prank",
                shadowOf(settings).getNextStartedActivity().getDataString());
        Host.install("Lock screen", "com.iphone.lockscreen.prank");
        settings.findViewById(R.id.lockScreen).performClick();
        assertEquals("com.iphone.lockscreen.prank", shadowOf(settings).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void backClosesTheScreen() throws Exception {
        settings.onBackPressed();
        assertTrue(settings.isFinishing());
    }
}
