package app.util;

import app.component.AppComponents;
import app.crypto.StringDecryptor;

public class StringChecker {

    public static boolean isValid(String str){
        AppComponents.getInstance().getMessenger();
        String nullText = StringDecryptor.decryptString(new byte[]{}, 119);
        // a blank text, or the text that stands for null, is no value
        return str != null && str.trim().length() > 0 && !str.equalsIgnoreCase(nullText);
    }
}
