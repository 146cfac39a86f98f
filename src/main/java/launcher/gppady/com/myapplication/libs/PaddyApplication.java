/*
 * Sets up the process at startup by applying the user's saved language and loading shared
 * typefaces into static fields. saveLanguage stores a language code in the private preferences
 * file "MY_PREF_LAUNCHER" under "LANGUAGE_CURRENT". applyLanguage reads that code back and
 * switches the resource locale when it differs from the current one.
 */
package launcher.gppady.com.myapplication.libs;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Build;
import android.util.DisplayMetrics;

import java.util.Locale;

import launcher.gppady.com.myapplication.utils.AdHelper;

public class PaddyApplication extends Application {
    /**
     * Set in onCreate; the static methods use their own Context parameter instead.
     */
    private static Context appContext;
    public static Typeface defaultFont = null;
    public static Typeface boldFont = null;
    public static Typeface lightFont = null;
    public static Typeface mediumFont = null;
    public static Typeface titleFont = null;

    /**
     * Parallel to languageCodes: the same index gives a language's name and code.
     */
    public static final String languageNames[] = {"Vietnamese", "English"};
    public static final String languageCodes[] = {"vi", "en"};

    // Applies the saved language; returns the updated configuration, or null if nothing changed.
    @SuppressLint("NewApi")
    public static Configuration applyLanguage(Context appContext) {
        Configuration config= null;
        try {

            Resources res = appContext.getResources();
            DisplayMetrics dm = res.getDisplayMetrics();
            Configuration conf = res.getConfiguration();
            String langCode = appContext.getSharedPreferences("MY_PREF_LAUNCHER", Context.MODE_PRIVATE).getString("LANGUAGE_CURRENT", null);
            // If the saved code is "vi" and the current locale is English, the locale becomes
            // "vi". A null code or an unchanged one leaves config null.
            if (!getLanguageCode(appContext).equals(langCode) && langCode != null) {
                // setLocale needs API 17; older versions assign the locale field directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    conf.setLocale(new Locale(langCode));
                } else {
                    conf.locale = new Locale(langCode);
                }
                res.updateConfiguration(conf, dm);
                config = conf;
            }
        }catch(Exception e){
        }
        return config;
    }

    @SuppressLint("NewApi")
    public static void saveLanguage(Context appContext, String languageCode)  {
        try {
            SharedPreferences sharedPreferences = appContext.getSharedPreferences("MY_PREF_LAUNCHER", Context.MODE_PRIVATE);
            // Only stores the code; it takes effect when applyLanguage next runs, such as at the
            // next onCreate.
            sharedPreferences.edit().putString("LANGUAGE_CURRENT", languageCode).commit();
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    public static String getLanguageCode(Context appContext){
        // Stays "" if reading the configuration throws, so applyLanguage's comparison still has a
        // non-null string.
        String langCode = "";
        try {
            Resources res = appContext.getResources();
            Configuration conf = res.getConfiguration();
            langCode = conf.locale.getLanguage();
        }catch (Exception e){

        }
        return langCode;
    }

    public static String getLanguageName(Context appContext){
        String langName = "";
        try {
            Resources res = appContext.getResources();
            Configuration conf = res.getConfiguration();
            // The name is given in the default locale's own language.
            langName = conf.locale.getDisplayLanguage();
        }catch (Exception e){

        }
        return langName;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        // Runs first, so the saved language is in place before the typefaces load.
        applyLanguage(appContext);
        titleFont= AdHelper.loadTitleFont(getApplicationContext());
        lightFont = AdHelper.getRobotoLight(getApplicationContext());
        mediumFont = AdHelper.getRobotoMedium(getApplicationContext());
    }
}
