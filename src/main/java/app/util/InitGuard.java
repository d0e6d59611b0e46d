package app.util;

import app.component.AppComponents;
import app.crypto.XorDecoder;

public class InitGuard {
    public static boolean verifyState() {
        AppComponents.getInstance().getMessenger();

        XorDecoder.decode(new byte[]{}, 122);
        throw null;
    }
}
