/*
 * Pairs an access token with a refresh token, both copied from a TokenInfoBuilder at construction.
 * The builder's native methods return either the builder or a TokenInfo, and the getters and
 * toString are native too.
 */
package app.data2;

import android.support.util.EcMQTs;

public class TokenInfo {

    public String accessToken;
    public String refreshToken;

    static {
        EcMQTs.classes2Init0(39);
    }

    /**
     * Reads the builder's fields as they stand, so any token not yet set stays null.
     */
    public TokenInfo(TokenInfoBuilder builder) {
        accessToken = builder.accessToken;
        refreshToken = builder.refreshToken;
    }

    // implemented natively
    public native String O0O0Oo();

    public native String O0ooOO();

    @Override
    public native String toString();

    public static class TokenInfoBuilder {
        public String refreshToken;
        public String accessToken;

        static {
            EcMQTs.classes2Init0(296);
        }

        // implemented natively
        public native TokenInfo OOOOOOO();

        public native TokenInfoBuilder o0Oo0o0(String value);

        public native TokenInfoBuilder oO0O0O(String value);
    }
}
