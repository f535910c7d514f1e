/*
 * Puts a stub controller holding a chosen factor list above the add-project dialog controller, and
 * checks that the dialog reports that same list rather than the project's full list.
 */
package com.calnobex.sitescan.controllers.newproject;

import com.calnobex.commons.application.modules.io.searchengine.data.providers.CheckedSearchEngineFactorsInfoProvider;
import com.calnobex.commons.mvc.controllers.Controller;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.factors.SearchEngineFactorType;
import com.calnobex.websiteauditor.data.WebsiteAuditorProject;

import java.util.Collections;
import java.util.List;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** The add-project wizard collects the factors checked where it was opened. */
public class SiteScanAddNewProjectDialogControllerTest {

    /** Stands where the program opens the wizard: a panel that holds the checked factors. */
    private static class CheckedFactorsHost extends Controller implements CheckedSearchEngineFactorsInfoProvider {
        /**
         * Null until set; the test fills it directly instead of through the setter.
         */
        List<SearchEngineFactorType<? extends Comparable>> checked;

        @Override
        public List<SearchEngineFactorType<? extends Comparable>> getCheckedList() {
            return checked;
        }

        @Override
        public void setCheckedSearchEngineFactors(List<SearchEngineFactorType<? extends Comparable>> searchEngineFactorTypes) {
            checked = searchEngineFactorTypes;
        }

        @Override
        public void resetList() {
        }
    }

    @Test
    public void collectsOnlyTheCheckedFactors() throws Exception {
        WebsiteAuditorProject project = new WebsiteAuditorProject();
        project.setDomain(new UnicodeURL("http://127.0.0.1:8080/"));
        CheckedFactorsHost host = new CheckedFactorsHost();
        // Takes only the second factor of the project's list, so a match cannot come from the full
        // list; the raw cast bridges the generic wildcard types.
        host.checked = (List) Collections.singletonList(project.getUseSearchEngineFactorList().getList().get(1));
        // Created under the host, which is where the dialog is expected to read the checked
        // factors from.
        SiteScanAddNewProjectDialogController dialog = host.createSubController(SiteScanAddNewProjectDialogController.class);
        dialog.setProject(project);

        // List equality compares elements in order, so the result must be exactly the one checked
        // factor.
        assertEquals(host.checked, dialog.getSearchEngineFactorTypeList());
    }
}
