package com.vivo.mobilead.video;

/**
 * Names the player in the video views' logs.
 */
public class VideoPlayerHost {
}
