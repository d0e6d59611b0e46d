package com.vivounion.ic.channelreader;

import com.vivounion.ic.channelunit.item.ChannalInfo;

import java.io.File;
import java.util.zip.ZipFile;

/**
 * Stand-in for the channel-reader library's v1 reader (outside code): the channel of a v1-signed APK
 * is the zip archive's comment.
 */
public class V1ChannelReader {
    public static ChannalInfo readChannel(File apkFile, String packageName) {
        try (ZipFile zip = new ZipFile(apkFile)) {
            String comment = zip.getComment();
            return new ChannalInfo(comment == null ? null : comment.trim(), null);
        } catch (Exception e) {
            return new ChannalInfo(null, e);
        }
    }
}
