/*
 * Binds a list of AppInfo objects to rows for list and grid views, and the layout id chosen by the
 * constructor decides which optional fields appear. getView reuses a recycled view when given one.
 * It then sets the icon and label and, only where the layout contains them, the category text and
 * the badge visibility. Item ids are the positions, so an item's id changes when the list is
 * reordered.
 */
package launcher.gppady.com.myapplication.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.iphone.launcher.prank.R;

import java.util.ArrayList;

import launcher.gppady.com.myapplication.model.AppInfo;

/**
 * Rows of icon and label for a list of AppInfo. Subclasses give other layouts; a layout with a
 * "category" text shows it, and one with a "badge" shows it while the app has a badge.
 */
public class AppListAdapter extends BaseAdapter {
    private Context context;
    /**
     * The list is held by reference, so the adapter sees any change its owner makes to it.
     */
    private ArrayList apps;
    private int layout;

    public AppListAdapter(Context context, ArrayList apps) {
        this(context, apps, R.layout.item_app_list);
    }

    protected AppListAdapter(Context context, ArrayList apps, int layout) {
        this.context = context;
        this.apps = apps;
        this.layout = layout;
    }

    @Override
    public int getCount() {
        return apps.size();
    }

    @Override
    public Object getItem(int position) {
        return apps.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A recycled view was inflated from this same layout, so its child ids match and only its
        // contents need resetting.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(layout, parent, false);
        }
        AppInfo app = (AppInfo) apps.get(position);
        ((ImageView) view.findViewById(R.id.icon)).setImageDrawable(app.getIcon());
        ((TextView) view.findViewById(R.id.label)).setText(app.getLabel());
        TextView category = (TextView) view.findViewById(R.id.category);
        // findViewById returns null when the layout has no category view, so layouts without one
        // skip this step.
        if (category != null) {
            category.setText(app.getCategory());
        }
        View badge = view.findViewById(R.id.badge);
        if (badge != null) {
            // Both states are set on every bind because a recycled row keeps the previous app's
            // visibility, and GONE also frees the badge's space.
            badge.setVisibility(app.getBadge() ? View.VISIBLE : View.GONE);
        }
        return view;
    }
}
