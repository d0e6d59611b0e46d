/*
 * Keeps cache entries in an SQLite database, one row per key, behind the DiskCache methods.
 * findRecord queries by key and turns the first matching row into a CacheEntry through readRecord.
 * touchRecord and putRecord both call findRecord first, then insert or update a row built by
 * toValues. touchRecord changes only the expiry, while putRecord replaces the other fields but
 * keeps the expiry already stored.
 */
package com.vivo.mobilead.storage;

import app.crypto.StringDecryptor;
import app.crypto.XorDecoder;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.vivo.mobilead.cache.CacheEntry;
import com.vivo.mobilead.cache.Validator;

class RecordDbHelper extends SQLiteOpenHelper implements DiskCache {

  private static final String[] columns = {
  };

  @Override
  public void onCreate(SQLiteDatabase db) {
    db.execSQL(XorDecoder.decode(new byte[] {}, 104));
  }

  @Override
  public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
  }

  public RecordDbHelper(Context context) {
    // Version 1 is passed and onUpgrade is empty, so raising the version would leave existing
    // tables as they are.
    super(context, StringDecryptor.decryptString(new byte[] {}, 253), null, 1);
    Validator.checkNotNull((Object) context);
  }

  private ContentValues toValues(CacheEntry entry) {
    ContentValues values = new ContentValues();
    values.put(StringDecryptor.decryptString(new byte[] {}, 199), entry.key);
    values.put(XorDecoder.decode(new byte[] {}, 65), entry.createTime);
    values.put(XorDecoder.decode(new byte[] {}, 27), entry.value);
    values.put(StringDecryptor.decryptString(new byte[] {}, 88), entry.expiry);
    return values;
  }

  /**
   * getColumnIndexOrThrow throws IllegalArgumentException for a missing column; findRecord's catch
   * absorbs it and returns null.
   */
  private CacheEntry readRecord(Cursor cursor) {
    return new CacheEntry(
            cursor.getString(cursor.getColumnIndexOrThrow(XorDecoder.decode(new byte[] {}, 8))),
            cursor.getLong(cursor.getColumnIndexOrThrow(XorDecoder.decode(new byte[] {}, 225))),
            cursor.getString(cursor.getColumnIndexOrThrow(XorDecoder.decode(new byte[] {}, 246))),
            cursor.getLong(cursor.getColumnIndexOrThrow(StringDecryptor.decryptString(new byte[] {}, 48)))
    );
  }

  @Override
  public CacheEntry findRecord(String key) {
    CacheEntry entry = null;

    Cursor cursor = null;
    try {
      SQLiteDatabase database = getReadableDatabase();
      cursor = database.query(XorDecoder.decode(new byte[] {}, 22), columns,
              StringDecryptor.decryptString(new byte[] {}, 221), new String[] {
              key
      }, null, null, null);

      // moveToFirst is false when no row matches, leaving entry null; if several rows match, only
      // the first is read.
      if (cursor != null && cursor.moveToFirst()) {
        entry = readRecord(cursor);
      }
    } catch (Exception e) {
      XorDecoder.decode(new byte[] {}, 241);
      e.getMessage();
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
    return entry;
  }

  @Override
  public CacheEntry touchRecord(String key, long ttl) {
    // When no row exists, the method inserts key, createTime 0, an empty value and expiry ttl, but
    // still returns null.
    CacheEntry entry = findRecord(key);
    try {
      if (entry == null) {            // no entry yet, so insert one with default values
        ContentValues values = toValues(new CacheEntry(key, 0L, "", ttl));
        getWritableDatabase().insert(StringDecryptor.decryptString(new byte[] {}, 139), null, values);
      } else {                        // entry found so we update the expiry
        // Mutating the found entry makes the returned object carry the new expiry; the other
        // fields are written back unchanged.
        entry.expiry = ttl;
        ContentValues values = toValues(entry);
        getWritableDatabase().update(XorDecoder.decode(new byte[] {}, 212), values,
                StringDecryptor.decryptString(new byte[] {}, 113), new String[] {
                key
        });
      }
    } catch (Exception e) {
      e.getMessage();
    }
    return entry;
  }

  @Override
  public void putRecord(String key, CacheEntry entry) {
    Validator.checkNotNull(key, entry);
    CacheEntry existingEntry = findRecord(key);
    if (existingEntry == null) { // nothing stored yet for this key
      ContentValues values = toValues(entry);
      getWritableDatabase().insert(StringDecryptor.decryptString(new byte[] {}, 190), null, values);

    } else {
      // The caller's entry is overwritten with the stored expiry, so an update never changes it:
      // stored 5000, passed 9000, and both row and object end with 5000. Write exceptions here are
      // not caught.
      entry.expiry = existingEntry.expiry;
      ContentValues values = toValues(entry);
      getWritableDatabase().update(StringDecryptor.decryptString(new byte[] {}, 220), values,
              XorDecoder.decode(new byte[] {}, 24), new String[] {
              key
      });
    }
  }

  @Override
  public void closeDatabase() {
    // SQLiteOpenHelper reopens the database on a later getReadableDatabase or getWritableDatabase
    // call.
    close();
  }

}
