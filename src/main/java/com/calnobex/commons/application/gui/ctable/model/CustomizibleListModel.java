package com.calnobex.commons.application.gui.ctable.model;

import java.util.List;

/**
 * The rows a customizable table model shows.
 */
public interface CustomizibleListModel<T> {

    List<T> getList();

    /** @return the number of rows */
    default int getSize() {
        return getList().size();
    }
}
