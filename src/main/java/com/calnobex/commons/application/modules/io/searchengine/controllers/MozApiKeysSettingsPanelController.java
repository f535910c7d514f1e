/*
 * Edits the Moz API key kept in the application's parameters. createView builds the text field,
 * refreshData copies the stored key into it, and collectData writes it back, so createView must
 * run before the other two.
 */
package com.calnobex.commons.application.modules.io.searchengine.controllers;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.modules.io.searchengine.data.mozapi.MozApiKeysSettings;
import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.locale.LocalizedTextField;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.util.StringUtil;

import java.awt.BorderLayout;

/** The application settings node of the link-metrics (Moz) API key, which the settings keep. */
public class MozApiKeysSettingsPanelController extends PanelController {

    private LocalizedTextField keyField;

    @Override
    protected LocalizedPanel createView() {
        LocalizedPanel view = new LocalizedPanel(new BorderLayout(8, 0));
        view.add(new LocalizedLabel(new CommonsStringKey("Moz API key")), BorderLayout.WEST);
        keyField = new LocalizedTextField();
        view.add(keyField, BorderLayout.CENTER);
        // Placing the row in NORTH of an outer panel keeps it at its preferred height at the top
        // instead of stretching it over the page.
        LocalizedPanel page = new LocalizedPanel(new BorderLayout());
        page.add(view, BorderLayout.NORTH);
        return page;
    }

    private MozApiKeysSettings getSettings() {
        // The cast requires the application controller to be an ApplicationControllerImpl.
        return ((ApplicationControllerImpl) getApplicationController()).getParameters().getMozApiSettings();
    }

    @Override
    protected void refreshData() {
        keyField.setText(getSettings().getKey());
    }

    @Override
    protected void collectData() {
        String key = keyField.getText().trim();
        // Surrounding spaces are dropped, and text that StringUtil counts as empty is stored as
        // null rather than as a blank key.
        getSettings().setKey(StringUtil.isEmpty(key) ? null : key);
    }
}
