/*
 * Inherits all of the base page-speed panel controller's behavior and adds nothing.
 */
package com.calnobex.websiteauditor.modules.audit.controllers.pagespeed;

public class PageSpeedDesktopFactorPanelController extends PageSpeedBaseFactorPanelController {
}
