package com.calnobex.commons.util;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/** A resource of the program (an image, a template), read from its URL. */
public class Resource {

    private final URL url;

    public Resource(URL url) {
        this.url = url;
    }

    public URL getUrl() {
        return url;
    }

    public InputStream getInputStream() throws IOException {
        return url.openStream();
    }
}
