/*
 * Controls the site-scan widget report panel. The report generator and mail generator come from
 * SiteScanApplicationController, and the publish wizard comes from the common dialog. The project
 * and its service come from providers. It lists the variables allowed in folder names, file names
 * and emails, and builds a WAVariableGetterMap. Through TableListenerBinder it attaches the
 * report's modification listener to the project's pages, resources, domain popularity history and
 * search engine factor tables, so a change in any of them reaches the report.
 */
package com.calnobex.sitescan.report.controllers;

import com.calnobex.auditcommon.data.WAVariableGetterMap;
import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.modules.io.searchengine.data.PopularityHistoryMap;
import com.calnobex.commons.application.modules.io.searchengine.data.UseSearchEngineFactorList;
import com.calnobex.commons.application.modules.report.controllers.AbstractReportPanelController;
import com.calnobex.commons.application.modules.report.data.IReportTemplate;
import com.calnobex.commons.application.modules.report.data.ReportApplicationData;
import com.calnobex.commons.application.modules.report.data.ReportProjectData;
import com.calnobex.commons.application.modules.report.publish.controllers.CommonPublishReportWizardDialogController;
import com.calnobex.commons.application.modules.report.publish.controllers.PublishReportWizardDialogController;
import com.calnobex.commons.application.modules.report.util.MailGenerator;
import com.calnobex.commons.application.modules.report.util.ReportGenerator;
import com.calnobex.commons.application.modules.variables.IVariable;
import com.calnobex.commons.application.modules.variables.Variable;
import com.calnobex.commons.application.modules.variables.converter.IVariableGetterMap;
import com.calnobex.commons.application.modules.widget.controllers.AbstractWidgetReportPanelController;
import com.calnobex.commons.application.util.ProjectServiceProvider;
import com.calnobex.commons.data.TableModifiedListener;
import com.calnobex.sitescan.controllers.SiteScanApplicationController;
import com.calnobex.websiteauditor.data.ResourcesList;
import com.calnobex.websiteauditor.data.WebsiteAuditorPageList;
import com.calnobex.websiteauditor.data.WebsiteAuditorProject;
import com.calnobex.websiteauditor.service.WebsiteAuditorProjectService;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;
import com.google.common.collect.ImmutableList;

import java.util.Collection;

public class SiteScanWidgetReportPanelController extends AbstractWidgetReportPanelController {
    private static String cachedString;

    static {
        if (getCachedString() != null) {
            setCachedString("");
        }
    }

    @Override
    protected ReportGenerator createReportGenerator(final IReportTemplate reportTemplate) {
        return ((SiteScanApplicationController) this.getApplicationController()).getReportGenerator(this.getWebsiteProjectService(), false);
    }

    private WebsiteAuditorProject getWebsiteProject() {
        // Casts the provided project to WebsiteAuditorProject, the type whose tables the binder
        // and mail generator need.
        return (WebsiteAuditorProject) ((ProjectInfoProvider) this.getNotNullProvider(ProjectInfoProvider.class)).getProject();
    }

    @Override
    protected PublishReportWizardDialogController createReportWizardDialogController() {
        // The cast through Object lets the common wizard controller be returned as
        // PublishReportWizardDialogController. It fails at runtime if the created instance is not
        // one.
        return (PublishReportWizardDialogController) (Object) this.createDialog(CommonPublishReportWizardDialogController.class);
    }

    private WebsiteAuditorProjectService getWebsiteProjectService() {
        return (WebsiteAuditorProjectService) ((ProjectServiceProvider) this.getNotNullProvider(ProjectServiceProvider.class)).getProjectService();
    }

    @Override
    protected AbstractReportPanelController.ReportBinder addModifyListener(final ReportApplicationData reportApplicationData, final ReportProjectData reportProjectData) {
        final WebsiteAuditorProject websiteProject = this.getWebsiteProject();
        return new TableListenerBinder(reportApplicationData, reportProjectData, websiteProject);
    }

    @Override
    public MailGenerator createMailGenerator() {
        return ((SiteScanApplicationController) this.getApplicationController()).getMailGenerator(this.getWebsiteProject());
    }

    @Override
    protected Collection<IVariable> createFolderNameSupportedVariables() {
        getCachedString();
        final ImmutableList<IVariable> immutableList = ImmutableList.<IVariable>builder().add(new IVariable[]{Variable.PROJECT_NAME, Variable.PROJECT_DOMAIN, Variable.PROJECT_URL, Variable.PAGE_URL, Variable.CUSTOMER_WEBSITE}).build();
        if (WebsiteAuditorStringKey.getCachedString() != null) {
            setCachedString("");
        }
        return immutableList;
    }

    @Override
    protected Collection<IVariable> createFileNameSupportedVariables() {
        final String cachedString = getCachedString();
        final ImmutableList<IVariable> immutableList = ImmutableList.<IVariable>builder().add(new IVariable[]{Variable.PROJECT_NAME, Variable.PROJECT_DOMAIN, Variable.PROJECT_URL, Variable.PAGE_URL, Variable.CUSTOMER_WEBSITE}).build();
        if (cachedString != null) {
            WebsiteAuditorStringKey.setCachedString("");
        }
        return immutableList;
    }

    @Override
    protected Collection<IVariable> getCommonEmailVariables() {
        return ImmutableList.<IVariable>builder().addAll(super.getCommonEmailVariables()).add(Variable.PAGE_URL).build();
    }

    @Override
    protected IVariableGetterMap createVariableGetterMap() {
        final WAVariableGetterMap applicationValueGetterMap = new WAVariableGetterMap();
        this.appendValueGetterMap(applicationValueGetterMap);
        return applicationValueGetterMap;
    }

    public static void setCachedString(final String cachedString) {
        SiteScanWidgetReportPanelController.cachedString = cachedString;
    }

    public static String getCachedString() {
        return SiteScanWidgetReportPanelController.cachedString;
    }

    /**
     * Captures four project tables when constructed. bind and unbind act on those same objects, so
     * a listener is only fully detached when unbind gets the same listener that bind got.
     */
    private class TableListenerBinder extends AbstractReportPanelController.ReportBinder {
        private final WebsiteAuditorPageList pages;
        private final ResourcesList resources;
        private final PopularityHistoryMap popularityHistory;
        private final UseSearchEngineFactorList searchEngineFactors;

        /**
         * The tables are read once here. Later calls use these references, not fresh reads from
         * the project.
         */
        private TableListenerBinder(final ReportApplicationData reportApplicationData, final ReportProjectData reportProjectData, final WebsiteAuditorProject websiteAuditorProject) {
            super(SiteScanWidgetReportPanelController.this, reportApplicationData, reportProjectData);
            this.pages = websiteAuditorProject.getPages();
            this.resources = websiteAuditorProject.getOnlyResources();
            this.popularityHistory = websiteAuditorProject.getDomainPopularityHistoryMap();
            this.searchEngineFactors = websiteAuditorProject.getDomainSearchEngineFactorList();
        }

        @Override
        protected void bind(final TableModifiedListener tableModifiedListener) {
            this.pages.addTableModifiedListener(tableModifiedListener);
            this.resources.addTableModifiedListener(tableModifiedListener);
            this.popularityHistory.addTableModifiedListener(tableModifiedListener);
            this.searchEngineFactors.addTableModifiedListener(tableModifiedListener);
        }

        @Override
        protected void unbind(final TableModifiedListener tableModifiedListener) {
            this.pages.removeTableModifiedListener(tableModifiedListener);
            this.resources.removeTableModifiedListener(tableModifiedListener);
            this.popularityHistory.removeTableModifiedListener(tableModifiedListener);
            this.searchEngineFactors.removeTableModifiedListener(tableModifiedListener);
        }
    }
}
