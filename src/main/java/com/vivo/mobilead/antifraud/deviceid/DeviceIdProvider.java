/*
 * Keeps one device identifier in several places at once, in SharedPreferences files and in files
 * under external storage, and reads it back from whichever place still holds it. A single
 * instance, once set up by init, owns six sources; each implements IdSource and, through
 * LockedIdSource, runs its load and store under a fair read-write lock. File sources try a list of
 * paths relative to the external storage root, while preference sources read one key from one
 * named preferences file. getAnyId asks the hash, package and settings sources in that order and
 * returns the first non-empty answer, while setAllIds writes only through the hash and file
 * sources. The source fields stay null until init has run.
 */
package com.vivo.mobilead.antifraud.deviceid;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.text.TextUtils;

import app.crypto.StringDecryptor;
import app.crypto.XorDecoder;
import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.dfp.SMSDK;
import com.vivo.mobilead.antifraud.logging.Base64Helper;
import com.vivo.mobilead.antifraud.logging.StringUtils;
import com.vivo.mobilead.antifraud.report.AppContextHolder;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class DeviceIdProvider {
    private static DeviceIdProvider instance;
    /**
     * Returned when a source is missing, cannot be read in time or holds nothing.
     */
    private static String EMPTY_VALUE = "";
    /**
     * Each source is null until init builds it. The public methods use different subsets: fillInfo
     * reads all six, getAnyId reads hash, package and settings, and setAllIds writes hash and
     * file.
     */
    private DeviceIdProvider.IdSource hashSource;
    private DeviceIdProvider.IdSource listSource;
    private DeviceIdProvider.IdSource externalSource;
    private DeviceIdProvider.IdSource fileSource;
    private DeviceIdProvider.IdSource packageSource;
    private DeviceIdProvider.IdSource settingsSource;

    private DeviceIdProvider() {
    }

    /**
     * The outer null test skips locking once the instance exists; the inner test, under the class
     * lock, stops two threads that both saw null from building two instances.
     */
    public static DeviceIdProvider getInstance() {
        if (instance == null) {
            synchronized (DeviceIdProvider.class) {
                if (instance == null) {
                    instance = new DeviceIdProvider();
                }
            }
        }

        return instance;
    }

    /**
     * Returns the first non-empty id in list order. A source that throws is skipped rather than
     * ending the search, and an empty or exhausted list gives "".
     */
    private static String firstNonEmpty(List<DeviceIdProvider.IdSource> sources) {
        Iterator<DeviceIdProvider.IdSource> iterator = sources.iterator();

        while (iterator.hasNext()) {
            DeviceIdProvider.IdSource source = iterator.next();

            try {
                String id;
                if (!TextUtils.isEmpty(id = source.getId())) {
                    return id;
                }
            } catch (Throwable e) {
            }
        }

        return "";
    }

    /**
     * Reads every source directly and then adds the id getAnyId picks, so all six fields must
     * already have been built by init.
     */
    public final void fillInfo(DeviceInfoCallback info) {
        info.setHashedId(this.hashSource.getId());
        info.setFileId(this.fileSource.getId());
        info.setSettingsId(this.settingsSource.getId());
        info.setFixedPathId(this.listSource.getId());
        info.setPackageId(this.packageSource.getId());
        info.setExternalId(this.externalSource.getId());
        info.setAnyId(this.getAnyId());
    }

    /**
     * Unbuilt sources are skipped. LockedIdSource.setId drops empty values, and FileWriteSource
     * stores a digest of the value rather than the value itself.
     */
    public final void setAllIds(String value) {
        if (this.hashSource != null) {
            this.hashSource.setId(value);
        }

        if (this.fileSource != null) {
            this.fileSource.setId(value);
        }

    }

    /**
     * The seed goes into the hashed preferences name and into the file digest; the suffix is
     * appended to file names. Constructors run in this order, so if one throws, the fields after
     * it keep their previous value, which is null on a first call.
     */
    public final synchronized void init(String suffix, String seed) {
        try {
            this.hashSource = new HashedKeySource(seed);
            this.fileSource = new FileWriteSource(seed, suffix);
            this.settingsSource = new SettingsPrefsSource((byte) 0);
            this.listSource = new FixedPathSource();
            this.packageSource = new PackageNameSource((byte) 0);
            this.externalSource = new ExternalDirFileSource(suffix);
        } catch (Exception e) {
        }

    }

    public final synchronized String getFileId() {
        return this.fileSource == null ? EMPTY_VALUE : this.fileSource.getId();
    }

    /**
     * Candidates are added in a fixed priority: hash, package name, settings. Example: if the hash
     * source returns "" and the package source returns "abc", the loop runs twice and returns
     * "abc"; if every source is empty or absent it returns EMPTY_VALUE. LockedIdSource.getId
     * already catches load errors, so none reach this loop.
     */
    public final synchronized String getAnyId() {
        ArrayList<DeviceIdProvider.IdSource> sources = new ArrayList<>();
        if (this.hashSource != null) {
            sources.add(this.hashSource);
        }

        if (this.packageSource != null) {
            sources.add(this.packageSource);
        }

        if (this.settingsSource != null) {
            sources.add(this.settingsSource);
        }

        Iterator<DeviceIdProvider.IdSource> iterator = sources.iterator();

        String id;
        do {
            if (!iterator.hasNext()) {
                return EMPTY_VALUE;
            }

            DeviceIdProvider.IdSource source = iterator.next();
            id = source.getId();
        } while (TextUtils.isEmpty(id));

        return id;
    }

    public final synchronized String getHashedId() {
        return this.hashSource == null ? EMPTY_VALUE : this.hashSource.getId();
    }

    /**
     * Stores the id as a text file at each relative path from getPaths, resolved under the
     * external storage root.
     */
    public abstract static class FileIdSource extends DeviceIdProvider.LockedIdSource {
        private FileIdSource() {
            super((byte) 0);
        }

        public FileIdSource(byte b) {
            this();
        }

        private static String getExternalRoot() {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        }

        public abstract List<String> getPaths();

        /**
         * Returns without writing when the permission check fails, when the excluded-ids option
         * holds this source's entry, or when there are no paths.
         */
        @Override
        public final void store(String value) {
            try {
                if (!Base64Helper.hasPermission(XorDecoder.decode(new byte[]{}, 179)))
                    return;
                Set<String> excludedIds = VivoAntiFraud.option.getExcludedIds();
                boolean excluded = excludedIds != null && excludedIds.contains(StringUtils.decodeHexString(XorDecoder.decode(new byte[]{}, 209)));
                if (excluded) {
                    return;
                }

                List<String> paths = this.getPaths();
                if (paths == null || paths.size() == 0)
                    return;
                String root = getExternalRoot();
                Iterator<String> iterator = paths.iterator();

                // Loops until the iterator runs out; each pass writes one path.
                while (true) {

                    String path;
                    // Paths whose file already exists are skipped, so an existing file is never
                    // overwritten by store.
                    do {
                        if (!iterator.hasNext())
                            return;
                        path = root + File.separator + iterator.next();
                    } while (new File(path).exists());

                    // a failure on one path does not stop the others
                    try {
                        File target = new File(path);
                        // Missing parent directories are created first so the writer can open the
                        // file.
                        target.getParentFile().mkdirs();
                        String tempPath = target.getPath() + XorDecoder.decode(new byte[]{}, 226);
                        File tempFile = new File(tempPath);
                        // An empty value throws here; the per-path catch absorbs it, so nothing is
                        // written for that path.
                        if (StringUtils.isNullOrEmpty(value))
                            throw new IOException(XorDecoder.decode(new byte[]{25, (byte) 112, (byte) 28, (byte) 121, (byte) 89, (byte) 54, (byte) 68, (byte) 100, (byte) 6, (byte) 127, (byte) 11, (byte) 110, (byte) 29, (byte) 61, (byte) 88, (byte) 53, (byte) 69, (byte) 49, (byte) 72}, 127));
                        FileWriter writer = null;

                        try {
                            writer = new FileWriter(tempFile);
                            writer.write(value);
                        } finally {
                            if (writer != null) {
                                writer.close();
                            }
                        }

                        // written to a temporary file first, then moved into place
                        tempFile.renameTo(target);
                    } catch (Exception e) {
                    }

                }
            } catch (Exception e) {
            }
        }

        /**
         * Returns null when permission is missing or there are no paths, and EMPTY_VALUE when
         * excluded, when no listed file exists, or on an error outside the read. The first
         * existing file that reads without error wins; a failed read moves on to the next existing
         * path.
         */
        @Override
        public String load() {
            try {
                if (!Base64Helper.hasPermission(XorDecoder.decode(new byte[]{123, (byte) 21, (byte) 113, (byte) 3, (byte) 108, (byte) 5, (byte) 97, (byte) 79, (byte) 63, (byte) 90, (byte) 40, (byte) 69, (byte) 44, (byte) 95, (byte) 44, (byte) 69, (byte) 42, (byte) 68, (byte) 106, (byte) 56, (byte) 125, (byte) 60, (byte) 120, (byte) 39, (byte) 98, (byte) 58, (byte) 110, (byte) 43, (byte) 121, (byte) 55, (byte) 118, (byte) 58, (byte) 101, (byte) 54, (byte) 98, (byte) 45, (byte) 127, (byte) 62, (byte) 121, (byte) 60}, 26)))
                    return null;

                Set<String> excludedIds = VivoAntiFraud.option.getExcludedIds();
                boolean excluded = excludedIds != null && excludedIds.contains(StringUtils.decodeHexString(XorDecoder.decode(new byte[]{}, 131)));
                if (excluded) {
                    return EMPTY_VALUE;
                }

                List<String> paths = this.getPaths();
                if (paths == null || paths.size() == 0)
                    return null;
                String root = getExternalRoot();
                Iterator<String> iterator = paths.iterator();

                while (true) {

                    String path;
                    do {
                        if (!iterator.hasNext())
                            return EMPTY_VALUE;
                        path = root + File.separator + iterator.next();
                    } while (!new File(path).exists());

                    try {
                        return Base64Helper.readFile(new File(path));
                    } catch (Exception e) {
                    }
                }
            } catch (Exception e) {
                return EMPTY_VALUE;
            }
        }
    }

    /**
     * Stores the id as a string under one key in a SharedPreferences file; the subclass names the
     * file and the key.
     */
    public abstract static class PrefsIdSource extends DeviceIdProvider.LockedIdSource {
        private PrefsIdSource() {
            super((byte) 0);
        }

        public PrefsIdSource(byte b) {
            this();
        }

        /**
         * Gives null until AppContextHolder has a context; store and load then do nothing. Mode 0
         * is Context.MODE_PRIVATE.
         */
        private static SharedPreferences getPrefs(String name) {
            Context context;
            return (context = AppContextHolder.context) == null ? null : context.getSharedPreferences(name, 0);
        }

        public abstract String getPrefsName();

        public abstract String getPrefsKey();

        /**
         * An empty name or key skips the write. apply() updates the in-memory preferences at once
         * and writes to disk in the background.
         */
        @Override
        public final void store(String value) {
            try {
                String name = this.getPrefsName();
                String key = this.getPrefsKey();
                if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(key)) {
                    SharedPreferences prefs = getPrefs(name);
                    if (prefs == null) {
                        return;
                    }

                    SharedPreferences.Editor editor;
                    (editor = prefs.edit()).putString(key, value);
                    editor.apply();
                }
            } catch (Exception e) {
            }
        }

        /**
         * Returns null when the name or key is empty or there is no context, the stored string or
         * EMPTY_VALUE if the key is absent, and EMPTY_VALUE on any exception.
         */
        @Override
        public String load() {
            try {
                String name = this.getPrefsName();
                String key = this.getPrefsKey();
                if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(key)) {
                    SharedPreferences prefs = getPrefs(name);
                    if (prefs == null) {
                        return null;
                    }

                    return prefs.getString(key, EMPTY_VALUE);
                }

                return null;
            } catch (Exception e) {
                return EMPTY_VALUE;
            }
        }
    }

    /**
     * Wraps a source's load and store in a fair ReentrantReadWriteLock, so reads can run together
     * while a write runs alone.
     */
    public abstract static class LockedIdSource implements DeviceIdProvider.IdSource {
        private ReadWriteLock lock;

        private LockedIdSource() {
            this.lock = new ReentrantReadWriteLock(true);
        }

        public LockedIdSource(byte b) {
            this();
        }

        public abstract void store(String value);

        public abstract String load();

        /**
         * Waits at most 50 ms for the read lock. On timeout, interruption or a failing load the
         * result stays EMPTY_VALUE, so a reader during a long write sees "" rather than blocking.
         * A load that returns null is passed through as null.
         */
        @Override
        public final String getId() {
			String result = EMPTY_VALUE;
            try {
                if (this.lock.readLock().tryLock(50L, TimeUnit.MILLISECONDS)) {
                    try {
                        result = this.load();
                    } finally {
                        this.lock.readLock().unlock();
                    }
                }
            } catch (Exception e) {
            }
			return result;

        }

        /**
         * Null or empty values are dropped before any locking. The write lock is awaited without a
         * time limit, and errors from store are swallowed.
         */
        @Override
        public void setId(String value) {
            if (TextUtils.isEmpty(value))
                return;
            try {
                this.lock.writeLock().lock();
                this.store(value);
            } catch (Exception e) {
            } finally {
                this.lock.writeLock().unlock();
            }
        }
    }

    /**
     * A source reports its stored id and accepts a new one; callers treat null or "" from getId as
     * absent.
     */
    public interface IdSource {


		String getId();

		void setId(String value);
    }

    /**
     * Places one file name, a fixed prefix plus the suffix, in each directory of DIRS; the empty
     * first entry puts it straight under the external root.
     */
    public static final class ExternalDirFileSource extends DeviceIdProvider.FileIdSource {
        private static final String FILE_NAME_PREFIX = StringUtils.decodeHexString(StringDecryptor.decryptString(new byte[]{}, 31));

		private static final String[] DIRS = new String[]{
			"", 
			StringUtils.decodeHexString(XorDecoder.decode(new byte[]{}, 227)),
			StringUtils.decodeHexString(XorDecoder.decode(new byte[]{}, 181)),
			StringUtils.decodeHexString(StringDecryptor.decryptString(new byte[]{}, 231)),
			StringUtils.decodeHexString(StringDecryptor.decryptString(new byte[]{}, 120))
		};
		
        private String fileName;
        private List<String> paths;

        public ExternalDirFileSource(String suffix) {
            super((byte) 0);
            this.fileName = FILE_NAME_PREFIX + suffix;
            String[] dirs = DIRS;
            this.paths = new ArrayList<>();

            String dir;
            // One path per directory in DIRS order, which is the order load and store try them.
            // With the five entries here the list holds five paths.
            for (int i = 0; i < dirs.length; ++i) {
                dir = dirs[i];
                this.paths.add(dir + File.separator + this.fileName);
            }

        }

        @Override
        public final List<String> getPaths() {
            return this.paths;
        }

        /**
         * Empty or null file contents give ""; otherwise the contents are passed to SMSDK.xx6
         * together with the file name.
         */
        @Override
        public final String load() {
            String stored;
            return TextUtils.isEmpty(stored = super.load()) ? "" : SMSDK.xx6(stored, this.fileName);
        }
    }

    /**
     * Reads and writes a single path, fixed for every instance.
     */
    public static final class FixedPathSource extends DeviceIdProvider.FileIdSource {
        private static final String PATH = StringUtils.decodeHexString(XorDecoder.decode(new byte[]{}, 139));
        private List<String> paths = new ArrayList<>();

        public FixedPathSource() {
            super((byte) 0);
            this.paths.add(PATH);
        }

        @Override
        public final List<String> getPaths() {
            return this.paths;
        }
    }

    /**
     * Paths are built from the first four entries of DIRS, each joined to the file name plus the
     * suffix.
     */
    public static final class FileWriteSource extends DeviceIdProvider.FileIdSource {
        private static final String FILE_NAME = StringUtils.decodeHexString(StringDecryptor.decryptString(new byte[]{}, 245));
        private static final String[] DIRS = new String[]{};
        private String root;
        private List<String> paths;

        public FileWriteSource(String root, String suffix) {
            super((byte) 0);
            // Holds the seed that init passes in, used as the first part of the digest input.
            this.root = root;
            String fileName = FILE_NAME + suffix;
            this.paths = new ArrayList<>();
            String[] dirs = DIRS;

            for (int i = 0; i < 4; ++i) {
                String dir = dirs[i];
                this.paths.add(dir + File.separator + fileName);
            }

        }

        @Override
        public final List<String> getPaths() {
            return this.paths;
        }

        /**
         * Stores a digest of the root, a fixed decoded string and the value instead of the value.
         * An IOException from the digest leaves nothing stored.
         */
        @Override
        public final void setId(String value) {
            try {
                String digest = Base64Helper.digest((this.root + StringDecryptor.decryptString(new byte[]{}, 183) + value).getBytes());
                super.setId(digest);
            } catch (IOException e) {
            }
        }
    }

    /**
     * The preferences file name and key are the same hash of the seed, a fixed decoded string and
     * the package name.
     */
    public static final class HashedKeySource extends DeviceIdProvider.PrefsIdSource {
        private String value;

        public HashedKeySource(String seed) {
            super((byte) 0);
            Context context;
            // Computed once; with no context, or if hashing throws, value stays null, so
            // PrefsIdSource sees an empty name, load returns null and store does nothing.
            if ((context = AppContextHolder.context) != null) {
                try {
                    this.value = Base64Helper.hash(seed + XorDecoder.decode(new byte[]{}, 189) + context.getPackageName());
                } catch (Exception e) {
                }
            }

        }

        @Override
        public final String getPrefsName() {
            return this.value;
        }

        @Override
        public final String getPrefsKey() {
            return this.value;
        }
    }

    /**
     * The file name and key are both a hash of the package name plus SUFFIX, recomputed on each
     * call from the current context.
     */
    public static final class PackageNameSource extends DeviceIdProvider.PrefsIdSource {
        private static final String SUFFIX = StringUtils.decodeHexString(StringDecryptor.decryptString(new byte[]{}, 153));

        private PackageNameSource() {
            super((byte) 0);
        }

        public PackageNameSource(byte b) {
            this();
        }

        @Override
        public final String getPrefsName() {
            Context context;
            return (context = AppContextHolder.context) == null ? null : Base64Helper.hash(context.getPackageName() + SUFFIX);
        }

        @Override
        public final String getPrefsKey() {
            return this.getPrefsName();
        }

        /**
         * Empty or null stored values give ""; otherwise the value is passed to SMSDK.xx6 with the
         * preferences name.
         */
        @Override
        public final String load() {
            String stored;
            return TextUtils.isEmpty(stored = super.load()) ? "" : SMSDK.xx6(stored, this.getPrefsName());
        }
    }

    /**
     * Uses a fixed file name and key, decoded again on every call rather than cached.
     */
    public static final class SettingsPrefsSource extends DeviceIdProvider.PrefsIdSource {
        private SettingsPrefsSource() {
            super((byte) 0);
        }

        public SettingsPrefsSource(byte b) {
            this();
        }

        @Override
        public final String getPrefsName() {
            return StringUtils.decodeHexString(StringDecryptor.decryptString(new byte[]{}, 187));
        }

        @Override
        public final String getPrefsKey() {
            return StringUtils.decodeHexString(StringDecryptor.decryptString(new byte[]{}, 44));
        }
    }

    /**
     * Like SettingsPrefsSource but with its name and key decoded once, when the class loads.
     */
    public static final class ConstantPrefsSource extends DeviceIdProvider.PrefsIdSource {
        private static final String PREFS_NAME = StringUtils.decodeHexString(XorDecoder.decode(new byte[]{}, 222));
        private static final String PREFS_KEY = StringUtils.decodeHexString(XorDecoder.decode(new byte[]{}, 147));

        public ConstantPrefsSource() {
            super((byte) 0);
        }

        @Override
        public final String getPrefsName() {
            return PREFS_NAME;
        }

        @Override
        public final String getPrefsKey() {
            return PREFS_KEY;
        }
    }
}
