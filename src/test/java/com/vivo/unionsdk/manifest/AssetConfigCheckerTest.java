package com.vivo.unionsdk.manifest;

import static org.junit.Assert.assertThrows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AssetConfigCheckerTest {

    @Test
    public void aMissingManifestSpecIsReportedAsAnError() {
        // The app ships no SDK manifest spec asset: the check must say so, not pass quietly.
        AssetConfigChecker checker = new AssetConfigChecker(RuntimeEnvironment.getApplication());
        assertThrows(IllegalArgumentException.class, checker::doTask);
    }
}
