/*
 * Makes the tool bar button labelled by the "Schedule" string key, with the uncoloured settings
 * icon set at tool bar size.
 */
package com.calnobex.commons.gui;

import com.calnobex.commons.gui.locale.LocalizedToolBarButton;
import com.calnobex.commons.gui.locale.ToolBarButtonHelper;
import com.calnobex.commons.gui.locale.iconset.SVGIconSetBuilder;
import com.calnobex.commons.gui.util.CommonIconStore;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;

/** The tool bar button that opens the scheduler of recurring tasks. */
public class SchedulerFullButton extends LocalizedToolBarButton {

    public SchedulerFullButton() {
        // Same key and icon as the small button, but sized for the tool bar and with the text to
        // the right of the icon.
        super(new CommonsStringKey("Schedule"), SVGIconSetBuilder.newInstance().setToolBarSize()
                .buildUncoloredButtonSet(CommonIconStore.SETTINGS), null, ToolBarButtonHelper.TextPosition.RIGHT);
    }
}
