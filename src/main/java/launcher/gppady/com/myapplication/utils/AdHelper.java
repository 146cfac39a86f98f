package launcher.gppady.com.myapplication.utils;

import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.provider.ContactsContract;

import com.iphone.launcher.prank.R;

import java.util.ArrayList;
import java.util.List;

import launcher.gppady.com.myapplication.GPApplication;
import launcher.gppady.com.myapplication.model.AppInfo;

/**
 * Fonts from the assets, contacts, store and web links, recent tasks and the suggested apps.
 */
public class AdHelper {

    public static Typeface getRobotoLight(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Light.ttf");
    }

    public static Typeface getRobotoMedium(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Medium.ttf");
    }

    public static Typeface loadItalicTypeface(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Italic.ttf");
    }

    public static Typeface loadTitleFont(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Condensed.ttf");
    }

    /**
     * The phone numbers of the contacts whose name holds the text.
     */
    public static Cursor findContacts(Context context, String text) {
        String[] projection = {ContactsContract.CommonDataKinds.Phone._ID,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER};
        return context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " LIKE ?", new String[]{"%" + text + "%"}, null);
    }

    public static void openUrl(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * The store's page of the app, or its web page where no store app takes it.
     */
    public static void openMarket(Context context, String id) {
        try {
            openUrl(context, "market://details?id=" + id);
        } catch (ActivityNotFoundException e) {
            openUrl(context, "http://play.google.com/store/apps/details?id=" + id);
        }
    }

    /**
     * Opens the store app; nothing happens where there is none.
     */
    public static void openPlayStore(Context context) {
        try {
            AppUtils.launchApp(context, "com.android.vending");
        } catch (ActivityNotFoundException e) {
        }
    }

    public static void showWeatherFallback(Context context) {
        openUrl(context, "http://www.google.com/search?q=weather");
    }

    public static List getRecentTasks(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        return manager.getRecentTasks(6, 0);
    }

    /**
     * Fills GPApplication.suggestedApps from the suggest_* arrays; each keeps its store id in the
     * version field.
     */
    public static void loadSuggestedApps(Context context) {
        Resources res = context.getResources();
        String[] labels = res.getStringArray(R.array.suggest_labels);
        String[] packages = res.getStringArray(R.array.suggest_packages);
        String[] categories = res.getStringArray(R.array.suggest_categories);
        TypedArray icons = res.obtainTypedArray(R.array.suggest_icons);
        ArrayList apps = new ArrayList();
        for (int i = 0; i < labels.length; i++) {
            apps.add(new AppInfo(labels[i], packages[i], icons.getDrawable(i), categories[i], packages[i]));
        }
        icons.recycle();
        GPApplication.suggestedApps = apps;
    }

    /**
     * The ads stand-in needs no set-up: it never has an ad to fetch.
     */
    public static void initAdSdk(Context context) {
    }
}
