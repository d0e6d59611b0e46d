/*
 * Stores and reads ad request records in a local SQLite table through a single lazily created
 * instance. insert, update and delete post their work to one background HandlerThread, so writes
 * run one at a time in the order they were posted, while queryAll runs on whichever thread calls
 * it. Each operation brackets its work with openDatabase and closeDatabase, which share a
 * reference count so the writable database is opened once for overlapping users and closed when
 * the last one finishes. init must run first: until it does, the handler and open helper are null,
 * writes are silently dropped and queries return an empty list.
 */
package com.vivo.mobilead.database;

import app.crypto.StringDecryptor;
import app.crypto.XorDecoder;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class DatabaseManager {
    
    /**
     * Declared volatile so that the double-checked locking in getInstance never hands another
     * thread a reference to a partly constructed instance.
     */
    private volatile static DatabaseManager mInstance = null;
    /**
     * Shared open database: set by the first openDatabase call and cleared by the closeDatabase
     * call that brings the counter back to zero.
     */
    private SQLiteDatabase mSQLiteDatabase;
    /**
     * Null until init runs; openDatabase and closeDatabase both treat null as "not initialised"
     * and do nothing.
     */
    private DatabaseOpenHelper mOpenHelper;
    /**
     * Number of callers currently between openDatabase and closeDatabase; it decides when the
     * database is actually opened and closed.
     */
    private AtomicInteger counter = new AtomicInteger();
    /**
     * Worker thread and its handler, created by init; every write is posted here.
     */
    private HandlerThread mHandlerThread;
    private Handler mHandler;

    /**
     * The first check avoids locking once the instance exists; the second, inside the lock, stops
     * two threads that both saw null from each creating an instance.
     */
    public static DatabaseManager getInstance() {
        if (mInstance == null) {
            synchronized (DatabaseManager.class) {
                if (mInstance == null) {
                    mInstance = new DatabaseManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Returns at once without writing anything if init has not been called; otherwise the insert
     * happens later on the worker thread.
     */
    public void insert(final AdRequestInfo info) {
        if (mHandler == null) {
            return;
        }
        mHandler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                String logTag = StringDecryptor.decrypt(new byte[]{}, 189) + System.currentTimeMillis();
                LogUtil.info(XorDecoder.decode(new byte[]{}, 31), logTag);
                // The null check runs inside the posted task, after the timing log, so a null
                // record still costs one queued task.
                if (info == null){
                    return;
                }
                String tag = XorDecoder.decode(new byte[]{}, 91);
                String table = XorDecoder.decode(new byte[]{}, 30);
                try {
                    LogUtil.info(tag, XorDecoder.decode(new byte[]{}, 203) + info.getUrl() + XorDecoder.decode(new byte[]{}, 240) + info.getType() + XorDecoder.decode(new byte[]{}, 43) + info.getSessionKey());
                    SQLiteDatabase db = DatabaseManager.this.openDatabase();
                    // SQLiteDatabase.insert returns the new row's ID, or -1 if the insert failed.
                    // If openDatabase returned null, this line throws and the catch below logs the
                    // error.
                    long expireTime = db.insert(table, null, DatabaseManager.this.toContentValues(info));
                    // The returned row ID (or -1) is stored back on the record, and update and
                    // delete later append that value to their where clause to find this row.
                    info.setExpireTime(expireTime);
                    String logTag2 = StringDecryptor.decrypt(new byte[]{}, 32);
                    LogUtil.info(logTag2, StringDecryptor.decrypt(new byte[]{}, 40) + System.currentTimeMillis());
                } catch (Exception e) {
                    String logTag3 = StringDecryptor.decrypt(new byte[]{}, 88);
                    LogUtil.error(logTag3, StringDecryptor.decrypt(new byte[]{}, 98) + e);
                } finally {
                    // Runs on success and on failure so that every openDatabase call is matched by
                    // a closeDatabase call and the counter stays balanced.
                    DatabaseManager.this.closeDatabase();
                }
            }
        });
    }

    /**
     * Writes only the record's count into the row selected by its stored value; like insert, it
     * does nothing before init.
     */
    public void update(final AdRequestInfo adRequestInfo) {
        if (mHandler == null) {
            return;
        }
        mHandler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (adRequestInfo == null) {
                    return;
                }
                String tag = XorDecoder.decode(new byte[]{}, 85);
                try {
                    LogUtil.debug(tag, XorDecoder.decode(new byte[]{}, 87) + adRequestInfo.getUrl() + StringDecryptor.decrypt(new byte[]{}, 223) + adRequestInfo.getType() + StringDecryptor.decrypt(new byte[]{}, 132) + adRequestInfo.getExpireTime() + XorDecoder.decode(new byte[]{}, 107) + adRequestInfo.getCount());
                    SQLiteDatabase db = DatabaseManager.this.openDatabase();
                    ContentValues values = new ContentValues();
                    values.put(StringDecryptor.decrypt(new byte[]{}, 32), adRequestInfo.getCount());
                    // The where clause is a fixed prefix with the record's getExpireTime value
                    // appended directly, with no selection arguments.
                    String whereClause = StringDecryptor.decrypt(new byte[]{}, 220) + adRequestInfo.getExpireTime();
                    // update returns the number of rows changed, so the log below reports false
                    // when no row matched, for example a record whose stored value is -1.
                    int updateCount = db.update(StringDecryptor.decrypt(new byte[]{}, 34), values, whereClause, null);
                    String logTag = StringDecryptor.decrypt(new byte[]{}, 36);
                    LogUtil.debug(logTag, StringDecryptor.decrypt(new byte[]{}, 228) + adRequestInfo.getExpireTime() + StringDecryptor.decrypt(new byte[]{}, 131) + (updateCount > 0));
                    } catch (Exception e) {
                        String logTag2 = XorDecoder.decode(new byte[]{}, 253);
                        LogUtil.error(logTag2, XorDecoder.decode(new byte[]{}, 226) + e);
                    } finally {
                        DatabaseManager.this.closeDatabase();
                    }
                }
            });
    }

    /**
     * Runs synchronously on the calling thread, not the worker, and returns a new list that is
     * never null. On any exception it logs and returns the rows read so far.
     */
    public List<AdRequestInfo> queryAll() {
        Cursor cursor = null;
        List<AdRequestInfo> adRequestInfoList = new ArrayList<>();
        try {
            cursor = queryRecords(openDatabase());
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    // getColumnIndexOrThrow throws IllegalArgumentException if the column is
                    // missing; the catch below then ends the loop, keeping only the rows already
                    // added.
                    int modeColumnIndex = cursor.getColumnIndexOrThrow(StringDecryptor.decrypt(new byte[]{}, 118));
                    int mode = cursor.getInt(modeColumnIndex);

                    int columnIndex3 = cursor.getColumnIndexOrThrow(StringDecryptor.decrypt(new byte[]{}, 71));
                    long timestamp = cursor.getLong(columnIndex3);

                    int columnIndex4 = cursor.getColumnIndexOrThrow(XorDecoder.decode(new byte[]{}, 194));
                    String url_android = cursor.getString(columnIndex4);

                    int columnIndex5 = cursor.getColumnIndexOrThrow(XorDecoder.decode(new byte[]{}, 13));
                    String type = cursor.getString(columnIndex5);

                    int columnIndex1 = cursor.getColumnIndexOrThrow(StringDecryptor.decrypt(new byte[]{}, 234));
                    long expireTime = cursor.getLong(columnIndex1);

                    int columnIndex2 = cursor.getColumnIndexOrThrow(XorDecoder.decode(new byte[]{}, 56));
                    int count = cursor.getInt(columnIndex2);

                    int slotIdColumnIndex = cursor.getColumnIndexOrThrow(StringDecryptor.decrypt(new byte[]{}, 20));
                    String slotId = cursor.getString(slotIdColumnIndex);

                    int appIdColumnIndex = cursor.getColumnIndexOrThrow(XorDecoder.decode(new byte[]{}, 103));
                    String appId = cursor.getString(appIdColumnIndex);

                    int sessionKeyColumnIndex = cursor.getColumnIndexOrThrow(XorDecoder.decode(new byte[]{}, 191));
                    String sessionKey = cursor.getString(sessionKeyColumnIndex);

                    int statusColumnIndex = cursor.getColumnIndexOrThrow(StringDecryptor.decrypt(new byte[]{}, 235));
                    int status = cursor.getInt(statusColumnIndex);

                    int retryColumnIndex = cursor.getColumnIndexOrThrow(XorDecoder.decode(new byte[]{}, 76));
                    int retry = cursor.getInt(retryColumnIndex);

                    // Constructor arguments are passed as url, type, timestamp, mode, count,
                    // stored value; the remaining columns are set afterwards through setters.
                    AdRequestInfo info = new AdRequestInfo(url_android, type, timestamp, mode, count, expireTime);
                    info.setSlotId(slotId);
                    info.setAppId(appId);
                    info.setSessionKey(sessionKey);
                    info.setStatus(status);
                    info.setRetries(retry);
                    adRequestInfoList.add(info);
                }
            } else {
                String logTag = XorDecoder.decode(new byte[]{}, 197);
                LogUtil.error(logTag, XorDecoder.decode(new byte[]{}, 152));
            }
        } catch (Exception e) {
            String logTag2 = XorDecoder.decode(new byte[]{}, 65);
            LogUtil.error(logTag2, XorDecoder.decode(new byte[]{}, 131), e);
        } finally {
            // The cursor is closed before the database so its reference is released first; a
            // failure while closing is logged and does not skip closeDatabase.
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    LogUtil.error(XorDecoder.decode(new byte[]{}, 9), StringDecryptor.decrypt(new byte[]{}, 174), e);
                }
            }
            this.closeDatabase();
        }
        String logTag3 = StringDecryptor.decrypt(new byte[]{}, 66) + adRequestInfoList.size();
        LogUtil.debug(StringDecryptor.decrypt(new byte[]{}, 242), logTag3);
        return adRequestInfoList;
    }

    /**
     * Removes the row whose stored value matches the record's getExpireTime, posted to the worker
     * like the other writes.
     */
    public void delete(final AdRequestInfo info) {
        if (mHandler == null) {
            return;
        }
        mHandler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (info == null){
                    return;
                }
                String tag = XorDecoder.decode(new byte[]{}, 226);
                try {
                    LogUtil.debug(tag, StringDecryptor.decrypt(new byte[]{}, 224) + info.getUrl() + StringDecryptor.decrypt(new byte[]{}, 184) + info.getType() + XorDecoder.decode(new byte[]{}, 19) + info.getExpireTime() + XorDecoder.decode(new byte[]{}, 21) + info.getCount());
                    SQLiteDatabase db = DatabaseManager.this.openDatabase();
                    ContentValues values = new ContentValues();
                    values.put(StringDecryptor.decrypt(new byte[]{}, 145), Integer.valueOf(2));
                    String whereClause = StringDecryptor.decrypt(new byte[]{}, 221) + info.getExpireTime();
                    // delete returns the number of rows removed; the log reports whether it was
                    // more than zero.
                    int count = db.delete(XorDecoder.decode(new byte[]{}, 133), whereClause, null);
                    String logTag = XorDecoder.decode(new byte[]{}, 182);
                    LogUtil.debug(logTag, StringDecryptor.decrypt(new byte[]{}, 27) + info.getExpireTime() + StringDecryptor.decrypt(new byte[]{}, 134) + (count > 0));
                } catch (Exception e) {
                    String logTag2 = XorDecoder.decode(new byte[]{}, 81);
                    LogUtil.error(logTag2, StringDecryptor.decrypt(new byte[]{}, 192) + e);
                } finally {
                    DatabaseManager.this.closeDatabase();
                }
            }
        });
    }

    /**
     * 初始化SQLiteOpenHelper对象
     */
    public synchronized void init(Context context) {
        // The application context is kept so the helper does not hold on to an Activity. The
        // handler is bound to the new thread's looper, so posted tasks run on that thread.
        mOpenHelper = new DatabaseOpenHelper(context.getApplicationContext());
        mHandlerThread = new HandlerThread(StringDecryptor.decrypt(new byte[]{}, 102));
        mHandlerThread.start();
        mHandler = new Handler(mHandlerThread.getLooper());
    }

    /**
     * 打开SQLiteDatabase对象
     */
    private synchronized SQLiteDatabase openDatabase() {
        // Returns null without touching the counter, which matches closeDatabase also returning
        // early in this case.
        if (mOpenHelper == null) {
            String logTag = XorDecoder.decode(new byte[]{}, 43);
            LogUtil.info(logTag, XorDecoder.decode(new byte[]{}, 94));
            return null;
        }
        // Only the call that raises the count from 0 to 1 opens the database; later callers share
        // it. Example: insert opens (1), queryAll joins (2), insert closes (1), queryAll closes
        // (0) and the database is really closed.
        int count = counter.incrementAndGet();
        if(count == 1) {
            mSQLiteDatabase = mOpenHelper.getWritableDatabase();
        }
        return mSQLiteDatabase;
    }

    /**
     * 关闭SQLiteDatabase对象
     */
    private synchronized void closeDatabase() {
        // Before init this returns without touching the counter, matching openDatabase.
        if (mOpenHelper == null) {
            String logTag = StringDecryptor.decrypt(new byte[]{}, 240);
            LogUtil.info(logTag, StringDecryptor.decrypt(new byte[]{}, 104));
            return;
        }
        // Reached when the open failed, for example getWritableDatabase threw. The counter is
        // still decremented so the increment made in openDatabase is undone.
        if (mSQLiteDatabase == null) {
            String logTag2 = XorDecoder.decode(new byte[]{}, 194);
            LogUtil.info(logTag2, XorDecoder.decode(new byte[]{}, 231));
            counter.decrementAndGet();
            return;
        }
        try {
            // Only the call that brings the count to zero closes the database and clears the
            // field, so the next openDatabase opens it again.
            int count = counter.decrementAndGet();
            if (count == 0) {
                mSQLiteDatabase.close();
                mSQLiteDatabase = null;
            }
        } catch (Exception e) {
            // ignored
        }
    }

    /**
     * 条件查询数据库
     *
     * @param database {@link SQLiteDatabase}
     * @return 查询结果的 {@link Cursor}
     */
    private Cursor queryRecords(SQLiteDatabase database) {
        // The selection is built from three fixed fragments with no selection arguments; the null
        // column list returns every column, which queryAll then reads by name.
        StringBuffer selectBuffer = new StringBuffer().append(StringDecryptor.decrypt(new byte[]{}, 154)).append(StringDecryptor.decrypt(new byte[]{}, 210)).append(StringDecryptor.decrypt(new byte[]{}, 237));
        return database.query(XorDecoder.decode(new byte[]{}, 23), null, selectBuffer.toString(), null, null, null, null);
    }

    /**
     * 将AdRequestInfo对象中的值，封装到ContentValues中
     *
     * @param adRequestInfo {@link AdRequestInfo}
     * @return ContentValues
     */
    private ContentValues toContentValues(AdRequestInfo adRequestInfo) {
        // Copies each field into a column for insert; a null boxed value is stored as SQL NULL.
        ContentValues values = new ContentValues();
        String url = adRequestInfo.getUrl();
        values.put(StringDecryptor.decrypt(new byte[]{}, 190), url);
        Integer mode = adRequestInfo.getMode();
        values.put(XorDecoder.decode(new byte[]{}, 236), mode);
        // The record's timestamp, not its stored row value, is written here; queryAll reads it
        // back into the timestamp argument.
        Long expireTime = adRequestInfo.getTimestamp();
        values.put(XorDecoder.decode(new byte[]{}, 78), expireTime);
        Integer count = adRequestInfo.getCount();
        values.put(XorDecoder.decode(new byte[]{}, 45), count);
        String type = adRequestInfo.getType();
        values.put(XorDecoder.decode(new byte[]{}, 96), type);
        String slotId = adRequestInfo.getSlotId();
        values.put(XorDecoder.decode(new byte[]{}, 65), slotId);
        String appId = adRequestInfo.getAppId();
        values.put(XorDecoder.decode(new byte[]{}, 244), appId);
        Integer status = adRequestInfo.getStatus();
        values.put(StringDecryptor.decrypt(new byte[]{}, 86), status);
        Integer retry = adRequestInfo.getRetries();
        values.put(StringDecryptor.decrypt(new byte[]{}, 23), retry);

        // TextUtils.isEmpty is true for null and for "", and in both cases the column is left out,
        // so SQLite fills it with the column default (NULL if none).
        if (!TextUtils.isEmpty(adRequestInfo.getSessionKey())) {
            String sessionKey = adRequestInfo.getSessionKey();
            values.put(StringDecryptor.decrypt(new byte[]{}, 92), sessionKey);
        }
        return values;
    }

}
