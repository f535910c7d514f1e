/*
 * Accepts a task to begin processing.
 */
package com.calnobex.crawler.util;

public interface LimitManager<T> {
    void start(T task);
}
