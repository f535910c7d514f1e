package com.calnobex.commons.application.gui.ctable.model;

import com.calnobex.commons.application.gui.ctable.AbstractCustomizibleTableModel;

import java.util.Collections;

public class CustomizibleTableModel<T> extends AbstractCustomizibleTableModel<T> {

    private final boolean editable;
    private CustomizibleListModel<T> listModel;
    private boolean autoSelected = true;

    public CustomizibleTableModel() {
        this(true);
    }

    /**
     * @param editable false where no cell of the table may be edited, whatever its column allows
     */
    public CustomizibleTableModel(boolean editable) {
        this.editable = editable;
    }

    public void setListModel(CustomizibleListModel<T> listModel) {
        this.listModel = listModel;
        setData(listModel != null ? listModel.getList() : Collections.<T>emptyList());
    }

    public CustomizibleListModel<T> getListModel() {
        if (listModel == null) {
            listModel = new ListModel<>(getData());
        }
        return listModel;
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return editable && super.isCellEditable(row, column);
    }

    /** @return whether the table selects a row by itself when its data is set */
    public boolean isAutoSelected() {
        return autoSelected;
    }

    public void setAutoSelected(boolean autoSelected) {
        this.autoSelected = autoSelected;
    }
}
