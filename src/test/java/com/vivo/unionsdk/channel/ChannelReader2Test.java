/*
 * Checks that ChannelReader2 reads a game's channel from the zip comment of its own APK and
 * returns it through a callback. Each test writes a small zip into the cache directory, points the
 * application's sourceDir at it, and waits for the result. An APK with no comment yields an empty
 * channel.
 */
package com.vivo.unionsdk.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.vivo.unionsdk.session.SdkStarter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ChannelReader2Test {

    /**
     * Points sourceDir at the given file so the reader opens it as the installed APK. It then
     * waits up to five seconds on a latch for the callback. The one-element array carries the
     * result out of the lambda.
     */
    private static String readChannelOf(File apk) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        context.getApplicationInfo().sourceDir = apk.getAbsolutePath();
        final String[] channel = {null};
        final CountDownLatch done = new CountDownLatch(1);
        ChannelReader2.requestChannel(context, result -> {
            channel[0] = result;
            done.countDown();
        });
        // Fails if the callback did not run within the wait.
        assertTrue(done.await(5, TimeUnit.SECONDS));
        return channel[0];
    }

    @Test
    public void theChannelWrittenIntoTheApkIsRead() throws Exception {
        File apk = new File(RuntimeEnvironment.getApplication().getCacheDir(), "channel.apk");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(apk))) {
            // One single-byte entry makes a valid zip to hold the comment.
            out.putNextEntry(new ZipEntry("classes.dex"));
            out.write(new byte[]{0});
            out.closeEntry();
            // The zip comment sits in the end-of-central-directory record, and this test expects
            // the channel to be read from there.
            out.setComment("store-17");
        }
        assertEquals("store-17", readChannelOf(apk));
    }

    @Test
    public void anApkWithoutAChannelGivesAnEmptyOne() throws Exception {
        SdkStarter.getInstance().setEnabled(true, 1);
        File apk = new File(RuntimeEnvironment.getApplication().getCacheDir(), "plain.apk");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(apk))) {
            out.putNextEntry(new ZipEntry("classes.dex"));
            out.write(new byte[]{0});
            out.closeEntry();
        }
        // With no comment the result is the empty string, not null.
        assertEquals("", readChannelOf(apk));
    }
}
