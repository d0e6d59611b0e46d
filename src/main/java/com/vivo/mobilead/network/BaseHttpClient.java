package com.vivo.mobilead.network;

/**
 * Common base of the SDK's HTTP clients and requests.
 */
public class BaseHttpClient {
}
