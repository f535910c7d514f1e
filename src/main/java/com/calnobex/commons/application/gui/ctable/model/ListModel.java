package com.calnobex.commons.application.gui.ctable.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A list of rows handed to a customizable table model.
 */
public class ListModel<T> implements CustomizibleListModel<T> {

    private final List<T> list;

    public ListModel(Collection<? extends T> rows) {
        this.list = rows != null ? new ArrayList<>(rows) : new ArrayList<>();
    }

    @Override
    public List<T> getList() {
        return list;
    }
}
