package com.calnobex.commons.application.gui.ctable;

import com.calnobex.commons.application.gui.ctable.model.CustomizibleTableModel;

/**
 * A customizable table whose rows may be shown grouped under the values of a column.
 */
public class CustomizableTreeTable<T> extends AbstractCustomizableTable<T> {

    private final boolean groupable;

    public CustomizableTreeTable(boolean customizable) {
        this(customizable, false);
    }

    public CustomizableTreeTable(boolean customizable, boolean groupable) {
        this(customizable, groupable, new CustomizibleTableModel<T>());
    }

    public CustomizableTreeTable(boolean customizable, boolean groupable, CustomizibleTableModel<T> model) {
        super(customizable, model);
        this.groupable = groupable;
    }

    public boolean isGroupable() {
        return groupable;
    }
}
