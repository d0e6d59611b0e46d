package com.vivo.sdkplugin.data;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DataMaskerValueTest {

    @Test
    public void keepsAFewLeadingCharactersAndTheLastOne() {
        // the mask texts and the phone / e-mail patterns are hidden data (empty here)
        assertEquals("13818", DataMasker.maskValue("13812345678"));
        assertEquals("a5", DataMasker.maskValue("ab15"));
        assertEquals("ac", DataMasker.maskValue("abc"));
        assertEquals("a", DataMasker.maskValue("ab"));
        assertEquals("", DataMasker.maskValue(null));
    }
}
