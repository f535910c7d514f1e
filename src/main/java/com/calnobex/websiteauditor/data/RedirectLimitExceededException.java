package com.calnobex.websiteauditor.data;

import java.io.IOException;

/** A page read by {@link GetPageContentTask} redirects more often than it follows (a redirect in a circle). */
class RedirectLimitExceededException extends IOException {

    RedirectLimitExceededException(GetPageContentTask task, String host, int redirectLimit) {
        super(host + " redirects more than " + redirectLimit + " times");
    }
}
