package com.calnobex.commons.util;

/** A text encoding, by its name, that the URLs of pages are read in. */
public class Charset {
    public static final Charset UTF8 = new Charset("UTF-8");

    private final String name;

    public Charset(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
