/*
 * Runs a home-screen launcher: a ViewPager shows a recent-apps page, a page of built-in entries,
 * then grid pages of installed apps, and a search overlay that fades in over the pager searches
 * app labels and phone contacts. Shared data lives in static GPApplication fields (launcherItems,
 * allApps, firstPageApps, backgroundBitmap), which InitTask fills on a background thread.
 * InitTask.onPostExecute then binds the views, preferences, pager and receivers. Methods that read
 * prefs, pager or the overlay views depend on that step having run first. Broadcast receivers
 * rebuild the pager when packages change, reapply the page transition effect and refresh the
 * wallpaper.
 */
package launcher.gppady.com.myapplication;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.iphone.launcher.prank.R;
import com.ironsource.mobilcore.MobileCore;
import com.pager.transforms.effects.PageTransformer;
import com.pager.transforms.effects.PageTransformer0;
import com.pager.transforms.effects.PageTransformer1;
import com.pager.transforms.effects.PageTransformer2;
import com.pager.transforms.effects.PageTransformer3;
import com.pager.transforms.effects.PageTransformer4;
import com.pager.transforms.effects.PageTransformer5;
import com.pager.transforms.effects.PageTransformer6;
import com.pager.transforms.effects.PageTransformer7;
import com.pager.transforms.effects.PageTransformer8;
import com.pager.transforms.effects.PageTransformer9;
import com.pager.transforms.effects.PageTransformer10;
import com.pager.transforms.effects.PageTransformer11;
import com.pager.transforms.effects.PageTransformer12;
import com.pager.transforms.effects.PageTransformer13;
import com.pager.transforms.effects.PageTransformer14;
import com.pager.transforms.effects.PageTransformer15;

import java.util.ArrayList;
import java.util.Collections;

import launcher.gppady.com.myapplication.adapter.AppListAdapter;
import launcher.gppady.com.myapplication.fragment.FragmentApp;
import launcher.gppady.com.myapplication.fragment.FragmentAppFirst;
import launcher.gppady.com.myapplication.fragment.FragmentRecentApp;
import launcher.gppady.com.myapplication.fragment.FragmentSearch;
import launcher.gppady.com.myapplication.libs.CirclePageIndicator;
import launcher.gppady.com.myapplication.model.AppInfo;
import launcher.gppady.com.myapplication.utils.AdHelper;
import launcher.gppady.com.myapplication.utils.AppUtils;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    private ViewPager pager;
    /**
     * installedApps is set to the same list object as GPApplication.launcherItems, and its size
     * sets pageCount. defaultApps holds the built-in first-page entries. suggestedApps is only
     * reset to an empty list in loadDefaultApps.
     */
    private ArrayList installedApps, suggestedApps, defaultApps;
    private AppPagerAdapter pagerAdapter;
    private FragmentAppFirst firstPage;
    private FragmentSearch searchFragment;
    private FragmentRecentApp recentFragment;
    /**
     * True while the search box holds text; the overlay touch listener then returns false so drags
     * reach the result lists instead of fading the overlay.
     */
    private boolean searching;
    /**
     * Page the indicator is moved to after the adapter is attached; index 1 is the built-in first
     * page, because position 0 is the recent-apps page.
     */
    public static int initialPage = 1;
    private ArrayList searchResults;
    /**
     * Static, so the value survives recreate(); it is recomputed from the launcher item count each
     * time InitTask finishes, and AppPagerAdapter.getCount returns it.
     */
    private static int pageCount = 1;
    private static Bitmap cachedBlur = null;
    private FragmentApp appFragment;
    private ArrayList pageFragments;
    private ListView searchList;
    private EditText searchInput;
    private LinearLayout resultContainer;
    private ListView contactsList;
    private SimpleCursorAdapter contactsAdapter;
    private Cursor contactsCursor;
    private RelativeLayout searchOverlay;
    private ImageView callButton, messengerButton, browserButton, musicButton;
    private ImageView blurView;
    private ImageView backgroundView, clearSearchButton;
    private CirclePageIndicator pageIndicator;
    private LinearLayout specialPanel;
    private AppListAdapter searchResultAdapter;
    private LinearLayout resultLayout;
    private ImageView appsArrow;
    private LinearLayout appsButton;
    private TextView webButton;
    private TextView cancelButton;
    /**
     * swipeCount counts AppPagerAdapter.getItem calls and is static, so the tally carries across
     * recreate(). Once it reaches adThreshold (20) and an interstitial is loaded, the ad is shown
     * and the count restarts at 0.
     */
    private static int swipeCount = 0, adThreshold = 20;
    private InterstitialAd interstitialAd;
    private SharedPreferences prefs;

    /**
     * Linear scan by package name. Any exception, including a null list or a null package name on
     * an item, is caught and reported as false, so the caller then adds the item.
     */
    private boolean containsPackage(ArrayList apps, String packageName) {
        try {
            for (int x = 0; x < apps.size(); x++) {
                AppInfo appInfo = (AppInfo) apps.get(x);
                if (appInfo.getPackageName().equals(packageName)) {
                    return true;
                }
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    // Vertical drag on the search overlay fades it in or out; release decides the final state
    View.OnTouchListener touchListener = new View.OnTouchListener() {
        // Raw screen Y recorded on ACTION_DOWN; MOVE and UP measure the drag against it.
        float y = 0;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (searching) {
                return false;
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    y = event.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // delta is positive when the finger moves up. Above 50 px it maps to alpha 1 -
                    // delta/200, so a 100 px upward drag gives 0.5 and 200 px gives 0.
                    float delta = y - event.getRawY();
                    if (delta > 50) {
                        fadeSearchOverlay(1 - delta / 200);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // On release the same formula decides the outcome: a 150 px upward drag gives
                    // 0.25 and closes the overlay. A tap (delta 0) or a downward drag of 40 px
                    // gives 1 or 1.2 and keeps it open.
                    delta = y - event.getRawY();
                    updateSearchVisibility(1 - delta / 200);
                    break;
            }
            return true;
        }
    };

    /**
     * Fires on the "updatetransformer" action registered in onCreate and re-reads the chosen page
     * effect from preferences.
     */
    BroadcastReceiver effectReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            applyPageEffect();
        }
    };
    /**
     * Keeps the static app lists in step with package installs and removals, then rebuilds the
     * activity so the page count and fragments match the new list.
     */
    BroadcastReceiver packageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The data string has the form "package:<name>"; the prefix "package:" is 8
            // characters, so substring(8) leaves the bare package name.
            String packageName = intent.getDataString().substring(8);
            PackageManager pm = context.getPackageManager();
            // For an install, the label and icon come from PackageManager. A NameNotFoundException
            // is only logged, and the lists stay unchanged.
            if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {
                try {
                    ApplicationInfo app = pm.getApplicationInfo(packageName, 0);
                    Drawable icon = app.loadIcon(pm);
                    String appName = (String) app.loadLabel(pm);
                    AppInfo appInfo = new AppInfo(appName, packageName, icon, false, true);
                    // The containsPackage checks stop a repeated broadcast from adding the same
                    // package twice to either list.
                    if (!containsPackage(GPApplication.launcherItems, packageName)) {
                        GPApplication.launcherItems.add(appInfo);
                    }
                    // allApps may still be null if this broadcast arrives before InitTask has
                    // loaded it, so it is loaded here on the main thread.
                    if (GPApplication.allApps == null) {
                        GPApplication.allApps = AppUtils.loadAllApps(MainActivity.this);
                    }
                    if (!containsPackage(GPApplication.allApps, packageName)) {
                        GPApplication.allApps.add(appInfo);
                    }
                    // Only launcherItems is kept in alphabetical order. allApps keeps the
                    // order in which items were appended.
                    Collections.sort(GPApplication.launcherItems, AppInfo.ALPHABETICAL_COMPARATOR);
                    pagerAdapter.notifyDataSetChanged();
                    // recreate() rebuilds the activity, so InitTask runs again and pageCount is
                    // recomputed from the updated launcherItems size.
                    recreate();
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            } else if (intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)) {
                // Removal deletes entries from launcherItems only; allApps keeps the removed
                // package.
                for (int x = 0; x < GPApplication.launcherItems.size(); x++) {
                    AppInfo appInfo = (AppInfo) GPApplication.launcherItems.get(x);
                    if (appInfo.getPackageName().equals(packageName)) {
                        GPApplication.launcherItems.remove(x);
                    }
                    recreate();
                }
                pagerAdapter.notifyDataSetChanged();
            }
        }
    };
    BroadcastReceiver installReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_INSTALL_PACKAGE)) {
            }
        }
    };
    /**
     * Fires on "com.gppady.launcher.change" and redraws both the blurred and the plain background.
     */
    BroadcastReceiver launcherChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateBackground();
        }
    };

    /**
     * GP_BACKGROUND_LAUNCHER stores a drawable resource id, and 0 means none was chosen, so
     * R.drawable.b2 is used. When background_resource_boolean is false, the image file at
     * background_uri is used instead.
     */
    private void updateBackground() {
        int backResource = prefs.getInt("GP_BACKGROUND_LAUNCHER", 0);
        blurView.setImageBitmap(GPApplication.backgroundBitmap);
        if (!prefs.getBoolean("background_resource_boolean", true)) {
            try {
                // Drawable.createFromPath returns null for a missing or undecodable file. The
                // getBitmap call then throws, and the catch falls back to the resource id or b2.
                Drawable background = Drawable.createFromPath(prefs.getString("background_uri", ""));
                Bitmap bitmap = ((BitmapDrawable) background).getBitmap();
                backgroundView.setImageBitmap(bitmap);
            } catch (Exception e) {
                if (backResource == 0) {
                    backgroundView.setImageResource(R.drawable.b2);
                } else {
                    backgroundView.setImageResource(backResource);
                }
            }
        } else {
            try {
                if (backResource == 0) {
                    backgroundView.setImageResource(R.drawable.b2);
                } else {
                    backgroundView.setImageResource(backResource);
                }

            } catch (Exception e) {
                if (backResource == 0) {
                    backgroundView.setImageResource(R.drawable.b2);
                } else {
                    backgroundView.setImageResource(backResource);
                }
            }
        }
    }

    /**
     * Builds the 16 built-in entries from the appfirst string array and the icons below, and
     * publishes them as GPApplication.firstPageApps.
     */
    private void loadDefaultApps() {
        AppInfo appInfo;
        String titles[] = getResources().getStringArray(R.array.appfirst);
        // The icon array and the id table both have 16 slots, so the appfirst string array must
        // hold at most 16 titles or the loop indexes past them.
        Drawable icons[] = new Drawable[16];
        int[] id = {
                R.drawable.mail,
                R.drawable.calendar,
                R.drawable.ic_picture,
                R.drawable.ic_flash,
                R.drawable.ic_weather,
                R.drawable.ic_lock,
                R.drawable.ic_map,
                R.drawable.ic_youtube,
                R.drawable.ic_note,
                R.drawable.ic_play,
                R.drawable.ic_setting,
                R.drawable.ic_launcher9,
                R.drawable.ic_assitant,
                R.drawable.ic_chat,
                R.drawable.ic_lockscreen,
                R.drawable.ic_iringtones,
        };
        defaultApps = new ArrayList();
        suggestedApps = new ArrayList();
        for (int i = 0; i < titles.length; i++) {
            icons[i] = getResources().getDrawable(id[i]);
            // The second argument is the position as text, "0" to "15", rather than a real package
            // name. The fourth and fifth flags are true, false here, while installed apps from the
            // package receiver use false, true.
            appInfo = new AppInfo(titles[i], i + "", icons[i], true, false);
            defaultApps.add(appInfo);
            // Entries at positions 3, 8, 12, 13, 14 and 15 get a badge; every other entry is left
            // without one.
            if (i == 3 || i == 8 || i == 12 || i == 13 || i == 14 || i == 15) {
                ((AppInfo) defaultApps.get(i)).setBadge(true);
            }
        }
        // Published as a static field so the first-page fragment can read it. onCreate runs this
        // before the layout is inflated.
        GPApplication.firstPageApps = defaultApps;
    }

    /**
     * Routes the four dock buttons to this activity's onClick, which switches on the view id.
     */
    private void bindButtons() {
        callButton = (ImageView) findViewById(R.id.btnCall);
        messengerButton = (ImageView) findViewById(R.id.btnMesenger);
        browserButton = (ImageView) findViewById(R.id.btnBrowser);
        musicButton = (ImageView) findViewById(R.id.btnMusic);

        callButton.setOnClickListener(this);
        messengerButton.setOnClickListener(this);
        browserButton.setOnClickListener(this);
        musicButton.setOnClickListener(this);
    }

    /**
     * Creates a fresh interstitial each time and starts loading it asynchronously; getItem only
     * shows it once isAdLoaded() is true.
     */
    private void loadAd() {
        interstitialAd = new InterstitialAd(this, "YOUR_FACEBOOK_PLACEMENT_ID");
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError error) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // A dismissed ad is destroyed. The next one is already loading because getItem
                // calls loadAd right after show().
                ad.destroy();
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }
        });
        interstitialAd.loadAd();
    }

    /**
     * Case-insensitive substring match on each app label, in allApps order; "cam" matches
     * "Camera". Runs on SearchTask's background thread, and loads allApps there if it is still
     * null.
     */
    public ArrayList searchApps(String keyword) {
        if (GPApplication.allApps == null) {
            GPApplication.allApps = AppUtils.loadAllApps(this);
        }
        ArrayList allApps = GPApplication.allApps;
        ArrayList result = new ArrayList();
        for (int i = 0; i < allApps.size(); i++) {
            AppInfo appInfo = (AppInfo) allApps.get(i);
            if (appInfo.getLabel().toLowerCase().contains(keyword.toLowerCase())) {
                result.add(allApps.get(i));
            }
        }
        return result;
    }

    /**
     * Maps pager positions to fragments: 0 is the recent-apps page, 1 is the built-in first page,
     * and each later position p uses pageFragments[p - 2].
     */
    class AppPagerAdapter extends FragmentPagerAdapter {
        public AppPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            // FragmentPagerAdapter calls getItem only when it must create the fragment for a
            // position it has not attached yet, so this counter rises on page creation rather than
            // on every swipe.
            swipeCount++;

            // If the threshold is reached but no ad has loaded yet, the count is not reset, so the
            // next getItem call checks again.
            if (swipeCount >= adThreshold) {
                if (interstitialAd.isAdLoaded()) {
                    swipeCount = 0;
                    interstitialAd.show();
                    loadAd();
                }
            }
            switch (position) {
                case 0:
                    fragment = recentFragment;
                    break;
                case 1:
                    fragment = firstPage;
                    break;
                default:
                    // With 40 launcher items pageCount is 40/16 + 3 = 5, so positions 2 to 4 use
                    // pageFragments indexes 0 to 2.
                    fragment = (Fragment) pageFragments.get(position - 2);
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return pageCount;
        }
    }

    public void applyPageEffect() {
        // The effect index defaults to 15. A stored value outside 0 to 15 leaves transformer null,
        // and ViewPager then draws pages with no transform.
        int effectNumber = prefs.getInt("effect", 15);
        PageTransformer transformer = null;
        switch (effectNumber) {
            case 0:
                transformer = new PageTransformer0();
                break;
            case 1:
                transformer = new PageTransformer1();
                break;
            case 2:
                transformer = new PageTransformer2();
                break;
            case 3:
                transformer = new PageTransformer3();
                break;
            case 4:
                transformer = new PageTransformer4();
                break;
            case 5:
                transformer = new PageTransformer5();
                break;
            case 6:
                transformer = new PageTransformer6();
                break;
            case 7:
                transformer = new PageTransformer7();
                break;
            case 8:
                transformer = new PageTransformer8();
                break;
            case 9:
                transformer = new PageTransformer9();
                break;
            case 10:
                transformer = new PageTransformer10();
                break;
            case 11:
                transformer = new PageTransformer11();
                break;
            case 12:
                transformer = new PageTransformer12();
                break;
            case 13:
                transformer = new PageTransformer13();
                break;
            case 14:
                transformer = new PageTransformer14();
                break;
            case 15:
                transformer = new PageTransformer15();
                break;
        }
        // The first argument true makes ViewPager draw pages in reverse order, which lets a
        // transformer overlap pages.
        pager.setPageTransformer(true, transformer);
    }

    /**
     * Called during an upward drag: the overlay takes the given alpha and the pager the
     * complement, so 0.3 leaves the pager at 0.7.
     */
    public void fadeSearchOverlay(float alpha) {
        // While the overlay is only partly shown it is made non-clickable and non-focusable;
        // updateSearchVisibility restores these flags once it is fully open.
        searchOverlay.post(new Runnable() {
            @Override
            public void run() {
                searchOverlay.setFocusable(false);
                searchOverlay.setClickable(false);
                searchOverlay.setFocusableInTouchMode(false);
            }
        });
        searchOverlay.setAlpha(alpha);
        pager.setAlpha(1 - alpha);
    }

    public void setCurrentPage(int index) {
        pager.setCurrentItem(index);
    }

    /**
     * visible == 0 slides the bottom panel out and hides it with the page indicator. Any other
     * value shows the indicator, and when cancel is also true the panel slides back in and the
     * search fragment hides its results.
     */
    public void setSpecialVisible(int visible, boolean cancel) {
        if (visible == 0) {
            try {
                // The showBlur call is in a try so that any exception it throws is ignored and the
                // panel still hides.
                searchFragment.showBlur();
            } catch (Exception ignored) {
            }
            Animation slideOut = AnimationUtils.loadAnimation(this, R.anim.abc_slide_out_bottom);
            specialPanel.startAnimation(slideOut);
            specialPanel.post(new Runnable() {
                @Override
                public void run() {
                    specialPanel.setVisibility(View.GONE);
                    pageIndicator.setVisibility(View.GONE);
                }
            });
        } else {
            pageIndicator.setVisibility(View.VISIBLE);
            // With cancel false only the indicator reappears, and the panel keeps whatever
            // visibility it had.
            if (cancel) {
                try {
                    Animation slideIn = AnimationUtils.loadAnimation(this, R.anim.abc_slide_in_bottom);
                    specialPanel.startAnimation(slideIn);
                    specialPanel.post(new Runnable() {
                        @Override
                        public void run() {
                            searchFragment.hideResults();
                            specialPanel.setVisibility(View.VISIBLE);
                        }
                    });
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Only makes the overlay visible; its alpha is still set by the drag handler or by
     * updateSearchVisibility.
     */
    public void showSearchOverlay() {
        searchOverlay.setVisibility(View.VISIBLE);
    }

    /**
     * Snaps a drag fraction to a final state: 0.5 or more fully opens the overlay over a hidden
     * pager, anything lower closes it. Callers pass 0 to force it closed.
     */
    public void updateSearchVisibility(float percentage) {
        if (percentage >= 0.5) {
            searchOverlay.setAlpha(1);
            pager.setAlpha(0);
        } else {
            searchOverlay.setAlpha(0);
            pager.setAlpha(1);
        }
        // Branches on the alpha just set, so exactly one of the open or close sequences runs.
        if (searchOverlay.getAlpha() == 1) {
            try {
                searchInput.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(searchInput, InputMethodManager.SHOW_IMPLICIT);
            } catch (Exception e) {
            }
            // Focus and click flags change in posted runnables, so they apply after the current
            // touch event finishes.
            searchOverlay.post(new Runnable() {
                @Override
                public void run() {
                    searchOverlay.setClickable(true);
                    searchOverlay.setFocusable(true);
                }
            });
            pager.post(new Runnable() {
                @Override
                public void run() {
                    pager.setClickable(false);
                    pager.setFocusable(false);
                }
            });
        } else {
            // Clearing the text fires the TextWatcher, which resets searching and hides both
            // result lists.
            searchInput.setText("");
            try {
                // Closing the contacts cursor here releases it. contactsCursor still refers to it,
                // and the next SearchTask result replaces it.
                if (contactsCursor != null) {
                    if (!contactsCursor.isClosed()) {
                        contactsCursor.close();
                    }
                }
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
            } catch (Exception e) {
            }
            // The overlay goes GONE in a posted runnable, after the alpha change, and the pager
            // becomes clickable again.
            searchOverlay.post(new Runnable() {
                @Override
                public void run() {
                    searchOverlay.clearFocus();
                    searchOverlay.setVisibility(View.GONE);
                    searchOverlay.setClickable(false);
                    searchOverlay.setFocusable(false);
                }
            });
            searchList.post(new Runnable() {
                @Override
                public void run() {
                    searchList.setClickable(false);
                    searchList.clearFocus();
                }
            });
            pager.post(new Runnable() {
                @Override
                public void run() {
                    pager.setClickable(true);
                    pager.setFocusable(true);
                }
            });
        }
    }

    public void showToast(String s) {
        Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
    }

    /**
     * Binds the search overlay's child views from root and wires its listeners. InitTask calls it
     * once, passing the overlay layout.
     */
    public void initSearch(final View root) {
        resultLayout = (LinearLayout) root.findViewById(R.id.result);
        resultLayout.setVisibility(View.GONE);
        resultContainer = (LinearLayout) root.findViewById(R.id.content_result);
        resultContainer.setVisibility(View.GONE);
        searchInput = (EditText) root.findViewById(R.id.edtSearch);
        searchList = (ListView) root.findViewById(R.id.lvSearch);
        appsButton = (LinearLayout) root.findViewById(R.id.btnApps);
        appsArrow = (ImageView) root.findViewById(R.id.imgApps);
        webButton = (TextView) root.findViewById(R.id.btnWeb);
        contactsList = (ListView) root.findViewById(R.id.lvContacts);
        webButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Builds a web search URL from the typed text, encoded with Uri.encode so
                    // spaces and symbols survive. If no activity can open it, a toast is shown and
                    // the Play Store is opened.
                    String uri = "http://www.google.com/#q=" + Uri.encode(searchInput.getText().toString());
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                    startActivity(intent);
                } catch (Exception e) {
                    showToast(getString(R.string.not_support));
                    AdHelper.openPlayStore(MainActivity.this);
                }
            }
        });
        appsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the app result list with a fade and swaps the arrow icon to show its
                // open or closed state.
                if (searchList.getVisibility() == View.VISIBLE) {
                    Animation slideOut = AnimationUtils.loadAnimation(MainActivity.this, R.anim.fade_out500);
                    searchList.startAnimation(slideOut);
                    searchList.post(new Runnable() {
                        @Override
                        public void run() {
                            searchList.setVisibility(View.GONE);
                            appsArrow.setImageResource(R.drawable.arrow483);
                        }
                    });
                } else {
                    Animation slideIn = AnimationUtils.loadAnimation(MainActivity.this, R.anim.fade_in500);
                    searchList.startAnimation(slideIn);
                    searchList.post(new Runnable() {
                        @Override
                        public void run() {
                            searchList.setVisibility(View.VISIBLE);
                            appsArrow.setImageResource(R.drawable.navigate6);
                        }
                    });
                }
            }
        });
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty query hides both result areas and clears searching, which lets the
                // touch listener handle drags again.
                if (s.toString().length() == 0) {
                    searching = false;
                    resultContainer.post(new Runnable() {
                        @Override
                        public void run() {
                            resultContainer.setVisibility(View.GONE);
                        }
                    });
                    searchList.post(new Runnable() {
                        @Override
                        public void run() {
                            searchList.setVisibility(View.GONE);
                        }
                    });
                } else {
                    // A non-empty query shows the result areas at once; their contents are
                    // replaced when the SearchTask finishes.
                    resultContainer.post(new Runnable() {
                        @Override
                        public void run() {
                            resultContainer.setVisibility(View.VISIBLE);
                        }
                    });
                    searching = true;
                    searchList.post(new Runnable() {
                        @Override
                        public void run() {
                            searchList.setVisibility(View.VISIBLE);
                        }
                    });
                    // A new task starts on every text change. Results from each run are assigned
                    // to the shared searchResults and contactsCursor fields when it finishes.
                    new SearchTask().execute(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        searchList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes searchResults, which SearchTask sets together with this
                // list's adapter. The overlay then closes.
                AppUtils.launchApp(MainActivity.this, ((AppInfo) searchResults.get(position)).getPackageName());
                updateSearchVisibility(0);
            }
        });

        contactsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            String number;

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The number must be read before updateSearchVisibility(0), because that call
                // closes contactsCursor.
                contactsCursor.moveToPosition(position);
                number = contactsCursor.getString(contactsCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                updateSearchVisibility(0);
                // ACTION_CALL places the call directly instead of opening the dialer, as btnCall's
                // ACTION_DIAL does.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number));
                startActivity(intent);
            }
        });
        clearSearchButton = (ImageView) root.findViewById(R.id.btnDeleteSearch);
        clearSearchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text goes through the TextWatcher, which hides the results in the
                // same way as deleting the text by hand.
                searchInput.setText("");
            }
        });
        // Cancel closes the overlay and hides the keyboard again, using the overlay root's window
        // token.
        cancelButton = (TextView) root.findViewById(R.id.cancel_action);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    updateSearchVisibility(0);
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(root.getWindowToken(), 0);
                } catch (Exception e) {
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() is never called, so Back never closes the launcher. It only ends
        // edit mode, by broadcast, and closes an open search overlay.
        Intent intent;
        // The "com.gppady.STOP_EDIT" broadcast carries edit=false for whatever receiver handles
        // edit mode.
        if (GPApplication.editMode) {
            intent = new Intent("com.gppady.STOP_EDIT");
            intent.putExtra("edit", false);
            sendBroadcast(intent);
        }
        if (searchOverlay.getVisibility() == View.VISIBLE) {
            updateSearchVisibility(0);
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Each dock button starts a standard intent. If none can be handled, the catch shows a
        // not-supported toast and opens the Play Store.
        switch (v.getId()) {
            case R.id.btnCall:
                try {
                    intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:"));
                    startActivity(intent);
                } catch (Exception e) {
                    showToast(getString(R.string.not_support));
                    AdHelper.openPlayStore(MainActivity.this);
                }
                break;
            case R.id.btnMesenger:
                try {
                    intent = new Intent(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    // ACTION_MAIN with the vnd.android-dir/mms-sms type targets the default
                    // messaging app.
                    intent.setType("vnd.android-dir/mms-sms");
                    startActivity(intent);
                } catch (Exception e) {
                    showToast(getString(R.string.not_support));
                    AdHelper.openPlayStore(MainActivity.this);
                }
                break;
            case R.id.btnBrowser:
                try {
                    intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("https://www.google.com/"));
                    startActivity(intent);
                } catch (Exception e) {
                    showToast(getString(R.string.not_support));
                    AdHelper.openPlayStore(MainActivity.this);
                }
                break;
            case R.id.btnMusic:
                try {
                    intent = new Intent(MediaStore.INTENT_ACTION_MUSIC_PLAYER);
                    // FLAG_ACTIVITY_NEW_TASK starts the music player in its own task.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (Exception e) {
                    showToast(getString(R.string.not_support));
                    AdHelper.openPlayStore(MainActivity.this);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loading starts first, so an interstitial may be ready by the time getItem reaches the
        // threshold.
        loadAd();
        // The effect receiver is registered here, before InitTask assigns prefs and pager, which
        // applyPageEffect reads.
        IntentFilter effectFilter = new IntentFilter("updatetransformer");
        registerReceiver(effectReceiver, effectFilter);
        MobileCore.init(this, "YOUR_MOBILECORE_DEV_HASH", MobileCore.LOG_TYPE.DEBUG, MobileCore.AD_UNITS.STICKEEZ, MobileCore.AD_UNITS.INTERSTITIAL);
        // The built-in entries must exist before the pager fragments are created in
        // InitTask.onPostExecute.
        loadDefaultApps();
        setContentView(R.layout.activity_main);
        // The rest of the setup runs in InitTask, since loading the app lists happens off the main
        // thread.
        new InitTask().execute();
    }

    /**
     * Loads fonts, hidden packages and app lists in the background, then wires the UI on the main
     * thread. A non-cancelable progress dialog is shown meanwhile.
     */
    class InitTask extends AsyncTask<Void, Void, Void> {
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(MainActivity.this);
            progressDialog.setMessage(MainActivity.this.getString(R.string.loading));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Everything in doInBackground writes static GPApplication fields. The views and the
            // pager are only touched in onPostExecute.
            AdHelper.initAdSdk(getApplicationContext());
            GPApplication.mediumTypeface = AdHelper.getRobotoMedium(getApplicationContext());
            GPApplication.italicTypeface = AdHelper.loadItalicTypeface(getApplicationContext());
            GPApplication.lightTypeface = AdHelper.getRobotoLight(getApplicationContext());
            // hiddenPackages is one space-separated string. It joins the detected calendar, clock
            // and weather apps, a fixed list of package names and this app's own package, so a
            // name can be found with a substring test.
            GPApplication.hiddenPackages = AppUtils.findCalendarApp(MainActivity.this) + " " + AppUtils.findClockApp(MainActivity.this)
                    + "  " + AppUtils.findWeatherApp(MainActivity.this) + " com.google.android.gm  com.android.calendar  com.google.android.apps.maps  com.android.vending " + MainActivity.this.getPackageName() + " gpaddy.easytouch.assistivetouch com.gpaddy.ringtones.iphone com.gpaddy.flashlight.alerts ";
            // launcherItems holds the apps shown on the grid pages, and allApps holds every app
            // that search uses.
            GPApplication.launcherItems = AppUtils.getVisibleApps(MainActivity.this);
            GPApplication.languageNameList = new ArrayList<String>();
            GPApplication.allApps = AppUtils.loadAllApps(MainActivity.this);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The dialog is dismissed only if it still exists and is showing.
            if (progressDialog != null) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
            // prefs, pager and the overlay views are assigned only here, so any code that reads
            // them needs this step to have run.
            pager = (ViewPager) findViewById(R.id.pager);
            prefs = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
            backgroundView = (ImageView) findViewById(R.id.background);
            searchOverlay = (RelativeLayout) findViewById(R.id.search);
            // The overlay starts hidden; the touch listener and updateSearchVisibility manage it
            // from here on.
            searchOverlay.setVisibility(View.GONE);
            searchOverlay.setOnTouchListener(touchListener);
            blurView = (ImageView) searchOverlay.findViewById(R.id.blur);
            try {
                if (GPApplication.backgroundBitmap == null) {
                    // Blurs the stored background, R.drawable.b2 when none was picked. Any
                    // exception leaves the field null.
                    GPApplication.loadBackground(MainActivity.this, getContentResolver());
                }
            } catch (Exception e) {
            }
            blurView.setImageBitmap(GPApplication.backgroundBitmap);
            specialPanel = (LinearLayout) findViewById(R.id.app_special);
            pageIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
            // Guards against allApps being null at this point, for example after the static field
            // is cleared.
            if (GPApplication.allApps == null) {
                GPApplication.allApps = AppUtils.loadAllApps(MainActivity.this);

            }
            installedApps = GPApplication.launcherItems;
            bindButtons();
            // One grid page per full 16 apps plus 3. For example, 40 apps give 2 + 3 = 5 pages; 15
            // apps give 3.
            pageCount = (installedApps.size() / 16) + 3;
            pageFragments = new ArrayList();
            firstPage = new FragmentAppFirst();
            searchFragment = new FragmentSearch();
            recentFragment = FragmentRecentApp.newInstance();
            // One FragmentApp is created per page count, indexed from 0. getItem only uses indexes
            // up to pageCount - 3, because positions 0 and 1 are fixed.
            for (int i = 0; i < pageCount; i++) {
                appFragment = FragmentApp.newInstance(i);
                pageFragments.add(appFragment);
            }
            pagerAdapter = new AppPagerAdapter(getSupportFragmentManager());
            pager.setAdapter(pagerAdapter);
            // The transition effect must be applied after the adapter is set, and before the
            // indicator attaches to the pager.
            applyPageEffect();
            pageIndicator.setViewPager(pager);
            pageIndicator.setCurrentItem(initialPage);
            // Search wiring needs the overlay found above, and the pager adapter must already
            // exist for later page changes.
            initSearch(searchOverlay);
            IntentFilter packageFilter = new IntentFilter();
            packageFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
            packageFilter.addAction(Intent.ACTION_PACKAGE_INSTALL);
            packageFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
            // The "package" data scheme is required, or the package-change broadcasts carrying
            // "package:<name>" data would not match this filter.
            packageFilter.addDataScheme("package");
            registerReceiver(packageReceiver, packageFilter);
            IntentFilter changeLauncherFilter = new IntentFilter("com.gppady.launcher.change");
            registerReceiver(launcherChangeReceiver, changeLauncherFilter);
            // The background is drawn last, after prefs and both image views exist.
            updateBackground();
        }
    }

    /**
     * Runs one query off the main thread: it matches app labels and looks up contacts, then swaps
     * the results into the lists on the main thread.
     */
    class SearchTask extends AsyncTask<String, Void, Void> {
        /**
         * Results stay local to this task until onPostExecute, so concurrent tasks do not write
         * the shared fields from background threads.
         */
        private ArrayList results;
        private Cursor cursor;

        @Override
        protected Void doInBackground(String... params) {
            results = searchApps(params[0]);
            // If the contact lookup throws, cursor stays null, and onPostExecute keeps the
            // previous contacts list.
            try {
                cursor = AdHelper.findContacts(MainActivity.this, params[0]);
            } catch (Exception e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            try {
                // The shared fields change here, with the adapters that show them, so a tap's
                // position always indexes the list on screen. The replaced cursor is closed.
                searchResults = results;
                searchResultAdapter = new AppListAdapter(MainActivity.this, searchResults);
                searchList.setAdapter(searchResultAdapter);
                // A null cursor leaves the existing contacts adapter in place; only the app list
                // is replaced.
                if (cursor != null) {
                    if (contactsCursor != null) {
                        contactsCursor.close();
                    }
                    contactsCursor = cursor;
                    contactsAdapter = new SimpleCursorAdapter(MainActivity.this, R.layout.item_contacts, contactsCursor, new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER}, new int[]{R.id.tvName, R.id.tvNumber});
                    contactsList.setAdapter(contactsAdapter);
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // packageReceiver and launcherChangeReceiver are registered only in
        // InitTask.onPostExecute. unregisterReceiver throws for a receiver that was never
        // registered, so each call has its own try and one failure does not skip the others.
        try {
            unregisterReceiver(packageReceiver);
        } catch (Exception e) {
        }
        try {
            unregisterReceiver(launcherChangeReceiver);
        } catch (Exception e) {
        }
        try {
            unregisterReceiver(effectReceiver);
        } catch (Exception e) {
        }
    }
}
