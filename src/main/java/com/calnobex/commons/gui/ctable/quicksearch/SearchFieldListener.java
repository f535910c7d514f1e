package com.calnobex.commons.gui.ctable.quicksearch;

/** Hears each change of a quick search field's text. */
@FunctionalInterface
public interface SearchFieldListener extends java.util.EventListener {
    void searchTextChanged(String text);
}
