package launcher.gppady.com.myapplication;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.iphone.launcher.prank.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The host's part for the tests and the start: apps on the device, the launcher started as
 * Android starts it, and its background tasks let run.
 */
public class Host {
    /** The home screen's controller: after a recreate() its get() is the new activity. */
    public static ActivityController<MainActivity> controller;

    /** Puts an app with a launcher activity on the device. */
    public static void install(String label, String packageName) throws Exception {
        ShadowPackageManager packageManager = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        packageManager.installPackage(info);
        ComponentName activity = new ComponentName(packageName, packageName + ".Main");
        packageManager.addActivityIfNotPresent(activity).nonLocalizedLabel = label;
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        packageManager.addIntentFilterForActivity(activity, filter);
    }

    /** Takes the app off the device again. */
    public static void uninstall(String packageName) {
        ShadowPackageManager packageManager = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packageManager.removeActivity(new ComponentName(packageName, packageName + ".Main"));
        packageManager.removePackage(packageName);
    }

    /** Forgets the lists and flags that a run before left in GPApplication's static fields. */
    public static void reset() {
        GPApplication.allApps = null;
        GPApplication.launcherItems = null;
        GPApplication.firstPageApps = null;
        GPApplication.suggestedApps = null;
        GPApplication.hiddenPackages = null;
        GPApplication.backgroundBitmap = null;
        GPApplication.editMode = false;
    }

    /** Starts the home screen and lets InitTask and the pages' tasks finish. */
    public static MainActivity startHome() throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        return controller.get();
    }

    /** Shows the home screen's page at index and returns its fragment, found by the pager's tag. */
    public static Fragment page(MainActivity home, int index) throws Exception {
        ((ViewPager) home.findViewById(R.id.pager)).setCurrentItem(index, false);
        settle();
        return home.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + index);
    }

    /** Runs the queued AsyncTasks and the main looper until both are idle. */
    public static void settle() throws Exception {
        for (int i = 0; i < 6; i++) {
            CountDownLatch done = new CountDownLatch(1);
            AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
            done.await(10, TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
