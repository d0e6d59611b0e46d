package com.vivo.mobilead.unified.base.view.click;

/**
 * The banner's download view, kept by the banner bridge through a weak reference; no Java caller
 * uses a member of it.
 */
public class s {
}
