package com.vivounion.ic.channelreader;

import com.vivounion.ic.channelunit.item.ChannalInfo;

import java.io.File;

/**
 * Stand-in for the channel-reader library's entry (outside code): picks the reader for the APK's
 * signature scheme, 2 where it has a signing block, else 1.
 */
public class ChannelReaderUtil {
    public static int getMode(File apkFile, String packageName) {
        return V2ChannelReader.hasSigningBlock(apkFile) ? 2 : 1;
    }

    public static ChannalInfo readChannel(File apkFile, String packageName) {
        if (getMode(apkFile, packageName) == 2) {
            return V2ChannelReader.readChannl(apkFile, packageName);
        }
        return V1ChannelReader.readChannel(apkFile, packageName);
    }
}
