package com.calnobex.auditcommon.report.view.components.GroupCheckBoxList;

/**
 * One row of a {@link GroupCheckBoxList}: a group header, or a check box for an item.
 *
 * @param <En> the item's id
 */
public interface GroupCheckBoxListContainer<En> {
    enum ComponentType {
        HEADER,
        CHECKBOX
    }

    ComponentType getType();

    /** The string key of the row's text. */
    String getKey();

    boolean isDataSelected();

    void setDataSelected(boolean selected);

    En getId();
}
