/*
 * Shows suggested apps in a list and a row of up to five recently used apps, and fades the page in
 * when its view is created. Suggestions come from the shared GPApplication.suggestedApps list; a
 * tap launches an installed app, or else opens a dialog that can open its store page through
 * AdHelper. RecentAppsTask reads recent tasks in the background into three arrays indexed by task
 * position. Its onPostExecute shows slots 1 to 5 in views 0 to 4, and onClick launches the package
 * in the matching slot. The recent row is shown on every platform version.
 */
package launcher.gppady.com.myapplication.fragment;

import android.app.ActivityManager;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.iphone.launcher.prank.R;

import java.util.ArrayList;
import java.util.List;

import launcher.gppady.com.myapplication.GPApplication;
import launcher.gppady.com.myapplication.utils.AdHelper;
import launcher.gppady.com.myapplication.utils.AppUtils;
import launcher.gppady.com.myapplication.adapter.SuggestionAdapter;
import launcher.gppady.com.myapplication.model.AppInfo;
import launcher.gppady.com.myapplication.view.TextViewRobotoLight;

public class FragmentRecentApp5 extends Fragment implements View.OnClickListener {

    private LinearLayout rootLayout;
    private ListView recentList;
    /**
     * The same list object as GPApplication.suggestedApps; list positions index it directly.
     */
    private ArrayList apps;
    private SuggestionAdapter recentAdapter;
    private List recentTasks;
    private ImageView recentIcon0;
    private ImageView recentIcon1;
    private ImageView recentIcon2;
    private ImageView recentIcon3;
    private TextViewRobotoLight recentLabel0;
    private TextViewRobotoLight recentLabel1;
    private TextViewRobotoLight recentLabel2;
    private TextViewRobotoLight recentLabel3;
    private ImageView recentIcon4;
    private TextViewRobotoLight recentLabel4;
    /**
     * Parallel per-slot arrays. Slot 0 is never filled, and slot i feeds icon and label view i -
     * 1.
     */
    String[] recentLabels = new String[6];
    String[] recentPackages = new String[6];
    Drawable[] recentIcons = new Drawable[6];


    /**
     * Must run before RecentAppsTask finishes, since onPostExecute writes into these views; every
     * icon routes its clicks to onClick.
     */
    private void bindViews(View rootView) {
        recentLabel0 = (TextViewRobotoLight) rootView.findViewById(R.id.tvRecent0);
        recentLabel1 = (TextViewRobotoLight) rootView.findViewById(R.id.tvRecent1);
        recentLabel2 = (TextViewRobotoLight) rootView.findViewById(R.id.tvRecent2);
        recentLabel3 = (TextViewRobotoLight) rootView.findViewById(R.id.tvRecent3);
        recentLabel4 = (TextViewRobotoLight) rootView.findViewById(R.id.tvRecent4);
        recentIcon0 = (ImageView) rootView.findViewById(R.id.icon0);
        recentIcon1 = (ImageView) rootView.findViewById(R.id.icon1);
        recentIcon2 = (ImageView) rootView.findViewById(R.id.icon2);
        recentIcon3 = (ImageView) rootView.findViewById(R.id.icon3);
        recentIcon4 = (ImageView) rootView.findViewById(R.id.icon4);
        recentIcon0.setOnClickListener(this);
        recentIcon1.setOnClickListener(this);
        recentIcon2.setOnClickListener(this);
        recentIcon3.setOnClickListener(this);
        recentIcon4.setOnClickListener(this);
    }

    /**
     * Runs on the background thread from RecentAppsTask and writes results only into the slot
     * arrays.
     */
    public void loadRecentTasks() {
        PackageManager manager = getActivity().getPackageManager();
        // A null result leaves every slot empty.
        recentTasks = AdHelper.getRecentTasks(getActivity());
        if (recentTasks != null) {
            // Index 0 is skipped
            for (int i = 1; i < recentTasks.size(); i++) {
                @SuppressWarnings("deprecation") String packageName = ((ActivityManager.RecentTaskInfo) recentTasks
                        .get(i)).baseIntent.getComponent().getPackageName();

                // Stored before the lookup, so a failed lookup leaves a package with no label or
                // icon. Only six slots exist, so a task at i = 6 throws, which doInBackground
                // catches.
                recentPackages[i] = packageName;
                try {
                    ApplicationInfo info = manager
                            .getApplicationInfo(packageName,
                                    PackageManager.GET_META_DATA);
                    // The label and icon both come from the installed package.
                    recentLabels[i] = manager.getApplicationLabel(info).toString();
                    recentIcons[i] = manager.getApplicationIcon(packageName);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (GPApplication.suggestedApps == null) {
            // Called only while the shared list is unset; apps is then read from the static field,
            // not from this call.
            AdHelper.loadSuggestedApps(getActivity());
        }
        // apps is the same list object as GPApplication.suggestedApps.
        apps = GPApplication.suggestedApps;
        // Starts empty; loadRecentTasks replaces it.
        recentTasks = new ArrayList();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_recent_app, container, false);
        bindViews(rootView);

        // Although the field is named for recent apps, this list shows the suggestions in apps.
        recentList = (ListView) rootView.findViewById(R.id.lvSugestion);
        recentList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // An installed app is launched; any other app opens the store dialog for that
                // position.
                if (AppUtils.isPackageInstalled(((AppInfo) apps.get(position)).getPackageName(), getActivity())) {
                    AppUtils.launchApp(getActivity(), ((AppInfo) apps.get(position)).getPackageName());
                } else {
                    showMarketDialog(position);
                }
            }
        });

        // Started after bindViews so the views exist when results arrive. Each new view starts
        // another background load.
        RecentAppsTask recentAppsTask = new RecentAppsTask();
        recentAppsTask.execute();

        // The adapter is built on apps, so the click handler's positions match its rows.
        recentAdapter = new SuggestionAdapter(getActivity(), apps);
        recentList.setAdapter(recentAdapter);
        rootLayout = (LinearLayout) rootView.findViewById(R.id.root);
        // The fade_in animation plays on the root layout each time the view is created.
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in);
        rootLayout.startAnimation(animation);
        return rootView;
    }

    /**
     * Loads recent-task data in doInBackground and updates the views on the main thread in
     * onPostExecute.
     */
    class RecentAppsTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // Any exception ends the load early but keeps the slots already filled, and
                // onPostExecute still runs.
                loadRecentTasks();
            } catch (Exception e) {

            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // A null label marks an unfilled slot, whose views are not made visible here. Example:
            // three tasks fill slots 1 and 2, so only views 0 and 1 are shown.
            if (recentLabels[1] != null) {
                recentLabel0.setText(recentLabels[1]);
                recentIcon0.setImageDrawable(recentIcons[1]);
                recentLabel0.setVisibility(View.VISIBLE);
                recentIcon0.setVisibility(View.VISIBLE);
            }
            if (recentLabels[2] != null) {
                recentLabel1.setText(recentLabels[2]);
                recentIcon1.setImageDrawable(recentIcons[2]);
                recentLabel1.setVisibility(View.VISIBLE);
                recentIcon1.setVisibility(View.VISIBLE);
            }
            if (recentLabels[3] != null) {
                recentLabel2.setText(recentLabels[3]);
                recentIcon2.setImageDrawable(recentIcons[3]);
                recentLabel2.setVisibility(View.VISIBLE);
                recentIcon2.setVisibility(View.VISIBLE);
            }
            if (recentLabels[4] != null) {
                recentLabel3.setText(recentLabels[4]);
                recentIcon3.setImageDrawable(recentIcons[4]);
                recentLabel3.setVisibility(View.VISIBLE);
                recentIcon3.setVisibility(View.VISIBLE);
            }
            if (recentLabels[5] != null) {
                recentLabel4.setText(recentLabels[5]);
                recentIcon4.setImageDrawable(recentIcons[5]);
                recentLabel4.setVisibility(View.VISIBLE);
                recentIcon4.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * position indexes apps and names a suggestion that is not installed.
     */
    public void showMarketDialog(final int position) {
        AlertDialog.Builder builderSingle = new AlertDialog.Builder(getActivity());
        builderSingle.setMessage(getString(R.string.gotomarket));
        // "OK" is the negative button. It passes the item's getVersion() value to openMarket, and
        // any exception from that call is dropped.
        builderSingle.setNegativeButton("OK", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    AdHelper.openMarket(getActivity(), ((AppInfo) apps.get(position)).getVersion());
                } catch (Exception e) {
                }
            }
        });

        // With a null listener the button only closes the dialog.
        builderSingle.setPositiveButton("Cancel", null);
        builderSingle.show();
    }

    @Override
    public void onClick(View v) {
        // Icon k launches recentPackages[k + 1], the same offset onPostExecute uses; for example
        // icon4 opens slot 5.
        switch (v.getId()) {
            case R.id.icon0:
                AppUtils.launchApp(getActivity(), recentPackages[1]);
                break;
            case R.id.icon1:
                AppUtils.launchApp(getActivity(), recentPackages[2]);
                break;
            case R.id.icon2:
                AppUtils.launchApp(getActivity(), recentPackages[3]);
                break;
            case R.id.icon3:
                AppUtils.launchApp(getActivity(), recentPackages[4]);
                break;
            case R.id.icon4:
                AppUtils.launchApp(getActivity(), recentPackages[5]);
                break;

            default:
                break;
        }
    }
}
