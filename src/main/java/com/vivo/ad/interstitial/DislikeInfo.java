package com.vivo.ad.interstitial;

/**
 * What an interstitial was told about the player's dislike choices when it was built. The frame
 * takes it with its ad; the dislike itself runs through the ad's dislike dialog.
 */
public class DislikeInfo {
}
