/*
 * Ties an AbstractCustomizableTable to a CustomizibleTableModel; both constructors pass straight
 * to the superclass, the second also passing the customizable flag.
 */
package com.calnobex.commons.application.gui.ctable;

import com.calnobex.commons.application.gui.ctable.model.CustomizibleTableModel;

public class CustomizableTable<T> extends AbstractCustomizableTable<T> {

    public CustomizableTable(CustomizibleTableModel<T> model) {
        super(model);
    }

    public CustomizableTable(boolean customizable, CustomizibleTableModel<T> model) {
        super(customizable, model);
    }
}
