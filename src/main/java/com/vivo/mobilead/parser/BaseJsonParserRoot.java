package com.vivo.mobilead.parser;

/**
 * The root of the SDK's JSON parsers.
 */
public abstract class BaseJsonParserRoot {
}
