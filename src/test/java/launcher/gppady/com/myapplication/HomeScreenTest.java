/*
 * Drives the launcher's home screen under Robolectric: setUp installs four launcher apps through
 * Host and starts MainActivity, and each test acts through real views, clicks and synthetic touch
 * events, then checks pages, adapters, started intents and GPApplication's static state. The
 * helpers turn a page index into its GridView, read adapter items as AppInfo labels and send
 * MotionEvents; other test classes reuse grid and labels. Any step that queues work is followed by
 * Host.settle() before its result is read.
 */
package launcher.gppady.com.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.iphone.launcher.prank.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import launcher.gppady.com.myapplication.model.AppInfo;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    private MainActivity home;

    @Before
    public void setUp() throws Exception {
        // Must run before any install or start, since GPApplication's static lists and editMode
        // otherwise hold whatever an earlier test left in them.
        Host.reset();
        // The lower-case alpha and capital Zebra let page 2 prove that apps sort without regard to
        // case: plain string order would put Zebra (Z is 90) before alpha (a is 97).
        Host.install("Zebra", "com.example.zebra");
        Host.install("alpha", "com.example.alpha");
        Host.install("Mail", "com.google.android.gm");
        Host.install("Weather", "com.example.weather");
        home = Host.startHome();
    }

    /**
     * Host.page scrolls to the page and settles first so the fragment's view exists; the cast
     * assumes that view is the GridView itself.
     */
    static GridView grid(MainActivity home, int page) throws Exception {
        return (GridView) Host.page(home, page).getView();
    }

    /**
     * Reads every adapter item, not only the laid-out children, so it also serves ListViews; an
     * empty adapter gives an empty list.
     */
    static List<String> labels(AdapterView<?> list) {
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            labels.add(((AppInfo) list.getAdapter().getItem(i)).getLabel());
        }
        return labels;
    }

    static void touch(View view, int action, float y) {
        MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, view.getWidth() / 2f, y, 0);
        event.setLocation(view.getWidth() / 2f, y);
        view.dispatchTouchEvent(event);
    }

    static void drag(GridView grid, int from, int to) throws Exception {
        drag(grid, from, to, false);
    }

    /** Drags the grid's item at from onto the cell of the item at to; with hold, the finger first stays down for a long press. */
    static void drag(GridView grid, int from, int to, boolean hold) throws Exception {
        View a = grid.getChildAt(from), b = grid.getChildAt(to);
        long now = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, a.getX() + 5, a.getY() + 5, 0));
        if (hold) {
            // Advances the main looper's clock by twice the long-press timeout, e.g. 1000 ms for a
            // 500 ms timeout, so the long-press callback posted on the down event fires; without
            // hold the gesture is too quick for it.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2 * ViewConfiguration.getLongPressTimeout()));
            Host.settle();
        }
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, b.getX() + 5, b.getY() + 5, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, b.getX() + 5, b.getY() + 5, 0));
    }

    @Test
    public void homeScreenShowsRecentFirstAndAppPagesWithDockAndBackground() throws Exception {
        ViewPager pager = (ViewPager) home.findViewById(R.id.pager);
        // Three pages, opening on index 1, the first app page; index 0 is the recent page.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        GridView first = grid(home, 1);
        // The first page has 16 entries while only four apps are installed, so it is not filled
        // only from installs.
        assertEquals(16, first.getAdapter().getCount());
        assertEquals("Mail", labels(first).get(0));
        // the first page's mail and weather apps and the launcher itself are left out
        assertEquals(List.of("alpha", "Zebra"), labels(grid(home, 2)));
        assertEquals(View.VISIBLE, home.findViewById(R.id.app_special).getVisibility());
        assertEquals(R.drawable.b2, shadowOf(((android.widget.ImageView) home.findViewById(R.id.background)).getDrawable()).getCreatedFromResId());
        assertNotNull(GPApplication.backgroundBitmap);
    }

    @Test
    public void dockButtonsStartTheirAppsOrSayNotSupported() throws Exception {
        home.findViewById(R.id.btnCall).performClick();
        assertEquals("tel:", shadowOf(home).getNextStartedActivity().getDataString());
        home.findViewById(R.id.btnMesenger).performClick();
        assertEquals("vnd.android-dir/mms-sms", shadowOf(home).getNextStartedActivity().getType());
        home.findViewById(R.id.btnBrowser).performClick();
        assertEquals("https://www.google.com/", shadowOf(home).getNextStartedActivity().getDataString());
        home.findViewById(R.id.btnMusic).performClick();
        assertEquals(MediaStore.INTENT_ACTION_MUSIC_PLAYER, shadowOf(home).getNextStartedActivity().getAction());
        // From here Robolectric throws ActivityNotFoundException for intents that no activity
        // resolves; nothing handles the music intent, so the second tap must show the
        // not-supported toast and start nothing.
        shadowOf(home.getApplication()).checkActivities(true);
        home.findViewById(R.id.btnMusic).performClick();
        assertEquals(home.getString(R.string.not_support), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void labelsShowTheLightFontFromAssets() throws Exception {
        TextView label = (TextView) grid(home, 2).getChildAt(0).findViewById(R.id.label);
        assertEquals("fonts/Roboto-Light.ttf", shadowOf(label.getTypeface()).getFontDescription().getFamilyName());
    }

    @Test
    public void tappingAnAppLaunchesItAndClearsItsBadge() throws Exception {
        GridView page = grid(home, 2);
        ((AppInfo) page.getAdapter().getItem(1)).setBadge(true);
        page.performItemClick(page.getChildAt(1), 1, 1);
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals("com.example.zebra", started.getComponent().getPackageName());
        assertFalse(((AppInfo) page.getAdapter().getItem(1)).getBadge());
    }

    @Test
    public void swipeDownOpensSearchAndSwipeUpClosesIt() throws Exception {
        GridView page = grid(home, 2);
        touch(page, MotionEvent.ACTION_DOWN, 10);
        touch(page, MotionEvent.ACTION_MOVE, 250);
        touch(page, MotionEvent.ACTION_UP, 250);
        Host.settle();
        View search = home.findViewById(R.id.search);
        assertEquals(View.VISIBLE, search.getVisibility());
        assertEquals(1f, search.getAlpha(), 0);
        touch(search, MotionEvent.ACTION_DOWN, 300);
        touch(search, MotionEvent.ACTION_MOVE, 100);
        touch(search, MotionEvent.ACTION_UP, 50);
        Host.settle();
        assertEquals(View.GONE, search.getVisibility());
    }

    @Test
    public void longPressStartsEditModeOnEveryPageAndBackEndsIt() throws Exception {
        GridView apps = grid(home, 2);
        // The long press turns on edit mode, and the following move swaps the two cells instead of
        // launching alpha.
        drag(apps, 0, 1, true);
        assertTrue(GPApplication.editMode);
        assertEquals(List.of("Zebra", "alpha"), labels(apps));
        // After settling, the redrawn first cell shows Zebra too, so the views were rebound and
        // not only the list reordered.
        Host.settle();
        assertEquals("Zebra", ((TextView) apps.getChildAt(0).findViewById(R.id.label)).getText());
        assertNull(shadowOf(home).getNextStartedActivity());
        GridView first = grid(home, 1);
        // A quick drag on page 1 reorders Mail and Calendar without a long press, so edit mode
        // covers every page, not just the one pressed.
        drag(first, 0, 1);
        assertEquals(List.of("Calendar", "Mail"), labels(first).subList(0, 2));
        home.onBackPressed();
        Host.settle();
        assertFalse(GPApplication.editMode);
        drag(first, 0, 1);
        assertEquals("Calendar", labels(first).get(0));
    }

    @Test
    public void reinstalledAppIsNotListedTwice() throws Exception {
        // Announces a package that is already listed; page 2 must still show alpha once.
        home.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.alpha")));
        Host.settle();
        assertEquals(List.of("alpha", "Zebra"), labels(grid(Host.controller.get(), 2)));
    }

    @Test
    public void installedAppAppearsWithBadgeOnAnUnopenedPageAndRemovedAppLeaves() throws Exception {
        // Sixteen more apps make 18 entries for pages 2 and 3: page 2 takes alpha and App 10 to
        // App 24, leaving App 25 and Zebra for page 3.
        for (int i = 10; i < 26; i++) {
            Host.install("App " + i, "com.example.app" + i);
        }
        // Recreating reloads the app list with all 20 installs; the broadcasts below go to the new
        // activity through the controller.
        home.recreate();
        Host.settle();
        // pages 0 to 2 are open, page 3 is not yet
        Host.install("Beta", "com.example.beta");
        Host.controller.get().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.beta")));
        Host.settle();
        GridView page = grid(Host.controller.get(), 3);
        assertEquals(List.of("App 25", "Beta", "Zebra"), labels(page));
        // Beta sorts between App 25 and Zebra and carries a badge as a newly added app.
        assertTrue(((AppInfo) page.getAdapter().getItem(1)).getBadge());
        Host.uninstall("com.example.zebra");
        Host.controller.get().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.zebra")));
        Host.settle();
        assertEquals(List.of("App 25", "Beta"), labels(grid(Host.controller.get(), 3)));
    }
}
