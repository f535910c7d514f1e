package com.calnobex.commons.application.modules.googleanalytics.controllers;

import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.mvc.controllers.PanelController;

import javax.swing.JLabel;

/**
 * The project settings node of the analytics account. The analytics service can't be reached from here and
 * no account is signed in, so the node has no fields: it says that sign-in can't be had.
 */
public class GoogleAnalyticsSettingsPropsPanelController extends PanelController {

    @Override
    protected LocalizedPanel createView() {
        LocalizedPanel view = new LocalizedPanel();
        view.add(new JLabel(new StringKey("The analytics service can't be reached here: no account can be signed in").getString()));
        return view;
    }
}
