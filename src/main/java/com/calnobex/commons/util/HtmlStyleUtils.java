package com.calnobex.commons.util;

import java.util.stream.Collector;
import java.util.stream.Collectors;

/** Small pieces of HTML for the texts the program shows in its HTML labels. */
public final class HtmlStyleUtils {

    private HtmlStyleUtils() {
    }

    /** @return a collector that makes a bulleted HTML list of the texts */
    public static Collector<CharSequence, ?, String> joinBullet() {
        return Collectors.joining("</li><li>", "<ul><li>", "</li></ul>");
    }
}
