package com.vivo.advv.vaf.virtualview.core;

/**
 * Stand-in for vivo's VirtualView renderer (com.vivo.advv), which the ad SDK draws its templates with: the cache of one template's views; nothing of it is used here.
 */
public class ViewCache {
}
