/*
 * Resolves string configuration values by key for a package name, falling back to a
 * caller-supplied default. Each package gets a lazily built, cached list of two sources that are
 * asked in order: a SharedPreferences-backed source, then a per-package JSON file source. On first
 * use the preferences source also imports key/value pairs into preferences from a directory file,
 * but only when the CRC32 checksum embedded in that file's name matches the file's contents and
 * differs from the checksum recorded by the last import. init must be called before any lookup, or
 * every lookup returns its default.
 */
package com.vivo.ic.dm.config;

import crypto.StringDecoder;
import app.crypto.StringDecryptor;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Class ConfigManager.
 * 
 */
public class ConfigManager {
	/** The Constant LOG_TAG. */
	private static final String LOG_TAG = StringDecoder.decrypt(
			new byte[] {}, 208);

	/** Unused constant. */
	@SuppressWarnings("unused")
	private static final String DECODED_19 = StringDecoder.decrypt(
			new byte[] {}, 19);

	/** Unused constant. */
	@SuppressWarnings("unused")
	private static final String DECRYPTED_108 = StringDecryptor.decrypt(
			new byte[] {}, 108);

	/** Unused constant. */
	@SuppressWarnings("unused")
	private static final String DECRYPTED_151 = StringDecryptor.decrypt(
			new byte[] {}, 151);

	/** Unused constant. */
	@SuppressWarnings("unused")
	private static final String DECODED_229 = StringDecoder.decrypt(
			new byte[] {}, 229);

	/** Unused constant. */
	@SuppressWarnings("unused")
	private static final String DECRYPTED_163 = StringDecryptor.decrypt(
			new byte[] {}, 163);

	/** Unused constant. */
	@SuppressWarnings("unused")
	private static final String DECRYPTED_109 = StringDecryptor.decrypt(
			new byte[] {}, 109);

	/** Unused constant. */
	@SuppressWarnings("unused")
	private static final String DECRYPTED_93 = StringDecryptor.decrypt(
			new byte[] {}, 93);

	/** Unused field. */
	@SuppressWarnings("unused")
	private static final String placeholder = null;

	/** The instance. */
	private static ConfigManager instance;

	/** The app context. */
	private Context appContext;

	/** The sources. */
	private Map<String, List<ConfigSource>> sourcesByPackage;

	/**
	 * Gets the single instance of ConfigManager.
	 * 
	 * @return single instance of ConfigManager
	 */
	public static ConfigManager getInstance() {
		// Lazily creates the singleton; the inner check under the class lock keeps two racing
		// threads from each building an instance.
		if (instance == null) {
			synchronized (ConfigManager.class) {
				if (instance == null) {
					instance = new ConfigManager();
				}
			}
		}

		return instance;
	}

	private ConfigManager() {
	}

	/**
	 * 该方法必须先于getConfig(String key, String defValue)调用
	 * 
	 * @param context
	 */
	public void init(Context context) {
		// With a null context appContext stays unset, so later lookups log and return their
		// default instead of failing.
		if (context == null) {
			Log.e(LOG_TAG, StringDecoder.decrypt(new byte[] {}, 2));
			return;
		}

		// The application context is kept rather than the caller's, so the singleton does not hold
		// on to an activity or other short-lived context.
		appContext = context.getApplicationContext();
	}

	/**
	 * 该方法必须在init执行完之后调用, 根据key获取配置选项的值
	 * 
	 * @param key
	 * @param defValue
	 * @return
	 */
	public String getConfig(String key, String defValue) {
		// Delegates with a package name taken from StringDecryptor rather than the calling app's
		// own package.
		return getConfigForPackage(
				key,
				defValue,
				StringDecryptor.decrypt(new byte[] {}, 70));
	}

	/**
	 * 该方法必须在init执行完之后调用, 根据key获取配置选项的值
	 * 
	 * @param key
	 * @param defValue
	 * @param pkgName
	 *            包名，为null时使用当前应用的包名
	 * @return
	 */
	public synchronized String getConfigForPackage(String key, String defValue,
			String pkgName) {
		// Covers both a missing init and an init that was given a null context.
		if (appContext == null) {
			Log.e(LOG_TAG, StringDecryptor.decrypt(new byte[] {}, 221));
			return defValue;
		}

		if (TextUtils.isEmpty(key)) {
			Log.e(LOG_TAG, StringDecoder.decrypt(new byte[] {}, 107));
			return defValue;
		}

		// A null package name means the calling app's own package; an empty string is not replaced
		// and is used as a key as given.
		if (pkgName == null) {
			pkgName = appContext.getPackageName();
		}

		if (sourcesByPackage == null) {
			sourcesByPackage = new HashMap<String, List<ConfigSource>>();
		}

		Log.d(LOG_TAG,
				StringDecryptor.decrypt(new byte[] {}, 244) + sourcesByPackage.size());

		// Sources are built once per package and reused, so their caches and the one-time import
		// survive across calls; the order puts preferences ahead of the file.
		List<ConfigSource> sources = sourcesByPackage.get(pkgName);
		if (sources == null) {
			sources = new ArrayList<ConfigSource>();
			sources.add(new PrefsSource(pkgName));
			sources.add(new FileSource(pkgName));

			sourcesByPackage.put(pkgName, sources);
		}

		String value = lookupInSources(key, sources);

		// lookupInSources returns "" rather than null when nothing matched, so an empty result is
		// where the default comes in.
		if (TextUtils.isEmpty(value) || "".equals(value)) {
			return defValue;
		} else {
			return value;
		}
	}

	/**
	 * Lookup in sources.
	 * 
	 * @param key
	 *            the key
	 * @param sources
	 *            the sources
	 * @return the string
	 */
	private String lookupInSources(String key, List<ConfigSource> sources) {
		// The first available source with a non-empty value wins; a source that has only an empty
		// value for the key does not stop the search.
		String value = null;
		for (ConfigSource source : sources) {
			if (!source.isAvailable()) {
				continue;
			}

			value = source.getValue(key);

			if (!TextUtils.isEmpty(value)) {
				break;
			}
		}

		// Normalises a null or empty final value to "".
		if (TextUtils.isEmpty(value)) {
			return "";
		} else {
			return value;
		}
	}

	/**
	 * Parses the config map.
	 * 
	 * @param byteArray
	 *            the byte array
	 * @return the map
	 * @throws UnsupportedEncodingException
	 *             the unsupported encoding exception
	 * @throws JSONException
	 *             the jSON exception
	 */
	private Map<String, String> parseConfigMap(byte[] byteArray)
			throws UnsupportedEncodingException, JSONException {
		// The bytes are decoded with a charset named by StringDecryptor and trimmed before parsing
		// as a JSON object.
		String jsonStr = new String(byteArray,
				StringDecryptor.decrypt(new byte[] {}, 28)).trim();

		JSONObject root = new JSONObject(jsonStr);
		if (!root.has(StringDecryptor.decrypt(new byte[] {}, 236))) {
			// A JSON document without the expected member gives null, which the callers treat as
			// nothing to import or cache.
			return null;
		}

		JSONArray array = root.getJSONArray(StringDecoder.decrypt(new byte[] {}, 39));

		Map<String, String> map = new HashMap<String, String>();
		for (int i = 0; i < array.length(); ++i) {
			// Each element must hold both string members, or getString throws JSONException out of
			// this method; pairs with an empty key or value are dropped, and a repeated key keeps
			// its last value.
			JSONObject element = array.getJSONObject(i);
			String key = element.getString(StringDecoder.decrypt(
					new byte[] {}, 14));
			String value = element.getString(StringDecoder.decrypt(
					new byte[] {}, 175));
			if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
				map.put(key, value);
			}
		}

		return map;
	}

	public interface ConfigSource {

		/**
		 * Checks if is available.
		 * 
		 * @return true, if is available
		 */
		public boolean isAvailable();

		/**
		 * Gets the value.
		 * 
		 * @param key
		 *            the key
		 * @return the value
		 */
		public String getValue(String key);
	}

	/**
	 * Inner rather than static so that subclasses can reach the manager's appContext,
	 * parseConfigMap and readConfigFile.
	 */
	public abstract class BaseSource implements ConfigSource {

		/** The package name. */
		String packageName;

		/**
		 * Instantiates a new base source.
		 * 
		 * @param packageName
		 *            the package name
		 */
		public BaseSource(String packageName) {
			this.packageName = packageName;
		}
	}

	public class PrefsSource extends BaseSource {

		/** The cache. */
		private Map<String, ?> cache;

		/** The loaded. */
		private boolean loaded = false;

		/**
		 * Instantiates a new prefs source.
		 * 
		 * @param packageName
		 *            the package name
		 */
		public PrefsSource(String packageName) {
			super(packageName);
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see
		 * com.vivo.ic.dm.config.ConfigManager.ConfigSource#isAvailable()
		 */
		@Override
		public boolean isAvailable() {
			// Always reports available; the call exists to run the one-time import before
			// lookupInSources asks for a value.
			importFile();

			return true;
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see
		 * com.vivo.ic.dm.config.ConfigManager.ConfigSource#getValue(java.lang
		 * .String)
		 */
		@Override
		public String getValue(String key) {
			SharedPreferences sp = appContext.getSharedPreferences(
					StringDecryptor.decrypt(new byte[] {}, 216), Context.MODE_PRIVATE);

			// Because lookupInSources calls isAvailable first, the import has already committed by
			// the time this snapshot is taken.
			if (cache == null) {
				cache = sp.getAll();
			}

			Object value = cache.get(key);
			if (value == null) {
				return "";
			}

			// Non-string preference values, such as ints or booleans, are treated as absent.
			return value instanceof String ? (String) value : "";
		}

		/**
		 * Import file.
		 */
		private void importFile() {
			// loaded is set before any work, so a failed or rejected import is not retried for the
			// life of this source.
			if (loaded) {
				return;
			}

			loaded = true;

			File configDir = new File(StringDecryptor.decrypt(new byte[] {}, 174));
			File configFile = null;
			if (configDir.exists()) {
				// Accepts files whose path ends with the package name; when several match, only
				// the first in listFiles order is used.
				File[] files = configDir.listFiles(new FileFilter() {

					@Override
					public boolean accept(File f) {
						if (f == null) {
							return false;
						}

						String path = f.getPath();
						if (TextUtils.isEmpty(path)) {
							return false;
						}

						if (path.endsWith(packageName)) {
							return true;
						}

						return false;
					}
				});

				if (files != null && files.length > 0) {
					configFile = files[0];
				}
			}

			if (configFile == null || !configFile.exists()) {
				return;
			}

			String params = configFile.getName();

			// The file name is expected to be a checksum prefix followed by the package name, for
			// example "ABC" plus the package name gives crc "ABC"; a name that is just the package
			// name gives pos 0 and is skipped.
			int pos = params.lastIndexOf(packageName);
			if (pos <= 0) {
				return;
			}

			try {
				SharedPreferences sp = appContext
						.getSharedPreferences(
								StringDecryptor.decrypt(new byte[] {}, 30),
								Context.MODE_PRIVATE);

				String crc = params.substring(0, pos);

				String prefsKey = StringDecryptor.decrypt(new byte[] {}, 81) + packageName;

				// A matching stored checksum means this exact file was imported before, so the
				// read and parse are skipped.
				if (sp.getString(prefsKey, "").equals(crc)) {
					Log.i(LOG_TAG,
							StringDecoder.decrypt(new byte[] {}, 190));
					return;
				}

				byte[] byteArray = readConfigFile(configFile);
				if (byteArray == null) {
					Log.e(LOG_TAG,
							StringDecryptor.decrypt(new byte[] {}, 240));
					return;
				}

				CRC32 crc32 = new CRC32();
				crc32.update(byteArray);

				// The computed CRC32 is formatted with a decrypted pattern so that it can be
				// compared as text with the prefix from the name.
				String crc32val = String.format(
						StringDecryptor.decrypt(new byte[] {}, 132), crc32.getValue());

				// Contents whose checksum does not match the name are rejected, and nothing is
				// written.
				if (!crc.equals(crc32val)) {
					Log.e(LOG_TAG,
							StringDecoder.decrypt(new byte[] {}, 123));
					return;
				}

				Map<String, String> map = parseConfigMap(byteArray);
				// The checksum marker is written in the same edit as the entries, so it is
				// recorded only when the whole batch commits; an empty or null map writes nothing
				// at all.
				if (map != null && map.size() > 0) {
					SharedPreferences.Editor editor = sp.edit();
					editor.putString(StringDecoder.decrypt(new byte[] {}, 75) + packageName, crc32val);
					for (Map.Entry<String, String> entry : map.entrySet()) {
						editor.putString(entry.getKey(), entry.getValue());
					}

					// commit writes synchronously and reports success, so a failed write is seen
					// and logged.
					boolean result = editor.commit();
					if (!result) {
						Log.e(LOG_TAG,
								StringDecryptor.decrypt(new byte[] {}, 175));
						return;
					}
				}
			} catch (Exception e) {
				// Any failure during the import, including JSON errors from parseConfigMap, is
				// logged and leaves the preferences as they were.
				Log.e(LOG_TAG, StringDecoder.decrypt(new byte[] {}, 104), e);
			}
		}
	}

	public class FileSource extends BaseSource {

		/** The cache. */
		private Map<String, String> cache;

		/**
		 * Instantiates a new file source.
		 * 
		 * @param packageName
		 *            the package name
		 */
		public FileSource(String packageName) {
			super(packageName);
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see
		 * com.vivo.ic.dm.config.ConfigManager.ConfigSource#isAvailable()
		 */
		@Override
		public boolean isAvailable() {
			// Once loadFile has run, the source stays available even if the file has since gone.
			if (cache != null) {
				return true;
			}

			String path = StringDecryptor.decrypt(new byte[] {}, 168) + packageName;
			File file = new File(path);

			return file.exists();
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see
		 * com.vivo.ic.dm.config.ConfigManager.ConfigSource#getValue(java.lang
		 * .String)
		 */
		@Override
		public String getValue(String key) {
			loadFile();

			// Missing keys and empty values both come back as "".
			String value = cache.get(key);

			if (TextUtils.isEmpty(value)) {
				return "";
			}

			return value;
		}

		/**
		 * Load file.
		 */
		private void loadFile() {
			if (cache != null) {
				return;
			}

			// The empty map is assigned before reading, so a failed read or parse leaves an empty
			// cache that is not retried and getValue never sees a null map.
			cache = new HashMap<String, String>();

			String path = StringDecryptor.decrypt(new byte[] {}, 249) + packageName;
			File file = new File(path);

			byte[] byteArray = readConfigFile(file);
			if (byteArray == null) {
				Log.e(LOG_TAG,
						StringDecoder.decrypt(new byte[] {}, 158));
				return;
			}

			try {
				Map<String, String> map = parseConfigMap(byteArray);
				if (map != null) {
					cache.putAll(map);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Read config file.
	 * 
	 * @param file
	 *            the file
	 * @return the byte[], or null if reading failed
	 */
	private byte[] readConfigFile(File file) {
		FileInputStream fis = null;
		ByteArrayOutputStream baos = null;
		try {
			fis = new FileInputStream(file);

			// Reads the whole file in 1024-byte chunks; any exception, such as a missing file,
			// yields null instead of propagating.
			byte[] buffer = new byte[1024];

			baos = new ByteArrayOutputStream(1024);

			int count = 0;
			while ((count = fis.read(buffer)) != -1) {
				baos.write(buffer, 0, count);
			}

			return baos.toByteArray();
		} catch (Exception e) {
			Log.e(LOG_TAG, StringDecryptor.decrypt(new byte[] {}, 147), e);
			return null;
		} finally {
			// Each stream is closed in its own try so that a failure closing one does not skip the
			// other.
			try {
				if (fis != null) {
					fis.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				if (baos != null) {
					baos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
