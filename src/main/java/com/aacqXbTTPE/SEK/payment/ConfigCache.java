package com.aacqXbTTPE.SEK.payment;

/**
 * The fee table that a pay channel loads, kept by the channel's native bodies.
 */
public class ConfigCache {
}
