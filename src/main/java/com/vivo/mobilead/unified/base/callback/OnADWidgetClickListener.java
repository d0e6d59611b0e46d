package com.vivo.mobilead.unified.base.callback;

/**
 * The same callback as AdWidgetClickListener under the name some ad views use.
 */
public interface OnADWidgetClickListener extends AdWidgetClickListener {
}
