/*
 * Opens the settings dialog at its publishing profiles page through the menu bar controller's
 * shared showSettings helper.
 */
package com.calnobex.websiteauditor.controllers;

import com.calnobex.sitescan.controllers.props.SiteScanPropsTreeViewController;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The older menu bar's Publishing Profiles item: the program's publishing profiles settings. */
class PublishingProfilesMenuItemListener implements ActionListener {
    private final WebsiteAuditorMenuBarController controller;

    PublishingProfilesMenuItemListener(WebsiteAuditorMenuBarController controller) {
        this.controller = controller;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Only the settings path differs between this item and the other settings menu items.
        WebsiteAuditorMenuBarController.showSettings(controller, SiteScanPropsTreeViewController.PUBLISHING_PROFILES_PATH);
    }
}
