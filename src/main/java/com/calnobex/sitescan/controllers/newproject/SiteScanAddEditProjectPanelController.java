/*
 * Drives the wizard step where the user enters the site URL and chooses whether to use expert
 * options for a WebsiteAuditorProject. refreshData loads the current project and fills the URL
 * field from its domain. validate checks the text and parses it into a UnicodeURL kept in a field.
 * collectData writes that URL and the expert flag back to the project and the providers, and it
 * needs validate to have run first because it reads the url field without checking it again.
 */
package com.calnobex.sitescan.controllers.newproject;

import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.modules.io.searchengine.data.providers.CheckedSearchEngineFactorsInfoProvider;
import com.calnobex.commons.application.modules.io.searchengine.data.providers.SearchEngineFactorListInfoProvider;
import com.calnobex.commons.application.modules.validation.LocalizedURLFileValidation;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.locale.LocalizedTextField;
import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.factors.SearchEngineFactorType;
import com.calnobex.commons.application.localization.LocalizedValidationException;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.UnicodeURLUtil;
import com.calnobex.commons.validation.ValidationException;
import com.calnobex.sitescan.data.providers.SiteScanInfoProvider;
import com.calnobex.sitescan.views.InputUrlAndSelectExpertOptionsView;
import com.calnobex.websiteauditor.data.WebsiteAuditorProject;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;

public class SiteScanAddEditProjectPanelController extends PanelController {
    /**
     * Created once in createView; refreshData, validate and collectData all read its URL text
     * field or expert checkbox, so they need the view to exist first.
     */
    private InputUrlAndSelectExpertOptionsView view;
    /**
     * Fetched again from the ProjectInfoProvider on each refreshData; collectData changes this
     * same project instance in place.
     */
    private WebsiteAuditorProject project;
    /**
     * Holds the result of the last successful validate and stays null until then, so if
     * collectData ran first, url.toUnicodeString() would throw NullPointerException.
     */
    private UnicodeURL url;
    /**
     * Two localization keys filled in by the static initializer: slot 0 is given to the URL/file
     * validation and slot 1 to the error for text that cannot be parsed as a URL.
     */
    private static final String[] STRINGS;

    // decodes the string keys used by this controller
    static {
        String[] result = new String[2];
        String[] target = result;
        int index = 0;
        String encoded = "";
        int state = -1;
        outer: while (true) {
            int currentState = state;
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int position = 0;
            int limit = length;
            char[] buffer = chars;
            int phase;
            if (length == 1) {
                phase = 0;
            } else {
                phase = 1;
            }
            while (true) {
                if (phase == 0) {
                    char[] work = buffer;
                    int offset = position;
                    while (true) {
                        char ch = work[offset];
                        int mask;
                        // Each character is XORed with a mask chosen by its position modulo 5, so
                        // the mask pattern repeats every five characters.
                        switch (position % 5) {
                            case 0:
                                mask = 127;
                                break;
                            case 1:
                                mask = 4;
                                break;
                            case 2:
                                mask = 124;
                                break;
                            case 3:
                                mask = 83;
                                break;
                            default:
                                mask = 12;
                                break;
                        }
                        work[offset] = (char) (ch ^ mask);
                        position++;
                        if ((limit = limit) != 0) {
                            break;
                        }
                        work = buffer;
                        offset = limit;
                    }
                    phase = 1;
                    continue;
                }
                if ((limit = limit) <= position) {
                    String decoded = new String(buffer).intern();
                    int end = limit;
                    // The first pass runs with state -1, stores slot 0 and restarts the outer
                    // loop. The second pass runs with state 0, stores slot 1 and only then
                    // publishes the array into STRINGS.
                    switch (currentState) {
                        case 0:
                            target[index] = decoded;
                            STRINGS = result;
                            break outer;
                        default:
                            target[index] = decoded;
                            target = result;
                            index = 1;
                            encoded = "";
                            state = 0;
                            continue outer;
                    }
                }
                phase = 0;
            }
        }
    }

    /**
     * @return view
     */
    @Override
    protected LocalizedPanel createView() {
        // Keeps the reference so the later lifecycle methods can reach the text field and the
        // checkbox.
        this.view = new InputUrlAndSelectExpertOptionsView();
        return view;
    }

    /**
     * init controller
     */
    @Override
    protected void initController() {
    }

    /**
     * refresh data into view
     */
    @Override
    protected void refreshData() {
        int factorsCounter = SiteScanNewProjectSelectRankingFactorsWizardPanelController.rankingFactorsCounter;
        CheckedSearchEngineFactorsInfoProvider provider = getProvider(CheckedSearchEngineFactorsInfoProvider.class);
        provider.resetList();
        project = (WebsiteAuditorProject) getProvider(ProjectInfoProvider.class).getProject();
        // Shows the project's current domain, so editing starts from the URL already saved on the
        // project.
        view.getWebsiteTextField().setText(UnicodeURLUtil.getStringOrEmpty(project.getDomain()));
        UiUtil.requestFocus(view.getWebsiteTextField());
        if (factorsCounter != 0) {
            int counter = WebsiteAuditorStringKey.counter;
            counter++;
            WebsiteAuditorStringKey.counter = counter;
        }
    }

    /**
     * validate data
     *
     * @throws ValidationException
     */
    @Override
    protected void validate() throws ValidationException {
        LocalizedTextField textField = view.getWebsiteTextField();
        String name = textField.getText();
        // Runs the localized URL/file check on the field before parsing; any ValidationException
        // it raises leaves this method unchanged and skips the parse below.
        LocalizedURLFileValidation validation = new LocalizedURLFileValidation(new WebsiteAuditorStringKey(STRINGS[0]));
        validation.validate(textField, name);
        try {
            // Stores the parsed URL for collectData. A MalformedURLException becomes a
            // LocalizedValidationException keyed by STRINGS[1] and tied to textField, which keeps
            // the failure within this method's ValidationException contract.
            url = UnicodeURLUtil.getURLExt(name);
        } catch (MalformedURLException e) {
            LocalizedValidationException exception = new LocalizedValidationException(new WebsiteAuditorStringKey(STRINGS[1]), textField);
            throw exception;
        }
    }

    /**
     * collect data from view
     */
    @Override
    protected void collectData() {
        int factorsCounter = SiteScanNewProjectSelectRankingFactorsWizardPanelController.rankingFactorsCounter;
        project.setDomain(url);
        SiteScanInfoProvider siteScanInfoProvider = getProvider(SiteScanInfoProvider.class);
        // The flag is kept on the SiteScanInfoProvider, where
        // SiteScanAddEditProjectWizardPanelController.getNextController reads it to choose the
        // next step.
        siteScanInfoProvider.setExpertMode(view.getExpertOptionsCheckBox().isSelected());
        ((WebsiteAuditorProject)project).getReportProjectData().getCustomerInformation().setWebsite(url.toUnicodeString());
        // The factor list is narrowed automatically only when expert mode is off and the URL is
        // local. Expert mode leads to the ranking-factor step instead, and for non-local URLs the
        // list is left as it is.
        if (!view.getExpertOptionsCheckBox().isSelected()) {
            if (url.isLocal()) {
                // A local URL also turns off the search-engine index lookups for this scan.
                siteScanInfoProvider.setLookSEsIndeces(false);
                SearchEngineFactorListInfoProvider searchEngineFactorListInfoProvider = getProvider(SearchEngineFactorListInfoProvider.class);
                List<SearchEngineFactorType<? extends Comparable>> searchEngineFactorTypeList = new ArrayList<SearchEngineFactorType<? extends Comparable>>();
                // Builds a replacement list holding the INSIDE_PAGE factor types of the current
                // list. For example, a list of one INSIDE_PAGE type and one type of another group
                // yields just the INSIDE_PAGE type. If the provider is
                // SiteScanAddNewProjectDialogController, this getter call may first build its list
                // lazily.
                for (SearchEngineFactorType<? extends Comparable> searchEngineFactorType : searchEngineFactorListInfoProvider.getSearchEngineFactorTypeList()) {
                    if (searchEngineFactorType.getUrlGroupType() == SearchEngineFactorType.URLGroupType.INSIDE_PAGE) {
                        searchEngineFactorTypeList.add(searchEngineFactorType);
                    }
                    if (factorsCounter != 0) {
                        break;
                    }
                }
                searchEngineFactorListInfoProvider.setSearchEngineFactorTypeList(searchEngineFactorTypeList);
            }
        }
        if (WebsiteAuditorStringKey.counter != 0) {
            factorsCounter++;
            SiteScanNewProjectSelectRankingFactorsWizardPanelController.rankingFactorsCounter = factorsCounter;
        }
    }
}
