package launcher.gppady.com.myapplication.adapter;

import android.content.Context;

import com.iphone.launcher.prank.R;

import java.util.ArrayList;

/**
 * Grid cells of icon and label, with a badge mark while the app has a badge.
 */
public class AppGridAdapter extends AppListAdapter {
    public AppGridAdapter(Context context, ArrayList apps) {
        super(context, apps, R.layout.item_app_grid);
    }
}
