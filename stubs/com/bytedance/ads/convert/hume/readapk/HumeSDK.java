package com.bytedance.ads.convert.hume.readapk;

import android.content.Context;

import com.leon.channel.reader.ChannelReader;

import java.io.File;

/**
 * Stand-in for an ad network's channel SDK (Hume), which is not served by the registries: it reads
 * the channel that its packaging tool writes into the installed APK, here the signing-block pair
 * HUME_BLOCK_ID. Returns null when the APK holds none.
 */
public final class HumeSDK {

    public static final int HUME_BLOCK_ID = 0x48554d45;

    private HumeSDK() {
    }

    public static String getChannel(Context context) {
        return ChannelReader.readSigningBlockValue(new File(context.getApplicationInfo().sourceDir), HUME_BLOCK_ID);
    }
}
