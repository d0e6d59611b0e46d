package com.aacqXbTTPE.SEK.payment;

/**
 * The pay channel's record of its payments, kept by the channel's native bodies.
 */
public class PrefsStore {
}
