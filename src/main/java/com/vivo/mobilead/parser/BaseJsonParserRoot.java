package com.vivo.mobilead.parser;

/**
 * The root of the SDK's JSON parsers.
 */
public abstract class BaseJsonParserRoot {

    /** The ad types that the parsed ads report. */
    public static final class AdConstants {
        /** A reward video ad. */
        public static final int AD_TYPE = 4;
    }
}
