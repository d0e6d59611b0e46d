/*
 * Keeps a cache of downloaded files keyed by a hash of their URL, with an in-memory
 * insertion-ordered map mirrored by an append-only index file in the app cache directory. init
 * loads the index, creates the cache directory and evicts entries; cacheFile then records each new
 * download, moving the file at its main path to a backup path first. Every change to an entry
 * appends one line with a status marker, so the index holds a history and loading replays it.
 * Changes to the map, totalSize and the index are made while holding LOCK.
 */
package com.vivo.mobilead.filecache;

import app.crypto.StringDecryptor;
import app.crypto.XorDecoder;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.ic.dm.GlobalConfigManager;
import com.vivo.mobilead.download.DownloadUtils;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.util.DeviceUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class FileCacheManager {

	/**
	 * Created eagerly, so every caller of getInstance shares one map and one set of limits.
	 */
	private static FileCacheManager instance = new FileCacheManager();
	/**
	 * Keyed by DeviceUtils.hashKey(url); insertion order decides which entries the size pass in
	 * evictExpired deletes first, and replacing an existing key keeps its old position.
	 */
	private final LinkedHashMap<String, CacheEntry> entries;
	// 总共的缓存数据的大小
	private long maxTotalSize = 3000 * 1024;
	// 缓存的最大年龄
	private long maxAgeMillis = 1000 * 60 * 60 * 24 * 3;
	/**
	 * Recomputed from scratch on each evictExpired call as the summed size of entries that are not
	 * expired.
	 */
	private long totalSize;

	private FileCacheManager() {
		entries = new LinkedHashMap<>();
		Collections.synchronizedMap(entries);
	}

	public static FileCacheManager getInstance() {
		return instance;
	}

	private static final byte[] LOCK = new byte[0];

	/**
	 * Only checks the file on disk; when the size check fails the file is deleted but the index
	 * and map are left unchanged.
	 */
	public boolean checkCacheFile(Context context, String url, long targetSize) {
		boolean isDownloadedFileValid = DownloadUtils.isCachedFileSizeValid(context, url, targetSize);
		if (!isDownloadedFileValid) {
			DownloadUtils.deleteFile(url);
			return false;
		}

		return true;
	}

	/**
	 * Returns false on bad input, or when renameToBackup fails, which includes the case where no
	 * file exists at the main path.
	 */
	public boolean cacheFile(Context context, String url, long targetSize) {
		if (context == null || TextUtils.isEmpty(url) || targetSize <= 0) {
			return false;
		}
		String fileName = DownloadUtils.encodeName(url);
		String key = DeviceUtils.hashKey(url);
		CacheEntry newEntry = createEntry(fileName, key, targetSize);
		String newPath;
		synchronized (LOCK) {
			// Evicting first means the lookup below only finds entries that are still within the
			// age limit.
			evictExpired(context);
			CacheEntry exitEntry = entries.get(key);
			if (exitEntry != null) {
				// Sizes within 9 bytes either way count as equal, e.g. stored 5000 matches target
				// 5009 but not 5010.
				boolean isSameSize = isSizeMatch(exitEntry.size, targetSize);
				if (isSameSize) {// 已存在的文件和新的文件大小一致
					newPath = StringDecryptor.decryptString(new byte[]{}, 203);
				} else {

					// The old entry gets a status marker and a fresh timestamp, its stored file is
					// deleted, and that state is appended to the index before the new file is
					// moved.
					exitEntry.status = XorDecoder.decode(new byte[]{}, 231);
					exitEntry.timestamp = System.currentTimeMillis();
					deleteFile(context, fileName);
					saveEntry(context, exitEntry);

					// If this fails, the old entry's new line is already written and it stays in
					// the map.
					if (!renameToBackup(context, url)) {
						return false;
					}
					newPath = XorDecoder.decode(new byte[]{}, 45);
				}
			} else {

				if (!renameToBackup(context, url)) {
					return false;
				}
				newPath = StringDecryptor.decryptString(new byte[]{}, 26);
			}
			// The new entry replaces any existing one under the same key and is appended to the
			// index.
			putEntry(newEntry, newPath, key, context);
		}
		return true;
	}

	/**
	 * On null or empty input this returns "", and a File for "" does not exist, so renameToBackup
	 * then returns false.
	 */
	private String getFilePath(Context context, String url) {
		if (context == null || TextUtils.isEmpty(url)) {
			return "";
		}
		return context.getCacheDir()
						+ StringDecryptor.decryptString(new byte[]{}, 230)
						+ DownloadUtils.encodeName(url);
	}

	/**
	 * Built like getFilePath but with a different decoded middle segment, so both paths share the
	 * encoded URL name.
	 */
	private String getBackupPath(Context context, String url) {
		if (context == null || TextUtils.isEmpty(url)) {
			return "";
		}
		return context.getCacheDir() + StringDecryptor.decryptString(new byte[]{}, 79) + DownloadUtils.encodeName(url);
	}

	/**
	 * False when the source is missing, the rename fails or any exception is thrown.
	 */
	private boolean renameToBackup(Context context, String url) {
		boolean result = false;
		try {
			File fileSrc = new File(getFilePath(context, url));
			File fileTag = new File(getBackupPath(context, url));
			if (fileSrc.exists()) { // 存在这个文件
				result = fileSrc.renameTo(fileTag);
			}
		} catch (Exception e2) {
		}
		return result;
	}

	// 大小相差不足10字节视为一致
	private boolean isSizeMatch(long size1, long size2) {
		// Both bounds are strict: for size2 = 100 only 91 to 109 match.
		return size1 > size2 - 10 && size1 < size2 + 10;
	}

	/**
	 * 初始化下载配置并加载缓存索引
	 *
	 * @param context Context
	 */
	public void init(Context context) {
		// Loading must precede evictExpired, which only sees entries already in the map.
		GlobalConfigManager.getInstance().setConcurrentDownloadsAllowed(10);// 设置最大下载任务数
		synchronized (LOCK) {
			loadIndex(context, entries);
			// 配置缓存目录
			ensureCacheDir(context);
			// 删除超时和超量的文件
			evictExpired(context);
		}
	}

	/**
	 * Writes status, path, key, size and timestamp in that order with decoded separators, matching
	 * the field positions parseEntry reads; append mode keeps older lines, and write errors are
	 * ignored.
	 */
	private void saveEntry(Context context, CacheEntry entry) {
		if (context == null || entry == null) {
			return;
		}
		File file = new File(getIndexPath(context));
		boolean isIndexFileExistent = ensureIndexFile(context);
		if (isIndexFileExistent) {
			String line = entry.status + XorDecoder.decode(new byte[]{}, 152)
							+ entry.path + StringDecryptor.decryptString(new byte[]{}, 212)
							+ entry.key + XorDecoder.decode(new byte[]{}, 14)
							+ entry.size + StringDecryptor.decryptString(new byte[]{}, 228)
							+ entry.timestamp;
			FileWriter writer = null;
			try {
				writer = new FileWriter(file, true);
				writer.write(line + XorDecoder.decode(new byte[]{}, 97));
			} catch (Exception e) {
			} finally {
				if (writer != null) {
					try {
						writer.close();
					} catch (Exception e) {
					}
				}
			}
		}
	}

	private void putEntry(CacheEntry entry, String newPath, String key, Context context) {
		entry.status = newPath;
		entries.put(key, entry);
		saveEntry(context, entry);
	}

	/**
	 * Zero or negative gives one minute; otherwise the 1000L factor makes the product a long, e.g.
	 * 30 days gives 2,592,000,000 ms.
	 */
	public void setExpireDays(int expireDay) {
		if (expireDay <= 0) {
			this.maxAgeMillis = 1000 * 60;
		} else {
			this.maxAgeMillis = expireDay * 24 * 60 * 60 * 1000L;
		}
	}

	/**
	 * Expired entries are first deleted and logged; one whose file cannot be deleted stays in the
	 * map and its size is not counted. Then, if the total still exceeds the limit and more than
	 * one entry remains, files go in insertion order until the total fits or one entry is left.
	 * With a 3,072,000 limit and entries of 2,000,000 and 1,500,000, only the first is deleted.
	 */
	private void evictExpired(Context context) {
		if (entries == null || entries.size() == 0) {
			return;
		}
		// 已经使用的缓存大小
		totalSize = 0;
		// 遍历每一个缓存文件
		Iterator<String> keyIterator = entries.keySet().iterator();
		while (keyIterator.hasNext()) {
			String key = keyIterator.next();
			CacheEntry entry = entries.get(key);
			if (entry != null) {
				// 超时的缓存文件清除掉, 并不删除索引
				if ((System.currentTimeMillis() - entry.timestamp) > maxAgeMillis) {
					boolean result = deleteFile(context, entry.path);
					if (result) {
						entry.status = StringDecryptor.decryptString(new byte[]{}, 208);
						entry.timestamp = System.currentTimeMillis();
						saveEntry(context, entry);
						keyIterator.remove();
					}
				} else {
					totalSize += entry.size;
				}
			}
		}
		// 已经使用的缓存文件的个数
		int fileCount = entries.size();

		// 超量的缓存数据删除掉, 并不删除索引
		if (totalSize > maxTotalSize && fileCount > 1) {
			Set<Map.Entry<String, CacheEntry>> sets = entries.entrySet();
			Iterator<Map.Entry<String, CacheEntry>> iterator = sets.iterator();
			while (iterator.hasNext()) {
				CacheEntry cacheEntry = iterator.next().getValue();
				if (cacheEntry != null) {
					boolean result = deleteFile(context, cacheEntry.path);
					if (result) {
						iterator.remove();
						fileCount--;
						cacheEntry.timestamp = System.currentTimeMillis();
						cacheEntry.status = XorDecoder.decode(new byte[]{}, 168);
						saveEntry(context, cacheEntry);
						totalSize -= cacheEntry.size;
						if (totalSize <= maxTotalSize || fileCount == 1) {
							break;
						}
					}
				}
			}
		}

	}

	/**
	 * Reading stops at end of file or at the first empty line. Both status markers checked below
	 * remove the key, and any other status stores the entry, so the last valid line for a key
	 * wins. After more than 500 lines the file is rebuilt with one line per live entry. Exceptions
	 * are swallowed and keep whatever was loaded.
	 */
	private void loadIndex(Context context, LinkedHashMap<String, CacheEntry> entries) {
		if (context == null || entries == null) {
			return;
		}
		File file = new File(getIndexPath(context));
		if (!file.exists()) {
			ensureIndexFile(context);
			return;
		}

		FileReader reader = null;
		BufferedReader bufferedReader = null;
		int maxLines = 500;
		try {
			reader = new FileReader(file);
			bufferedReader = new BufferedReader(reader);
			String line = null;
			int lineCount = 0;
			// 逐行读取, 同一个key以最后一行有效的值为准
			while (!TextUtils.isEmpty(line = bufferedReader.readLine())) {
				lineCount++;
				CacheEntry entry = parseEntry(line);
				if (isEntryValid(entry)) {
					if (XorDecoder.decode(new byte[]{}, 19).equals(entry.status)) {
						entries.remove(entry.key);
						continue;
					}

					if (XorDecoder.decode(new byte[]{}, 28).equals(entry.status)) {
						entries.remove(entry.key);
					} else {
						entries.put(entry.key, entry);
					}
				}
			}
			if (lineCount > maxLines && entries.size() > 0) {
				if (file.delete() && ensureIndexFile(context)) {
					Iterator<String> iterator = entries.keySet().iterator();
					while (iterator.hasNext()) {
						CacheEntry entry = entries.get(iterator.next());
						if (entry != null) {
							entry.status = StringDecryptor.decryptString(new byte[]{}, 224);
							saveEntry(context, entry);
						}
					}
				}

			}
		} catch (Exception e1) {
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (Exception e1) {
				}
			}
		}
	}

	/**
	 * A size or timestamp that parseEntry could not parse stays 0 and fails this check.
	 */
	private boolean isEntryValid(CacheEntry entry) {
		if (entry == null) {
			return false;
		}
		return !TextUtils.isEmpty(entry.status) && !TextUtils.isEmpty(entry.path)
						&& !TextUtils.isEmpty(entry.key) && entry.size > 0 && entry.timestamp > 0;
	}

	/**
	 * Fields are taken by position; empty fields are skipped and fields past the fifth are
	 * ignored. split never returns null, so an entry is always returned.
	 */
	private CacheEntry parseEntry(String line) {
		String[] values = line.split(StringDecryptor.decryptString(new byte[]{}, 24));
		if (values != null) {
			CacheEntry entry = new CacheEntry();
			for (int i = 0; i < values.length; i++) {
				String value = values[i];
				if (!TextUtils.isEmpty(value)) {
					switch (i) {
						case 0:
							entry.status = value;
							break;
						case 1:
							entry.path = value;
							break;
						case 2:
							entry.key = value;
							break;
						case 3:
							try {
								entry.size = Long.parseLong(value);
							} catch (Exception e1) {
							}

							break;
						case 4:
							try {
								entry.timestamp = Long.parseLong(value);
							} catch (Exception e1) {
							}

							break;
						default:
							break;
					}
				}
			}
			return entry;
		}
		return null;
	}

	/**
	 * True when the index file already exists or was just created.
	 */
	private boolean ensureIndexFile(Context context) {
		if (context == null) {
			return false;
		}
		String pathIndex = getIndexPath(context);
		File fileIndex = new File(pathIndex);
		if (fileIndex.exists()) {
			return true;
		} else {
			try {
				return fileIndex.createNewFile();
			} catch (Exception e) {
				return false;
			}
		}
	}

	private String getIndexPath(@NonNull Context context) {
		return context.getCacheDir() + XorDecoder.decode(new byte[]{}, 31) + StringDecryptor.decryptString(new byte[]{}, 25);
	}

	/**
	 * mkdirs returns false when the directory already exists, and init ignores the result.
	 */
	private boolean ensureCacheDir(Context context) {
		if (context == null) {
			return false;
		}
		String pathCache = context.getCacheDir() + XorDecoder.decode(new byte[]{}, 22);
		if (!TextUtils.isEmpty(pathCache)) {
			File fileCache = new File(pathCache);
			try {
				return fileCache.mkdirs();
			} catch (Exception e) {
				return false;
			}
		} else {
			return false;
		}
	}

	/**
	 * Reads the map without LOCK, so it only knows entries loaded by init or added by cacheFile,
	 * then confirms the file on disk.
	 */
	public boolean hasCachedFile(Context context, String url, long size) {
		String id = DeviceUtils.hashKey(url);
		CacheEntry entry = entries.get(id);
		if (entry != null && isSizeMatch(entry.size, size)) {
			return DownloadUtils.isCachedFileComplete(context, url, size);
		}
		return false;
	}

	/**
	 * 设置最大缓存大小
	 *
	 * @param size 单位：KB
	 */
	public void setMaxCacheSize(int size) {
		// The size is in KB: 5000 gives 5,120,000 bytes, a negative value gives 1024 bytes, and 0
		// gives a limit that any non-empty total exceeds.
		if (size < 0) {
			this.maxTotalSize = 1024L;
		} else {
			this.maxTotalSize = size * 1024L;
		}
	}

	/**
	 * 设置最大同时下载线程数
	 *
	 * @param concurrentDownloads 同时下载的线程数
	 */
	public void setConcurrentDownloads(int concurrentDownloads) {
		int threads = concurrentDownloads;
		// Clamped to 1 through 50, e.g. 0 becomes 1 and 80 becomes 50.
		if (concurrentDownloads < 1) {
			threads = 1;
		} else if (concurrentDownloads > 50) {
			threads = 50;
		}
		GlobalConfigManager.getInstance().setConcurrentDownloadsAllowed(threads);
	}

	/**
	 * False when the file is missing or the delete throws; the path uses its own decoded segment
	 * between the cache directory and the name.
	 */
	private boolean deleteFile(Context context, String fileName) {
		String filePath = context.getCacheDir() + XorDecoder.decode(new byte[]{}, 222) + fileName;
		File cacheFile = new File(filePath);
		try {
			return cacheFile.delete();
		} catch (Exception e) {
			return false;
		}
	}


	/**
	 * Status stays unset until putEntry fills it in.
	 */
	private CacheEntry createEntry(String fileName, String key, long fileSize) {
		CacheEntry cacheEntry = new CacheEntry();
		cacheEntry.path = fileName;
		cacheEntry.key = key;
		cacheEntry.size = fileSize;// 文件总大小
		cacheEntry.timestamp = System.currentTimeMillis();
		return cacheEntry;
	}
}
