/*
 * Tests three fragments that the home screen does not add itself, each added by a support fragment
 * transaction as an outside caller would add it. Every test first resets shared state and installs
 * SearchTest's sample apps. The search test hosts its fragment on the home screen so that
 * cancelling can move the pager; the other two use a bare AppCompatActivity. The add helper
 * commits synchronously and settles, so the returned view exists and is filled.
 */
package launcher.gppady.com.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.iphone.launcher.prank.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import launcher.gppady.com.myapplication.fragment.FragmentAppLast;
import launcher.gppady.com.myapplication.fragment.FragmentRecentApp5;
import launcher.gppady.com.myapplication.fragment.FragmentSearch;

/** The fragments that MainActivity does not add, added by an activity as a caller would. */
@RunWith(RobolectricTestRunner.class)
public class CallerFragmentsTest {

    @Before
    public void setUp() throws Exception {
        Host.reset();
        SearchTest.installApps();
    }

    private static View add(FragmentActivity host, Fragment fragment) throws Exception {
        // commitNow runs the transaction at once, so getView is not null when it is read below.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        Host.settle();
        return fragment.getView();
    }

    @Test
    public void searchPageFiltersLaunchesFoldsClearsAndCancelsToTheFirstPage() throws Exception {
        MainActivity home = Host.startHome();
        ((ViewPager) home.findViewById(R.id.pager)).setCurrentItem(2, false);
        View search = add(home, new FragmentSearch());
        EditText field = (EditText) search.findViewById(R.id.edtSearch);
        ListView list = (ListView) search.findViewById(R.id.lvSearch);
        // Upper-case input matches both "alpha" and "Calculator", so matching ignores case and
        // finds the text anywhere in a label.
        field.setText("AL");
        Host.settle();
        assertEquals(List.of("alpha", "Calculator"), HomeScreenTest.labels(list));
        list.performItemClick(null, 0, 0);
        assertEquals("com.example.alpha", shadowOf(home).getNextStartedActivity().getComponent().getPackageName());
        // The apps button hides the results list, and the next check confirms it is GONE.
        search.findViewById(R.id.btnApps).performClick();
        Host.settle();
        assertEquals(View.GONE, list.getVisibility());
        search.findViewById(R.id.btnDeleteSearch).performClick();
        assertEquals("", field.getText().toString());
        search.findViewById(R.id.cancel_action).performClick();
        assertEquals(1, ((ViewPager) home.findViewById(R.id.pager)).getCurrentItem());
    }

    @Test
    public void lastPageShowsItsSliceLaunchesAndReordersInEditMode() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FragmentAppLast fragment = new FragmentAppLast();
        Bundle args = new Bundle();
        // Index 0 asks for the first slice. Here that slice holds the four sample apps, sorted
        // alphabetically without regard to case.
        args.putInt("index", 0);
        fragment.setArguments(args);
        GridView grid = (GridView) add(host, fragment);
        assertEquals(List.of("alpha", "Calculator", "Launcher", "Zebra"), HomeScreenTest.labels(grid));
        grid.performItemClick(grid.getChildAt(3), 3, 3);
        assertEquals("com.example.zebra", shadowOf(host).getNextStartedActivity().getComponent().getPackageName());
        // The true flag makes the drag start with a long press, which enters edit mode; the null
        // check confirms no app was started.
        HomeScreenTest.drag(grid, 0, 0, true);
        assertNull(shadowOf(host).getNextStartedActivity());
        // In edit mode, dragging item 0 onto item 1 swaps the first two labels.
        HomeScreenTest.drag(grid, 0, 1);
        assertEquals(List.of("Calculator", "alpha"), HomeScreenTest.labels(grid).subList(0, 2));
        // The stop-edit broadcast ends edit mode. After it the same drag leaves Calculator first,
        // so the order no longer changes.
        host.sendBroadcast(new Intent("com.gppady.STOP_EDIT"));
        Host.settle();
        assertFalse(GPApplication.editMode);
        HomeScreenTest.drag(grid, 0, 1);
        assertEquals("Calculator", HomeScreenTest.labels(grid).get(0));
    }

    @Test
    public void recentPageVariantShowsTheRecentRowAndTheSuggestions() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        View page = add(host, new FragmentRecentApp5());
        assertEquals(View.VISIBLE, page.findViewById(R.id.layout_recent).getVisibility());
        // A visible recent row marks this variant, and the suggestion list must still be filled
        // with six entries.
        assertEquals(6, ((ListView) page.findViewById(R.id.lvSugestion)).getAdapter().getCount());
    }
}
