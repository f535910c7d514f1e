package com.calnobex.factors.data.googlepagespeed;

/**
 * The device a page speed check emulates.
 */
public enum PageSpeedDevice {
    DESKTOP,
    MOBILE
}
