/*
 * Carries one ad click from the view that saw it to the click report as a mutable set of public
 * fields. Callers start with create, which fills the touch positions, flag and click mode, and
 * then chain setters. Each setter stores one value and returns the same object. withView fills
 * area and handlerJump by asking NativeManager about the clicked view. Several pairs of setters
 * write the same field, so the last call wins.
 */
package com.vivo.mobilead.model;

import android.view.View;

import com.vivo.mobilead.model.click.ClickMode;
import com.vivo.mobilead.nnative.NativeManager;

/**
 * What one click on an ad view was: where it touched, which area of the ad it hit, whether the
 * view handles the jump, and the visibility figures the click report carries; clickLimit is the most
 * clicks an ad may count (-1 none).
 */
public class AdClickInfo {
    public int clickLimit = -1;
    public int rawX;
    public int rawY;
    public int x;
    public int y;
    /**
     * Set only through create or setFlag.
     */
    public boolean flag;
    public ClickMode clickMode;
    /**
     * The area of the ad the click hit. It is set by setArea, withArea and withView, and is
     * separate from clickArea.
     */
    public int area;
    public boolean handlerJump;
    /**
     * Written by both withClickSource and setClickSource.
     */
    public int clickSource;
    public int clickType;
    public int style;
    public double offsetX;
    public double offsetY;
    public double alpha;
    public double areaCover;
    public double coordinate;
    /**
     * btnAlpha, btnCoordinate, adAlpha and adCoordinate have no setter in this class; btnAlpha is
     * an int while adAlpha is a String.
     */
    public int btnAlpha;
    public String btnCoordinate;
    public String adAlpha;
    public String adCoordinate;
    /** Sequence number and time that ClickReporter gives the click. */
    public int sequence;
    /**
     * Like sequence, reportTime has no setter here.
     */
    public long reportTime;
    public String requestId;
    public String adId;
    public BackUrlInfo backUrlInfo;
    public int sourceType;
    public int sceneType;
    public boolean manualClick;
    public boolean autoClick;
    public int interactType;
    public int reportType;
    /** Where the touch went down and up on the screen (-999 when no touch made the click). */
    public int downX;
    public int downY;
    /**
     * upX and upY are written alike by setRawUpX/setUpX and setRawUpY/setUpY.
     */
    public int upX;
    public int upY;
    public String clickTag;
    public boolean buttonClick;
    public int scene;
    public int adType;
    public int triggerType;
    /**
     * Set only by setClickArea and independent of area.
     */
    public int clickArea;
    public int clickResult;
    /** Where the click went in the ad's click area. */
    public int areaX;
    public int areaY;
    /** True when the click downloads the ad's app at once. */
    public boolean autoDownload;
    /**
     * A plain stored count; nothing in this class compares it with clickLimit.
     */
    public int clickCount;
    public String sourceAppend;
    public String adToken;
    public int playType;
    public int styleType;
    public boolean installEnabled;

    /**
     * Each argument goes through its own setter, so the new object has only these six fields set.
     * Every other field keeps its default, including clickLimit at -1.
     */
    public static AdClickInfo create(int rawX, int rawY, int x, int y, boolean flag, ClickMode clickMode) {
        return new AdClickInfo().setRawX(rawX).setRawY(rawY).setX(x).setY(y).setFlag(flag).setClickMode(clickMode);
    }

    /** Where in the clicked view the click went, as a fraction of its size (0 for a click on a control). */
    public double clickX;
    public double clickY;

    public AdClickInfo setClickX(double clickX) {
        this.clickX = clickX;
        return this;
    }

    public AdClickInfo setClickY(double clickY) {
        this.clickY = clickY;
        return this;
    }

    public AdClickInfo setRawX(int rawX) {
        this.rawX = rawX;
        return this;
    }

    public AdClickInfo setRawY(int rawY) {
        this.rawY = rawY;
        return this;
    }

    public AdClickInfo setX(int x) {
        this.x = x;
        return this;
    }

    public AdClickInfo setY(int y) {
        this.y = y;
        return this;
    }

    public AdClickInfo setFlag(boolean flag) {
        this.flag = flag;
        return this;
    }

    public AdClickInfo setClickMode(ClickMode clickMode) {
        this.clickMode = clickMode;
        return this;
    }

    public AdClickInfo setArea(int area) {
        this.area = area;
        return this;
    }

    /**
     * Same as setArea under another name; withJump likewise forwards to setHandlerJump.
     */
    public AdClickInfo withArea(int area) {
        return setArea(area);
    }

    public AdClickInfo setHandlerJump(boolean handlerJump) {
        this.handlerJump = handlerJump;
        return this;
    }

    public AdClickInfo withJump(boolean handlerJump) {
        return setHandlerJump(handlerJump);
    }

    /** Takes the area and the jump flag from the clicked view. */
    public AdClickInfo withView(View view) {
        // Makes two separate NativeManager calls on the same view, one for the area and one for
        // the jump flag.
        return setArea(NativeManager.getInstance().getArea(view)).setHandlerJump(NativeManager.getInstance().handlerJump(view));
    }

    public AdClickInfo withClickSource(int clickSource) {
        this.clickSource = clickSource;
        return this;
    }

    /**
     * The only setter for coordinate, a single double, unlike the String coordinates adCoordinate
     * and btnCoordinate.
     */
    public AdClickInfo withCoordinate(double coordinate) {
        this.coordinate = coordinate;
        return this;
    }

    /**
     * alpha and areaCover are doubles here, while AdClickListener reports its visibility figures
     * as Strings and an int.
     */
    public AdClickInfo setAlpha(double alpha) {
        this.alpha = alpha;
        return this;
    }

    public AdClickInfo setAreaCover(double areaCover) {
        this.areaCover = areaCover;
        return this;
    }

    /** How far the click lay from the clicked view's centre, as a share of its size. */
    public AdClickInfo setOffsetX(double offsetX) {
        this.offsetX = offsetX;
        return this;
    }

    public AdClickInfo setOffsetY(double offsetY) {
        this.offsetY = offsetY;
        return this;
    }

    /** The style of the ad template the click came from. */
    public AdClickInfo setStyle(int style) {
        this.style = style;
        return this;
    }

    public AdClickInfo setClickType(int clickType) {
        this.clickType = clickType;
        return this;
    }
    public AdClickInfo setRequestId(String value) {
        this.requestId = value;
        return this;
    }

    public AdClickInfo setAdId(String value) {
        this.adId = value;
        return this;
    }

    public AdClickInfo setBackUrlInfo(BackUrlInfo value) {
        this.backUrlInfo = value;
        return this;
    }

    public AdClickInfo setSourceType(int value) {
        this.sourceType = value;
        return this;
    }

    public AdClickInfo setSceneType(int value) {
        this.sceneType = value;
        return this;
    }

    public AdClickInfo setManualClick(boolean value) {
        this.manualClick = value;
        return this;
    }

    public AdClickInfo setAutoClick(boolean value) {
        this.autoClick = value;
        return this;
    }

    public AdClickInfo setInteractType(int value) {
        this.interactType = value;
        return this;
    }

    public AdClickInfo setReportType(int value) {
        this.reportType = value;
        return this;
    }

    /**
     * Takes whole pixels; setDownX and setDownY write the same fields from a float.
     */
    public AdClickInfo setRawDownX(int value) {
        this.downX = value;
        return this;
    }

    public AdClickInfo setRawDownY(int value) {
        this.downY = value;
        return this;
    }

    public AdClickInfo setRawUpX(int value) {
        this.upX = value;
        return this;
    }

    public AdClickInfo setRawUpY(int value) {
        this.upY = value;
        return this;
    }

    public AdClickInfo setButtonClick(boolean value) {
        this.buttonClick = value;
        return this;
    }

    public AdClickInfo setScene(int value) {
        this.scene = value;
        return this;
    }

    public AdClickInfo setAdType(int value) {
        this.adType = value;
        return this;
    }

    public AdClickInfo setTriggerType(int value) {
        this.triggerType = value;
        return this;
    }

    public AdClickInfo setClickArea(int value) {
        this.clickArea = value;
        return this;
    }

    public AdClickInfo setClickResult(int value) {
        this.clickResult = value;
        return this;
    }

    public AdClickInfo setClickSource(int value) {
        this.clickSource = value;
        return this;
    }

    /**
     * Alias of setRawUpX; both store into upX, as setUpY does for upY.
     */
    public AdClickInfo setUpX(int value) {
        this.upX = value;
        return this;
    }

    public AdClickInfo setUpY(int value) {
        this.upY = value;
        return this;
    }

    public AdClickInfo setDownX(float value) {
        // The cast drops the fraction toward zero: 12.7 gives 12 and -3.6 gives -3. A value past
        // the int range gives Integer.MAX_VALUE or Integer.MIN_VALUE, and NaN gives 0.
        this.downX = (int) value;
        return this;
    }

    public AdClickInfo setDownY(float value) {
        this.downY = (int) value;
        return this;
    }

    public AdClickInfo setAutoDownload(boolean value) {
        this.autoDownload = value;
        return this;
    }

    public AdClickInfo setClickCount(int value) {
        this.clickCount = value;
        return this;
    }

    public AdClickInfo setSourceAppend(String value) {
        this.sourceAppend = value;
        return this;
    }

    public AdClickInfo setAdToken(String value) {
        this.adToken = value;
        return this;
    }

    public AdClickInfo setPlayType(int value) {
        this.playType = value;
        return this;
    }

    public AdClickInfo setStyleType(int value) {
        this.styleType = value;
        return this;
    }

    public AdClickInfo setInstallEnabled(boolean value) {
        this.installEnabled = value;
        return this;
    }
}
