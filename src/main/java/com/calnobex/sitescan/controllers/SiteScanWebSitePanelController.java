package com.calnobex.sitescan.controllers;

/**
 * The state the web site panel shares with the factor choosers: flags that the code's hidden-string guards
 * read (both unset in a normal run).
 */
public final class SiteScanWebSitePanelController {

    public static int flowFlag;
    public static int controlFlag;

    private SiteScanWebSitePanelController() {
    }
}
