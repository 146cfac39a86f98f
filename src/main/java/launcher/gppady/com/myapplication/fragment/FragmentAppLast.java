/*
 * Shows one page of up to 16 launcher apps in a draggable grid, taken from the shared
 * GPApplication.allApps list, which is loaded on first use. onCreate copies this page's slice into
 * apps, and onCreateView binds that list to the grid and sets up tap to launch, long press for
 * edit mode and drag reordering. Edit mode is shared through the static GPApplication.editMode
 * flag: a long press on any page sets it, and a "com.gppady.STOP_EDIT" broadcast clears it and
 * leaves edit mode on this grid. The receiver is registered with each view and removed in
 * onDestroyView.
 */
package launcher.gppady.com.myapplication.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.iphone.launcher.prank.R;

import java.util.ArrayList;

import launcher.gppady.com.myapplication.GPApplication;
import launcher.gppady.com.myapplication.utils.AppUtils;
import launcher.gppady.com.myapplication.adapter.AppGridAdapter;
import launcher.gppady.com.myapplication.model.AppInfo;

import org.askerov.dynamicgrid.DynamicGridView;

/**
 * One page of the app grid. The "index" argument picks which 16-app slice of
 * GPApplication.allApps this page shows.
 */
public class FragmentAppLast extends Fragment {

    /**
     * Copied slice for this page only; grid positions index it directly, and drags reorder it in
     * place.
     */
    private ArrayList apps;
    private AppGridAdapter adapter;
    private DynamicGridView gridView;

    public void setupItemClickListener() {
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                PackageManager manager = getActivity().getPackageManager();
                // The grid position matches apps because the adapter is built on this same list.
                String packageName = ((AppInfo) apps.get(position)).getPackageName();
                try {
                    // Throws if the package is no longer installed
                    manager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
                    // Reached only when the package lookup succeeded; a missing package makes the
                    // tap do nothing.
                    Intent intent = manager.getLaunchIntentForPackage(packageName);
                    startActivity(intent);
                } catch (PackageManager.NameNotFoundException e) {
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The fragment needs an arguments bundle holding an int "index"; without that key, getInt
        // returns 0 and the first page is shown.
        int index = getArguments().getInt("index");
        super.onCreate(savedInstanceState);
        apps = new ArrayList();

        // Loaded once and then shared, so later pages reuse the same list.
        if (GPApplication.allApps == null) {
            GPApplication.allApps = AppUtils.loadAllApps(getActivity());
        }
        // Each page shows 16 apps
        for (int i = index * 16; i < (index * 16 + 16); i++) {
            // Example: index 2 with 40 apps scans 32 to 47 and keeps 32 to 39, so the last page
            // may hold fewer than 16 and a page past the end is empty.
            if (i < GPApplication.allApps.size()) {
                apps.add(GPApplication.allApps.get(i));
            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layout_apps, container, false);
        adapter = new AppGridAdapter(getActivity(), apps);
        gridView = (DynamicGridView) rootView.findViewById(R.id.gridView);
        setupItemClickListener();
        gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, final int position, long id) {
                gridView.startEditMode();
                // Setting the shared flag lets pages that start later enter edit mode in onStart;
                // the adapter is then told to rebind its visible items.
                GPApplication.editMode = true;
                adapter.notifyDataSetChanged();
                return true;
            }
        });
        gridView.setOnDragListener(new DynamicGridView.OnDragListener() {
            @Override
            public void onDragStarted(int position) {

            }

            @Override
            public void onDragPositionsChanged(int oldPosition, int newPosition) {
                // Reordering changes only this page's list, not GPApplication.allApps. Moving
                // 1 to 3 turns [A,B,C,D] into [A,C,D,B].
                AppInfo temp = (AppInfo) apps.get(oldPosition);
                apps.remove(oldPosition);
                apps.add(newPosition, temp);
                adapter.notifyDataSetChanged();
            }
        });
        gridView.setAdapter(adapter);

        IntentFilter intentFilter = new IntentFilter("com.gppady.STOP_EDIT");
        // Registered on each view creation and unregistered in onDestroyView, so each registration
        // is paired with one view's lifetime.
        getActivity().registerReceiver(stopEditReceiver, intentFilter);
        return rootView;
    }

    BroadcastReceiver stopEditReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Uses gridView and adapter, which exist only after onCreateView has run.
            gridView.stopEditMode();
            GPApplication.editMode = false;
            adapter.notifyDataSetChanged();
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getActivity().unregisterReceiver(stopEditReceiver);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (GPApplication.editMode) {
            // Stopping and then starting edit mode puts this grid into the shared state when the
            // page starts while edit mode is already on.
            gridView.stopEditMode();
            gridView.startEditMode();
        }
    }
}
