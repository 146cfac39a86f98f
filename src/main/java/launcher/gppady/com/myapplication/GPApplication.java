/*
 * Holds process-wide static state for the launcher: app and page lists, an edit-mode flag, hidden
 * packages, typefaces, a two-entry language table and one blurred background bitmap. onCreate only
 * calls super, so every field keeps its initial value until code elsewhere assigns it.
 * loadBackground is the one method that fills backgroundBitmap, and any screen reading that field
 * sees whatever the last call produced.
 */
package launcher.gppady.com.myapplication;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;

import com.iphone.launcher.prank.R;

import java.util.ArrayList;

import launcher.gppady.com.myapplication.utils.BlurUtils;

public class GPApplication  extends Application{

    public static ArrayList allApps = null;
    public static ArrayList languageNameList;
    public static ArrayList launcherItems = null;
    public static ArrayList firstPageApps = null;
    public static ArrayList wallpaperList = null;
    public static boolean editMode = false;
    public static String hiddenPackages = null;
    public static Bitmap backgroundBitmap = null;
    public static ArrayList suggestedApps = null;
    public static Typeface regularTypeface = null;
    public static Typeface boldTypeface = null;
    public static Typeface italicTypeface = null;
    public static Typeface lightTypeface = null;
    public static Typeface mediumTypeface = null;
    /**
     * Entries pair by index with languageCodes, so index 0 is "Vietnamese"/"vi" and index 1 is
     * "English"/"en"; both arrays must keep the same order and length.
     */
    public static final String[] languageNames = new String[] { "Vietnamese",
            "English" };
    public static final String[] languageCodes = new String[] { "vi", "en" };

    @Override
    public void onCreate() {
        super.onCreate();
    }
    /**
     * Picks the image source from default shared preferences, decodes it and stores a blurred copy
     * with blur value 25 in the static backgroundBitmap, replacing any earlier bitmap.
     */
    public static void loadBackground(Context context, ContentResolver contentResolver)
    {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        if (prefs.getBoolean("background_resource_boolean", true))
        {
            int backgroundResource = prefs.getInt("GP_BACKGROUND_LAUNCHER", 0);
            // A stored id of 0, which is also the default when the key is absent, selects the
            // built-in R.drawable.b2; any other value is used directly as a drawable resource id.
            if (backgroundResource == 0)
                backgroundBitmap = BlurUtils.blurBitmap(context, BitmapFactory.decodeResource(context.getResources(), R.drawable.b2), 25);
            else
                backgroundBitmap = BlurUtils.blurBitmap(context, BitmapFactory.decodeResource(context.getResources(), backgroundResource), 25);
        }
        else
        {
            // When the resource flag is false, the image is loaded from the file path stored under
            // "background_uri" and its bitmap is taken from the resulting BitmapDrawable.
            backgroundBitmap = BlurUtils.blurBitmap(context, ((BitmapDrawable)Drawable.createFromPath(prefs.getString("background_uri", ""))).getBitmap(), 25);
        }
    }

}
