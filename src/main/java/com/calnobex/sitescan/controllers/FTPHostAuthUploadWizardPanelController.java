/*
 * FTP host and authentication wizard step for uploads, in which going back is always allowed.
 */
package com.calnobex.sitescan.controllers;

import com.calnobex.commons.application.modules.io.ftp.controllers.FTPHostAuthWizardPanelController;

public class FTPHostAuthUploadWizardPanelController extends FTPHostAuthWizardPanelController {
   protected boolean canGoBack() {
      return true;
   }
}
