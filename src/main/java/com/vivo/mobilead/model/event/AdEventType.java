package com.vivo.mobilead.model.event;

/**
 * The kinds of ad events that a report record belongs to.
 */
public enum AdEventType {
}
