/*
 * Writes a small ZIP that carries an APK Signing Block with chosen id-value pairs, points the
 * application's sourceDir at it, and reads install channels back through ChannelManager. Every
 * test rebuilds the file with installApk before calling the readers, so each read sees only that
 * call's pairs and ZIP comment.
 */
package app.channel;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.bytedance.ads.convert.hume.readapk.HumeSDK;
import com.kwai.monitor.payload.TurboHelper;
import com.leon.channel.reader.ChannelReader;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The install channel read through getChannel and getChannelName, and the readers that getChannel
 * chains one by one, on an APK made by the test.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelManagerApkChannelTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    public Context context;
    public ChannelManager manager;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        manager = new ChannelManager();
    }

    /** An APK (a ZIP) whose signing block holds the pairs id, value, ..., with a ZIP comment. */
    public void installApk(String comment, Object... pairs) throws Exception {
        ByteArrayOutputStream zipBytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(zipBytes)) {
            zip.putNextEntry(new ZipEntry("classes.dex"));
            zip.write(new byte[]{1, 2, 3});
            zip.closeEntry();
            if (comment != null) {
                zip.setComment(comment);
            }
        }
        byte[] zip = zipBytes.toByteArray();
        ByteBuffer in = ByteBuffer.wrap(zip).order(ByteOrder.LITTLE_ENDIAN);
        // The end-of-central-directory record is 22 bytes plus the comment. With the comment
        // "v1_x" it starts 26 bytes before the end. The comment's length is used as a byte count,
        // which holds for ASCII comments.
        int eocd = zip.length - 22 - (comment == null ? 0 : comment.length());
        // Bytes 16 to 19 of that record hold the central directory's offset, which is where the
        // signing block is inserted.
        int centralDirectory = in.getInt(eocd + 16);
        ByteArrayOutputStream pairBytes = new ByteArrayOutputStream();
        for (int i = 0; i < pairs.length; i += 2) {
            byte[] value = ((String) pairs[i + 1]).getBytes(StandardCharsets.UTF_8);
            ByteBuffer pair = ByteBuffer.allocate(12 + value.length).order(ByteOrder.LITTLE_ENDIAN);
            // Each pair is a 64-bit length covering the 4-byte id and the value, followed by the
            // id and the value. For example, "abc_12" gives length 10 in an 18-byte pair.
            pair.putLong(4 + value.length).putInt((Integer) pairs[i]).put(value);
            pairBytes.write(pair.array());
        }
        // The block size counts the pairs, the trailing size field and the 16-byte magic, but not
        // the leading size field, which the extra 8 bytes hold. One 18-byte pair gives a size of
        // 42 and a 50-byte block.
        long blockSize = pairBytes.size() + 24;
        ByteBuffer block = ByteBuffer.allocate((int) blockSize + 8).order(ByteOrder.LITTLE_ENDIAN);
        block.putLong(blockSize).put(pairBytes.toByteArray()).putLong(blockSize)
                .put("APK Sig Block 42".getBytes(StandardCharsets.US_ASCII));
        ByteBuffer apk = ByteBuffer.allocate(zip.length + block.capacity()).order(ByteOrder.LITTLE_ENDIAN);
        // The block goes between the ZIP entries and the central directory.
        apk.put(zip, 0, centralDirectory).put(block.array()).put(zip, centralDirectory, zip.length - centralDirectory);
        // The central directory has moved by the block's length, so the offset in the end record
        // is rewritten to match.
        apk.putInt(eocd + block.capacity() + 16, centralDirectory + block.capacity());
        File file = folder.newFile();
        Files.write(file.toPath(), apk.array());
        // The readers find the file through sourceDir, so each call to installApk replaces what
        // they read.
        context.getApplicationInfo().sourceDir = file.getPath();
    }

    @Test
    public void getChannelFallsThroughTheSdkReadersToTheSigningBlock() throws Exception {
        installApk(null, 0x7109871a, "signature", ChannelReader.CHANNEL_BLOCK_ID, "abc_12");
        // getChannel gives the value up to the underscore, while getChannelName gives the whole
        // value.
        assertEquals("abc", manager.getChannel(context));
        assertEquals("abc_12", manager.getChannelName(context));
    }

    @Test
    public void apkChannelFallsBackToTheZipCommentAndSkipsLongNames() throws Exception {
        installApk("v1_x", 0x7109871a, "signature");
        // With no channel pair in the block, the ZIP comment is returned.
        assertEquals("v1_x", manager.readApkChannel(context));
        // A ten-character channel value yields an empty result instead of the value.
        installApk(null, ChannelReader.CHANNEL_BLOCK_ID, "tenletters");
        assertEquals("", new ChannelManager().readApkChannel(context));
    }

    @Test
    public void sdkChannelsAreReadFromTheirOwnPairsAndCapped() throws Exception {
        installApk(null, HumeSDK.HUME_BLOCK_ID, "toutiao_7", TurboHelper.TURBO_BLOCK_ID, "kuaishou_ab");
        // The Hume reader keeps only the text before the underscore. The Turbo reader returns the
        // whole value and also stores it in rawChannel.
        assertEquals("toutiao", manager.readHumeChannel(context));
        assertEquals("kuaishou_ab", manager.readKuaishouChannel(context));
        assertEquals("kuaishou_ab", manager.rawChannel);
        // A long Hume value gives error_csj, and with no Turbo pair the other reader gives an
        // empty string.
        installApk(null, HumeSDK.HUME_BLOCK_ID, "a_very_long_channel_name_of_40_characters");
        assertEquals("error_csj", manager.readHumeChannel(context));
        assertEquals("", manager.readKuaishouChannel(context));
    }
}
