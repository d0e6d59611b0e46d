/*
 * Builds a JSON error report for a caught throwable. buildErrorReport fills a ReportInfo with app
 * and SDK fields from the decoders, the OS release, the device model, the open ID and app key from
 * the shared VivoAntiFraud option when it is set, three identifiers from DeviceIdProvider, and the
 * stack text from stackTraceToString. That ReportInfo is serialized through Base64Helper into an
 * encoded string and is also added as a JSON object next to fixed fields, and the whole JSON is
 * returned as a string. Callers reach the single instance held by InstanceHolder.
 */
package com.vivo.mobilead.antifraud.report;

import app.crypto.StringDecryptor;
import app.crypto.XorDecoder;

import android.os.Build;

import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.deviceid.DeviceIdProvider;
import com.vivo.mobilead.antifraud.deviceid.ReportInfo;
import com.vivo.mobilead.antifraud.logging.Base64Helper;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.json.JSONObject;

public final class ErrorReporter {
    /**
     * Read once, when the singleton is built, so an option assigned to VivoAntiFraud afterwards is
     * not seen by this instance; a null value skips the open ID and app key fields.
     */
    private VivoAntiFraud.VivoOption vivoOption = VivoAntiFraud.option;

    public static final class InstanceHolder {

        /**
         * Created when InstanceHolder is first loaded, which the class loader does once and
         * thread-safely.
         */
        private static final ErrorReporter INSTANCE = new ErrorReporter();

        private InstanceHolder() {
        }

        public static ErrorReporter getInstance() {
            return INSTANCE;
        }
    }

    private ErrorReporter() {
    }

    public static ErrorReporter getInstance() {
        return InstanceHolder.getInstance();
    }

    private ReportInfo buildCommonInfo() {
        ReportInfo reportInfo = new ReportInfo();
        reportInfo.setAppId(XorDecoder.decode(new byte[]{}, 163));
        reportInfo.setAppVersion(StringDecryptor.decryptString(new byte[]{}, 13));
        reportInfo.setSdkVersion(XorDecoder.decode(new byte[]{}, 182));
        reportInfo.setOsVersion(android.os.Build.VERSION.RELEASE);
        reportInfo.setModel(Build.MODEL);
        if (vivoOption != null) {
            reportInfo.setOpenId(vivoOption.getOpenId());
            reportInfo.setAppKey(vivoOption.getAppKey());
        }
        reportInfo.setHashedId(DeviceIdProvider.getInstance().getHashedId());
        reportInfo.setFileId(DeviceIdProvider.getInstance().getFileId());
        reportInfo.setAnyId(DeviceIdProvider.getInstance().getAnyId());
        return reportInfo;
    }

    /**
     * Returns an empty string for null input or when writing the trace fails.
     */
    private static String stackTraceToString(Throwable throwable) {
        if (throwable == null) {
            return "";
        }
        try {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            // Prints each throwable of the cause chain in turn; since printStackTrace already
            // lists causes, each cause's trace is written again on its own.
            do {
                throwable.printStackTrace(pw);
                throwable = throwable.getCause();
            }
            while (throwable != null);
            pw.close();
            String stack = sw.toString();
            // Keeps only the first 4096 characters to bound the report size.
            if (stack.length() > 0x1000) {
                stack = stack.substring(0, 0x1000);
            }
            return stack;
        } catch (Exception e) {
            return "";
        }
    }

    public final String buildErrorReport(Throwable throwable) {
        try {
            ReportInfo reportInfo = new ReportInfo();
            reportInfo.setAppId(StringDecryptor.decryptString(new byte[]{}, 193));
            reportInfo.setAppVersion(XorDecoder.decode(new byte[]{}, 104));
            reportInfo.setSdkVersion(XorDecoder.decode(new byte[]{}, 197));
            reportInfo.setOsVersion(Build.VERSION.RELEASE);
            reportInfo.setModel(Build.MODEL);
            if (vivoOption != null) {
                reportInfo.setOpenId(vivoOption.getOpenId());
                reportInfo.setAppKey(vivoOption.getAppKey());
            }
            reportInfo.setHashedId(DeviceIdProvider.getInstance().getHashedId());
            reportInfo.setFileId(DeviceIdProvider.getInstance().getFileId());
            reportInfo.setAnyId(DeviceIdProvider.getInstance().getAnyId());
            reportInfo.setStackTrace(stackTraceToString(throwable));
            // The same info goes into the report twice: here in encoded form from its serialized
            // JSON, and below as a plain JSON object.
            byte[] serializedData = Base64Helper.serialize(reportInfo).toString().getBytes();
            String encodedData = Base64Helper.encode(serializedData);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringDecryptor.decryptString(new byte[]{}, 165), reportInfo.toJsonObject());
            jsonObject.put(XorDecoder.decode(new byte[]{}, 21), XorDecoder.decode(new byte[]{}, 30));
            if (vivoOption != null) {
                jsonObject.put(StringDecryptor.decryptString(new byte[]{}, 115), vivoOption.getAppKey());
            }
            jsonObject.put(XorDecoder.decode(new byte[]{}, 115), 1);
            jsonObject.put(XorDecoder.decode(new byte[]{}, 10), encodedData);
            jsonObject.put(XorDecoder.decode(new byte[]{}, 162), "");
            jsonObject.put(StringDecryptor.decryptString(new byte[]{}, 110), "");
            return jsonObject.toString();
        } catch (Throwable error) {
            return error.toString();
        }
    }
}
