/*
 * Tests the first home-screen page, grid 1 of the pager, where each item has its own action. Items
 * may launch an app, open the launcher's or the system's settings, fall back to another app, offer
 * a store page or open a web page. setUp installs a mail app under a fixed package before starting
 * the home screen, so item 0 has an app to launch. The tap helper clicks a position, settles, and
 * returns the activity intent that was started, or null.
 */
package launcher.gppady.com.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.GridView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import launcher.gppady.com.myapplication.model.AppInfo;

@RunWith(RobolectricTestRunner.class)
public class FirstPageTest {
    private MainActivity home;
    private GridView first;

    @Before
    public void setUp() throws Exception {
        Host.reset();
        Host.install("Mail", "com.google.android.gm");
        home = Host.startHome();
        first = HomeScreenTest.grid(home, 1);
    }

    private Intent tap(int position) throws Exception {
        first.performItemClick(first.getChildAt(position), position, position);
        Host.settle();
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void itemsDoTheirOwnActions() throws Exception {
        assertEquals("com.google.android.gm", tap(0).getComponent().getPackageName());
        // Item 11 opens the launcher's own settings screen, and item 10 opens the system settings.
        assertEquals(LauncherSeting.class.getName(), tap(11).getComponent().getClassName());
        assertEquals(android.provider.Settings.ACTION_SETTINGS, tap(10).getAction());
    }

    @Test
    public void calendarFallsBackToAnyCalendarApp() throws Exception {
        // The calendar app is installed after the start, so the lookup for a package name holding
        // "calendar" must happen when the item is tapped.
        Host.install("My Calendar", "com.example.calendar");
        assertEquals("com.example.calendar", tap(1).getComponent().getPackageName());
    }

    @Test
    public void missingAppOffersItsStorePageAndClearsTheBadge() throws Exception {
        // Item 3 starts with a badge for an app that is not installed. Tapping it clears the badge
        // at once, before any dialog button is pressed.
        assertTrue(((AppInfo) first.getAdapter().getItem(3)).getBadge());
        tap(3);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(((AppInfo) first.getAdapter().getItem(3)).getBadge());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Host.settle();
        // With no store app to handle the market link, the store's web page is what gets started.
        assertEquals("http://play.google.com/store/apps/details?id=com.gpaddy.flashlight.alerts",
                shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void weatherWithoutAnAppOpensTheWeatherWebPage() throws Exception {
        // No weather app is installed, so the weather item falls back to a web search.
        assertEquals("http://www.google.com/search?q=weather", tap(4).getDataString());
    }

    @Test
    public void tappedItemClearsItsOwnBadgeAfterALongPressAndDrag() throws Exception {
        // Item 3 is moved to position 2 in edit mode, and back then leaves edit mode. The checks
        // show the badge follows the moved item, not its old position, while item 8 keeps its own
        // badge.
        HomeScreenTest.drag(first, 3, 2, true);
        home.onBackPressed();
        Host.settle();
        AppInfo flashlight = (AppInfo) first.getAdapter().getItem(2);
        assertEquals("Flashlight", flashlight.getLabel());
        tap(2);
        assertFalse(flashlight.getBadge());
        assertTrue(((AppInfo) first.getAdapter().getItem(8)).getBadge());
    }
}
