/*
 * Extracts a zip stream into a directory, rejecting any entry that would land outside it, and
 * deletes file trees either inline or on a background thread. unzip relies on the private helpers:
 * mkdirs creates missing directories from the outermost one down, and createFile ensures the
 * parent exists before creating a file. isInsideDirectory compares canonical paths, and
 * closeQuietly releases the streams in the finally block. deleteInBackground takes the class lock,
 * so background deletions run one at a time.
 */
package com.vivo.mobilead.cache;

import app.crypto.StringDecryptor;
import app.crypto.XorDecoder;

import android.text.TextUtils;

import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadHelper;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.Stack;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class FileUtils2 {
    /**
     * Size in bytes of the copy buffer that unzip allocates.
     */
    private static final int DEFAULT_SIZE = 20480;

    /**
     * 解压文件流，返回解压操作是否成功
     */
    public static boolean unzip(String path, InputStream is) {
        // The first entry that fails the checks stops extraction with false, leaving files already
        // written in place. Any exception is logged and also yields false, and closing zin at the
        // end also closes the caller's stream.
        File rootDir = new File(path);
        ZipInputStream zin = null;
        FileOutputStream fout = null;
        try {
            // 如果指定存放解压文件的路径与名称的文件夹不存在，则自动创建
            if (!rootDir.exists()) {
                mkdirs(rootDir);
            }

            // Entry names are joined to this prefix by plain string concatenation, so the
            // resulting path is only trusted after the canonical check below.
            String basePath = rootDir.getAbsolutePath()
                    + StringDecryptor.decryptString(new byte[]{}, 45);
            // Canonicalizing the root resolves symlinks and relative segments, so it is compared
            // in the same form as each entry's canonical path.
            String rootPath = rootDir.getCanonicalPath();
            // 获得指定路径的文件操作流
            Charset charset = Charset
                    .forName(XorDecoder.decode(new byte[]{}, 231));
            zin = new ZipInputStream(is, charset);

            byte[] buf = new byte[DEFAULT_SIZE];
            ZipEntry ze;
            // 挨个遍历压缩文件的条目
            while ((ze = zin.getNextEntry()) != null) {
                // 以文件的原名称及完整路径来定义即将解压出来的文件的存储路径与文件名
                File subFile = new File(basePath + ze.getName());
                // 条目名含有该模式时不作解压操作
                if (((ze.getName()).contains(StringDecryptor.decryptString(new byte[]{}, 206)))
                        || !isInsideDirectory(rootPath, subFile)) {
                    return false;
                } else if (ze.isDirectory()) { // 如果下一个条目是文件夹，则无需进行解压操作
                    mkdirs(subFile);
                } else { // 如果下一个条目是文件，则进行解压操作，并于指定路径下还原文件
                    try {
                        // 先删除已经存在的同名文件
                        if (subFile.exists()) {
                            subFile.delete();
                        }
                    } catch (Exception e) {
                        // 忽略删除失败
                    }
                    // 如果指定文件的目录不存在，则先创建其目录
                    createFile(subFile);
                    fout = new FileOutputStream(subFile);

                    // 将压缩文件内容写入到这个文件中
                    while (true) {
                        // A read of 0 bytes gets one retry; a second 0 closes the output and
                        // throws, which the outer catch turns into false, while -1 ends the
                        // current entry.
                        int count = zin.read(buf, 0, 4096);
                        if (count == 0) {
                            count = zin.read(buf, 0, 4096);
                        }
                        if (count < 0) {
                            break;
                        }
                        if (count == 0) {
                            closeQuietly(fout);
                            throw new IOException(StringDecryptor.decryptString(new byte[]{}, 110));
                        }
                        fout.write(buf, 0, count);
                    }
                    // Closed per entry, but fout keeps the reference, so the finally block flushes
                    // and closes it again with any exception ignored.
                    fout.close();
                }
            }
            return true;
        } catch (Exception e) {
            LogUtil.e(XorDecoder.decode(new byte[]{}, 13),
                    e.getMessage());
            return false;
        } finally {
            // This also covers an entry whose copy was interrupted by an exception partway
            // through.
            if (fout != null) {
                try {
                    fout.flush();
                } catch (Exception e) {
                    // ignore
                }
            }
            closeQuietly(fout);
            closeQuietly(zin);
        }
    }

    /**
     * Example: with root /data/out, a file at /data/out2/a starts with "/data/out" but not with
     * "/data/out/", so it is rejected; the root path itself counts as inside.
     */
    private static boolean isInsideDirectory(String rootPath, File file) throws IOException {
        String filePath = file.getCanonicalPath();
        String prefix = rootPath.endsWith(File.separator) ? rootPath : rootPath + File.separator;
        return filePath.equals(rootPath) || filePath.startsWith(prefix);
    }

    public static void deleteRecursively(File fileOrDirectory) {
        if (fileOrDirectory == null || !fileOrDirectory.exists()) {
            return;
        }
        // Children are deleted first because File.delete fails on a non-empty directory; a null
        // listFiles result just skips to deleting the entry itself.
        if (fileOrDirectory.isDirectory()) {// 是文件夹就递归删除
            File[] childFile = fileOrDirectory.listFiles();
            if (childFile != null && childFile.length > 0) {
                for (File child : childFile) {
                    deleteRecursively(child);
                }
            }
        }
        // The result of delete is ignored, so a partly deleted tree is left without any signal to
        // the caller.
        fileOrDirectory.delete();
    }

    /**
     * Example: if /a exists and the target is /a/b/c, then c and b are pushed and b is created
     * before c. If b fails, the short-circuit skips mkdir for c and the result is false. If
     * nothing is missing, the result is true.
     */
    private static boolean mkdirs(File fileOrDirectory) {
        boolean success = false;
        try {
            Stack<File> deepDirectories = new Stack<File>();
            File nextDirectory = fileOrDirectory;
            while (nextDirectory != null && !nextDirectory.exists()) {
                deepDirectories.push(nextDirectory);
                nextDirectory = nextDirectory.getParentFile();
            }
            success = true;
            while (deepDirectories.size() > 0) {
                File directory = deepDirectories.pop();
                if (!success || !directory.mkdir()) {
                    success = false;
                }
            }
            return success;
        } catch (Exception e) {

        }
        return false;
    }

    // Closes 'closeable', ignoring anything it throws. Does nothing
    // if 'closeable' is null.
    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * Returns false when the file already exists, because createNewFile does not overwrite.
     */
    private static boolean createFile(File fileOrDirectory) throws IOException {
        File file = fileOrDirectory.getParentFile();
        if (file != null && !file.exists()) {
            mkdirs(file);
        }
        try {
            return fileOrDirectory.createNewFile();
        } catch (IOException io) {
            throw io;
        }
    }

    /**
     * Returns at once, before deletion finishes; a null or empty path does nothing, and any
     * Throwable is logged rather than thrown.
     */
    public static void deleteInBackground(final String path) {
        ThreadHelper.execute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                try {
                    if (!TextUtils.isEmpty(path)) {
                        synchronized (FileUtils2.class) {
                            deleteRecursively(new File(path));
                        }
                    }
                } catch (Throwable e) {
                    String error = e.getMessage();
                    LogUtil.e(StringDecryptor.decryptString(new byte[]{}, 229), error);
                }
            }
        });
    }
}
