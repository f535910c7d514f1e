/*
 * Reuses the shared search-engine panel controller unchanged, adding no members of its own.
 */
package com.calnobex.sitescan.controllers;

import com.calnobex.commons.application.modules.io.searchengine.controllers.UseSearchEnginesPanelController;

public class SiteScanUseSearchEnginesPanelController extends UseSearchEnginesPanelController {
}
