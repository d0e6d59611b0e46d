/*
 * Computes digests of a file or a string and turns the bytes into text through a 16-entry lookup
 * table, two entries per byte. fileMd5 returns an empty string on any failure, and stringMd5
 * returns whatever md5Str held when an exception hit.
 */
package app.util;

import app.crypto.StringDecryptor;
import app.crypto.StringCipher;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;

public class Md5Utils {
	public static final String[] HEX_DIGITS = {
			StringDecryptor.decryptString(new byte[]{}, 195),
			StringDecryptor.decryptString(new byte[]{}, 226),
			StringCipher.decrypt(new byte[]{}, 152),
			StringCipher.decrypt(new byte[]{}, 30),
			StringCipher.decrypt(new byte[]{}, 142),
			StringDecryptor.decryptString(new byte[]{}, 212),
			StringCipher.decrypt(new byte[]{}, 243),
			StringCipher.decrypt(new byte[]{}, 182),
			StringDecryptor.decryptString(new byte[]{}, 51),
			StringDecryptor.decryptString(new byte[]{}, 4),
			StringDecryptor.decryptString(new byte[]{}, 39),
			StringCipher.decrypt(new byte[]{}, 70),
			StringCipher.decrypt(new byte[]{}, 55),
			StringDecryptor.decryptString(new byte[]{}, 160),
			StringDecryptor.decryptString(new byte[]{}, 224),
			StringDecryptor.decryptString(new byte[]{}, 143)};

	/**
	 * Reads the file in 16 KB chunks until read returns -1. A null or missing file returns ""
	 * without opening anything, and the stream is closed in the finally block.
	 */
	public static String fileMd5(File file) {
		if (file == null || !file.exists()) return "";
		FileInputStream fing = null;
		try {
			MessageDigest messagedigest = MessageDigest.getInstance(StringCipher.decrypt(new byte[]{}, 174));
			fing = new FileInputStream(file);
			byte[] buffer = new byte[16384];
			int len;
			while ((len = fing.read(buffer)) > 0) {
				messagedigest.update(buffer, 0, len);
			}
			return bytesToHex(messagedigest.digest());
		} catch (Exception e) {
		} finally {
			try {
                if (fing != null) {
                    fing.close();
                }
			} catch (Exception e) {
			}
		}
		return "";
	}

	public static String byteToHex(byte b) {
		// Java bytes are signed, so adding 256 maps -128..-1 onto 128..255; for example, -1
		// becomes 255, giving indices 15 and 15.
		int ret = b;
		if (ret < 0) {
			ret += 256;
		}
		// The high and low four bits pick the two table entries; 60 gives 3 and 12.
		int m = ret / 16;
		int n = ret % 16;
		return HEX_DIGITS[m] + HEX_DIGITS[n];
	}

	public static String stringMd5(String str) {
		String md5Str = null;
		try {
			// If the digest step throws, this copy of the input is what gets returned; a null
			// input throws here and returns null.
			md5Str = new String(str);
			md5Str = bytesToHex(MessageDigest.getInstance(StringDecryptor.decryptString(new byte[]{}, 231)).digest(md5Str.getBytes(StringDecryptor.decryptString(new byte[]{}, 39))));
		} catch (Exception e) {
		}
		return md5Str;
	}

    /**
     * Appends the pair of entries for each byte in order, so the text has two table entries per
     * input byte.
     */
    public static String bytesToHex(byte[] bytes) {
        StringBuffer md5str = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            md5str.append(byteToHex(bytes[i]));
        }
        return md5str.toString();
    }
}
