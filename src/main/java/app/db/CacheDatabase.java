package app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.support.util.EcMQTs;

import androidx.annotation.Nullable;

public class CacheDatabase extends SQLiteOpenHelper {
    static {
        // Runs once on class initialisation, before onCreate or onUpgrade can run natively.
        EcMQTs.classes2Init0(612);
    }

    /**
     * SQLiteOpenHelper calls onCreate on the first open and onUpgrade when the version rises.
     */
    public CacheDatabase(@Nullable Context context, @Nullable String name, @Nullable SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public native void onCreate(SQLiteDatabase db);

    @Override
    public native void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
}
