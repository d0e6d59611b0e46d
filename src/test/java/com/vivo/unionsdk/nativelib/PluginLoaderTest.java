/*
 * Tests for installing plug-in APKs and for extracting their native libraries. zip writes a
 * one-entry archive used as the APK. rule builds a RuleInfo whose versionName holds that path and
 * whose package name is made from the flag and version code. PluginLoader.install returns false
 * and leaves the rule disabled for an unsigned archive, a missing file and version code 4771.
 * NativeLibExtractor copies a library entry into a lib folder, and deleteFiles removes both the
 * APK and a folder named from the files path plus the package name's hash.
 */
package com.vivo.unionsdk.nativelib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import com.vivo.unionsdk.rule.RuleInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class PluginLoaderTest {

    private static File zip(File file, String entry, byte[] content) throws Exception {
        // try-with-resources closes the stream, which writes the archive's central directory;
        // without it the file would not read as a zip.
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
            out.putNextEntry(new ZipEntry(entry));
            out.write(content);
            out.closeEntry();
        }
        return file;
    }

    private static RuleInfo rule(File apk, int flag, int versionCode) {
        RuleInfo rule = new RuleInfo();
        // Flag and version code are appended to the name, so flag 1 with 4800 gives
        // "com.example.plugin14800", and rules in one test stay distinct.
        rule.packageName = "com.example.plugin" + flag + versionCode;
        rule.versionName = apk.getAbsolutePath();
        rule.flag = flag;
        rule.versionCode = versionCode;
        return rule;
    }

    @Test
    public void anUnsignedOrMissingPluginIsRefused() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The archive holds only a library entry and no signature, so it cannot pass the plug-in
        // check.
        File junk = zip(new File(context.getCacheDir(), "plugin.apk"), "lib/x86/libdemo.so", new byte[]{1, 2, 3, 4});

        for (File plugin : new File[]{junk, new File(context.getCacheDir(), "missing.apk")}) {
            // Version code 4800 is above the refused 4771, so the refusal here comes from the file
            // alone.
            RuleInfo rule = rule(plugin, 1, 4800);
            assertFalse(PluginLoader.install(context, rule));
            assertFalse(rule.enabled);
        }
    }

    @Test
    public void aVerifiedPluginsNativeLibrariesAreExtractedForItsAbi() throws Exception {
        // begins behind the plug-in check, where install hands a verified plug-in on
        Context context = RuntimeEnvironment.getApplication();
        byte[] library = {1, 2, 3, 4};
        File plugin = zip(new File(context.getCacheDir(), "plugin.apk"), "lib/x86/libdemo.so", library);
        // Points the app's sourceDir at a host archive whose library sits under the same lib/x86
        // folder as the plug-in's, so the extractor has a host APK to read.
        context.getApplicationInfo().sourceDir = zip(new File(context.getCacheDir(), "host.apk"), "lib/x86/libhost.so", library)
                .getAbsolutePath();
        File libDir = new File(context.getFilesDir(), "lib");

        NativeLibExtractor.extract(context, plugin.getAbsolutePath(), libDir.getAbsolutePath());

        // The extracted file keeps only the entry's base name, libdemo.so, directly in libDir,
        // with the same bytes.
        assertArrayEquals(library, Files.readAllBytes(new File(libDir, "libdemo.so").toPath()));
    }

    @Test
    public void pluginBuiltForThisSdkVersionOrOlderIsRefused() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File plugin = zip(new File(context.getCacheDir(), "old.apk"), "lib/x86/libold.so", new byte[]{1});
        // 4771 is the SDK version this client sends to the service, so a plug-in built for it is
        // refused even though its file exists.
        RuleInfo rule = rule(plugin, 1, 4771);

        assertFalse(PluginLoader.install(context, rule));
        assertFalse(rule.enabled);
    }

    @Test
    public void deleteFilesRemovesTheApkAndItsFolder() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File plugin = zip(new File(context.getCacheDir(), "gone.apk"), "lib/x86/libgone.so", new byte[]{1});
        RuleInfo rule = rule(plugin, 1, 5000);
        // Files path and hash are joined with no separator, so ".../files" and a hash of 123 give
        // ".../files123", a sibling of the files folder; a negative hash gives ".../files-123".
        File folder = new File(context.getFilesDir().getAbsolutePath() + rule.packageName.hashCode());
        folder.mkdirs();

        PluginLoader.deleteFiles(context, rule);

        assertFalse(plugin.exists());
        assertFalse(folder.exists());
    }
}
