/*
 * Tests the search overlay with three installed apps and a contacts provider: typing filters apps
 * and contacts, a tapped app launches and closes the overlay, a tapped contact is called, the web
 * button searches online, the apps header folds its list, clear empties the text and hides
 * results, and cancel closes the overlay. setUp opens the overlay directly instead of by a swipe.
 */
package launcher.gppady.com.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.CursorAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.iphone.launcher.prank.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    private MainActivity home;
    private View search;

    @Before
    public void setUp() throws Exception {
        Host.reset();
        installApps();
        // Registered before the activity starts so contact queries reach FakeContacts under the
        // contacts authority.
        Robolectric.setupContentProvider(FakeContacts.class, ContactsContract.AUTHORITY);
        home = Host.startHome();
        search = home.findViewById(R.id.search);
        home.showSearchOverlay();
        home.updateSearchVisibility(1);
    }

    /** The apps the searches find: "AL" matches alpha and Calculator, not Zebra. */
    static void installApps() throws Exception {
        Host.install("alpha", "com.example.alpha");
        Host.install("Calculator", "com.example.calculator");
        Host.install("Zebra", "com.example.zebra");
    }

    private ListView list(int id) {
        return (ListView) search.findViewById(id);
    }

    private void type(String text) throws Exception {
        ((EditText) search.findViewById(R.id.edtSearch)).setText(text);
        // Settling lets the searches started by the text change finish and post their results.
        Host.settle();
    }

    @Test
    public void typingFindsAppsAndContactsAndATapLaunchesOrCalls() throws Exception {
        type("A");
        // Holds the contacts cursor from the "A" query so the test can check that the next query
        // closes it when its results replace it.
        Cursor replaced = ((CursorAdapter) list(R.id.lvContacts).getAdapter()).getCursor();
        type("AL");
        assertTrue(replaced.isClosed());
        assertEquals(List.of("alpha", "Calculator"), HomeScreenTest.labels(list(R.id.lvSearch)));
        assertEquals(View.VISIBLE, list(R.id.lvSearch).getVisibility());
        // Position 1 is Calculator; launching it also closes the overlay.
        list(R.id.lvSearch).performItemClick(null, 1, 1);
        Host.settle();
        assertEquals("com.example.calculator", shadowOf(home).getNextStartedActivity().getComponent().getPackageName());
        assertEquals(View.GONE, search.getVisibility());

        // The launch closed the overlay, so it is opened again before the contact search.
        home.showSearchOverlay();
        home.updateSearchVisibility(1);
        // One contact matches "ann", and tapping it calls its number at once with ACTION_CALL
        // rather than opening the dialer.
        type("ann");
        assertEquals(1, list(R.id.lvContacts).getAdapter().getCount());
        list(R.id.lvContacts).performItemClick(null, 0, 0);
        Intent call = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:555-0101", call.getDataString());
    }

    @Test
    public void webButtonSearchesTheWebForTheText() throws Exception {
        type("red fox");
        search.findViewById(R.id.btnWeb).performClick();
        // The text goes into the q fragment with its space encoded as %20.
        assertEquals("http://www.google.com/#q=red%20fox", shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void appsHeaderFoldsTheListAndClearHidesTheResults() throws Exception {
        // "z" matches Zebra, so the result list starts out shown before the header folds it.
        type("z");
        search.findViewById(R.id.btnApps).performClick();
        Host.settle();
        assertEquals(View.GONE, list(R.id.lvSearch).getVisibility());
        search.findViewById(R.id.btnApps).performClick();
        Host.settle();
        assertEquals(View.VISIBLE, list(R.id.lvSearch).getVisibility());
        search.findViewById(R.id.btnDeleteSearch).performClick();
        Host.settle();
        assertEquals("", ((EditText) search.findViewById(R.id.edtSearch)).getText().toString());
        assertEquals(View.GONE, search.findViewById(R.id.content_result).getVisibility());
        assertEquals(View.GONE, list(R.id.lvSearch).getVisibility());
    }

    @Test
    public void cancelClosesTheOverlay() throws Exception {
        search.findViewById(R.id.cancel_action).performClick();
        Host.settle();
        assertEquals(View.GONE, search.getVisibility());
    }
}
