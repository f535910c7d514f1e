/*
 * Callback given a String-to-Long map named ranks when a placeholder changes.
 */
package com.calnobex.websiteauditor.modules.keywordmap.util;

import java.util.Map;

@FunctionalInterface
public interface PlaceholderChangeListener {
    void placeholderChanged(Map<String, Long> ranks);
}
