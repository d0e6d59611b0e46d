/*
 * Static helpers that decide how to treat ad responses and AdData records. resolveAction picks 0,
 * 1 or 2 from the response codes, a chosen URL and whether PackageChecker finds that URL
 * installed. The expiry path adds a delay in minutes to a base time on the elapsed-realtime clock.
 * It then checks whether that moment has passed, and logs the elapsed time when it has.
 */
package app.util;

import app.crypto.StringDecryptor;
import app.crypto.StringCipher;

import app.payload2.ExperimentLookup;

import util.Logger;

import adconfig.AdCallback;

import app.model.AdData;

import app.model.AdOptions;

import app.packages.PackageChecker;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class AdUtils {

	public static final ConcurrentHashMap<String, Long> lastRequestTimes = new ConcurrentHashMap<>();

	public static int getDefaultType() {
		return 1;
	}

	/**
	 * Returns 0 unless the response is deferred, carries code 25, or carries code 1000 with a
	 * non-empty link. It then returns 2 for installed with wtype 1, 1 for not installed with wtype
	 * 2, and 0 otherwise. For example, a deferred response whose URL is installed, with wtype 2,
	 * gives 0.
	 */
	public static int resolveAction(Context context, JSONObject response) {
		boolean isDeferredResponse = ResponseParser.isDeferred(response);
		boolean isSpecialCodeResponse = hasCode25(response);
		boolean isAppLink = hasCode1000(response);
		JSONObject extraInfo = response.optJSONObject(StringCipher.decrypt(new byte[]{}, 14));
		String link = extraInfo != null ? extraInfo.optString(StringCipher.decrypt(new byte[]{}, 203)) : null;
		boolean validAppLink = isAppLink && !TextUtils.isEmpty(link);
		if (!(isDeferredResponse || isSpecialCodeResponse || validAppLink)) {
			return 0;
		}
		// The URL follows the same priority as the checks above: a deferred response first, then
		// code 25, then the link.
		String url = isDeferredResponse ? ResponseParser.parseUrl(response)
				: isSpecialCodeResponse ? StringCipher.decrypt(new byte[]{}, 145)
				: validAppLink ? link : null;
		boolean isAppInstalled = PackageChecker.isInstalled(context, url);
		int wtype = response.optInt(StringDecryptor.decryptString(new byte[]{}, 136));
		if (isAppInstalled && wtype == 1) {
			return 2;
		}
		if (!isAppInstalled && wtype == 2) {
			return 1;
		}
		return 0;
	}

	/**
	 * Takes the smaller positive value, or the only positive one, or falls back to 1560. Examples:
	 * (30, 10) gives 10, (30, 0) gives 30, and (0, -1) gives 1560.
	 */
	public static int resolveInterval(int interval1, int interval2) {
		if (interval1 > 0 && interval2 > 0) {
			return Math.min(interval1, interval2);
		}
		if (interval1 > 0) {
			return interval1;
		}
		if (interval2 > 0) {
			return interval2;
		}
		return 1560;
	}

	public static boolean isAllowedByOrder(AdData data) {
		return data != null && isSpecialMode(data.getMode());
	}

	public static boolean isDeclinedFor(AdData data) {
		return data != null && isPlaceholderCode(data.getCode());
	}

	public static boolean isExpiredFor(AdData data) {
		long expirationTime = getExpirationTime(data);
		return logElapsedSince(expirationTime);
	}

	public static boolean isSpecialMode(int mode) {
		return mode == 3;
	}

	public static boolean isPlaceholderCode(int code) {
		return code == 46;
	}

	public static boolean hasCode25(JSONObject response) {
		return response != null && response.optInt(StringCipher.decrypt(new byte[]{}, 87)) == 25;
	}

	public static boolean hasCode1000(JSONObject response) {
		return response != null && response.optInt(StringCipher.decrypt(new byte[]{}, 24)) == 1000;
	}

	public static long getExpirationTime(AdData data) {
		long baseTime = getBaseTime(data);
		int delay1 = data.getInterval();
		int delay2 = resolveLimit(data.getKey(), data.getOptions(), data.getCallback());
		int delay = resolveInterval(delay1, delay2);
		// The delay is in minutes; the 1000L makes the product a long. The default of 1560 adds
		// 93,600,000 ms.
		return baseTime + (delay * 60 * 1000L);
	}

	public static int resolveLimit(String key, AdOptions options, AdCallback callback) {
		return ExperimentLookup.fetchValue(callback, key, options);
	}

	/**
	 * Returns true only when startTime is positive and already behind the clock; 0 or a negative
	 * value counts as not passed.
	 */
	public static boolean logElapsedSince(long startTime) {
		long endtime = SystemClock.elapsedRealtime();
		if (endtime > startTime && startTime > 0) {
			long elapsedTime = endtime - startTime;
			// Splits the elapsed time into hours, minutes and seconds; 3,723,000 ms gives 1, 2 and
			// 3.
			String formattedTime = String.format(StringDecryptor.decryptString(new byte[]{}, 186), endtime, startTime, elapsedTime / 3600000, (elapsedTime / 60000) % 60, (elapsedTime / 1000) % 60);
			Logger.logError(formattedTime);
			return true;
		}
		return false;
	}

	public static long getBaseTime(AdData data) {
		if (data == null) {
			return SystemClock.elapsedRealtime();
		}
		long displayTime = data.getDisplayTime();
		// a past wall-clock display time is shifted onto the elapsed-realtime clock
		if (data.hasDisplayTime() && displayTime <= System.currentTimeMillis()) {
			// Moves a past wall-clock time onto the elapsed-realtime clock. A display ten minutes
			// ago becomes elapsedRealtime minus 600,000; a future display time falls back to now.
			return displayTime - System.currentTimeMillis() + SystemClock.elapsedRealtime();
		}
		return SystemClock.elapsedRealtime();
	}
}
