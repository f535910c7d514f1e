/*
 * Opens the purchase page for the current licence type when the upgrade link is clicked. The
 * licence type is read from the application controller and passed with the unlock-pages tracking
 * feature and term to build the order URL.
 */
package com.calnobex.sitescan.controllers;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.modules.license.analytics.UtmFeature;
import com.calnobex.commons.application.modules.license.analytics.UtmTerm;
import com.calnobex.commons.application.util.settings.LicenseTypeUtils;
import com.calnobex.commons.mvc.controllers.Controller;
import com.calnobex.commons.util.os.Platform;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Opens the edition's order page (the "order.url" setting) from a result panel's upgrade link. */
public class UpgradeLicenseClickListener implements ActionListener {
    private final Controller controller;

    public UpgradeLicenseClickListener(Controller controller) {
        this.controller = controller;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // The cast needs the controller's application controller to be an
        // ApplicationControllerImpl; any other kind throws ClassCastException on the first click,
        // not at construction.
        ApplicationControllerImpl applicationController = (ApplicationControllerImpl) controller.getApplicationController();
        Platform.openURL(LicenseTypeUtils.getBuyURL(applicationController, applicationController.getLicenseType(), UtmFeature.UNLOCK_PAGES, UtmTerm.UNLOCK_PAGES));
    }
}
