package com.calnobex.commons.io.searchengine;

import java.io.IOException;

/** A search engine refused to serve the program's queries (it asks for a captcha or blocks the address). */
public class ServiceBlockedException extends IOException {

    public ServiceBlockedException(String message) {
        super(message);
    }
}
