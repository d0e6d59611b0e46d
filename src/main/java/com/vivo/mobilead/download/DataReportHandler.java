package com.vivo.mobilead.download;

/**
 * Takes the download library's data reports.
 */
public class DataReportHandler {
    public static final DataReportHandler LISTENER = new DataReportHandler();
}
