/*
 * Copies one ABI's native libraries out of an APK into a target directory. getAvailableAbis builds
 * an ordered ABI list from the entries of the host application's own APK, keeping only ABIs the
 * device supports, and substitutes one decoded fallback when none match. extractMatching then
 * opens the given apkFile and tries each ABI in that order, stopping at the first one extractAbi
 * reports as handled.
 */
package com.vivo.unionsdk.nativelib;

import app.crypto.StringDecryptor;
import app.crypto.XorDecoder;

import android.content.Context;
import android.os.Build;

import com.vivo.unionsdk.utils.FileUtils;
import com.vivo.unionsdk.utils.LOG;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

class NativeLibExtractor {

    public static void extract(Context context, String apkFile, String libPath)
            throws IOException {
        File target = new File(libPath);
        // The result of mkdirs is not checked; an existing directory is fine, and a failure shows
        // up later when files are copied.
        target.mkdirs();

        ArrayList<String> abiList = getAvailableAbis(context);
        extractMatching(apkFile, target, abiList);
    }

    private static void extractMatching(String apkFile, File target, ArrayList<String> abiList) throws IOException {

        // try-with-resources closes the archive even when a copy throws, and the IOException still
        // reaches the caller.
        try (ZipFile zipFile = new ZipFile(apkFile)) {
            for (String abi : abiList) {
                if (extractAbi(zipFile, abi, target)) {
                    LOG.d(


                            StringDecryptor.decode(new byte[]{}, 238), XorDecoder.decode(new byte[]{}, 46) + abi);
                    // Only the first successful ABI is extracted; lower-preference ABIs are not
                    // copied.
                    break;
                }
            }
        }
    }

    private static ArrayList<String> getAvailableAbis(Context context) throws IOException {
        ArrayList<String> libAbis = new ArrayList<>();
        // This scans the host app's APK (sourceDir), not the apkFile passed to extract, so the
        // candidate ABIs come from the host.
        try (ZipFile zipFile = new ZipFile(context.getApplicationInfo().sourceDir)) {
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                String entryName = entry.getName();
                if (entryName.startsWith(XorDecoder.decode(new byte[]{}, 252))
                        && entryName.endsWith(XorDecoder.decode(new byte[]{}, 136))) {
                    // Only entries that split into exactly three pieces count, and the middle
                    // piece is taken as the ABI name.
                    String[] split = entryName.split(StringDecryptor.decode(new byte[]{}, 238));
                    if (split.length != 3) {
                        continue;
                    }
                    // The contains check keeps each ABI once, in the order it is first seen.
                    if (!libAbis.contains(split[1])) {
                        libAbis.add(split[1]);
                    }
                }
            }
        }
        LOG.d(


                StringDecryptor.decode(new byte[]{}, 116), StringDecryptor.decode(new byte[]{}, 103) + libAbis);

        ArrayList<String> deviceAbis = new ArrayList<>();
        deviceAbis.addAll(Arrays.asList(Build.SUPPORTED_ABIS));
        LOG.d(


                StringDecryptor.decode(new byte[]{}, 45), XorDecoder.decode(new byte[]{}, 28) + deviceAbis);

        ArrayList<String> abis = new ArrayList<>();
        // Iterating the device list keeps device preference order: for device [arm64-v8a,
        // armeabi-v7a] and APK [armeabi-v7a, arm64-v8a], the result is [arm64-v8a, armeabi-v7a].
        for (String abi : deviceAbis) {
            if (libAbis.contains(abi)) {
                abis.add(abi);
            }
        }

        // The returned list is never empty, so extractMatching always tries at least one ABI.
        if (abis.isEmpty()) {
            abis.add(XorDecoder.decode(new byte[]{}, 21));
        }
        LOG.d(


                XorDecoder.decode(new byte[]{}, 220), StringDecryptor.decode(new byte[]{}, 129) + abis);
        return abis;
    }

    private static boolean extractAbi(ZipFile zipFile, String abi, File target) throws IOException {

        LOG.d(


                StringDecryptor.decode(new byte[]{}, 56), XorDecoder.decode(new byte[]{}, 196) + abi);

        // Entries belonging to this ABI are those whose names start with this prefix, built from
        // two decoded pieces around the ABI name.
        String searchString = StringDecryptor.decode(new byte[]{}, 120) + abi
                + XorDecoder.decode(new byte[]{}, 43);

        Enumeration<? extends ZipEntry> entries = zipFile.entries();
        byte[] buffer = null;
        boolean abiSupported = false;
        boolean zipEntryFound = false;
        // Only names starting with 'l' are examined.
        while (entries.hasMoreElements()) {
            ZipEntry zipEntry = entries.nextElement();
            String fileName = zipEntry.getName();
            char c = fileName.charAt(0);
            if (c < 'l') {
                continue;
            }
            if (c > 'l') {
                continue;
            }
            // After the first entry with the decoded prefix, zipEntryFound stays true and later
            // entries skip this prefix test.
            if (!zipEntryFound && !fileName.startsWith(StringDecryptor.decode(new byte[]{}, 171))) {
                continue;
            }
            zipEntryFound = true;
            // Only names ending in the decoded suffix are candidates for copying.
            if (!fileName.endsWith(StringDecryptor.decode(new byte[]{}, 18))) {
                continue;
            }

            if (fileName.startsWith(searchString)) {
                // The first matching entry marks the ABI as supported; later matches only copy.
                if (buffer == null) {
                    LOG.d(


                            XorDecoder.decode(new byte[]{}, 68), XorDecoder.decode(new byte[]{}, 148) + abi);
                    buffer = new byte[8192]; // 8k缓冲区
                    abiSupported = true;
                }
                // Keeps only the part after the last '/', so files land directly in target, and
                // entries with the same base name map to the same file.
                fileName = fileName.substring(fileName.lastIndexOf('/') + 1);
                File file = new File(target, fileName);
                LOG.d(


                        XorDecoder.decode(new byte[]{}, 244), XorDecoder.decode(new byte[]{}, 157) + zipEntry.getName()
                                + XorDecoder.decode(new byte[]{}, 112) + abi);
                FileUtils.copyToFile(zipFile.getInputStream(zipEntry), file, true);
            }
        }
        // When no entry had the decoded prefix, the ABI counts as handled, so extractMatching
        // stops at its first ABI.
        if (!zipEntryFound) {
            LOG.d(


                    StringDecryptor.decode(new byte[]{}, 159), StringDecryptor.decode(new byte[]{}, 61));
            abiSupported = true;
        }
        // False only when prefixed entries exist but none matched this ABI's search string.
        return abiSupported;
    }


}
