package com.calnobex.commons.io.pagereader.api.exception;

import java.io.IOException;

/**
 * A page could not be read because its redirects did not end.
 */
public class TooManyRedirectsException extends IOException {

    public TooManyRedirectsException(String message) {
        super(message);
    }
}
