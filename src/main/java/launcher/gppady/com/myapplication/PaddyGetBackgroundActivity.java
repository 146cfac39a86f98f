/*
 * Lets the user set the launcher background to one of three bundled drawables or to a picture from
 * the gallery, then saves the choice and closes. A bundled choice is saved straight from onClick.
 * The gallery button starts a pick, and onActivityResult turns the returned Uri into a file path.
 * Both routes end in saveBackground, which commits the preferences, has
 * GPApplication.loadBackground reread them, broadcasts the change so the home screen redraws, and
 * finishes. The boolean key tells the reader whether to use the stored resource id or the stored
 * path.
 */
package launcher.gppady.com.myapplication;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.View;

import com.iphone.launcher.prank.R;

/**
 * Background picker: a bundled wallpaper or a picture from the gallery. The choice is saved under
 * the keys that GPApplication.loadBackground reads, and the home screen is told to show it.
 */
public class PaddyGetBackgroundActivity extends Activity implements View.OnClickListener {
    private static final int PICK_IMAGE = 1;
    /**
     * WALLPAPER_VIEWS and WALLPAPERS are parallel arrays: the view at index i selects the drawable
     * at the same index, so they must keep the same length and order.
     */
    private static final int[] WALLPAPER_VIEWS = {R.id.wallpaper0, R.id.wallpaper1, R.id.wallpaper2};
    private static final int[] WALLPAPERS = {R.drawable.b2, R.drawable.b3, R.drawable.b4};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_background);
        for (int view : WALLPAPER_VIEWS) {
            findViewById(view).setOnClickListener(this);
        }
        findViewById(R.id.btnGallery).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnGallery) {
            // No return follows, so the loop below still runs for the gallery button, but it
            // matches none of the wallpaper ids.
            startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_IMAGE);
        }
        for (int i = 0; i < WALLPAPER_VIEWS.length; i++) {
            if (v.getId() == WALLPAPER_VIEWS[i]) {
                saveBackground(edit().putInt("GP_BACKGROUND_LAUNCHER", WALLPAPERS[i]).putBoolean("background_resource_boolean", true));
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or an empty result leaves the preferences untouched and keeps the
        // activity open.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            // getPath returns null when the provider has no row for the Uri, and that null is then
            // what the key holds.
            saveBackground(edit().putString("background_uri", getPath(data.getData())).putBoolean("background_resource_boolean", false));
        }
    }

    /**
     * The file path of a file: Uri, or the DATA column of a content: Uri.
     */
    private String getPath(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        // Only the first row's single column is read, and a null cursor or an empty one leaves
        // path null.
        Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
            cursor.close();
        }
        return path;
    }

    private SharedPreferences.Editor edit() {
        return PreferenceManager.getDefaultSharedPreferences(this).edit();
    }

    private void saveBackground(SharedPreferences.Editor editor) {
        // commit writes synchronously, so loadBackground on the next line already sees the new
        // values.
        editor.commit();
        GPApplication.loadBackground(this, getContentResolver());
        sendBroadcast(new Intent("com.gppady.launcher.change"));
        finish();
    }
}
