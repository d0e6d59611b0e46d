package com.vivo.mobilead.model;

/**
 * Where and how an ad was clicked; clickLimit is the most clicks an ad may count (-1 none).
 */
public class AdClickInfo {
    public int clickLimit = -1;
}
