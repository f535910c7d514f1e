package com.calnobex.commons.application.gui.ctable;

/** Gives the customizable table a controller shows (to export, copy or customize it). */
public interface CustomizableTableInfoProvider<T> {
    AbstractCustomizableTable<T> getCustomizableTable();

    /** @return whether the user may lay the table's columns out anew (change its workspace) */
    default boolean isWorkspaceChangeAllowed() {
        return true;
    }
}
