package com.calnobex.commons.application.gui.ctable.renderer;

import com.calnobex.factors.data.ValidatorCSSW3OrgResult;
import com.calnobex.factors.data.ValidatorW3OrgResult;

/** Tells which W3C validation results are shown as values (as opposed to n/a or not yet checked). */
public final class W3ValidatorTableCellRenderer {

    private W3ValidatorTableCellRenderer() {
    }

    /** True for a validation result (of the HTML or the CSS); false where there is none. */
    public static boolean isEnabled(Object value) {
        return value instanceof ValidatorW3OrgResult || value instanceof ValidatorCSSW3OrgResult;
    }
}
