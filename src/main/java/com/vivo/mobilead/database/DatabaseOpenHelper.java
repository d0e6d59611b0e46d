/*
 * Opens an SQLite database through SQLiteOpenHelper, and the constructor chain fills in schema
 * version 4 and no cursor factory. The one-argument constructor also switches to the application
 * context and a database name from StringDecryptor. onCreate runs a CREATE statement assembled
 * from string pieces around a table name. Both upgrade and downgrade run a DROP and then call
 * onCreate again, so a change of version discards the stored rows. Each SQL failure is caught and
 * logged rather than thrown.
 */
package com.vivo.mobilead.database;

import app.crypto.StringDecryptor;
import app.crypto.XorDecoder;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.vivo.mobilead.util.LogUtil;

public class DatabaseOpenHelper extends SQLiteOpenHelper {

    public DatabaseOpenHelper(Context context) {
        // Calling getApplicationContext means the helper keeps the application's context rather
        // than the one the caller passed in, such as an Activity.
        this(context.getApplicationContext(), StringDecryptor.decryptString(new byte[]{}, 174));
    }

    public DatabaseOpenHelper(Context context, String name) {
        this(context, name, 4);
    }

    public DatabaseOpenHelper(Context context, String name, int version) {
        this(context, name, null, version);
    }

    public DatabaseOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    private String buildCreateSql(String tableName) {
        // The table name sits between the first piece and the column pieces, and the whole result
        // is one statement handed straight to execSQL.
        String sql =
            StringDecryptor.decryptString(new byte[]{}, 150)
                + tableName
                + XorDecoder.decode(new byte[]{}, 82)
                + XorDecoder.decode(new byte[]{}, 222)
                + StringDecryptor.decryptString(new byte[]{}, 23)
                + StringDecryptor.decryptString(new byte[]{}, 5)
                + StringDecryptor.decryptString(new byte[]{}, 10)
                + StringDecryptor.decryptString(new byte[]{}, 48)
                + XorDecoder.decode(new byte[]{}, 224)
                + XorDecoder.decode(new byte[]{}, 192)
                + XorDecoder.decode(new byte[]{}, 104)
                + XorDecoder.decode(new byte[]{}, 158)
                + XorDecoder.decode(new byte[]{}, 201)
                + StringDecryptor.decryptString(new byte[]{}, 136)
                + StringDecryptor.decryptString(new byte[]{}, 198)
                + XorDecoder.decode(new byte[]{}, 10)
                + StringDecryptor.decryptString(new byte[]{}, 172)
                + XorDecoder.decode(new byte[]{}, 167)
                + StringDecryptor.decryptString(new byte[]{}, 24)
                + StringDecryptor.decryptString(new byte[]{}, 148)
                + StringDecryptor.decryptString(new byte[]{}, 31)
                + StringDecryptor.decryptString(new byte[]{}, 165)
                + XorDecoder.decode(new byte[]{}, 150)
                + XorDecoder.decode(new byte[]{}, 196)
                + XorDecoder.decode(new byte[]{}, 34);
        return sql;
    }

    private String buildDropSql(String tableName) {
        // The table name is appended directly after the leading piece, with no quoting.
        return XorDecoder.decode(new byte[]{}, 246) + tableName;
    }

    private void dropTables(SQLiteDatabase db) {
        // A failure here is only logged, so onUpgrade and onDowngrade still go on to call
        // onCreate.
        try {
            db.execSQL(buildDropSql(StringDecryptor.decryptString(new byte[]{}, 247)));
        } catch (Exception e) {
            LogUtil.e(StringDecryptor.decryptString(new byte[]{}, 147),
                      XorDecoder.decode(new byte[]{}, 44) + e.getMessage());
        }
    }

    private void createTables(SQLiteDatabase db) {
        try {
            String sql = buildCreateSql(StringDecryptor.decryptString(new byte[]{}, 70));
            // Errors are logged and swallowed, so SQLiteOpenHelper still records the new version
            // and a failed CREATE is not attempted again on the next open.
            db.execSQL(sql);
        } catch (Exception e) {
            LogUtil.e(StringDecryptor.decryptString(new byte[]{}, 154),
                      StringDecryptor.decryptString(new byte[]{}, 101) + e.getMessage());
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            createTables(db);
        } catch (Exception e) {
            LogUtil.e(XorDecoder.decode(new byte[]{}, 81), XorDecoder.decode(new byte[]{}, 11) + e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // SQLiteOpenHelper calls onUpgrade only when the stored version is lower than the
        // requested one, so this check holds on every such call; opening at version 4 over any
        // older version runs the drop and then onCreate.
        if (newVersion > oldVersion) {
            dropTables(db);
            onCreate(db);
        }
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Overriding onDowngrade replaces SQLiteOpenHelper's default, which throws. Opening at a
        // lower version than the stored one therefore drops and recreates instead of failing.
        if (newVersion < oldVersion) {
            dropTables(db);
            onCreate(db);
        }
    }
}
