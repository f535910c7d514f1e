package com.calnobex.websiteauditor.data.types;

import com.calnobex.commons.data.field.types.EnumType;
import com.calnobex.websiteauditor.data.analyzed.EditMode;

/**
 * The stored type of the content editor's mode.
 */
public class EditModeType extends EnumType<EditMode> {

    public static final EditModeType TYPE = new EditModeType();

    public EditModeType() {
        super(EditMode.class, "EditMode");
    }
}
