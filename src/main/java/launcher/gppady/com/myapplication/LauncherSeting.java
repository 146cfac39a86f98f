/*
 * Runs the launcher settings screen, where each row either opens another screen or store page, or
 * changes a stored preference. onCreate inflates the layout, finds the views and starts loading an
 * interstitial ad. onResume then reloads preferences, refreshes the background preview, attaches
 * the click handlers and finds which language entry matches the saved code. Language changes
 * restart the activity so its text reloads, and effect changes are saved and announced by
 * broadcast. Leaving the screen with back shows the interstitial when one is ready, and the ad
 * listener then closes the activity.
 */
package launcher.gppady.com.myapplication;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.iphone.launcher.prank.R;
import com.ironsource.mobilcore.MobileCore;

import launcher.gppady.com.myapplication.utils.AdHelper;
import launcher.gppady.com.myapplication.utils.AppUtils;
import launcher.gppady.com.myapplication.libs.PaddyApplication;

public class LauncherSeting extends Activity {
    private RelativeLayout backgroundLayout;
    private RelativeLayout languageLayout;
    private RelativeLayout shareLayout;
    private RelativeLayout rateLayout;
    private RelativeLayout aboutLayout;
    private RelativeLayout lockScreenLayout;
    private RelativeLayout effectLayout;
    private SharedPreferences preferences;
    private SharedPreferences.Editor preferencesEditor;
    /**
     * Filled from "GP_ENABLE_LOCK" in loadSettings, defaulting to true when the key is absent.
     */
    private boolean lockEnabled = true;
    private ImageView backgroundImage;
    /**
     * Stored drawable id from "GP_BACKGROUND_LAUNCHER"; 0 means the built-in default image.
     */
    private int backgroundLauncherId = 0;
    TextView currentLanguageText;
    private boolean vibrationEnabled = true;
    private boolean soundEnabled = true;
    private boolean hasPassword = false;
    private InterstitialAd interstitialAd;
    // Set once the interstitial has finished loading
    private static boolean adLoaded = false;

    /**
     * Must run after setContentView, because every lookup searches R.layout.activity_setting.
     */
    private void initViews() {
        backgroundLayout = (RelativeLayout)findViewById(R.id.layout_change_background_lock_screen);
        languageLayout = (RelativeLayout)findViewById(R.id.layout_change_language_settings);
        shareLayout = (RelativeLayout)findViewById(R.id.layout_share_lockscreen);
        rateLayout = (RelativeLayout)findViewById(R.id.layout_rate_lockscreen);
        aboutLayout = (RelativeLayout)findViewById(R.id.layout_about_lockscreen);
        lockScreenLayout = (RelativeLayout)findViewById(R.id.lockScreen);
        currentLanguageText = (TextView) findViewById(R.id.text_current_language_settings);
        backgroundImage = (ImageView) findViewById(R.id.image_background_lock_screen);
        effectLayout= (RelativeLayout)findViewById(R.id.efect);
    }

    /**
     * Reads the lock flags with their defaults (lock, sound and vibration true; password false),
     * then refreshes the background preview. Runs on each onResume, so values changed on other
     * screens show when the user returns.
     */
    private void loadSettings() {
        lockEnabled = preferences.getBoolean("GP_ENABLE_LOCK", true);
        soundEnabled = preferences.getBoolean("GP_ENABLE_LOCKSOUND", true);
        vibrationEnabled = preferences.getBoolean("GP_ENABLE_LOCKVIBRATION", true);
        hasPassword = preferences.getBoolean("GP_HAS_PASSWORD", false);
        loadBackground();
    }

    /**
     * Shows the current background in backgroundImage. As in GPApplication.loadBackground, an
     * unset "background_resource_boolean" is read as true, so a fresh install shows R.drawable.b2.
     */
    private void loadBackground() {
        // Reassigns preferences to the same default store opened in onCreate; preferencesEditor
        // stays bound to that store.
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        boolean isDefault = preferences.getBoolean("background_resource_boolean", true);
        backgroundLauncherId = preferences.getInt("GP_BACKGROUND_LAUNCHER", 0);
        // A false flag means the user chose a custom image, so its stored URI string is shown
        // instead of a resource.
        if(!isDefault)
            backgroundImage.setImageURI(Uri.parse(preferences.getString("background_uri", "")));
        else
        {
            if (backgroundLauncherId == 0)
                backgroundImage.setImageResource(R.drawable.b2);
            else
                backgroundImage.setImageResource(backgroundLauncherId);
        }
    }

    /**
     * Called from onResume, so the handlers are attached again on each resume; each call replaces
     * the previous listener on the same view.
     */
    private void setClickListeners() {
        backgroundLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LauncherSeting.this,PaddyGetBackgroundActivity.class);
                startActivity(intent);
            }
        });

        languageLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(LauncherSeting.this);
                builder.setTitle(getText(R.string.paddy_change_language_setting));
                // selectedLanguageIndex comes from the lookup in onResume; a value of -1 shows the
                // list with no entry checked.
                builder.setSingleChoiceItems(
                        PaddyApplication.languageNames, selectedLanguageIndex,
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                // The code is saved before applyLanguage runs, so the new choice
                                // is what gets applied.
                                PaddyApplication.saveLanguage(getApplicationContext(), PaddyApplication.languageCodes[which]);
                                // The screen is rebuilt once, only when applyLanguage returns
                                // non-null, so its strings reload in the new language. Otherwise
                                // the choice stays saved and the dialog stays open.
                                if(PaddyApplication.applyLanguage(getApplicationContext()) != null){
                                    dialog.dismiss();
                                    restartActivity();

                                }
                            }
                        });
                builder.show();
            }

        });
        // Shares a store link built from this app's own package name as plain text through the
        // system chooser.
        shareLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                String link = "http://play.google.com/store/apps/details?id=" + getPackageName();
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Best English Translate for everyone");
                sendIntent.putExtra(Intent.EXTRA_TEXT, link);
                startActivity(Intent.createChooser(sendIntent, "Share via"));
            }
        });
        rateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tries the market: scheme first; if no app can handle it, the catch opens the
                // same details page in a web browser.
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }
            }
        });
        aboutLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://developer.example"));
                startActivity(intent);
            }
        });
        // Opens the companion lock screen app when its package is installed, otherwise asks the
        // user to get it from the store.
        lockScreenLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (AppUtils.isPackageInstalled("com.iphone.lockscreen.prank",LauncherSeting.this))
                    AppUtils.launchApp(LauncherSeting.this, "com.iphone.lockscreen.prank");
                else
                    showGoToMarketDialog();
            }
        });
        effectLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(LauncherSeting.this);
                // The tapped position i in R.array.effect is the value stored, so reordering that
                // array changes what saved values mean.
                builder.setItems(getResources().getStringArray(R.array.effect), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        preferencesEditor.putInt("effect",i);
                        // commit writes synchronously, so the new value is already stored when
                        // receivers of the broadcast below read it.
                        preferencesEditor.commit();
                        // The "updatetransformer" action tells any registered receiver to reload
                        // the saved effect.
                        Intent intent = new Intent("updatetransformer");
                        sendBroadcast(intent);
                        dialogInterface.dismiss();
                    }
                });
                builder.show();
            }
        });

    }
    /**
     * Reuses the intent that started this screen, so any extras it carried stay the same; the new
     * instance reads the applied language as it inflates its views.
     */
    private void restartActivity() {
        Intent intent = getIntent();
        finish();
        startActivity(intent);
    }

    /**
     * Set in onResume; -1 means the saved language code matched no entry in
     * PaddyApplication.languageCodes.
     */
    private int selectedLanguageIndex = 0 ;

    /**
     * The ad loads in the background; the listener records success in adLoaded, and both the
     * displayed and dismissed callbacks end the activity.
     */
    private void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(this, "YOUR_FACEBOOK_PLACEMENT_ID");
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                adLoaded = true;
            }
            @Override
            public void onError(Ad ad, AdError adError) {
            }
            @Override
            public void onInterstitialDismissed(Ad ad) {
                ad.destroy();
                LauncherSeting.this.finish();
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Finishing as soon as the ad is shown means back from the ad does not return to
                // this screen.
                LauncherSeting.this.finish();
            }
        });
        interstitialAd.loadAd();
    }

    /**
     * The button labeled "OK" is set as the negative button and opens the lock screen app's store
     * page; "Cancel" has no listener and only closes the dialog.
     */
    public void showGoToMarketDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.gotomarket));
        builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                // Any exception from opening the page is caught and ignored, so the dialog click
                // cannot crash the screen.
                try {
                    AdHelper.openUrl(LauncherSeting.this, "http://play.google.com/store/apps/details?id=com.iphone.lockscreen.prank");
                } catch (Exception e) {
                }
            }
        });
        builder.setPositiveButton("Cancel", null);
        builder.show();
    }

    @Override
    public void onBackPressed() {
        // When an ad is loaded, back shows it and does not finish here; the listener finishes the
        // activity instead.
        if(interstitialAd != null && interstitialAd.isAdLoaded())
            interstitialAd.show();
        else
            finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The editor is created once here and reused by the effect handler for every later write.
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        preferencesEditor = preferences.edit();
        setContentView(R.layout.activity_setting);
        initViews();
        // Started early so the ad has time to load before the user presses back.
        loadInterstitialAd();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // The sticky ad is shown only when the SDK reports it ready; otherwise this step is
        // skipped until a later resume.
        if (MobileCore.isStickeeReady()) {
            MobileCore.showStickee(this);
        }
        loadSettings();
        setClickListeners();
        String currentLanguageCode = PaddyApplication.getLanguageCode(getApplicationContext());
        // Resetting to -1 before the search means a code with no match leaves no entry selected.
        // The match ignores case, and the loop stops at the first equal code.
        selectedLanguageIndex = -1;
        for(int i=0; i < PaddyApplication.languageCodes.length; i++){
            if(PaddyApplication.languageCodes[i].equalsIgnoreCase(currentLanguageCode))
            {
                selectedLanguageIndex = i;
                break;
            }
        }
        // With no match, the label falls back to the name PaddyApplication reports for the saved
        // language.
        if(selectedLanguageIndex >= 0)
            currentLanguageText.setText(PaddyApplication.languageNames[selectedLanguageIndex]);
        else
            currentLanguageText.setText(PaddyApplication.getLanguageName(getApplicationContext()));
    }
}
