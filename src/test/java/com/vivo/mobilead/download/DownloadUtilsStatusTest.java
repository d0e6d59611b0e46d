/*
 * Registers a fake ContentProvider under the authority "downloads" and checks that
 * DownloadUtils.queryDownloadStatus reads the status column from it. The provider returns the same
 * single row for every query, so the result depends only on how the utility reads the cursor and
 * not on which package it asks for.
 */
package com.vivo.mobilead.download;

import static org.junit.Assert.assertEquals;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DownloadUtilsStatusTest {

    /** Answers like the download library's SQL provider: no columns named gives them all, _id first. */
    public static class DownloadsProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // A null or empty projection gets all three columns, with _id first. Any other
            // projection is used as it is, so the utility may ask for any subset of these columns.
            MatrixCursor cursor = new MatrixCursor(projection == null || projection.length == 0
                    ? new String[]{"_id", "title", "status"} : projection);
            // MatrixCursor's RowBuilder.add(column, value) skips columns that are not in the
            // projection, so this one row fits every projection the query may pass.
            cursor.newRow().add("_id", 7L).add("title", "Game").add("status", 192);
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
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Test
    public void queryDownloadStatusReturnsTheStatusOfThePackagesDownload() {
        // Robolectric registers the provider under "downloads", so content URIs with that
        // authority resolve to it for the rest of the case.
        Robolectric.buildContentProvider(DownloadsProvider.class).create("downloads");

        // The selection is ignored and there is only one row, so the status 192 set in query()
        // must come back unchanged for any package name.
        assertEquals(192, DownloadUtils.queryDownloadStatus("com.example.game"));
    }
}
