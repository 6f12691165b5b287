/*
 * Fakes the device's contacts and package resolution for the tests: PhoneLookup finds one name,
 * and a browser can be installed for a single link.
 */
package com.ZalmeVia.Caller_Name;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import org.robolectric.RuntimeEnvironment;

/**
 * The device's part for the tests: one contact, Alice at 5551234, for PhoneLookup, and a browser
 * where no store app is installed.
 */
public class HostProvider extends ContentProvider {

    /** Installs a browser for this link and makes starting an activity that nothing handles fail. */
    static void installBrowserOnlyFor(Uri link) {
        // The package and class names only label the resolver entry, since no activity is ever
        // launched from it.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, link), browser);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
    }

    @Override
    public boolean onCreate() {
        // Returning true marks the provider as loaded, so Robolectric can serve queries to it.
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        MatrixCursor cursor = new MatrixCursor(new String[] {ContactsContract.PhoneLookup.DISPLAY_NAME});
        // PhoneLookup puts the number last in the URI, and projection, selection and order are
        // ignored. Any other number gives an empty cursor, which the callers treat as an unknown
        // caller.
        if ("5551234".equals(uri.getLastPathSegment())) {
            cursor.addRow(new Object[] {"Alice"});
        }
        return cursor;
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
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
