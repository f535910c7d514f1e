package com.calnobex.commons.gui.util;

/**
 * Something whose value observers are told of when it changes.
 */
public interface Observable<T> {

    void addObserver(Observer<T> observer);

    void removeObserver(Observer<T> observer);
}
