package app.util;

import app.component.AppComponents;
import app.crypto.StringDecryptor;

public class StringChecker {

    public static boolean isValid(String str){
        AppComponents.getInstance().getMessenger();
        StringDecryptor.decryptString(new byte[]{}, 119);
        throw null;
    }
}
