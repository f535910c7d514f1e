package com.calnobex.commons.application.data.providers;

import java.util.List;

/** Gives the records (table rows) that a dialog works on. */
public interface RecordInfoProvider<T> {

    List<T> getRecords();
}
