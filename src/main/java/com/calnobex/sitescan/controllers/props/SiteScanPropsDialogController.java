/*
 * Opens the program's settings dialog under a localized title and has the base dialog build its
 * tree of settings nodes with SiteScanPropsTreeViewController.
 */
package com.calnobex.sitescan.controllers.props;

import com.calnobex.commons.application.controllers.props.PropsDialogController;
import com.calnobex.commons.application.controllers.props.PropsTreeViewController;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

/** The program's settings dialog. */
public class SiteScanPropsDialogController extends PropsDialogController {

    public SiteScanPropsDialogController() {
        super(new WebsiteAuditorStringKey("Preferences"), null);
    }

    @Override
    protected Class<? extends PropsTreeViewController> getPropsTreeViewControllerClass() {
        // Returned as a class object, for the base dialog to build.
        return SiteScanPropsTreeViewController.class;
    }
}
