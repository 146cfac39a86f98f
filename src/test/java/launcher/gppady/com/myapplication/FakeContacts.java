/*
 * A test content provider that answers a contacts query from a fixed table of two rows, returning
 * those whose name contains the search text, ignoring case. The MatrixCursor is built from the
 * caller's projection, so the projection must list three columns in the table's order: id, name
 * and number. The insert, delete, update and getType methods return null or 0 and change nothing.
 */
package launcher.gppady.com.myapplication;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

/**
 * The phone's contacts for the tests: answers a query of names LIKE '%text%' from two contacts.
 */
public class FakeContacts extends ContentProvider {
    private static final String[][] CONTACTS = {{"1", "Anna Smith", "555-0101"}, {"2", "Bob Jones", "555-0202"}};

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(projection);
        // The first selection argument is assumed to be a LIKE pattern wrapped in %. Stripping
        // every % leaves the plain text, and an empty text matches both contacts.
        String text = selectionArgs[0].replace("%", "").toLowerCase();
        for (String[] contact : CONTACTS) {
            if (contact[1].toLowerCase().contains(text)) {
                cursor.addRow(contact);
            }
        }
        return cursor;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
