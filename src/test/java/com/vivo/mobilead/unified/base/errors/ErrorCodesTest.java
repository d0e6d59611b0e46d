/*
 * Checks the number-to-code helpers and the message lookups in ErrorCodes. The checks show that
 * parseRetryCode and parseFallbackCode return their input unchanged, that getMessageOrDefault
 * gives the default text for both codes tried, and that getMessage gives "" for an unknown code.
 */
package com.vivo.mobilead.unified.base.errors;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ErrorCodesTest {

    @Test
    public void codesKeepTheirValueBehindTheHiddenPrefixAndUnknownMessagesFallBack() {
        // The prefixes and messages are hidden strings; the stand-in decoder gives them as "".
        assertEquals(40214, ErrorCodes.parseRetryCode(40214));
        assertEquals(402129, ErrorCodes.parseFallbackCode(402129));
        // Both 20001 and the unknown 123456 return the default text, because the stored messages
        // are empty and so are not used.
        assertEquals("server said no", ErrorCodes.getMessageOrDefault(20001, "server said no"));
        assertEquals("server said no", ErrorCodes.getMessageOrDefault(123456, "server said no"));
        assertEquals("", ErrorCodes.getMessage(123456));
    }
}
