/*
 * A plain mutable holder that callers fill field by field. Unset ints stay 0 and unset references
 * stay null.
 */
package com.vivo.mobilead.video;

import com.vivo.ad.model.AdModel;

import java.util.Map;

/**
 * What a video play report carries.
 */
public class ReportParams {
    public int playStatus;
    public AdModel adItem;
    public long startTime;
    public long endTime;
    public int position;
    public int playType;
    public String sourceAppend;
    public int reportType;
    public Map<String, String> extraParams;
}
