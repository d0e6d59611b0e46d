/*
 * Extends DexClassLoader with a second fallback loader held in its own field. That loader is
 * distinct from the parent given to the constructor, which DexClassLoader keeps for its normal
 * delegation.
 */
package com.vivo.unionsdk.client2;

import app.crypto.StringDecryptor;
import app.crypto.XorDecoder;

import android.text.TextUtils;

import com.vivo.unionsdk.utils.LOG;

import dalvik.system.DexClassLoader;

/**
 * 加载插件dex中的类，特定前缀的类及加载失败的类交给另行设置的ClassLoader
 */
public class PluginClassLoader extends DexClassLoader {

    /**
     * Stays null until setParentLoader is called; the constructor does not set it.
     */
    private ClassLoader parent;

    public PluginClassLoader(String dexPath, String optimizedDirectory, String librarySearchPath, ClassLoader parent) {
        super(dexPath, optimizedDirectory, librarySearchPath, parent);
    }

    @Override
    public Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        // The prefix rule applies only after setParentLoader has supplied a loader; before that,
        // names go to the dex lookup.
        if (parent != null && !TextUtils.isEmpty(name) && name.startsWith(XorDecoder.decode(new byte[]{}, 140))) {
            return parent.loadClass(name);
        }
        try {
            return super.loadClass(name, resolve);
        } catch (Throwable e) {
            LOG.d(StringDecryptor.decryptString(new byte[]{}, 101), XorDecoder.decode(new byte[]{}, 60) + name);
            return parent.loadClass(name);
        }

    }

    public void setParentLoader(ClassLoader classLoader) {
        this.parent = classLoader;
    }
}
