/*
 * Immutable video playback options built through PlayerOptionsBuilder: callers chain setters on
 * the builder, then build() copies every field into the final fields of a new PlayerOptions. The
 * builder defaults to muted, auto-play, looping and controls on, full screen and detail page off,
 * policy 1, and width and height 0. Of these, only muted, the policy and full screen have getters,
 * and the rest are read as public fields.
 */
package app.player;

import util.Logger;

public class PlayerOptions {

  public final boolean muted;
  public final int autoPlayPolicy;
  public final boolean autoPlay;
  public final boolean loop;
  public final boolean controls;
  public final boolean fullScreen;
  public final boolean detailPage;
  public final int width;
  public final int height;

  /**
   * Copies the builder's values at this moment, so later changes to the builder do not reach this
   * object.
   */
  public PlayerOptions(PlayerOptionsBuilder builder) {
    this.muted = builder.muted;
    this.autoPlayPolicy = builder.autoPlayPolicy;
    this.autoPlay = builder.autoPlay;
    this.loop = builder.loop;
    this.controls = builder.controls;
    this.fullScreen = builder.fullScreen;
    this.detailPage = builder.detailPage;
    this.width = builder.width;
    this.height = builder.height;
  }

  public boolean getMuted() {
    return muted;
  }

  public int getAutoPlayPolicy() {
    return autoPlayPolicy;
  }

  public boolean getFullScreen() {
    return fullScreen;
  }

  public static final class PlayerOptionsBuilder {

    public boolean muted = true;
    public int autoPlayPolicy = 1;
    public boolean autoPlay = true;
    public boolean loop = true;
    public boolean controls = true;
    public boolean fullScreen = false;
    public boolean detailPage = false;
    /**
     * Width and height default to 0 and have no setter, though as public fields they can be
     * assigned directly.
     */
    public int width;
    public int height;

    /**
     * 视频是否静音播放
     */
    public PlayerOptionsBuilder setMuted(boolean muted) {
      this.muted = muted;
      return this;
    }

    /**
     * 视频自动播放策略
     *
     * @param autoPlayPolicy 取值 0 到 2，超出范围时重置为 1
     */
    public PlayerOptionsBuilder setAutoPlayPolicy(int autoPlayPolicy) {
      // For example, 3 logs an error and stores 1, while the inclusive bounds keep 0 and 2 as
      // given.
      if (autoPlayPolicy < 0
          || autoPlayPolicy > 2) {
        Logger.logError("setAutoPlayPolicy 设置失败，值只能为0到2之间的数值, 重置为 : " + 1);
        autoPlayPolicy = 1;
      }
      this.autoPlayPolicy = autoPlayPolicy;
      return this;
    }

    public PlayerOptionsBuilder setFullScreen(boolean fullScreen) {
      this.fullScreen = fullScreen;
      return this;
    }

    /**
     * Each call creates a new PlayerOptions, so one builder can produce several independent
     * snapshots.
     */
    public PlayerOptions build() {
      return new PlayerOptions(this);
    }
  }
}
