/*
 * Shows one page at a time in a set of cards. initController adds four cards and a chooser
 * sub-controller that holds the selected page, and every page read or write goes through that
 * chooser. Setting a page also brings the first card forward. The same object answers several
 * provider lookups: page report templates and the project's current template, mail templates by
 * type, customer information, and the keywords table with its workspaces. Its labels and keys come
 * from STRINGS, which the static block fills once before any constructor runs.
 */
package com.calnobex.websiteauditor.controllers;

import com.calnobex.commons.application.controllers.ProjectPanelController;
import com.calnobex.commons.application.controllers.props.PropsDialogController;
import com.calnobex.commons.application.controllers.viewsets.providers.ManageTableViewSettingsListInfoProvider;
import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.gui.ctable.AbstractCustomizableTable;
import com.calnobex.commons.application.modules.report.data.ReportTemplate;
import com.calnobex.commons.application.modules.report.data.ReportTemplatesList;
import com.calnobex.commons.application.modules.report.props.data.PersonInformation;
import com.calnobex.commons.application.modules.report.props.data.providers.CustomerInformationInfoProvider;
import com.calnobex.commons.application.modules.report.props.data.providers.ReportTemplateInfoProvider;
import com.calnobex.commons.application.modules.report.props.data.providers.ReportTemplatesListInfoProvider;
import com.calnobex.commons.application.modules.report.publish.data.MailTemplateType;
import com.calnobex.commons.application.modules.report.publish.data.providers.MailTemplateProvider;
import com.calnobex.commons.application.gui.ctable.column.CustomizableTableColumn;
import com.calnobex.commons.gui.ctable.viewsets.data.Workspaces;
import com.calnobex.commons.localization.stringkey.ProjectStringKey;
import com.calnobex.commons.mvc.controllers.MultiTypeTabController;
import com.calnobex.commons.mvc.controllers.PresentationController;
import com.calnobex.commons.mvc.views.TabView;
import com.calnobex.htmlparser.data.HTMLPageKeywordInfo;
import com.calnobex.sitescan.controllers.props.SiteScanPropsDialogController;
import com.calnobex.sitescan.controllers.props.SiteScanPropsTreeViewController;
import com.calnobex.websiteauditor.audit.controllers.PageAuditCardController;
import com.calnobex.websiteauditor.contentoptimization.controllers.ContentOptimizationCardController;
import com.calnobex.websiteauditor.controllers.page.AllKeywordsCardController;
import com.calnobex.websiteauditor.controllers.page.AllKeywordsSplitPanelController;
import com.calnobex.websiteauditor.controllers.page.WebPageKeywordsTabController;
import com.calnobex.websiteauditor.controllers.page.buildproject.WebsiteAuditorOpenOrAddProjectImportantKeywordsDialogController;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;
import com.calnobex.websiteauditor.data.WebsiteAuditorPageList;
import com.calnobex.websiteauditor.data.WebsiteAuditorProject;
import com.calnobex.websiteauditor.data.providers.WebsiteAuditorPageInfoProvider;
import com.calnobex.websiteauditor.report.util.PageWithAttachmentHtmlMailTemplate;
import com.calnobex.websiteauditor.report.util.PageWithShareLinkHtmlMailTemplate;
import com.calnobex.websiteauditor.util.WebsiteAuditorApplicationParameters;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;
import com.calnobex.websiteauditor.views.page.AllKeywordsTable;

import javax.swing.SwingUtilities;

public class PagesAnalysisTabController extends MultiTypeTabController implements WebsiteAuditorPageInfoProvider, ReportTemplatesListInfoProvider, ReportTemplateInfoProvider, MailTemplateProvider, CustomerInformationInfoProvider, ManageTableViewSettingsListInfoProvider<HTMLPageKeywordInfo> {

    /**
     * Holds the selected page. It is set in initController, so the page getter and setter need
     * that method to have run first.
     */
    private PageAnalysisChooserPanelController pageAnalysisChooser;

    /**
     * Kept so that getCustomizableTable can reach whichever panel this card shows at the time.
     */
    private AllKeywordsCardController allKeywordsCard;

    /**
     * Eleven strings, decoded once in the static block. Slots 0 to 10 are read by the constructor,
     * the tab keys, the view property and the mail template messages.
     */
    private static final String[] STRINGS;

    // Decodes the string table used by this controller
    static {
        // Each outer pass decodes one literal and stores it. step picks the next slot, so slot 0
        // is filled first and slots 1 to 10 follow in order.
        String[] decoded = new String[11];
        String[] target = decoded;
        int index = 0;
        String encoded = "";
        int step = -1;
        outer:
        while (true) {
            // Keeps this pass's step, because step is overwritten before the next pass starts.
            int currentStep = step;
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int position = 0;
            int state;
            if (length <= 1) {
                state = 0;
            } else {
                state = 1;
            }
            // State 0 turns one character and state 1 checks whether position has reached length,
            // so each round handles one character.
            while (true) {
                if (state == 0) {
                    int at = position;
                    while (true) {
                        char c = chars[at];
                        int key;
                        // The key cycles through five values by position. Position 7 gives 7 % 5 =
                        // 2 and key 28, and position 10 gives key 73 again.
                        switch (position % 5) {
                            case 0:
                                key = 73;
                                break;
                            case 1:
                                key = 32;
                                break;
                            case 2:
                                key = 28;
                                break;
                            case 3:
                                key = 15;
                                break;
                            default:
                                key = 126;
                                break;
                        }
                        // Changes the array in place. The string is built from this same array
                        // once every character is done.
                        chars[at] = (char) (c ^ key);
                        position++;
                        if (length != 0) {
                            break;
                        }
                        at = length;
                    }
                    state = 1;
                    continue;
                }
                if (length <= position) {
                    // intern() makes equal decoded strings share one instance.
                    String value = new String(chars).intern();
                    switch (currentStep) {
                        case 0:
                            target[index] = value;
                            target = decoded;
                            index = 2;
                            encoded = "";
                            step = 1;
                            continue outer;
                        case 1:
                            target[index] = value;
                            target = decoded;
                            index = 3;
                            encoded = "";
                            step = 2;
                            continue outer;
                        case 2:
                            target[index] = value;
                            target = decoded;
                            index = 4;
                            encoded = "";
                            step = 3;
                            continue outer;
                        case 3:
                            target[index] = value;
                            target = decoded;
                            index = 5;
                            encoded = "";
                            step = 4;
                            continue outer;
                        case 4:
                            target[index] = value;
                            target = decoded;
                            index = 6;
                            encoded = "";
                            step = 5;
                            continue outer;
                        case 5:
                            target[index] = value;
                            target = decoded;
                            index = 7;
                            encoded = "";
                            step = 6;
                            continue outer;
                        case 6:
                            target[index] = value;
                            target = decoded;
                            index = 8;
                            encoded = "";
                            step = 7;
                            continue outer;
                        case 7:
                            target[index] = value;
                            target = decoded;
                            index = 9;
                            encoded = "";
                            step = 8;
                            continue outer;
                        case 8:
                            target[index] = value;
                            target = decoded;
                            index = 10;
                            encoded = "";
                            step = 9;
                            continue outer;
                        case 9:
                            target[index] = value;
                            // STRINGS is assigned only here, after step 9 fills slot 10, so the
                            // final field gets the whole array at once.
                            STRINGS = decoded;
                            break outer;
                        // The first pass runs with step -1, which matches no case, so it fills
                        // slot 0 and moves on to step 0.
                        default:
                            target[index] = value;
                            target = decoded;
                            index = 1;
                            encoded = "";
                            step = 0;
                            continue outer;
                    }
                }
                state = 0;
            }
        }
    }

    public PagesAnalysisTabController() {
        // The static block has already run, so STRINGS[6] is set when it is passed to the
        // superclass.
        super(STRINGS[6]);

    }

    @Override
    protected void initController() {
        // flowMode is read before the tabs are added. It is written back one higher only when
        // flowFlag is not zero.
        int flowState = PageAnalysisChooserPanelController.flowMode;
        // Tab order matters: the first tab added is index 0, the one that setWebsiteAuditorPage
        // activates.
        this.addTab(new WebsiteAuditorStringKey(STRINGS[2]), PageAuditCardController.class);
        this.addTab(new WebsiteAuditorStringKey(STRINGS[4]), ContentOptimizationCardController.class);
        // Only the keywords card's controller is kept from addTab, cast to its class.
        this.allKeywordsCard = (AllKeywordsCardController)this.addTab(new WebsiteAuditorStringKey(STRINGS[3]), AllKeywordsCardController.class);
        this.addTab(new WebsiteAuditorStringKey(STRINGS[1]), WebsiteAuditorWidgetReportCardController.class);
        // Created after the tabs. Every page getter and setter below goes through it.
        this.pageAnalysisChooser = (PageAnalysisChooserPanelController)this.createSubController(PageAnalysisChooserPanelController.class, STRINGS[0]);
        if (WebsiteAuditorStringKey.flowFlag != 0) {
            flowState++;
            PageAnalysisChooserPanelController.flowMode = flowState;
        }
    }

    @Override
    protected void viewCreated(TabView view) {
        // Sets the view property named by STRINGS[7] to true once the view exists.
        view.setProperty(STRINGS[7], Boolean.TRUE);
    }

    @Override
    protected void refreshData() {
        // A PageRefreshTask is queued on the Swing event thread only when no page is selected.
        // With a page set, this refresh does nothing.
        if(getWebsiteAuditorPage() == null) {
            SwingUtilities.invokeLater(new PageRefreshTask(this));
        }

    }

    private boolean isKeywordsDialogOpen() {
        return (WebsiteAuditorOpenOrAddProjectImportantKeywordsDialogController)this.getApplicationController().getSubController(WebsiteAuditorOpenOrAddProjectImportantKeywordsDialogController.class) != null;
    }

    public void showAnalysePageDialog() {
        // Each call makes a new dialog, which is given this tab's project before it is shown.
        WebsiteAuditorOpenOrAddProjectImportantKeywordsDialogController dialogController = (WebsiteAuditorOpenOrAddProjectImportantKeywordsDialogController)this.createDialog(WebsiteAuditorOpenOrAddProjectImportantKeywordsDialogController.class);
        dialogController.setProject(this.getProject());
        // Only a show() result of 0 selects the dialog's page. Any other result keeps the current
        // page.
        if(dialogController.show() == 0) {
            this.setWebsiteAuditorPage(dialogController.getWebsiteAuditorPage());
        }

    }

    public ReportTemplatesList getReportTemplatesList() {
        // Page report templates come from the application-wide parameters, not from the project.
        return ((WebsiteAuditorApplicationParameters)this.getApplicationController().getParameters()).getPageReportTemplatesList();
    }

    /**
     * Picks the project's saved template by name. It falls back to the first template in the list
     * when no name is saved or the name is not found. The chosen name is then saved to the
     * project, so later calls get the same template. For example, a saved name missing from the
     * list leads to get(0), whose name replaces the saved one. Without a project it returns null
     * and saves nothing.
     */
    public ReportTemplate getReportTemplate() {
        ReportTemplatesList templatesList = this.getReportTemplatesList();
        ProjectInfoProvider projectInfoProvider = (ProjectInfoProvider)this.getProvider(ProjectInfoProvider.class);
        WebsiteAuditorProject project = (WebsiteAuditorProject)projectInfoProvider.getProject();
        ReportTemplate reportTemplate = null;
        if(project != null) {
            String templateName = project.getCurrentPageReportTemplate();
            if(templateName != null) {
                reportTemplate = templatesList.getReportTemplate(templateName);
            }

            if(reportTemplate == null) {
                reportTemplate = (ReportTemplate)templatesList.get(0);
            }

            if(reportTemplate != null) {
                project.setCurrentPageReportTemplate(reportTemplate.getName());
            }
        }

        return reportTemplate;
    }

    public PersonInformation getCustomerInformation() {
        return ((CustomerInformationInfoProvider)this.getProvider(CustomerInformationInfoProvider.class)).getCustomerInformation();
    }

    public AbstractCustomizableTable<HTMLPageKeywordInfo> getCustomizableTable() {
        // When the keywords card shows its split panel, the table comes from the keywords tab in
        // that panel's top-left part. Otherwise a new AllKeywordsTable is made on each call, tied
        // to no shown view.
        PresentationController activeController = this.allKeywordsCard.getActiveController();
        if(activeController instanceof AllKeywordsSplitPanelController) {
            WebPageKeywordsTabController webPageKeywordsTabController = (WebPageKeywordsTabController)((AllKeywordsSplitPanelController)activeController).getLeftTopController();
            return webPageKeywordsTabController.getCustomizableTable();
        } else {
            return new AllKeywordsTable();
        }
    }

    /**
     * Workspace changes, and every offered column below, are accepted without any check.
     */
    public boolean isWorkspaceChangeAllowed() {
        return true;
    }

    public Workspaces getWorkspaces() {
        // The workspaces belong to the project, so they follow whichever project the provider
        // gives.
        return this.getProject().getKeywordsWorkspaces();
    }

    private WebsiteAuditorProject getProject() {
        // Looks the project up on every call instead of keeping it.
        return (WebsiteAuditorProject)((ProjectInfoProvider)this.getProvider(ProjectInfoProvider.class)).getProject();
    }

    public void tableOptions() {
        // Opens the settings dialog at its keywords workspace page, using the project panel found
        // by the provider lookup.
        PropsDialogController.show((ProjectPanelController)this.getProvider(ProjectPanelController.class), SiteScanPropsDialogController.class, SiteScanPropsTreeViewController.KEYWORDS_WORKSPACE_SETTINGS_PATH);
    }

    public boolean acceptAvailableColumn(CustomizableTableColumn column) {
        return true;
    }

    public void openPage(WebsiteAuditorPage page) {
        // The page is added to the open-in-tabs list only if it is absent, so opening a page twice
        // adds no duplicate. The page is selected either way.
        WebsiteAuditorPageList openedPages = this.getProject().getOpenInTabsWebsiteAuditorPageList();
        if(!openedPages.contains(page)) {
            openedPages.add(page);
        }

        this.setWebsiteAuditorPage(page);
    }

    public WebsiteAuditorPage getWebsiteAuditorPage() {
        return this.pageAnalysisChooser.getSelectedPage();
    }

    public void setWebsiteAuditorPage(WebsiteAuditorPage websiteAuditorPage) {
        // Selecting and then activating tab 0 brings the first card added in initController to the
        // front.
        this.pageAnalysisChooser.setSelectedPage(websiteAuditorPage);
        this.activateTab(0);
    }

    void invalidateTabsData() {
        // With flowMode at 0, every tab's data is invalidated. Any other value stops after tab 0.
        int flowState = PageAnalysisChooserPanelController.flowMode;
        for(int i = 0; i < this.getTabCount(); ++i) {
            this.getTab(i).invalidateData();
            if (flowState != 0) {
                break;
            }
        }

    }

    public String getPlaintTextTemplate(MailTemplateType type) {
        // The mapping array turns the type's ordinal into a case number. 1 gives the share-link
        // text and 2 the attachment text. Any other value throws, with the type added to the
        // message.
        switch(MailTemplateTypeMap.mapping[type.ordinal()]) {
        case 1:
            return (new ProjectStringKey(STRINGS[8])).getString();
        case 2:
            return (new ProjectStringKey(STRINGS[10])).getString();
        default:
            throw new IllegalArgumentException(STRINGS[9] + type);
        }
    }

    public String getHtmlTemplate(MailTemplateType type) {
        // Uses the same mapping as the plain-text method, so a type gets matching templates: 1 for
        // share link, 2 for attachment.
        switch(MailTemplateTypeMap.mapping[type.ordinal()]) {
        case 1:
            return (new PageWithShareLinkHtmlMailTemplate()).getTemplate();
        case 2:
            return (new PageWithAttachmentHtmlMailTemplate()).getTemplate();
        default:
            throw new IllegalArgumentException(STRINGS[5] + type);
        }
    }
}
