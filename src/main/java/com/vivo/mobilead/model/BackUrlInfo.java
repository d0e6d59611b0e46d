package com.vivo.mobilead.model;

/**
 * The way back to the app that opened an ad's landing page, handed on with the ad to its views.
 */
public class BackUrlInfo {
}
