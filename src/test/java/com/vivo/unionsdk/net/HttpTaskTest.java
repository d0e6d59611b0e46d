/*
 * Checks that HttpTask reports a request it cannot make through onDataLoadFailed with error code
 * 0. SdkStarter is enabled first. A POST with one parameter then goes to port 1 on the loopback
 * address, where no server is expected. Calling run directly executes the task on the test thread,
 * so the error is already set when it returns.
 */
package com.vivo.unionsdk.net;

import static org.junit.Assert.assertEquals;

import com.vivo.unionsdk.session.SdkStarter;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class HttpTaskTest {

    @Test
    public void aRequestThatCannotBeMadeReportsErrorCode0() {
        // The starter is switched on before the task, with 1 as its second argument.
        SdkStarter.getInstance().setEnabled(true, 1);
        HashMap<String, String> params = new HashMap<>();
        params.put("k", "v");
        final LoadError[] error = {null};
        DataLoadCallback callback = new DataLoadCallback() {
            @Override
            public void onDataLoadSucceeded(LoadResult result) {
            }

            @Override
            public void onDataLoadFailed(LoadError loadError) {
                error[0] = loadError;
            }
        };
        DataParser parser = new DataParser() {
            @Override
            public LoadResult parseData(JSONObject json) {
                return new LoadResult();
            }
        };

        // run() is called directly rather than on another thread, so the callback has fired by the
        // next line.
        new HttpTask(params, FileDownloader.METHOD_POST, "http://127.0.0.1:1/", callback, parser).run();

        // If the failure callback never ran, error[0] is still null and this line throws instead
        // of comparing.
        assertEquals(0, error[0].getCode());
    }
}
