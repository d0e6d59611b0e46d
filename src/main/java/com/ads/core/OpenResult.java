package com.ads.core;

/**
 * Handed between the ad bridge and its native bodies; the Java code reads none of its members.
 */
public class OpenResult {
}
