package com.vivo.advv.vaf.virtualview.core;

/**
 * Stand-in for vivo's VirtualView renderer (com.vivo.advv), which the ad SDK draws its templates with: the Android view that holds a template's root node.
 */
public interface IContainer {
    ViewBase getVirtualView();
}
