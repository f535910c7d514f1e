package com.calnobex.websiteauditor.util;

/** The units page speed sizes are written in, as the page speed service counts them (1 KiB = 1024 bytes). */
public final class PageSpeedByteSizeStringBundle {
    public static final String[] BUNDLE = {"B", "KiB", "MiB", "GiB"};

    private PageSpeedByteSizeStringBundle() {
    }
}
