/*
 * Holds one grid entry's label, package name, icon and flags, plus a comparator that orders
 * entries by label. On the first launcher page the package-name field carries a numeric action id.
 * Only the badge can change after construction.
 */
package launcher.gppady.com.myapplication.model;

import android.graphics.drawable.Drawable;

import java.util.Comparator;

public class AppInfo {
    /**
     * Raw Comparator whose compare casts both arguments, so a non-AppInfo throws
     * ClassCastException outside the try. Labels compare case-insensitively, a null label counts
     * as "No Name", and a null entry makes the try return 0, treating it as equal; for example,
     * "apple" against "Banana" gives a negative result, so "apple" sorts first.
     */
    public static Comparator ALPHABETICAL_COMPARATOR = new Comparator() {
        @Override
        public int compare(Object o, Object o1) {
            return compareInfos((AppInfo) o, (AppInfo) o1);
        }

        public int compareInfos(AppInfo lhs, AppInfo rhs) {
            try {
                String a = lhs.label;
                String b = rhs.label;
                if (a == null) {
                    a = "No Name";
                }
                if (b == null) {
                    b = "No Name";
                }
                return a.compareToIgnoreCase(b);
            } catch (Exception e) {
                return 0;
            }
        }
    };

    private String label;
    private String packageName;
    private Drawable icon;
    private boolean badge;
    private boolean hidden;
    private boolean system;
    private String category;
    private String version;

    /**
     * hidden starts false, while category and version stay null.
     */
    public AppInfo(String label, String packageName, Drawable icon, boolean system, boolean badge) {
        this.label = label;
        this.packageName = packageName;
        this.icon = icon;
        this.hidden = false;
        this.system = system;
        this.badge = badge;
    }

    /**
     * badge, hidden and system keep their default false here.
     */
    public AppInfo(String label, String packageName, Drawable icon, String category, String version) {
        this.label = label;
        this.packageName = packageName;
        this.icon = icon;
        this.category = category;
        this.version = version;
    }

    public String getCategory() {
        return category;
    }

    public void setBadge(boolean badge) {
        this.badge = badge;
    }

    public String getVersion() {
        return this.version;
    }

    public boolean getBadge() {
        return badge;
    }

    public boolean isSystem() {
        return system;
    }

    public String getLabel() {
        return label;
    }

    public String getPackageName() {
        return packageName;
    }

    public Drawable getIcon() {
        return icon;
    }
}
