package com.calnobex.websiteauditor.data;

import java.io.IOException;

/** A page read by {@link GetPageContentTask} redirects to another host. */
class RedirectHostChangedException extends IOException {

    RedirectHostChangedException(GetPageContentTask task, String host, String redirectHost) {
        super(host + " redirects to " + redirectHost);
    }
}
