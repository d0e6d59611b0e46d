/*
 * Gathers facts about the host app through the shared AppContextHolder.context: target SDK,
 * debuggable flag, package name, version name and signing-certificate data. getApkSignatureInfo
 * opens the installed APK at sourceDir, locates and parses its signing block with
 * SignatureBlockParser, and records the path, a hash of the first certificate and any error
 * message in a map under static keys. On API 28 and later, putApkSignatureHashes adds the hash
 * codes of every content signer to that map. Several members return 0, an empty string or null
 * when the context is unset or a step throws, instead of raising an exception.
 */
package com.vivo.mobilead.antifraud.cellinfo;

import app.crypto.StringDecryptor;
import app.crypto.XorDecoder;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.mobilead.antifraud.zip.SignatureBlockParser;
import com.vivo.mobilead.antifraud.logging.ReflectUtils;
import com.vivo.mobilead.antifraud.logging.StringUtils;
import com.vivo.mobilead.antifraud.report.AppContextHolder;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ApkSignatureUtils {

    /**
     * The four map keys are computed once when the class loads. KEY_ERROR is written by every
     * failing step, so a later error replaces an earlier one in the same map.
     */
    private static final String KEY_PATH = decryptString(StringDecryptor.decryptString(new byte[]{}, 254));
    private static final String KEY_HASH = decryptString(StringDecryptor.decryptString(new byte[]{}, 143));
    private static final String KEY_ERROR = StringUtils.decodeHexString(XorDecoder.decode(new byte[]{}, 21));
    private static final String KEY_SIGNATURES = StringUtils.decodeHexString(StringDecryptor.decryptString(new byte[]{}, 113));

    /**
     * A result of 0 means no context has been set yet; it is not a real target SDK.
     */
    public static int getTargetSdkVersion() {
        Context context = AppContextHolder.context;
        if (context == null) return 0;
        return context.getApplicationInfo().targetSdkVersion;
    }

    /**
     * Tests the FLAG_DEBUGGABLE bit in the application flags and reports it as an int, 1 when set
     * and 0 otherwise.
     */
    public static int isDebuggable() {
        Context context = AppContextHolder.context;
        boolean debuggable = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) > 0;
        if (debuggable) {
            return 1;
        }

        return 0;
    }

    public static String getPackageName() {
        Context context = AppContextHolder.context;
        String packageName = "";
        if (context == null) return "";
        try {
            // The method name is resolved at runtime and invoked reflectively on the context with
            // no arguments. Any exception leaves the empty-string default.
            packageName = (String) ReflectUtils.invokeMethod(context,
                StringUtils.decodeHexString(StringDecryptor.decryptString(new byte[]{}, 154)));
        } catch (Exception e) {
        }
        return packageName;
    }

    public static String getVersionName() {
        Context context = AppContextHolder.context;
        String result = "";
        if (context == null) return "";
        try {
            PackageManager pm = context.getPackageManager();
            // Looks up the name returned by getPackageName with flags 0. If that name is empty the
            // lookup throws and the catch returns "". A null versionName also yields "".
            PackageInfo info = pm.getPackageInfo(getPackageName(), 0);
            String versionName = info.versionName;
            if (versionName != null) {
                result = versionName;
            }
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Reflectively calls a PackageManager method with a String and an int (pkgName,
     * GET_SIGNATURES), then reads a field of the result and casts it to Object[]. Callers
     * therefore get either a non-empty array or null: null covers a missing context, any
     * throwable, a null result and an empty array.
     */
    private static Object[] getPackageSignatures(String pkgName) {
        Context context = AppContextHolder.context;
        if (context == null) return null;

        Object packageInfo = null;
        try {
            Object packageManager = context.getPackageManager();
            packageInfo = ReflectUtils.invokeMethod(packageManager,
                    StringUtils.decodeHexString(StringDecryptor.decryptString(new byte[]{}, 160)),
                    new Class[]{String.class, int.class}, new Object[]{pkgName, PackageManager.GET_SIGNATURES});
        } catch (Throwable e) {
            return null;
        }
        if (packageInfo == null) return null;

        try {
            Object signs = ReflectUtils.getFieldValue(packageInfo, StringUtils.decodeHexString(XorDecoder.decode(new byte[]{}, 26)));
            if (signs != null) {
                Object[] signatures = (Object[]) signs;
                if (signatures.length > 0) {
                    return signatures;
                }
            }
        } catch (Throwable e) {
            return null;
        }

        return null;
    }

    public static Object getPackageSignature(){
        Context context = AppContextHolder.context;
        if(context == null) return null;

        Object[] signs = getPackageSignatures(context.getPackageName());
        if(signs != null && signs.length > 0){
            // Only the first signer is returned; any further signatures are ignored.
            return signs[0];
        }

        return null;
    }

    private static String getSignatureHex(Object signature){

        if(signature == null) return "";

        StringBuilder sb = new StringBuilder();
        try {
            // Runs a fixed chain of reflective calls. It takes bytes from the signature and builds
            // an object through a static call with one String argument. It then calls that object
            // with no arguments, feeds it the bytes, and finally reads a byte[] that is
            // hex-encoded below.
            Object signatureBytes = ReflectUtils.invokeMethod(signature,
                StringUtils.decodeHexString(XorDecoder.decode(new byte[]{}, 240)));

            Object certificateFactory = ReflectUtils.invokeMethod(
                StringUtils.decodeHexString(XorDecoder.decode(new byte[]{}, 161)),
                StringUtils.decodeHexString(XorDecoder.decode(new byte[]{}, 209)),
                new Class[]{String.class},
                new String[]{StringUtils.decodeHexString(XorDecoder.decode(new byte[]{}, 189))});

            ReflectUtils.invokeMethod(certificateFactory,
                StringUtils.decodeHexString(StringDecryptor.decryptString(new byte[]{}, 39)));

            ReflectUtils.invokeMethod(certificateFactory,
                StringUtils.decodeHexString(StringDecryptor.decryptString(new byte[]{}, 237)),
                new Class[]{byte[].class}, new Object[]{signatureBytes});

            byte[] byteArray = (byte[]) ReflectUtils.invokeMethod(certificateFactory,
                    StringUtils.decodeHexString(XorDecoder.decode(new byte[]{}, 43)));

            // two hex digits per byte, single digits padded with a prefix
            for (byte b : byteArray) {
                // Masking with 0xFF turns a signed byte such as -1 into 255, so toHexString gives
                // "ff" rather than "ffffffff". A byte such as 0x0a gives "a", which has length 1,
                // so the prefix is added first.
                if (Integer.toHexString(b & 0xFF).length() == 1) {
                    sb.append(StringDecryptor.decryptString(new byte[]{}, 112)).append(Integer.toHexString(b & 0xFF));
                } else {
                    sb.append(Integer.toHexString(b & 0xFF));
                }
            }
        } catch (Throwable e) {
            // Any failure discards the partial hex built so far and returns "".
            return "";
        }

        return sb.toString();
    }

    private static String decryptString(String str) {
        return StringUtils.decodeHexString(str);
    }

    /**
     * Records the same fields as the file branch of getApkSignatureInfo, but for a caller-supplied
     * path. An empty path records only an error and stops.
     */
    private static void putFileSignature(Map<String, Object> map, String filePath){

        if(TextUtils.isEmpty(filePath)){
            map.put(KEY_ERROR, StringUtils.decodeHexString(XorDecoder.decode(new byte[]{}, 27)));
            return;
        }

        map.put(KEY_PATH, filePath);
        // A path that fails the prefix check records an error but parsing still goes on. KEY_HASH
        // can therefore sit beside KEY_ERROR, or a later exception message can replace this error.
        if(!filePath.startsWith(StringUtils.decodeHexString(XorDecoder.decode(new byte[]{}, 235)) + getPackageName())){
            map.put(KEY_ERROR, StringUtils.decodeHexString(XorDecoder.decode(new byte[]{}, 58)) + getPackageName() + StringDecryptor.decryptString(new byte[]{}, 81));
        }

        RandomAccessFile randomAccessFile = null;
        try {
            randomAccessFile = new RandomAccessFile(filePath, StringDecryptor.decryptString(new byte[]{}, 166));
            // locate finds the signing block and parse reads it. certificates[0][0] is the first
            // certificate of the first signer, and an empty array throws, which ends in the catch.
            Certificate mCert = SignatureBlockParser.parse(randomAccessFile,
                    SignatureBlockParser.locate(randomAccessFile)).certificates[0][0];
            Signature signature = new Signature(mCert.getEncoded());
            // Wraps the encoded certificate in a Signature and stores its hashCode, boxed as an
            // Integer, as a compact fingerprint.
            map.put(KEY_HASH, signature.hashCode());
        } catch (Throwable e) {
            // getMessage can be null, so KEY_ERROR may map to null.
            map.put(KEY_ERROR, e.getMessage());
        }finally {
            // The file is closed in finally whether parsing succeeded or not, and errors from
            // close are ignored.
            if(randomAccessFile != null){
                try {
                    randomAccessFile.close();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Reflectively reads the encoded bytes from the argument and parses them with a
     * CertificateFactory. It returns the subject DN as text. Null input, a parse failure or a
     * certificate that is not X.509 (the ClassCastException is caught) all give "".
     */
    public static String getCertificateSubject(Object signingCertificate) {
        if (signingCertificate == null) {
            return "";
        }

        try {
            byte[] encoded = (byte[]) ReflectUtils.invokeMethod(signingCertificate,
                    StringUtils.decodeHexString(XorDecoder.decode(new byte[]{}, 132)));
            Object certFactory = CertificateFactory.getInstance(XorDecoder.decode(new byte[]{}, 43));
            InputStream inputStream = new ByteArrayInputStream(encoded);
            Certificate certificate = ((CertificateFactory) certFactory).generateCertificate(inputStream);
            X509Certificate x509Certificate = (X509Certificate) certificate;
            return x509Certificate.getSubjectDN().toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static Map<String, Object> getApkSignatureInfo(){

        Map<String, Object> signMap = new HashMap<>();

        Context context = AppContextHolder.context;
        // Without a context the map holds only KEY_ERROR, and no signer hashes are added.
        if(context == null){
            signMap.put(KEY_ERROR, StringUtils.decodeHexString(StringDecryptor.decryptString(new byte[]{}, 10)));
            return signMap;
        }

        // sourceDir is the path of the installed base APK, which is the file whose signing block
        // is parsed below.
        String filePath = context.getApplicationInfo().sourceDir;

        if(TextUtils.isEmpty(filePath)){
            signMap.put(KEY_ERROR,  StringUtils.decodeHexString(StringDecryptor.decryptString(new byte[]{}, 16)));
        }else{
            signMap.put(KEY_PATH, filePath);
            // As in putFileSignature, a path outside the expected prefix plus package name is
            // flagged, but the certificate is still read.
            if(!filePath.startsWith(StringUtils.decodeHexString(StringDecryptor.decryptString(new byte[]{}, 207)) + getPackageName())){
                signMap.put(KEY_ERROR, StringUtils.decodeHexString(StringDecryptor.decryptString(new byte[]{}, 16)) + getPackageName() + XorDecoder.decode(new byte[]{}, 216));
            }

            RandomAccessFile randomAccessFile = null;
            try {
                randomAccessFile = new RandomAccessFile(filePath, StringDecryptor.decryptString(new byte[]{}, 87));
                Certificate mCert = SignatureBlockParser.parse(randomAccessFile,
                        SignatureBlockParser.locate(randomAccessFile)).certificates[0][0];
                Signature signature = new Signature(mCert.getEncoded());
                signMap.put(KEY_HASH, signature.hashCode());
            } catch (Throwable e) {
                signMap.put(KEY_ERROR, e.getMessage());
            }finally {
                if(randomAccessFile != null){
                    try {
                        randomAccessFile.close();
                    } catch (Exception e) {
                    }
                }
            }
        }

        // Runs even after a file error, so KEY_SIGNATURES can be present next to KEY_ERROR.
        putApkSignatureHashes(signMap);

        return signMap;
    }

    private static void putApkSignatureHashes(Map<String, Object> signMap) {
        Context context = AppContextHolder.context;
        if(context == null) return;

        try {
            // GET_SIGNING_CERTIFICATES and SigningInfo exist only from API 28 (P). On older
            // releases the map gets no KEY_SIGNATURES entry.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNING_CERTIFICATES);
                SigningInfo signingInfo = packageInfo.signingInfo;
                Signature[] signatures = signingInfo.getApkContentsSigners();
                List<Integer> hashCodeList = new ArrayList<Integer>();
                // One hash code is added per current content signer, in the order the array gives.
                // For a single-signer APK the list has one element.
                for (Signature signature : signatures) {
                    hashCodeList.add(signature.hashCode());
                }
                signMap.put(KEY_SIGNATURES, hashCodeList);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static final class Info {
        /**
         * count and flags start at 0, while label, names and values start as null until something
         * assigns them.
         */
        private int count = 0;
        private int flags = 0;
        private String label;
        private List<String> names;
        private Map<String, Object> values;
    }
}
