package launcher.gppady.com.myapplication.adapter;

import android.content.Context;

import com.iphone.launcher.prank.R;

import java.util.ArrayList;

/**
 * Rows of icon, label and category for the suggested apps.
 */
public class SuggestionAdapter extends AppListAdapter {
    public SuggestionAdapter(Context context, ArrayList apps) {
        super(context, apps, R.layout.item_suggestion);
    }
}
