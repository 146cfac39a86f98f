package launcher.gppady.com.myapplication.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.Collections;

import launcher.gppady.com.myapplication.GPApplication;
import launcher.gppady.com.myapplication.model.AppInfo;

/**
 * Lists, finds and starts the installed apps that the launcher shows.
 */
public class AppUtils {

    /**
     * The launchable apps less the packages named in GPApplication.hiddenPackages, which
     * InitTask fills with the packages that the first page already offers.
     */
    public static ArrayList getVisibleApps(Context context) {
        String hidden = " " + GPApplication.hiddenPackages + " ";
        ArrayList apps = new ArrayList();
        for (Object app : loadAllApps(context)) {
            if (GPApplication.hiddenPackages == null || !hidden.contains(" " + ((AppInfo) app).getPackageName() + " ")) {
                apps.add(keepNew((AppInfo) app));
            }
        }
        return apps;
    }

    /**
     * The entry of GPApplication.launcherItems, the list that a reload replaces, when it marks the
     * same app new, so that the badge stays until the app is tapped on any page; else app.
     */
    private static AppInfo keepNew(AppInfo app) {
        if (GPApplication.launcherItems != null) {
            for (Object known : GPApplication.launcherItems) {
                if (((AppInfo) known).getBadge() && ((AppInfo) known).getPackageName().equals(app.getPackageName())) {
                    return (AppInfo) known;
                }
            }
        }
        return app;
    }

    /**
     * Every app with a launcher activity, in alphabetical order.
     */
    public static ArrayList loadAllApps(Context context) {
        return loadApps(context, true);
    }

    /**
     * The apps of loadAllApps, with their icons only when asked: loading every icon is slow.
     */
    private static ArrayList loadApps(Context context, boolean icons) {
        PackageManager pm = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        ArrayList apps = new ArrayList();
        for (ResolveInfo info : pm.queryIntentActivities(intent, 0)) {
            ApplicationInfo app = info.activityInfo.applicationInfo;
            boolean system = (app.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
            apps.add(new AppInfo(info.loadLabel(pm).toString(), app.packageName, icons ? info.loadIcon(pm) : null, system, false));
        }
        Collections.sort(apps, AppInfo.ALPHABETICAL_COMPARATOR);
        return apps;
    }

    /**
     * Throws ActivityNotFoundException when the package has no launch intent.
     */
    public static void launchApp(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            throw new ActivityNotFoundException(packageName);
        }
        context.startActivity(intent);
    }

    public static boolean isPackageInstalled(String packageName, Context context) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static String findCalendarApp(Context context) {
        return findApp(context, "calendar");
    }

    public static String findClockApp(Context context) {
        return findApp(context, "clock");
    }

    public static String findWeatherApp(Context context) {
        return findApp(context, "weather");
    }

    /**
     * The package of the first launchable app whose package name holds the word, or null.
     */
    private static String findApp(Context context, String word) {
        for (Object app : loadApps(context, false)) {
            if (((AppInfo) app).getPackageName().toLowerCase().contains(word)) {
                return ((AppInfo) app).getPackageName();
            }
        }
        return null;
    }
}
