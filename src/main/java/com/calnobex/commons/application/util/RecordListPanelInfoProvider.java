package com.calnobex.commons.application.util;

/** Marks a settings panel that shows a list of the project's records of type T. */
public interface RecordListPanelInfoProvider<T> {
}
