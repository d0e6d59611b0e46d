/*
 * Wraps encryption, decryption, hashing, random-byte generation and URL-safe Base64 behind one
 * shared instance, and builds on these to turn request parameters, JSON text and query URLs into
 * encrypted forms. Encryption goes through aesEncrypt, which draws a fresh IV, calls
 * SecBoxNative.aesEncrypt and SecBoxNative.rsaEncrypt, and serialises the results as a
 * CipherPacket. The map, byte, JSON and URL helpers then Base64-encode that packet and place it
 * under a single name. Decryption runs the other way: a version check, PacketParser splitting
 * header and body, then SecBoxNative.aesDecrypt with the parsed IV. Public methods log failures
 * through SecBoxLog and raise them as SecBoxCipherException with a negative code.
 */
package com.vivo.secboxsdk;

import app.crypto.StringDecryptor;
import app.crypto.XorDecoder;

import android.text.TextUtils;
import android.util.Base64;

import com.vivo.secboxsdk.crypto.HashUtils;
import com.vivo.secboxsdk.crypto.SecBoxLog;
import com.vivo.secboxsdk.crypto.UrlQueryCodec;
import com.vivo.secboxsdk.jni.SecBoxNative;
import com.vivo.secboxsdk.protocol.CryptoHeader;
import com.vivo.secboxsdk.protocol.PacketParser;
import com.vivo.secboxsdk.protocol.CipherPacket;
import com.vivo.secboxsdk.protocol.ShortReader;

import java.io.UnsupportedEncodingException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The class declares no constructor, so the default public one lets callers create instances
 * besides the one from getInstance. Instances hold no fields of their own, so any instance behaves
 * the same.
 */
public class SecBoxCipher {
    /**
     * The lazily created shared instance returned by getInstance. It stays null until the first
     * call.
     */
    private static SecBoxCipher secBoxCipher = null;

    public static final String TAG = XorDecoder.decodeString(new byte[]{}, 38);

    /**
     * URL-safe alphabet, no '=' padding and no line breaks, so output can go straight into a URL
     * query. Encoding and decoding must use the same flags. For example, 16 bytes encode to 22
     * characters here instead of 24.
     */
    public static final int BASE64_FLAG = android.util.Base64.NO_PADDING | android.util.Base64.URL_SAFE | android.util.Base64.NO_WRAP;

    /**
     * Public entry to decryption. A SecBoxCipherException from the implementation is logged and
     * rethrown with its code unchanged. Any other Throwable is logged and wrapped with code -1000,
     * so callers only ever see SecBoxCipherException.
     */
    public byte[] aesDecrypt(byte[] raw, byte[] key) throws SecBoxCipherException {
        try {
            return aesDecryptImpl(raw, key);
        } catch (SecBoxCipherException cipherException) {
            SecBoxLog.logErrorMessage(XorDecoder.decodeString(new byte[]{}, 213), new StringBuilder(StringDecryptor.decryptString(new byte[]{}, 59)).append(cipherException.getMessage()).toString());
            throw cipherException;
        } catch (Throwable th) {
            SecBoxLog.logErrorMessage(StringDecryptor.decryptString(new byte[]{}, 190), new StringBuilder(StringDecryptor.decryptString(new byte[]{}, 166)).append(th.getMessage()).toString());
            throw new SecBoxCipherException(th.getMessage(), th, -1000);
        }
    }

    /**
     * Expects the URL-safe, unpadded Base64 text produced by aesEncryptToString. Decoded bytes are
     * decrypted, and the plaintext becomes a String in the platform default charset, the same
     * charset aesEncryptToString uses to get bytes. A failure in either step is logged once by the
     * inner method and once more here.
     */
    public String aesDecryptFromString(String encString, byte[] key) throws SecBoxCipherException {
        try {
            return new String(aesDecrypt(base64URLSafeDecode(encString), key));
        } catch (SecBoxCipherException cipherException) {
            SecBoxLog.logErrorMessage(StringDecryptor.decryptString(new byte[]{}, 253), new StringBuilder(XorDecoder.decodeString(new byte[]{}, 155)).append(cipherException.getMessage()).toString());
            throw cipherException;
        } catch (Throwable th) {
            SecBoxLog.logErrorMessage(XorDecoder.decodeString(new byte[]{}, 59), new StringBuilder(XorDecoder.decodeString(new byte[]{}, 45)).append(th.getMessage()).toString());
            throw new SecBoxCipherException(th.getMessage(), th, -1000);
        }
    }

    public byte[] aesEncrypt(byte[] raw, byte[] key) throws SecBoxCipherException {
        // Empty or null input or key is rejected with code -1 before any native call.
        // aesEncryptImpl therefore does not repeat this check.
        if (HashUtils.isEmptyBytes(raw) || HashUtils.isEmptyBytes(key)) {
            throw new SecBoxCipherException(XorDecoder.decodeString(new byte[]{}, 162), -1);
        }
        try {
            return aesEncryptImpl(raw, key);
        } catch (SecBoxCipherException cipherException) {
            SecBoxLog.logErrorMessage(XorDecoder.decodeString(new byte[]{}, 169), new StringBuilder(XorDecoder.decodeString(new byte[]{}, 142)).append(cipherException.getMessage()).toString());
            throw cipherException;
        } catch (Throwable th) {
            SecBoxLog.logErrorMessage(StringDecryptor.decryptString(new byte[]{}, 68), new StringBuilder(XorDecoder.decodeString(new byte[]{}, 133)).append(th.getMessage()).toString());
            throw new SecBoxCipherException(th.getMessage(), th, -1000);
        }
    }

    /**
     * Takes the string's bytes in the platform default charset, encrypts them into a packet, and
     * returns that packet as URL-safe Base64 text.
     */
    public String aesEncryptToString(String str, byte[] key) throws SecBoxCipherException {
        try {
            return base64URLSafeEncode(aesEncrypt(str.getBytes(), key));
        } catch (SecBoxCipherException cipherException) {
            SecBoxLog.logErrorMessage(XorDecoder.decodeString(new byte[]{}, 22), new StringBuilder(StringDecryptor.decryptString(new byte[]{}, 207)).append(cipherException.getMessage()).toString());
            throw cipherException;
        } catch (Throwable th) {
            SecBoxLog.logErrorMessage(StringDecryptor.decryptString(new byte[]{}, 223), new StringBuilder(XorDecoder.decodeString(new byte[]{}, 169)).append(th.getMessage()).toString());
            throw new SecBoxCipherException(th.getMessage(), th, -1000);
        }
    }

    public byte[] base64URLSafeDecode(String encString) throws SecBoxCipherException {
        try {
            // A null or empty string is rejected with code -1 rather than decoded to an empty
            // array.
            if (HashUtils.isEmpty(encString)) {
                throw new SecBoxCipherException(XorDecoder.decodeString(new byte[]{}, 18), -1);
            }
            return Base64.decode(encString, BASE64_FLAG);
        } catch (SecBoxCipherException cipherException) {
            SecBoxLog.logErrorMessage(StringDecryptor.decryptString(new byte[]{}, 247), new StringBuilder(XorDecoder.decodeString(new byte[]{}, 109)).append(cipherException.getMessage()).toString());
            throw cipherException;
        } catch (Throwable th) {
            SecBoxLog.logErrorMessage(StringDecryptor.decryptString(new byte[]{}, 250), new StringBuilder(XorDecoder.decodeString(new byte[]{}, 27)).append(th.getMessage()).toString());
            // Malformed Base64 that makes Base64.decode throw is reported with code -17. The
            // original exception is logged but not attached as the cause.
            throw new SecBoxCipherException(XorDecoder.decodeString(new byte[]{}, 96), -17);
        }
    }

    public String base64URLSafeEncode(byte[] raw) throws SecBoxCipherException {
        try {
            // Null or empty input gives code -1 instead of an empty string.
            if (HashUtils.isEmptyBytes(raw)) {
                throw new SecBoxCipherException(StringDecryptor.decryptString(new byte[]{}, 249), -1);
            }
            return Base64.encodeToString(raw, BASE64_FLAG);
        } catch (SecBoxCipherException cipherException) {
            SecBoxLog.logErrorMessage(StringDecryptor.decryptString(new byte[]{}, 202), new StringBuilder(XorDecoder.decodeString(new byte[]{}, 70)).append(cipherException.getMessage()).toString());
            throw cipherException;
        } catch (Throwable th) {
            SecBoxLog.logErrorMessage(StringDecryptor.decryptString(new byte[]{}, 63), new StringBuilder(StringDecryptor.decryptString(new byte[]{}, 53)).append(th.getMessage()).toString());
            throw new SecBoxCipherException(th.getMessage(), th, -1000);
        }
    }

    public byte[] generateRandom(int length) throws SecBoxCipherException {
        // Zero or negative lengths are rejected with code -2, and the bad length is appended to
        // the message.
        if (length <= 0) {
            throw new SecBoxCipherException(XorDecoder.decodeString(new byte[]{}, 18) + String.valueOf(length), -2);
        }
        // A new SecureRandom is created on each call, so calls share no generator state.
        SecureRandom secureRandom = new SecureRandom();
        byte[] random = new byte[length];
        secureRandom.nextBytes(random);
        return random;
    }

    /**
     * Hashes the bytes through HashUtils.getDigest. Empty input is rejected with code -1 by
     * sha256Impl, and other failures are wrapped with code -1000.
     */
    public String sha256(byte[] raw) throws SecBoxCipherException {
        try {
            return sha256Impl(raw);
        } catch (SecBoxCipherException cipherException) {
            SecBoxLog.logErrorMessage(StringDecryptor.decryptString(new byte[]{}, 215), new StringBuilder(StringDecryptor.decryptString(new byte[]{}, 105)).append(cipherException.getMessage()).toString());
            throw cipherException;
        } catch (Throwable th) {
            SecBoxLog.logErrorMessage(StringDecryptor.decryptString(new byte[]{}, 109), new StringBuilder(StringDecryptor.decryptString(new byte[]{}, 156)).append(th.getMessage()).toString());
            throw new SecBoxCipherException(th.getMessage(), th, -1000);
        }
    }

    public byte[] toSecurityBytes(Map<String, String> params, byte[] key) throws SecBoxCipherException {
        // A null or empty map is rejected with code -19 before any encryption.
        if (params == null || params.size() == 0) {
            throw new SecBoxCipherException(XorDecoder.decodeString(new byte[]{}, 127), -19);
        }
        try {
            // toSecurityMap returns a map with at most one entry, or null when encryption yields
            // no bytes. A null result makes keySet throw, and the Throwable handler below reports
            // that as -1000.
            Map<String, String> encryptedMap = toSecurityMap(params, key);
            List<String> keys = new ArrayList(encryptedMap.keySet());
            StringBuilder stringBuilder = new StringBuilder();
            // Each entry is written as name, separator, value. Entries other than the last also
            // get a trailing delimiter, so the output never ends with one.
            for (int i = 0; i < keys.size(); i++) {
                String keyName = keys.get(i);
                String keyValue = encryptedMap.get(keyName);
                if (i == keys.size() - 1) {
                    stringBuilder.append(keyName);
                    stringBuilder.append(XorDecoder.decodeString(new byte[]{}, 252));
                    stringBuilder.append(keyValue);
                } else {
                    stringBuilder.append(keyName);
                    stringBuilder.append(XorDecoder.decodeString(new byte[]{}, 187));
                    stringBuilder.append(keyValue);
                    stringBuilder.append(XorDecoder.decodeString(new byte[]{}, 124));
                }
            }
            return stringBuilder.toString().getBytes();
        } catch (SecBoxCipherException cipherException) {
            SecBoxLog.logErrorMessage(XorDecoder.decodeString(new byte[]{}, 164), new StringBuilder(XorDecoder.decodeString(new byte[]{}, 177)).append(cipherException.getMessage()).toString());
            throw cipherException;
        } catch (Throwable th) {
            SecBoxLog.logErrorMessage(XorDecoder.decodeString(new byte[]{}, 103), new StringBuilder(XorDecoder.decodeString(new byte[]{}, 52)).append(th.getMessage()).toString());
            throw new SecBoxCipherException(th.getMessage(), th, -1000);
        }
    }

    public String toSecurityJson(String raw, byte[] key) throws SecBoxCipherException {
        Map<String, String> map = json2SecurityMap(raw, key);
        // A null map means encryption produced no bytes. This method logs that case and returns
        // null instead of throwing.
        if (map == null) {
            SecBoxLog.logErrorMessage(XorDecoder.decodeString(new byte[]{}, 121), StringDecryptor.decryptString(new byte[]{}, 180));
            return null;
        }
        // Sorting is off, so key order follows the HashMap. With the single entry json2SecurityMap
        // creates, the order makes no difference.
        return map2Json(map, false);
    }

    public String decryptResponse(String encString, byte[] key) throws SecBoxCipherException {
        return aesDecryptFromString(encString, key);
    }

    /**
     * Returns 16 random bytes, 128 bits, drawn through generateRandom.
     */
    public byte[] generateAdvRandomKey() throws SecBoxCipherException {
        return generateRandom(16);
    }

    public Map<String, String> toSecurityMap(Map<String, String> params, byte[] key) throws SecBoxCipherException {
        return toSecurityMapImpl(params, key);
    }

    public String toSecurityUrl(String reqUrl, byte[] key) throws SecBoxCipherException {
        return toSecurityUrlImpl(reqUrl, key);
    }

    public static int getSdkVersion() {
        return 1;
    }

    public static String getSdkName() {
        return StringDecryptor.decryptString(new byte[]{}, 158);
    }

    private byte[] aesDecryptImpl(byte[] raw, byte[] key) throws SecBoxCipherException {
        if (HashUtils.isEmptyBytes(raw) || HashUtils.isEmptyBytes(key)) {
            throw new SecBoxCipherException(XorDecoder.decodeString(new byte[]{}, 198), -1);
        }
        byte[] bytes = new byte[2];
        // At least 12 bytes are needed to read two bytes at offsets 10 and 11. Shorter input, such
        // as an 11-byte array, is rejected with code -20 before parsing.
        if (raw.length < 12) {
            throw new SecBoxCipherException(StringDecryptor.decryptString(new byte[]{}, 163), -20);
        }
        // two bytes at offset 10 carry the packet version
        System.arraycopy(raw, 10, bytes, 0, 2);
        int version = ShortReader.readShort(bytes);
        // Only packet version 500 is accepted. Any other value fails with code -21, and the
        // version read is put in the message.
        if (version != 500) {
            throw new SecBoxCipherException(new StringBuilder(XorDecoder.decodeString(new byte[]{}, 169)).append(version).append(StringDecryptor.decryptString(new byte[]{}, 110)).toString(), -21);
        }
        // The parser is built only after the length and version checks pass. Its header, token and
        // body are each checked in turn, giving codes -20, -20 and -23 for the missing pieces.
        PacketParser packetParser = new PacketParser(raw);
        CryptoHeader header = packetParser.getHeader();
        if (header == null) {
            SecBoxLog.logErrorMessage(StringDecryptor.decryptString(new byte[]{}, 186), XorDecoder.decodeString(new byte[]{}, 228));
            throw new SecBoxCipherException(XorDecoder.decodeString(new byte[]{}, 141), -20);
        }
        String token = header.getKeyToken();
        if (TextUtils.isEmpty(token)) {
            SecBoxLog.logErrorMessage(StringDecryptor.decryptString(new byte[]{}, 126), StringDecryptor.decryptString(new byte[]{}, 119));
            throw new SecBoxCipherException(StringDecryptor.decryptString(new byte[]{}, 196), -20);
        }
        byte[] ciphertext = packetParser.getBody();
        if (ciphertext == null) {
            SecBoxLog.logErrorMessage(XorDecoder.decodeString(new byte[]{}, 66), XorDecoder.decodeString(new byte[]{}, 7));
            throw new SecBoxCipherException(XorDecoder.decodeString(new byte[]{}, 207), -23);
        }
        // The packet is built from the parsed header fields, body, nonce, salt, IV, AAD and tag.
        // Only the ciphertext and IV are read back from it for the native call.
        CipherPacket cipherPacket = new CipherPacket(token, header.getKeyVersion(), header.getEncryptType(), ciphertext, packetParser.getNonce(), packetParser.getSalt());
        cipherPacket.setIv(packetParser.getIv());
        cipherPacket.setAad(packetParser.getAad());
        cipherPacket.setTag(packetParser.getTag());
        // Decrypts with the caller's key and the IV parsed from the packet.
        return SecBoxNative.aesDecrypt(cipherPacket.getCiphertext(), key, cipherPacket.getIv());
    }

    private byte[] aesEncryptImpl(byte[] raw, byte[] key) throws SecBoxCipherException {
        // A fresh 16-byte IV is drawn on each call, and it is passed both to the native cipher and
        // into the packet.
        byte[] iv = generateRandom(16);
        // Packet fields: a fixed token string, 1 and 19 as the next two constructor arguments, the
        // native ciphertext, the IV, and the key passed through SecBoxNative.rsaEncrypt. The
        // serialised packet bytes are the return value.
        return new CipherPacket(StringDecryptor.decryptString(new byte[]{}, 101), 1, 19, SecBoxNative.aesEncrypt(raw, key, iv), iv, SecBoxNative.rsaEncrypt(key)).toBytes();
    }

    private String sha256Impl(byte[] raw) throws SecBoxCipherException {
        if (HashUtils.isEmptyBytes(raw)) {
            throw new SecBoxCipherException(XorDecoder.decodeString(new byte[]{}, 44), -1);
        }
        return HashUtils.getDigest(raw);
    }

    /**
     * Returns a HashMap with one entry, a fixed name mapped to the Base64 packet, or null if
     * encryption returns no bytes.
     */
    private Map<String, String> toSecurityMapImpl(Map<String, String> params, byte[] key) throws SecBoxCipherException {
        if (params == null || params.size() == 0) {
            throw new SecBoxCipherException(XorDecoder.decodeString(new byte[]{}, 195), -19);
        }
        try {
            // The parameters are first joined into one query string by UrlQueryCodec and turned
            // into bytes with a named charset. An unknown charset name ends up as code -26.
            byte[] encryptedStr = aesEncrypt(UrlQueryCodec.encodeParams(params).getBytes(XorDecoder.decodeString(new byte[]{}, 177)), key);
            Map<String, String> map = null;
            if (!(encryptedStr == null || encryptedStr.length == 0)) {
                map = new HashMap();
                // Encodes with BASE64_FLAG directly rather than through base64URLSafeEncode, so
                // this step has no empty check or logging of its own.
                map.put(StringDecryptor.decryptString(new byte[]{}, 62), android.util.Base64.encodeToString(encryptedStr, BASE64_FLAG));
            }
            return map;
        } catch (UnsupportedEncodingException e1) {
            SecBoxLog.logErrorMessage(StringDecryptor.decryptString(new byte[]{}, 155), new StringBuilder(XorDecoder.decodeString(new byte[]{}, 199)).append(e1.getMessage()).toString());
            throw new SecBoxCipherException(e1.getMessage(), e1, -26);
        } catch (SecBoxCipherException cipherException) {
            SecBoxLog.logErrorMessage(XorDecoder.decodeString(new byte[]{}, 193), new StringBuilder(XorDecoder.decodeString(new byte[]{}, 44)).append(cipherException.getMessage()).toString());
            throw cipherException;
        } catch (Throwable th) {
            SecBoxLog.logErrorMessage(StringDecryptor.decryptString(new byte[]{}, 41), new StringBuilder(StringDecryptor.decryptString(new byte[]{}, 242)).append(th.getMessage()).toString());
            throw new SecBoxCipherException(th.getMessage(), th, -1000);
        }
    }

    private String toSecurityUrlImpl(String reqUrl, byte[] key) throws SecBoxCipherException {
        // A null or empty URL is rejected with code -1.
        if (TextUtils.isEmpty(reqUrl)) {
            throw new SecBoxCipherException(StringDecryptor.decryptString(new byte[]{}, 39), -1);
        }
        String baseUrl = null;
        // The base URL is taken only when the URL contains the separator. Otherwise baseUrl stays
        // null and the check below fails with code -19.
        if (!(TextUtils.isEmpty(reqUrl) || !reqUrl.contains(XorDecoder.decodeString(new byte[]{}, 16)))) {
            // split with limit 2 keeps only the text before the first match. Everything after it
            // is handled by UrlQueryCodec.parseParams on the full URL.
            baseUrl = reqUrl.split(StringDecryptor.decryptString(new byte[]{}, 222), 2)[0];
        }
        if (TextUtils.isEmpty(baseUrl)) {
            throw new SecBoxCipherException(StringDecryptor.decryptString(new byte[]{}, 253), -19);
        }
        // A URL without parseable parameters fails with code -19, so an empty query is never
        // encrypted.
        Map<String, String> params = UrlQueryCodec.parseParams(reqUrl);
        if (params == null || params.size() == 0) {
            throw new SecBoxCipherException(StringDecryptor.decryptString(new byte[]{}, 183), -19);
        }
        try {
            byte[] encryptedStr = aesEncrypt(UrlQueryCodec.encodeParams(params).getBytes(StringDecryptor.decryptString(new byte[]{}, 223)), key);
            String secUrl = "";
            if (!(encryptedStr == null || encryptedStr.length == 0)) {
                // The base URL and the Base64 packet are combined through a format string. If
                // encryption returned no bytes, the result stays the empty string instead of null.
                secUrl = String.format(XorDecoder.decodeString(new byte[]{}, 137), new Object[]{baseUrl, android.util.Base64.encodeToString(encryptedStr, BASE64_FLAG)});
            }
            return secUrl;
        } catch (UnsupportedEncodingException e1) {
            SecBoxLog.logErrorMessage(StringDecryptor.decryptString(new byte[]{}, 0), new StringBuilder(XorDecoder.decodeString(new byte[]{}, 85)).append(e1.getMessage()).toString());
            throw new SecBoxCipherException(e1.getMessage(), e1, -26);
        } catch (SecBoxCipherException cipherException) {
            SecBoxLog.logErrorMessage(XorDecoder.decodeString(new byte[]{}, 99), new StringBuilder(XorDecoder.decodeString(new byte[]{}, 130)).append(cipherException.getMessage()).toString());
            throw cipherException;
        } catch (Throwable th) {
            SecBoxLog.logErrorMessage(StringDecryptor.decryptString(new byte[]{}, 214), new StringBuilder(XorDecoder.decodeString(new byte[]{}, 61)).append(th.getMessage()).toString());
            throw new SecBoxCipherException(th.getMessage(), th, -1000);
        }
    }

    /**
     * Lazy creation with a second null check inside the class lock, so threads that race past the
     * first check still create at most one instance while they hold the lock.
     */
    public static SecBoxCipher getInstance() {
        if (secBoxCipher == null) {
            synchronized (SecBoxCipher.class) {
                if (secBoxCipher == null) {
                    secBoxCipher = new SecBoxCipher();
                }
            }
        }
        return secBoxCipher;
    }

    private Map<String, String> json2SecurityMap(String jsonStr, byte[] key) throws SecBoxCipherException {
        // A null or empty JSON string is rejected with code -19.
        if (TextUtils.isEmpty(jsonStr)) {
            throw new SecBoxCipherException(StringDecryptor.decryptString(new byte[]{}, 244), -19);
        }
        try {
            // The JSON text is encrypted as-is, with no parsing or validation, after conversion to
            // bytes in a named charset.
            byte[] encryptedStr = aesEncrypt(jsonStr.getBytes(XorDecoder.decodeString(new byte[]{}, 222)), key);
            Map<String, String> secMap = null;
            if (!(encryptedStr == null || encryptedStr.length == 0)) {
                secMap = new HashMap();
                // The whole packet is stored as URL-safe Base64 under one fixed name. map2Json
                // turns this map into the final JSON object.
                secMap.put(XorDecoder.decodeString(new byte[]{}, 22), android.util.Base64.encodeToString(encryptedStr, BASE64_FLAG));
            }
            return secMap;
        } catch (UnsupportedEncodingException e1) {
            SecBoxLog.logErrorMessage(StringDecryptor.decryptString(new byte[]{}, 117), new StringBuilder(XorDecoder.decodeString(new byte[]{}, 248)).append(e1.getMessage()).toString());
            throw new SecBoxCipherException(e1.getMessage(), e1, -26);
        } catch (SecBoxCipherException cipherException) {
            SecBoxLog.logErrorMessage(XorDecoder.decodeString(new byte[]{}, 201), new StringBuilder(StringDecryptor.decryptString(new byte[]{}, 241)).append(cipherException.getMessage()).toString());
            throw cipherException;
        } catch (Throwable th) {
            SecBoxLog.logErrorMessage(XorDecoder.decodeString(new byte[]{}, 139), new StringBuilder(StringDecryptor.decryptString(new byte[]{}, 97)).append(th.getMessage()).toString());
            throw new SecBoxCipherException(th.getMessage(), th, -1000);
        }
    }

    private String map2Json(Map<String, String> paramMap, boolean sortParam) {
        try {
            List<String> keys = new ArrayList(paramMap.keySet());
            // Sorting the keys gives a deterministic field order. Without it, the order follows
            // the map's iteration.
            if (sortParam) {
                Collections.sort(keys);
            }
            JSONObject json = new JSONObject();
            for (int j = 0; j < keys.size(); j++) {
                String keyName = keys.get(j);
                json.put(keyName, paramMap.get(keyName));
            }
            return json.toString();
        } catch (JSONException e) {
            SecBoxLog.logError(XorDecoder.decodeString(new byte[]{}, 221), new StringBuilder(XorDecoder.decodeString(new byte[]{}, 175)).append(e.getMessage()).toString(), e);
            return "";
        }
    }
}
