package com.ZalmeVia.Caller_Name;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

/**
 * The device's part for the tests: one contact for PhoneLookup, and an audio type for media URIs
 * as RingtoneManager asks for one.
 */
public class HostProvider extends ContentProvider {
    static final String NUMBER = "5551234";
    static final String NAME = "Alice";

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        MatrixCursor cursor = new MatrixCursor(new String[] {ContactsContract.PhoneLookup.DISPLAY_NAME});
        if (NUMBER.equals(uri.getLastPathSegment())) {
            cursor.addRow(new Object[] {NAME});
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return "audio/ogg";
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
