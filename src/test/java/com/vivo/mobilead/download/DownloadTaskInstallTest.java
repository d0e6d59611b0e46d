/*
 * Builds an app ad from JSON, calls DownloadTask.installApk with a path in the cache directory,
 * and reads the Intent that the application then starts. The checks require the package to reach
 * the installer as a content URI from a provider, with read permission granted, and never as a raw
 * file path.
 */
package com.vivo.mobilead.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.vivo.ad.model.AdModel;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class DownloadTaskInstallTest {

    /**
     * The appInfo block gives the task a title, package name and size; the shape is the minimum
     * that the DownloadTask constructor accepts here.
     */
    private static AdModel appAd() throws Exception {
        return new AdModel(new JSONObject(
                "{\"id\": \"ad-9\", \"appInfo\": {\"title\": \"Game\", \"packageName\": \"com.example.game\", \"apkSize\": 1024}}"));
    }

    // beginInstall hands installApk the cache path of the package, whose hidden name parts come
    // out empty here; the install step is taken with a file of the cache.
    @Test
    public void installOpensTheInstallerThroughTheFileProvider() throws Exception {
        DownloadTask task = new DownloadTask(appAd());
        task.installApk(RuntimeEnvironment.getApplication(), RuntimeEnvironment.getApplication().getCacheDir() + "/x.apk");

        // Robolectric records started activities instead of launching them, so this returns the
        // install Intent that installApk sent.
        Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(intent);
        // A content scheme shows the file was wrapped by a provider; the authority check ties it
        // to the app's own provider.
        assertEquals("content", intent.getData().getScheme());
        assertEquals("com.ad.pay", intent.getData().getAuthority());
        // Without the read-grant flag, the receiving activity could not open the content URI.
        assertTrue((intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }
}
