/*
 * Specialises the commons search engine selection panel without adding behaviour, so the dialog
 * controller has a type of its own to name.
 */
package com.calnobex.websiteauditor.controllers.props;

import com.calnobex.commons.application.modules.io.searchengine.controllers.UseSearchEnginesPanelController;

public class WebsiteAuditorUseSearchEnginesPanelController extends UseSearchEnginesPanelController {}
