package com.calnobex.commons.gui.util;

/**
 * Is told of the new value of an {@link Observable}.
 */
public interface Observer<T> {

    void update(Observable<T> source, T value);
}
