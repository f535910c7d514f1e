/*
 * Builds the tabbed view for one audited page and acts as the report and customer-information
 * provider for its child panels. initController adds three tabs in a fixed order: the keyword
 * split panel, the widget report panel and the page editor panel. The keyword tab's controller is
 * kept so its left-top panel can be reached later. The report-template and customer-information
 * methods read the current project, the application parameters and the parent controller. The
 * project's saved template choice is kept in step with the template actually returned.
 */
package com.calnobex.websiteauditor.controllers;

import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.modules.report.data.IReportTemplate;
import com.calnobex.commons.application.modules.report.data.ReportTemplatesList;
import com.calnobex.commons.application.modules.report.props.data.PersonInformation;
import com.calnobex.commons.application.modules.report.props.data.providers.CustomerInformationInfoProvider;
import com.calnobex.commons.application.modules.report.props.data.providers.ReportTemplateInfoProvider;
import com.calnobex.commons.application.modules.report.props.data.providers.ReportTemplatesListInfoProvider;
import com.calnobex.websiteauditor.controllers.page.HTMLParameterPaneController;
import com.calnobex.commons.mvc.controllers.ButtonTypeTabController;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;
import com.calnobex.websiteauditor.data.WebsiteAuditorProject;
import com.calnobex.websiteauditor.data.providers.PageEditorPanelInfoProvider;
import com.calnobex.websiteauditor.data.providers.WebsiteAuditorPageInfoProvider;
import com.calnobex.websiteauditor.report.controllers.WebsiteAuditorWidgetReportPanelController;
import com.calnobex.websiteauditor.util.WebsiteAuditorApplicationParameters;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

public class WebsiteAuditorPageTabController extends ButtonTypeTabController implements PageEditorPanelInfoProvider, ReportTemplatesListInfoProvider, ReportTemplateInfoProvider, CustomerInformationInfoProvider {
    /**
     * Set only in initController, so getAllKeywordsPanelController throws a NullPointerException
     * if called before the tabs are built.
     */
    private AllKeywordsSplitPanelController allKeywordsSplitPanelController;

    /**
     * Localization keys for the three tabs; each index matches the position of the addTab call
     * that uses it.
     */
    private static final String[] tabKeys;

    static {
        String[] keys = new String[3];
        keys[0] = decode("");
        keys[1] = decode("");
        keys[2] = decode("");
        tabKeys = keys;
    }

    // Reverses the XOR masking applied to the tab key literals.
    private static String decode(String masked) {
        // The mask repeats every five characters by position; for example the character at index 7
        // uses mask 7 % 5 = 2, which is 69. XOR is its own inverse, so applying the same masks
        // again restores the input.
        char[] chars = masked.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 21;
                    break;
                case 1:
                    mask = 12;
                    break;
                case 2:
                    mask = 69;
                    break;
                case 3:
                    mask = 87;
                    break;
                default:
                    mask = 27;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        // intern returns the pooled canonical instance of the decoded text.
        return new String(chars).intern();
    }

    public WebsiteAuditorPageTabController() {
        super(null);
    }

    protected void initController() throws Exception {
        // The cast relies on addTab returning an instance of the class it was given; the order of
        // these calls fixes the tab order.
        allKeywordsSplitPanelController = (AllKeywordsSplitPanelController) addTab(new WebsiteAuditorStringKey(tabKeys[0]), AllKeywordsSplitPanelController.class);
        addTab(new WebsiteAuditorStringKey(tabKeys[1]), WebsiteAuditorWidgetReportPanelController.class);
        addTab(new WebsiteAuditorStringKey(tabKeys[2]), PageEditorPanelController.class);
    }

    public AllKeywordsPanelController getAllKeywordsPanelController() {
        return (AllKeywordsPanelController) allKeywordsSplitPanelController.getLeftTopController();
    }

    public void showTab(Class<? extends HTMLParameterPaneController> clazz, String mode) {
        // The editor tab is activated first, so the requested parameter pane opens in a tab that
        // is already visible.
        PageEditorPanelController editorPanelController = (PageEditorPanelController) activateTab(PageEditorPanelController.class);
        editorPanelController.getPageEditorTabController().showTab(clazz, mode);
    }

    public ReportTemplatesList getReportTemplatesList() {
        // Throws ClassCastException unless the application's parameters are
        // WebsiteAuditorApplicationParameters.
        WebsiteAuditorApplicationParameters websiteAuditorApplicationParameters = (WebsiteAuditorApplicationParameters) getApplicationController().getParameters();
        return websiteAuditorApplicationParameters.getPageReportTemplatesList();
    }

    public IReportTemplate getReportTemplate() {
        ReportTemplatesList reportTemplatesList = getReportTemplatesList();
        ProjectInfoProvider projectInfoProvider = getProvider(ProjectInfoProvider.class);
        WebsiteAuditorProject project = (WebsiteAuditorProject) projectInfoProvider.getProject();
        // With no project, the result is null and the template list is not consulted. Otherwise
        // the saved name is tried first, then the first template in the list. Example: the project
        // saved a name that is not in the list, and the first template is T, so T is returned and
        // the project now stores T's name. Later calls then resolve directly.
        IReportTemplate result = null;
        if (project != null) {
            String templateName = project.getCurrentPageReportTemplate();
            if (templateName != null) {
                result = reportTemplatesList.getReportTemplate(templateName);
            }
            if (result == null) {
                result = reportTemplatesList.get(0);
            }
            if (result != null) {
                project.setCurrentPageReportTemplate(result.getName());
            }
        }
        return result;
    }

    public PersonInformation getCustomerInformation() {
        CustomerInformationInfoProvider customerInformationInfoProvider = getParentController().getProvider(CustomerInformationInfoProvider.class);
        PersonInformation personInformation = customerInformationInfoProvider.getCustomerInformation();
        // The website field of the merged information is then overwritten with the current page's
        // URL in Unicode form.
        personInformation = PersonInformation.createMergedFakeCustomerInformation(personInformation);
        WebsiteAuditorPageInfoProvider websiteAuditorPageInfoProvider = getProvider(WebsiteAuditorPageInfoProvider.class);
        WebsiteAuditorPage websiteAuditorPage = websiteAuditorPageInfoProvider.getWebsiteAuditorPage();
        personInformation.setWebsite(websiteAuditorPage.getPageUrl().toUnicodeString());
        return personInformation;
    }

    public boolean isWebAddressEditable() {
        // Defers to the parent's provider, so the editable flag matches whatever the parent
        // reports.
        CustomerInformationInfoProvider customerInformationInfoProvider = getParentController().getProvider(CustomerInformationInfoProvider.class);
        return customerInformationInfoProvider.isWebAddressEditable();
    }
}
