package com.vivo.ad.model;

/**
 * Why a native ad load failed.
 */
public class AdError {
}
