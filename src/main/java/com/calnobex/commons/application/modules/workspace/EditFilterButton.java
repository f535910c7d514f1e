/*
 * Tool bar button with a localized label placed to the right of an uncoloured settings icon. The
 * icon set is built at tool bar size from CommonIconStore.SETTINGS, and the label comes from the
 * given key.
 */
package com.calnobex.commons.application.modules.workspace;

import com.calnobex.commons.gui.locale.LocalizedToolBarButton;
import com.calnobex.commons.gui.locale.ToolBarButtonHelper;
import com.calnobex.commons.gui.locale.iconset.SVGIconSetBuilder;
import com.calnobex.commons.gui.util.CommonIconStore;
import com.calnobex.commons.localization.stringkey.StringKey;

/** The tool bar button that opens a view's filter settings. */
public class EditFilterButton extends LocalizedToolBarButton {

    public EditFilterButton(StringKey key) {
        super(key, SVGIconSetBuilder.newInstance().setToolBarSize().buildUncoloredButtonSet(CommonIconStore.SETTINGS), null,
                ToolBarButtonHelper.TextPosition.RIGHT);
    }
}
