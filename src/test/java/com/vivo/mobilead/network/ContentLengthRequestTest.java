/*
 * Checks that ContentLengthRequest.parseResponse takes the length from the response header rather
 * than from the bytes that have arrived.
 */
package com.vivo.mobilead.network;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ContentLengthRequestTest {

    @Test
    public void theLengthIsTheHeadersWhileOnlyPartOfTheBodyHasArrived() {
        // the length header's name is hidden, so it stands under ""
        Map<String, String> headers = new HashMap<>();
        headers.put("", "5000");
        // The body holds only 100 bytes while the header says 5000, so a length counted from the
        // stream would give 100.
        HttpResponse response = new HttpResponse(new ByteArrayInputStream(new byte[100]), headers);
        assertEquals(5000L, new ContentLengthRequest("http://127.0.0.1:9/body.zip", null).parseResponse(response).length);
    }
}
