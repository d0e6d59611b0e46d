package com.vivo.mobilead.listener;

/**
 * An ad view that tells, for the click report, how visible its parts are (alpha) and where they
 * lie (coordinates and covered area): the ad, its close control and its action button.
 */
public interface AdClickListener {
    String getAdAlpha();

    String getAdAreaCover();

    int getCloseAlpha();

    String getCloseAreaCover();

    String getBtnAlpha();

    String getAdCoordinate();

    String getCloseCoordinate();

    String getBtnCoordinate();
}
