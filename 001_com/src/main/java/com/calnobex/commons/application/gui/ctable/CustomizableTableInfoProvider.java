package com.calnobex.commons.application.gui.ctable;

/** Gives the customizable table a controller shows (to export, copy or customize it). */
public interface CustomizableTableInfoProvider<T> {
    AbstractCustomizableTable<T> getCustomizableTable();
}
