/*
 * Tests the recent page at pager index 0 with only the Chat package installed: the suggestion
 * list's labels and categories, the hidden recent row, and what a tap does for an installed and
 * for a missing suggestion.
 */
package launcher.gppady.com.myapplication;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.iphone.launcher.prank.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RecentPageTest {
    private MainActivity home;
    private View page;

    @Before
    public void setUp() throws Exception {
        Host.reset();
        // Installing this package makes the fourth suggestion, Chat, installed while Notes is not.
        Host.install("Chat", "gpaddy.gpaddychat");
        home = Host.startHome();
        page = Host.page(home, 0).getView();
    }

    @Test
    public void suggestionsShowLabelAndCategoryAndTheRecentRowIsHidden() {
        ListView list = (ListView) page.findViewById(R.id.lvSugestion);
        assertEquals(List.of("Flashlight", "Notes", "Assistant", "Chat", "Lock screen", "Ringtones"), HomeScreenTest.labels(list));
        assertEquals("Communication", ((TextView) list.getChildAt(3).findViewById(R.id.category)).getText());
        assertEquals(View.GONE, page.findViewById(R.id.layout_recent).getVisibility());
    }

    @Test
    public void tapLaunchesAnInstalledSuggestionOrOffersItsStorePage() throws Exception {
        ListView list = (ListView) page.findViewById(R.id.lvSugestion);
        // Row 3 is the installed Chat, so it launches straight away.
        list.performItemClick(null, 3, 3);
        assertEquals("gpaddy.gpaddychat", shadowOf(home).getNextStartedActivity().getComponent().getPackageName());
        // Row 1, Notes, is missing, so a dialog appears; its negative button opens the store page
        // for that suggestion.
        list.performItemClick(null, 1, 1);
        Host.settle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Host.settle();
        assertEquals("market://details?id=com.gpaddy.floating.stickies", shadowOf(home).getNextStartedActivity().getDataString());
    }
}
