/*
 * Shows the launcher's first page, whose entries carry a numeric action id in their package-name
 * field rather than a real package. All setup happens synchronously in onCreateView: the adapter,
 * click, long-press, swipe and drag listeners, and the edit receiver, which onDestroyView
 * unregisters. A click maps the id to a fixed action: launching a known package with fallbacks,
 * opening system settings or the launcher settings screen, or offering a store page through
 * showGoToMarketDialog when a package is missing. Edit mode and the search-overlay swipe work as
 * on the other app pages, through GPApplication.editMode and the com.gppady.STOP_EDIT broadcast.
 */
package launcher.gppady.com.myapplication.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.iphone.launcher.prank.R;

import java.util.ArrayList;

import launcher.gppady.com.myapplication.GPApplication;
import launcher.gppady.com.myapplication.LauncherSeting;
import launcher.gppady.com.myapplication.MainActivity;
import launcher.gppady.com.myapplication.utils.AdHelper;
import launcher.gppady.com.myapplication.utils.AppUtils;
import launcher.gppady.com.myapplication.adapter.AppGridAdapter;
import launcher.gppady.com.myapplication.model.AppInfo;

import org.askerov.dynamicgrid.DynamicGridView;

/**
 * The first page, showing the fixed built-in items from GPApplication.firstPageApps instead of
 * installed apps.
 */
public class FragmentAppFirst extends Fragment {

    /**
     * Null until onCreateView; the click and drag handlers index it by grid position.
     */
    private ArrayList apps;
    private DynamicGridView gridView;
    private AppGridAdapter adapter;

    /**
     * Set in onAttach only for a MainActivity host; the swipe handler calls it.
     */
    MainActivity mainActivity;

    public void setupItemClick() {

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                // the built-in items keep their numeric id in the package name field
                int appId = 1;
                // An entry whose package name is not a number keeps the default id 1, so it takes
                // the calendar path.
                try {
                    appId = Integer.parseInt(((AppInfo) apps.get(position)).getPackageName());
                } catch (Exception e) {

                }
                // Only ids 0 to 15 have actions; any other id falls to default and does nothing.
                switch (appId) {
                    case 0:
                        try {
                            // Tries the mail package first, then the stock email package if
                            // launching throws; a second failure is ignored.
                            AppUtils.launchApp(getActivity(), "com.google.android.gm");
                        } catch (Exception e) {
                            try {
                                AppUtils.launchApp(getActivity(), "com.android.email");
                            } catch (Exception e1) {

                            }
                        }
                        break;
                    case 1:
                        try {
                            // Tries the stock calendar package first, then whatever package
                            // AppUtils.findCalendarApp reports.
                            AppUtils.launchApp(getActivity(), "com.android.calendar");
                        } catch (Exception e) {
                            try {
                                String calendarPackage = AppUtils.findCalendarApp(getActivity());
                                AppUtils.launchApp(getActivity(), calendarPackage);
                            } catch (Exception e2) {
                            }
                        }
                        break;
                    case 2:
                        try {
                            // Opens the internal media image collection with ACTION_VIEW and
                            // leaves the choice of viewer to the system.
                            Intent intent = new Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("content://media/internal/images/media"));
                            startActivity(intent);
                        } catch (Exception e) {

                        }
                        break;
                    case 3:
                        // For this and the other install-checked ids, a missing package shows the
                        // store dialog instead of launching.
                        if (AppUtils.isPackageInstalled("com.gpaddy.flashlight.alerts", getActivity())) {
                            AppUtils.launchApp(getActivity(), "com.gpaddy.flashlight.alerts");
                        } else {
                            showGoToMarketDialog("com.gpaddy.flashlight.alerts");
                        }

                        // The badge clears whether the app launched or the dialog was shown.
                        if (((AppInfo) apps.get(position)).getBadge()) {
                            ((AppInfo) apps.get(position)).setBadge(false);
                            adapter.notifyDataSetChanged();

                        }

                        break;

                    case 4:
                        try {
                            // If no weather app is found or launching it throws,
                            // AdHelper.showWeatherFallback takes over.
                            String weatherPackage = AppUtils.findWeatherApp(getActivity());
                            AppUtils.launchApp(getActivity(), weatherPackage);
                        } catch (Exception e) {
                            AdHelper.showWeatherFallback(getActivity());
                        }
                        break;

                    case 5:
                        try {
                            // The clock package comes from AppUtils.findClockApp, and a failure to
                            // find or launch it is ignored.
                            String clockPackage = AppUtils.findClockApp(getActivity());
                            AppUtils.launchApp(getActivity(), clockPackage);
                        } catch (Exception e) {

                        }
                        break;

                    case 6:
                        try {
                            // Launches a fixed maps package; any failure is ignored.
                            AppUtils.launchApp(getActivity(), "com.google.android.apps.maps");
                        } catch (Exception e) {

                        }
                        break;
                    case 7:
                        // Same install check as id 3, but this id has no badge reset.
                        if (AppUtils.isPackageInstalled("com.google.android.youtube", getActivity())) {
                            AppUtils.launchApp(getActivity(), "com.google.android.youtube");
                        } else {
                            showGoToMarketDialog("com.google.android.youtube");
                        }
                        break;
                    case 8:
                        if (AppUtils.isPackageInstalled("com.gpaddy.floating.stickies", getActivity())) {
                            AppUtils.launchApp(getActivity(), "com.gpaddy.floating.stickies");
                        } else {
                            showGoToMarketDialog("com.gpaddy.floating.stickies");
                        }

                        if (((AppInfo) apps.get(position)).getBadge()) {
                            ((AppInfo) apps.get(position)).setBadge(false);
                            adapter.notifyDataSetChanged();

                        }

                        break;
                    case 9:
                        try {
                            // Launches the store app first; if that throws, it tries a market:
                            // search URI through whatever handler accepts it.
                            AppUtils.launchApp(getActivity(), "com.android.vending");
                        } catch (Exception e) {
                            try {
                                Intent i = new Intent();
                                i.setAction(Intent.ACTION_VIEW);

                                i.setData(Uri.parse("market://search?q=" + "foo"));
                                startActivity(i);

                            } catch (Exception ex) {

                            }
                        }
                        break;
                    case 10:
                        try {
                            // Opens the system settings screen.
                            Intent intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
                            startActivity(intent);
                        } catch (Exception e) {

                        }
                        break;
                    case 11:
                        try {
                            // Opens the launcher's own LauncherSeting screen.
                            Intent setting = new Intent(getActivity(), LauncherSeting.class);
                            startActivity(setting);
                        } catch (Exception e) {

                        }
                        break;
                    case 12:
                        if (AppUtils.isPackageInstalled("gpaddy.easytouch.assistivetouch", getActivity())) {
                            AppUtils.launchApp(getActivity(), "gpaddy.easytouch.assistivetouch");
                        } else {
                            showGoToMarketDialog("gpaddy.easytouch.assistivetouch");
                        }
                        if (((AppInfo) apps.get(position)).getBadge()) {
                            ((AppInfo) apps.get(position)).setBadge(false);
                            adapter.notifyDataSetChanged();

                        }
                        break;
                    case 13:
                        // Here the badge clears before the install check, the reverse order of the
                        // other badge cases; the end state is the same.
                        if (((AppInfo) apps.get(position)).getBadge()) {
                            ((AppInfo) apps.get(position)).setBadge(false);
                            adapter.notifyDataSetChanged();

                        }
                        if (AppUtils.isPackageInstalled("gpaddy.gpaddychat", getActivity())) {
                            AppUtils.launchApp(getActivity(), "gpaddy.gpaddychat");
                        } else {
                            showGoToMarketDialog("gpaddy.gpaddychat");
                        }
                        break;

                    case 14:

                        if (AppUtils.isPackageInstalled("com.iphone.lockscreen.prank", getActivity())) {
                            AppUtils.launchApp(getActivity(), "com.iphone.lockscreen.prank");
                        } else {
                            showGoToMarketDialog("com.iphone.lockscreen.prank");
                        }

                        if (((AppInfo) apps.get(position)).getBadge()) {
                            ((AppInfo) apps.get(position)).setBadge(false);
                            adapter.notifyDataSetChanged();

                        }
                        break;

                    case 15:
                        if (AppUtils.isPackageInstalled("com.gpaddy.ringtones.iphone", getActivity())) {
                            AppUtils.launchApp(getActivity(), "com.gpaddy.ringtones.iphone");
                        } else {
                            showGoToMarketDialog("com.gpaddy.ringtones.iphone");
                        }

                        if (((AppInfo) apps.get(position)).getBadge()) {
                            ((AppInfo) apps.get(position)).setBadge(false);
                            adapter.notifyDataSetChanged();

                        }
                        break;
                    default:
                        break;
                }


            }
        });
    }

    /**
     * Builds and shows the dialog at once, using the gotomarket string as its message.
     */
    public void showGoToMarketDialog(final String packageName) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(getString(R.string.gotomarket));
        // The store link sits on the negative button, labelled OK. The positive button, labelled
        // Cancel, has no listener and only dismisses the dialog.
        builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try{
                    // Passes a store details URL for the package to AdHelper.openUrl; any failure
                    // is dropped.
                    AdHelper.openUrl(getActivity(), "http://play.google.com/store/apps/details?id=" + packageName);
                }catch (Exception e){

                }
            }
        });
        builder.setPositiveButton("Cancel", null);
        builder.show();
    }

    /**
     * Same receiver as on the app pages: edit=true posts startEditMode, and false or absent posts
     * stopEditMode, each setting the shared flag and redrawing.
     */
    BroadcastReceiver editReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            if (!bundle.getBoolean("edit")) {
                gridView.post(new Runnable() {
                    @Override
                    public void run() {
                        gridView.stopEditMode();
                        GPApplication.editMode = false;
                        adapter.notifyDataSetChanged();
                    }
                });
            } else {
                gridView.post(new Runnable() {
                    @Override
                    public void run() {
                        gridView.startEditMode();
                        GPApplication.editMode = true;
                        adapter.notifyDataSetChanged();
                    }
                });
            }


        }
    };

    /**
     * Same swipe handling as the app pages, skipped while editMode is true.
     */
    public void setupTouchListener() {

        gridView.setOnTouchListener(new View.OnTouchListener() {
            // Raw Y of the latest ACTION_DOWN, kept between events.
            float startY = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!GPApplication.editMode) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            startY = event.getRawY();
                            break;

                        case MotionEvent.ACTION_MOVE: {
                            float endY = event.getRawY();
                            // Same 50 px threshold and distance/200 fade as the app pages; a 120
                            // px drag gives a fade of 0.6.
                            if (endY - startY > 50) {
                                mainActivity.showSearchOverlay();

                                mainActivity.fadeSearchOverlay((event.getRawY() - startY) / 200);
                            }
                        }

                        break;

                        case MotionEvent.ACTION_UP: {
                            float endY = event.getRawY();
                            mainActivity.updateSearchVisibility((endY - startY) / 200);
                        }
                        break;
                    }
                    // Not consuming the event keeps clicks and long presses working on the grid.
                    return false;
                } else {
                    return false;
                }
            }
        });
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof MainActivity) {
            mainActivity = (MainActivity) activity;
        }
    }

    /**
     * No setup here; the list and views are bound in onCreateView.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater
                .inflate(R.layout.layout_apps, container, false);
        // apps is the same object as GPApplication.firstPageApps, so drag reordering below changes
        // the shared order for every user of that list.
        apps = GPApplication.firstPageApps;
        // The adapter receives the shared first-page list, so any change to it shows after
        // notifyDataSetChanged.
        adapter = new AppGridAdapter(getActivity(), apps);
        gridView = (DynamicGridView) view
                .findViewById(R.id.gridView);


        setupItemClick();


        gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
                                           long id) {
                // Starts edit mode at the pressed item, then broadcasts edit=true so each
                // registered page, this one included, enters edit mode.
                gridView.startEditMode(position);
                GPApplication.editMode = true;

                adapter.notifyDataSetChanged();
                Intent intent = new Intent("com.gppady.STOP_EDIT");
                intent.putExtra("edit", true);
                getActivity().sendBroadcast(intent);
                // Consuming the long press stops a click from following it.
                return true;
            }
        });

        setupTouchListener();

        gridView.setOnDragListener(new DynamicGridView.OnDragListener() {
            @Override
            public void onDragStarted(int position) {

            }

            @Override
            public void onDragPositionsChanged(int oldPosition, int newPosition) {
                // Moves one entry; for example, old 3 and new 0 on [A,B,C,D] removes D to give
                // [A,B,C], then inserts it at 0 to give [D,A,B,C].
                AppInfo info = (AppInfo) apps.get(oldPosition);
                apps.remove(oldPosition);
                apps.add(newPosition, info);
                adapter.notifyDataSetChanged();
            }
        });


        gridView.setAdapter(adapter);
        // This registration is matched by the unregister in onDestroyView, giving one registration
        // per created view.
        IntentFilter stopFilter = new IntentFilter("com.gppady.STOP_EDIT");
        getActivity().registerReceiver(editReceiver, stopFilter);


        return view;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration at the end of onCreateView.
        getActivity().unregisterReceiver(editReceiver);

    }

    @Override
    public void onStart() {
        super.onStart();
        // The grid is set by onCreateView, which runs before onStart. Stopping and restarting
        // re-applies edit mode when it is already on.
        if (GPApplication.editMode) {
            gridView.post(new Runnable() {
                @Override
                public void run() {
                    gridView.stopEditMode();
                    gridView.startEditMode();
                }
            });
        }
    }
}
