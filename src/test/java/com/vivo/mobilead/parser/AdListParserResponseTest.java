/*
 * Passes hand-built JSON responses through EncryptedRequest.parseResponse with different parsers,
 * and checks how each body becomes a result or a RequestException. The helper response wraps a
 * string as a UTF-8 body with a JSON content type. Retcode 1 with AdObjectParser gives an
 * AdResult. Any other retcode with AdListParser throws a RequestException whose code comes from
 * ErrorCodes.parseRetryCode. A body that is not JSON throws with code 402120.
 */
package com.vivo.mobilead.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.vivo.mobilead.model.AdResult;
import com.vivo.mobilead.network.EncryptedRequest;
import com.vivo.mobilead.network.HttpResponse;
import com.vivo.mobilead.network.RequestException;
import com.vivo.mobilead.unified.base.errors.ErrorCodes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AdListParserResponseTest {

    /**
     * The content-type header names UTF-8 to match the bytes built from the body string, so
     * decoding cannot change the JSON.
     */
    private static HttpResponse response(String body) {
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json; charset=utf-8");
        return new HttpResponse(new ByteArrayInputStream(body.getBytes(StandardCharsets.UTF_8)), headers);
    }

    // The server's retcode (its key is hidden, so it stands under "") other than 1 is an error.
    @Test
    public void adListErrorRetcodeBecomesRequestException() {
        // The constructor arguments (2, URL, two nulls, a parser) are the same in every case, so
        // only the parser and the body decide the outcome.
        EncryptedRequest request = new EncryptedRequest(2, "http://127.0.0.1/ad", null, null, new AdListParser(5, 43));
        try {
            request.parseResponse(response("{\"\": 20240401}"));
            // fail is reached only if parseResponse returns normally, so a missing exception
            // cannot pass silently.
            fail("an error retcode must throw");
        } catch (RequestException e) {
            // The expected code is computed with ErrorCodes.parseRetryCode, which ties the
            // exception's code to that mapping.
            assertEquals(ErrorCodes.parseRetryCode(20240401), e.getCode());
        }
    }

    @Test
    public void responseThatIsNoJsonIsError402120() {
        EncryptedRequest request = new EncryptedRequest(2, "http://127.0.0.1/ad", null, null, new AdListParser(1, 0));
        try {
            // "not json" cannot be parsed as a JSON object, which gives code 402120 rather than a
            // retry code.
            request.parseResponse(response("not json"));
            fail("a body that is no JSON must throw");
        } catch (RequestException e) {
            assertEquals(402120, e.getCode());
        }
    }

    @Test
    public void singleAdRetcodeOneGivesResult() throws Exception {
        EncryptedRequest request = new EncryptedRequest(2, "http://127.0.0.1/ad", null, null, new AdObjectParser());
        // Retcode 1 is the success value, so parsing returns a result instead of throwing.
        Object result = request.parseResponse(response("{\"\": 1}"));
        assertTrue(result instanceof AdResult);
        // The body carries no ad data, so the AdResult exists but holds a null AdModel.
        assertNull(((AdResult) result).getAdModel());
    }
}
