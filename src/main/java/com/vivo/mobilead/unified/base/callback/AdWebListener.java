package com.vivo.mobilead.unified.base.callback;

/**
 * The listener of an ad page's light components, which the page reaches through JsBridge.
 */
public interface AdWebListener {
}
