/*
 * Two static checks that match a string against fixed regular expressions; isValidInput also
 * rejects empty input, or input lacking a fixed substring, before matching.
 */
package com.vivo.sdkplugin.validation;

import app.crypto.StringDecryptor;

import android.text.TextUtils;

import java.util.regex.Pattern;

public class FormatValidator {
    public static boolean isValidInput(String inputString) {
        if (TextUtils.isEmpty(inputString) || !inputString.contains(StringDecryptor.decryptString(new byte[]{}, 128))) {
            return false;
        }
        if (Pattern.compile(StringDecryptor.decryptString(new byte[]{}, 242)).matcher(inputString).matches()) {
            return true;
        }
        return false;
    }

    public static boolean isValidFormat(String inputString) {
        // Unlike isValidInput, a null argument is not screened here and makes matcher throw.
        return Pattern.compile(StringDecryptor.decryptString(new byte[]{}, 181)).matcher(inputString).matches();
    }
}
