/*
 * Decides whether a string should be blocked by matching it against a keyword list built once in
 * the static initializer. The check is gated by a stored show limit, a stored status and an
 * enabled flag. The limit and the status are read lazily from PrefsCache and cached in fields, and
 * shownCount counts shows against that limit.
 */
package app.util;

import app.component.AppComponents;

import app.crypto.StringDecryptor;

import app.io.CharsetHolder;

import android.util.Base64;

import java.util.concurrent.atomic.AtomicInteger;

import yaq.gdtadv;

import app.crypto.StringCipher;

public class AdController {

	public static volatile AdController instance;

	public static String encodedSalt = "";

	public static String encodedKey = "";

	public volatile boolean loaded = false;
	public volatile boolean enabled = false;
	public int showCount = 0;
	public final AtomicInteger shownCount = new AtomicInteger(0);
	public int limit = -1;
	public volatile int lastStatus = -1;
	public volatile int cachedStatus = -1;

	public static volatile String[] blockedKeywords;

    static {
        AppComponents.getRendererPolicy().getViewId();
        // the keyword list and its separator
        String keywords = StringDecryptor.decryptString(new byte[]{}, 182);
        String separator = StringDecryptor.decryptString(new byte[]{}, 71);
        // An empty keyword string gives an empty array; splitting it would give one empty element,
        // which contains() would match in every input.
        blockedKeywords = keywords.isEmpty() ? new String[0] : keywords.split(separator);
    }

	/**
	 * Replaces encodedSalt and encodedKey with their decoded text; any exception is swallowed, so
	 * a bad value leaves the construction without an error.
	 */
	public AdController() {
		try {
            // flag 10 = Base64.NO_WRAP | Base64.URL_SAFE
            encodedSalt = new String(Base64.decode(encodedSalt, 10), CharsetHolder.charset);
            encodedKey = new String(Base64.decode(encodedKey, 10), CharsetHolder.charset);
            if (blockedKeywords == null) {
                AppComponents.getRendererPolicy().getViewId();
                StringCipher.decrypt(new byte[]{}, 117);
                StringCipher.decrypt(new byte[]{}, 24);
                throw new NullPointerException();
            }
		} catch (Exception e) {
		}
	}

	/**
	 * Double-checked locking; instance is volatile, so other threads never see a partly built
	 * object.
	 */
	public static AdController getInstance() {
		if (instance == null) {
			synchronized (AdController.class) {
				if (instance == null) {
					instance = new AdController();
				}
			}
		}
		return instance;
	}

	public void setEnabled(boolean enabled) {
		gdtadv.getVresult(411, 0, this, enabled);
	}

	public final boolean containsBlockedKeyword(String str) {
		if (blockedKeywords == null) return false;
		for (String keyword : blockedKeywords) {
			if (str.contains(keyword)) return true;
		}
		return false;
	}

	public boolean isLimitReached() {
		// A negative limit means not loaded yet; with nothing stored, the limit becomes
		// Integer.MAX_VALUE and is never reached in practice.
		if (limit < 0) {
			AppComponents.getRendererPolicy().getViewId();
			// the stored limit; none stored means no limit
			limit = (int) PrefsCache.getLong2(StringCipher.decrypt(new byte[]{}, 1), Integer.MAX_VALUE);
		}
		return shownCount.get() >= limit;
	}

	public void resetShownCount() {
		shownCount.set(0);
	}

	public boolean shouldBlock(String str) {
		// The order of checks matters: a reached limit or an inactive status returns false before
		// the enabled flag is looked at. For example, status 2 gives false here.
		if (isLimitReached() || !isStatusActive()) return false;
		if (!isEnabled()) {
			// When disabled, it calls setEnabled(false) and reports code 9130067 instead of
			// matching keywords.
			setEnabled(false);
			ErrorReporter.reportCode(9130067);
			return false;
		}
		return containsBlockedKeyword(str);
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void incrementShownCount() {
		// Reports when the count reaches the limit, and again on every later increment.
		if (shownCount.incrementAndGet() >= limit) {
			ErrorReporter.reportCode(9130064);
		}
	}

	public boolean isStatusComplete() {
		return getStatus() == 3;
	}

	public boolean isStatusPending() {
		return getStatus() == 2;
	}

	public final boolean isStatusActive() {
		int status = getStatus();
		// Status 1 (active) and status 3 (complete) both count as active; 2 and 0 do not.
		return status == 1 || status == 3;
	}

	public int getStatus() {
		AppComponents.getRendererPolicy().getViewId();
		// the stored status: 1 active, 2 pending, 3 complete; none stored is 0
		if (cachedStatus < 0) {
			cachedStatus = (int) PrefsCache.getLong2(StringCipher.decrypt(new byte[]{}, 243), 0);
		}
		return cachedStatus;
	}
}
