package app.util;

import app.component.AppComponents;
import app.crypto.XorDecoder;

public class InitGuard {
    public static boolean verifyState() {
        AppComponents.getInstance().getMessenger();

        XorDecoder.decode(new byte[]{}, 122);
        // the components are ready once the application has registered its context
        return AppComponents.getInstance().getContext() != null;
    }
}
