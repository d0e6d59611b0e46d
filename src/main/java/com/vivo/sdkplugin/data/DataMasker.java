/*
 * Masks a string for display by keeping a few of its characters and putting decoded filler text in
 * place of the rest. Which rule applies depends on two FormatValidator checks, tried in order. A
 * value that fits none of the rules, such as a single character, is returned unchanged.
 */
package com.vivo.sdkplugin.data;

import app.crypto.StringDecryptor;
import app.crypto.XorDecoder;
import com.vivo.sdkplugin.validation.FormatValidator;

import android.text.TextUtils;

public class DataMasker {

    /**
     * Rebuilds the value from a few leading characters, the last character and
     * inserted separator text, depending on which format the value matches.
     */
    public static String maskValue(String value) {
        // Null and empty input both give an empty string, so this method never returns null.
        if (TextUtils.isEmpty(value)) return "";

        if (FormatValidator.isValidInput(value)) {
            String[] parts = value.split(StringDecryptor.decryptString(new byte[]{}, 63));
            // Only the text before the first split match is shortened. The text after it is
            // appended as it stands, and if the leading part has 3 or fewer characters the method
            // falls through and returns the whole value unchanged.
            int phoneLength = parts[0].length();

            if (phoneLength > 3) {
                int visibleDigits = phoneLength - 3;
                // The number of visible leading characters is the length minus 3, capped at 4: a
                // 5-character part shows 2, and a 10-character part shows 4 rather than 7.
                if (visibleDigits > 4) visibleDigits = 4;

                return parts[0].substring(0, visibleDigits) +
                        XorDecoder.decode(new byte[]{}, 72) +
                        parts[0].charAt(parts[0].length()-1) + XorDecoder.decode(new byte[]{}, 112) + parts[1];
            }
        } else {
            if (FormatValidator.isValidFormat(value)) {
                // The first three characters and everything from index 7 onward are kept, so
                // characters 3 to 6 are replaced by the filler.
                return value.substring(0, 3) + XorDecoder.decode(new byte[]{}, 226) + value.substring(7);
            } else {
                int length = value.length();
                if (length > 3) {
                    int visibleDigits = length - 3;
                    if (visibleDigits > 4) visibleDigits = 4;
                    return value.substring(0, visibleDigits) +
                            XorDecoder.decode(new byte[]{}, 15) + value.substring(value.length()-1);
                } else if (length == 3) {
                    // A 3-character value keeps its first and last characters; a 2-character value
                    // keeps only its first.
                    return value.substring(0, 1) + XorDecoder.decode(new byte[]{}, 142) + value.substring(value.length()-1);
                } else if (length == 2) {
                    return value.substring(0, 1) + XorDecoder.decode(new byte[]{}, 6);
                }
            }
        }
        return value;
    }
}
