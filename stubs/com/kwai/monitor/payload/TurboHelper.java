package com.kwai.monitor.payload;

import android.content.Context;

import com.leon.channel.reader.ChannelReader;

import java.io.File;

/**
 * Stand-in for an ad network's channel SDK (Kuaishou), which is not served by the registries: it
 * reads the channel that its packaging tool writes into the installed APK, here the signing-block
 * pair TURBO_BLOCK_ID. Returns null when the APK holds none.
 */
public final class TurboHelper {

    public static final int TURBO_BLOCK_ID = 0x4b534348;

    private TurboHelper() {
    }

    public static String getChannel(Context context) {
        return ChannelReader.readSigningBlockValue(new File(context.getApplicationInfo().sourceDir), TURBO_BLOCK_ID);
    }
}
