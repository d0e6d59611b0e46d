package com.vivo.unionsdk.nativelib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.vivo.unionsdk.rule.PluginRegistry;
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
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
            out.putNextEntry(new ZipEntry(entry));
            out.write(content);
            out.closeEntry();
        }
        return file;
    }

    private static RuleInfo rule(File apk, int flag, int versionCode) {
        RuleInfo rule = new RuleInfo();
        rule.packageName = "com.example.plugin" + flag + versionCode;
        rule.versionName = apk.getAbsolutePath();
        rule.flag = flag;
        rule.versionCode = versionCode;
        return rule;
    }

    @Test
    public void installExtractsThePluginsNativeLibrariesAndRegistersIt() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        byte[] library = {1, 2, 3, 4};
        File plugin = zip(new File(context.getCacheDir(), "plugin.apk"), "lib/x86/libdemo.so", library);
        context.getApplicationInfo().sourceDir = zip(new File(context.getCacheDir(), "host.apk"), "lib/x86/libhost.so", library)
                .getAbsolutePath();
        RuleInfo rule = rule(plugin, 1, 4800);

        assertTrue(PluginLoader.install(context, rule));

        // The plug-in's folder names are hidden strings (here empty): files dir + the package's hash.
        File extracted = new File(context.getFilesDir().getAbsolutePath() + rule.packageName.hashCode(), "libdemo.so");
        assertArrayEquals(library, Files.readAllBytes(extracted.toPath()));
        assertTrue(PluginRegistry.getInstance(context).getRuleInfo().enabled);
    }

    @Test
    public void pluginBuiltForThisSdkVersionOrOlderIsRefused() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File plugin = zip(new File(context.getCacheDir(), "old.apk"), "lib/x86/libold.so", new byte[]{1});
        RuleInfo rule = rule(plugin, 1, 4771);

        assertFalse(PluginLoader.install(context, rule));
        assertFalse(rule.enabled);
    }

    @Test
    public void deleteFilesRemovesTheApkAndItsFolder() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File plugin = zip(new File(context.getCacheDir(), "gone.apk"), "lib/x86/libgone.so", new byte[]{1});
        RuleInfo rule = rule(plugin, 1, 5000);
        File folder = new File(context.getFilesDir().getAbsolutePath() + rule.packageName.hashCode());
        folder.mkdirs();

        PluginLoader.deleteFiles(context, rule);

        assertFalse(plugin.exists());
        assertFalse(folder.exists());
    }
}
