/*
 * Lets a component hand out its PagesAnalysisTabController through a single method.
 */
package com.calnobex.sitescan.controllers;

import com.calnobex.websiteauditor.modules.pageanalysis.controllers.PagesAnalysisTabController;

public interface PagesAnalysisTabControllerProvider {
   PagesAnalysisTabController getPagesAnalysisTabController();
}
