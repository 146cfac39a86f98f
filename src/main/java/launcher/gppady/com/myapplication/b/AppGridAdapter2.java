package launcher.gppady.com.myapplication.b;

import android.content.Context;

import java.util.ArrayList;

/**
 * The first page's cells, the same as the app pages'.
 */
public class AppGridAdapter2 extends AppGridAdapter {
    public AppGridAdapter2(Context context, ArrayList apps) {
        super(context, apps);
    }
}
