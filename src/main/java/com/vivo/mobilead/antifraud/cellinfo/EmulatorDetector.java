/*
 * Builds a string of flags from several environment checks. buildInfo runs each probe in a fixed
 * sequence: file-existence tests over two path lists, a keyword scan of a file's text, a lookup of
 * the caller's name, a comparison of android.os.Build fields against decoded constants, and a
 * lowercase match of the caller's value. It turns each result into a flag string through
 * booleanToString and appends it. Each probe catches its own exceptions and reports false, so
 * buildInfo still returns seven flag strings when a check cannot run.
 */
package com.vivo.mobilead.antifraud.cellinfo;

import app.crypto.StringDecryptor;
import app.crypto.XorDecoder;

import android.os.Build;

import com.vivo.mobilead.antifraud.logging.Base64Helper;
import com.vivo.mobilead.network.HttpUtils;

import java.io.File;
import java.io.FileInputStream;

public final class EmulatorDetector {

    private static String cachedInfo = "";

    private static final String[] knownPaths = {};

    private static final String[] cpuInfoKeywords = {};

    private static final String[] qemuPaths = {};

    private static final String[] knownNames = {};

    private static boolean isDisabled() { return false; }

    /**
     * Lowercases the value and compares it with a decoded constant; a null value throws inside the
     * try and yields false instead of propagating.
     */
    private static boolean matchesLowercase(String value) {
        try {
            return value.toLowerCase().equals(XorDecoder.decode(new byte[]{}, 162));
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Returns true as soon as one of the first two entries of knownPaths exists on the file
     * system; any exception in the loop ends the search with false.
     */
    private static boolean hasKnownPaths() {
        try {
            String[] paths = knownPaths;
            for (int i = 0; i < 2; ++i) {
                String path = paths[i];
                if (new File(path).exists()) {
                    return true;
                }
            }
        } catch (Exception e) {
        }

        return false;
    }

    /**
     * Same existence test as hasKnownPaths, applied to the first two entries of qemuPaths.
     */
    private static boolean hasQemuPaths() {
        try {
            String[] paths = qemuPaths;
            for (int i = 0; i < 2; ++i) {
                String path = paths[i];
                if (new File(path).exists()) {
                    return true;
                }
            }
        } catch (Exception e) {
        }

        return false;
    }

    /**
     * Compares name case-insensitively with the first entry of knownNames; equalsIgnoreCase
     * returns false for a null name rather than throwing.
     */
    private static boolean matchesKnownName(String name) {
        try {
            String[] names = knownNames;

            for (int i = 0; i < 1; ++i) {
                String knownName = names[i];
                if (knownName.equalsIgnoreCase(name)) {
                    return true;
                }
            }
        } catch (Exception e) {
        }

        return false;
    }

    /**
     * Reads the whole file at a decoded path and reports whether its text contains the first
     * keyword; a missing or unreadable file returns false before any stream is opened.
     */
    private static boolean cpuInfoMatches() {
        try {
            File file = new File(StringDecryptor.decryptString(new byte[]{}, 214));
            if (!file.exists() || !file.canRead()) {
                return false;
            }

            FileInputStream stream = null;
            try {
                stream = new FileInputStream(file);
                byte[] data = HttpUtils.readAllBytes(stream);

                // Decodes the bytes with the platform default charset before the substring search.
                String content = new String(data);
                String[] keywords = cpuInfoKeywords;
                for (int i = 0; i < 1; ++i) {
                    String keyword = keywords[i];
                    if (content.contains(keyword)) {
                        return true;
                    }
                }
            } catch (Exception e) {
            } finally {
                // Runs on every exit, including the early return true inside the loop; stream is
                // still null here if the FileInputStream constructor threw.
                Base64Helper.closeQuietly(stream);
            }
        } catch (Throwable e) {
        }

        return false;
    }

    /**
     * True when any of seven Build fields equals its decoded constant; each constant is the
     * receiver of equals, so a null Build field compares false instead of throwing.
     */
    private static boolean isEmulatorBuild() {
        String board = Build.BOARD;
        String bootloader = Build.BOOTLOADER;
        String brand = Build.BRAND;
        String device = Build.DEVICE;
        String hardware = Build.HARDWARE;
        String model = Build.MODEL;
        String product = Build.PRODUCT;
        return XorDecoder.decode(new byte[]{}, 144).equals(board) ||
            StringDecryptor.decryptString(new byte[]{}, 183).equals(bootloader) ||
            XorDecoder.decode(new byte[]{}, 93).equals(brand) ||
            XorDecoder.decode(new byte[]{}, 18).equals(device) ||
            StringDecryptor.decryptString(new byte[]{}, 207).equals(model) ||
            StringDecryptor.decryptString(new byte[]{}, 141).equals(product) ||
            XorDecoder.decode(new byte[]{}, 45).equals(hardware);
    }

    /**
     * Maps a check result to one of two decoded flag strings.
     */
    private static String booleanToString(boolean value) {
        return value ? StringDecryptor.decryptString(new byte[]{}, 188) : XorDecoder.decode(new byte[]{}, 18);
    }

    // Concatenates the encoded result of each check into one string
    public static String buildInfo(String name, String value) {
        // Flags are appended in a fixed order (known paths, file keywords, qemu paths, isDisabled,
        // name, Build fields, value), and a flag's position is the only thing tying it to its
        // check, so reordering these steps changes the meaning of the output.
        StringBuilder builder = new StringBuilder();
        boolean hasPaths = hasKnownPaths();
        String pathsFlag = booleanToString(hasPaths);
        builder.append(pathsFlag);
        boolean cpuInfoMatch = cpuInfoMatches();
        String cpuInfoFlag = booleanToString(cpuInfoMatch);
        builder.append(cpuInfoFlag);
        boolean hasQemu = hasQemuPaths();
        String qemuFlag = booleanToString(hasQemu);
        builder.append(qemuFlag);
        boolean disabled = isDisabled();
        String disabledFlag = booleanToString(disabled);
        builder.append(disabledFlag);
        boolean knownName = matchesKnownName(name);
        String knownNameFlag = booleanToString(knownName);
        builder.append(knownNameFlag);
        String board = Build.BOARD;
        String bootloader = Build.BOOTLOADER;
        String brand = Build.BRAND;
        String device = Build.DEVICE;
        String hardware = Build.HARDWARE;
        String model = Build.MODEL;
        String product = Build.PRODUCT;
        boolean buildMatch;
        // Repeats the Build-field test inline with its own decoded constants, so its outcome can
        // differ from isEmulatorBuild; a null field again compares false.
        buildMatch = StringDecryptor.decryptString(new byte[]{}, 61).equals(board) ||
            StringDecryptor.decryptString(new byte[]{}, 158).equals(bootloader) ||
            XorDecoder.decode(new byte[]{}, 118).equals(brand) ||
            StringDecryptor.decryptString(new byte[]{}, 123).equals(device) ||
            StringDecryptor.decryptString(new byte[]{}, 248).equals(model) ||
            XorDecoder.decode(new byte[]{}, 206).equals(product) ||
            XorDecoder.decode(new byte[]{}, 41).equals(hardware);
        
        boolean emulatorBuild = buildMatch;
        String buildFlag = booleanToString(emulatorBuild);
        builder.append(buildFlag);
        // value may be null, in which case matchesLowercase contributes the false flag.
        boolean lowercaseMatch = matchesLowercase(value);
        String lowercaseFlag = booleanToString(lowercaseMatch);
        builder.append(lowercaseFlag);
        String result = builder.toString();
        return result;
    }
}
