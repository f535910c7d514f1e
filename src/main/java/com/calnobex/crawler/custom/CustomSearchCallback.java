/*
 * Receives a matching page URL and its match count.
 */
package com.calnobex.crawler.custom;

import com.calnobex.commons.util.UnicodeURL;

@FunctionalInterface
public interface CustomSearchCallback {
  void apply(UnicodeURL url, int count);
}
