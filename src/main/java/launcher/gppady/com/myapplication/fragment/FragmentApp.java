/*
 * Shows one page of the launcher's app grid, made of sixteen entries from the shared
 * GPApplication.launcherItems list and chosen by the page index passed to newInstance. onCreate
 * fills the page list, and onCreateView starts SetupGridTask. That task builds the adapter and
 * wires the listeners, blurs and caches the wallpaper bitmap once in the background, then attaches
 * the adapter and registers the edit receiver. Edit mode is shared through the static
 * GPApplication.editMode flag and the com.gppady.STOP_EDIT broadcast, so a long press here
 * switches each page with a registered receiver into edit mode. A downward swipe while not editing
 * drives the MainActivity search overlay.
 */
package launcher.gppady.com.myapplication.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.iphone.launcher.prank.R;

import java.util.ArrayList;

import launcher.gppady.com.myapplication.GPApplication;
import launcher.gppady.com.myapplication.MainActivity;
import launcher.gppady.com.myapplication.utils.AppUtils;
import launcher.gppady.com.myapplication.utils.BlurUtils;
import launcher.gppady.com.myapplication.adapter.AppGridAdapter;
import launcher.gppady.com.myapplication.model.AppInfo;

import org.askerov.dynamicgrid.DynamicGridView;

public class FragmentApp extends Fragment {

    /**
     * Entries for this page only, at most 16. It holds the same AppInfo objects as
     * GPApplication.launcherItems, so a badge change shows there too, while drag reordering
     * changes only this list.
     */
    private ArrayList apps;
    private View rootView;
    /**
     * Both the grid and the adapter stay null until SetupGridTask.onPreExecute runs, and every
     * listener and the receiver use them.
     */
    private DynamicGridView gridView;
    private AppGridAdapter adapter;

    /**
     * Set in onAttach only when the host is MainActivity, and otherwise left null; the swipe
     * handler calls into it.
     */
    MainActivity mainActivity;

    /**
     * The page index goes into the arguments bundle, so onCreate and SetupGridTask can read it
     * back, also after the framework recreates the fragment.
     */
    public static FragmentApp newInstance(int index) {
        FragmentApp fragment = new FragmentApp();
        Bundle args = new Bundle();
        args.putInt("index", index);
        fragment.setArguments(args);

        return fragment;
    }

    public void setupItemClick() {

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PackageManager pm = getActivity().getPackageManager();
                // The clicked position is used directly as an index into apps.
                String packageName = ((AppInfo) apps.get(position)).getPackageName();

                try {
                    // getPackageInfo throws NameNotFoundException when the package is gone, which
                    // skips both the launch and the badge reset; its result is not used otherwise.
                    pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
                    Intent intent = pm.getLaunchIntentForPackage(packageName);
                    startActivity(intent);

                    // The badge is cleared only after the launch call returns, and
                    // notifyDataSetChanged redraws the cell without it.
                    if (((AppInfo) apps.get(position)).getBadge()) {
                        ((AppInfo) apps.get(position)).setBadge(false);
                        adapter.notifyDataSetChanged();
                    }


                } catch (PackageManager.NameNotFoundException ex) {

                }
            }
        });
    }

    /**
     * Handles com.gppady.STOP_EDIT: extra edit=true starts edit mode, while false or absent stops
     * it. The work is posted to the grid so it runs on the UI thread, and the shared flag is set
     * alongside so the swipe handler turns off or back on.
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
     * Tracks a downward swipe to reveal the search overlay. It does nothing while editMode
     * is true, which the edit-mode paths set.
     */
    public void setupTouchListener() {

        gridView.setOnTouchListener(new View.OnTouchListener() {
            // Raw Y of the latest ACTION_DOWN, kept in this listener between events.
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
                            // Only a downward drag of more than 50 px shows the overlay, with fade
                            // set to distance/200; for example, start 300 and now 400 gives 100 >
                            // 50 and a fade of 0.5.
                            if (endY - startY > 50) {
                                mainActivity.showSearchOverlay();

                                mainActivity.fadeSearchOverlay((event.getRawY() - startY) / 200);
                            }
                        }

                        break;

                        case MotionEvent.ACTION_UP: {
                            float endY = event.getRawY();
                            // Release passes the same ratio whether or not the threshold was
                            // passed; for example, an upward release from 300 to 250 gives -0.25.
                            mainActivity.updateSearchVisibility((endY - startY) / 200);
                        }
                        break;
                    }
                    // Returning false leaves the event unconsumed, so the grid still scrolls and
                    // gets clicks and long presses.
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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        apps = new ArrayList();

        try {
            // launcherItems is loaded once and then reused by every page.
            int index = getArguments().getInt("index");
            if (GPApplication.launcherItems == null) {
                GPApplication.launcherItems = AppUtils.getVisibleApps(getActivity());
            }
            // each page shows 16 apps
            for (int i = index * 16; i < index * 16 + 16; i++) {
                // The page covers items index*16 through index*16+15, cut at the list end; with 40
                // items, page 2 gets 32..39 and page 3 gets none.
                if (i < GPApplication.launcherItems.size()) {
                    apps.add(GPApplication.launcherItems.get(i));
                }
            }
        } catch (Exception e) {

        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater
                .inflate(R.layout.layout_apps, container, false);


        // AsyncTask.execute runs onPreExecute synchronously on this thread, so the grid and
        // adapter are set before this returns; only the blur runs in the background.
        new SetupGridTask().execute();

        return rootView;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            // Guarded because unregisterReceiver throws IllegalArgumentException when
            // onPostExecute has not registered the receiver yet or skipped it.
            getActivity().unregisterReceiver(editReceiver);
        } catch (Exception e) {

        }
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            // If edit mode is already on, for example set from another page, stopping and
            // restarting it re-applies it to this grid.
            if (GPApplication.editMode) {
                gridView.post(new Runnable() {
                    @Override
                    public void run() {
                        gridView.stopEditMode();
                        gridView.startEditMode();
                    }
                });
            }
        } catch (Exception e) {

        }
    }

    /**
     * Sets the page up in three steps: adapter and listeners on the UI thread, the blurred
     * wallpaper in the background, then adapter binding and receiver registration back on the UI
     * thread.
     */
    class SetupGridTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Refills the page when onCreate left it empty, for example if that load threw, using
            // the same 16-per-page rule.
            if (apps == null || apps.size() == 0) {
                apps = new ArrayList();
                try {
                    int index = getArguments().getInt("index");
                    if (GPApplication.launcherItems == null) {
                        GPApplication.launcherItems = AppUtils.getVisibleApps(getActivity());
                    }
                    for (int i = index * 16; i < index * 16 + 16; i++) {
                        if (i < GPApplication.launcherItems.size()) {
                            apps.add(GPApplication.launcherItems.get(i));
                        }
                    }
                } catch (Exception e) {

                }
            }


            adapter = new AppGridAdapter(getActivity(), apps);

            gridView = (DynamicGridView) rootView
                    .findViewById(R.id.gridView);


            setupItemClick();

            setupTouchListener();

            gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
                                               long id) {
                    // Edit mode starts at the pressed item. The broadcast then tells each
                    // registered page, this one included, to enter edit mode too.
                    gridView.startEditMode(position);
                    GPApplication.editMode = true;

                    adapter.notifyDataSetChanged();
                    Intent intent = new Intent("com.gppady.STOP_EDIT");
                    intent.putExtra("edit", true);
                    getActivity().sendBroadcast(intent);
                    // Returning true consumes the long press, so no click follows it.
                    return true;
                }
            });

            gridView.setOnDragListener(new DynamicGridView.OnDragListener() {
                @Override
                public void onDragStarted(int position) {

                }

                @Override
                public void onDragPositionsChanged(int oldPosition, int newPosition) {
                    // Moves one entry; for example, old 1 and new 3 on [A,B,C,D] removes B to give
                    // [A,C,D], then inserts it at 3 to give [A,C,D,B].
                    AppInfo info = (AppInfo) apps.get(oldPosition);
                    apps.remove(oldPosition);
                    apps.add(newPosition, info);
                    adapter.notifyDataSetChanged();
                }
            });

        }

        @Override
        protected Void doInBackground(Void... params) {
            // The blurred bitmap is cached in the application class, so only the first page to
            // reach this decodes and blurs it, with radius 25.
            if (GPApplication.backgroundBitmap == null) {
                Bitmap result = BitmapFactory.decodeResource(getResources(), R.drawable.b2);

                GPApplication.backgroundBitmap = BlurUtils.blurBitmap(getActivity(), result, 25);
            }


            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The adapter is attached only after the background step, so the grid stays empty
            // until the wallpaper is ready.
            gridView.setAdapter(adapter);

            try {
                // Not once onDestroyView has run, as it would then never be unregistered.
                if (getView() != null) {
                    IntentFilter stopFilter = new IntentFilter("com.gppady.STOP_EDIT");
                    getActivity().registerReceiver(editReceiver, stopFilter);
                }
            } catch (Exception e) {

            }
        }
    }

}
