/*
 * Produces the Page Reports output for the currently chosen page. It builds a report generator
 * from the project, the page and the customer and company profiles, a mail generator from the same
 * two profiles, and the variable lists for folder, file and e-mail names. The chosen template is
 * stored on the project as its page report template id, kept apart from the site report's. A
 * binder attaches the shared controller's table-modified listener to the project's page list.
 * Project, page, service and template list come from providers looked up on every call, so nothing
 * is cached here.
 */
package com.calnobex.websiteauditor.report.controllers;

import com.calnobex.auditcommon.data.WAVariableGetterMap;
import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.modules.report.controllers.AbstractReportPanelController;
import com.calnobex.commons.application.modules.report.data.IReportTemplate;
import com.calnobex.commons.application.modules.report.data.MailData;
import com.calnobex.commons.application.modules.report.data.ReportApplicationData;
import com.calnobex.commons.application.modules.report.data.ReportProjectData;
import com.calnobex.commons.application.modules.report.data.ReportTemplatesList;
import com.calnobex.commons.application.modules.report.props.data.PersonInformation;
import com.calnobex.commons.application.modules.report.props.data.providers.ReportTemplatesListInfoProvider;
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
import com.calnobex.commons.model.profiles.Profile;
import com.calnobex.commons.util.UnicodeURLUtil;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;
import com.calnobex.websiteauditor.data.WebsiteAuditorPageList;
import com.calnobex.websiteauditor.data.WebsiteAuditorProject;
import com.calnobex.websiteauditor.data.providers.WebsiteAuditorPageProvider;
import com.calnobex.websiteauditor.report.WebsiteAuditorWidgetReportGenerator;
import com.calnobex.websiteauditor.report.factory.WebsiteAuditorWidgetFactory;
import com.calnobex.websiteauditor.service.WebsiteAuditorProjectService;
import com.google.common.collect.ImmutableList;

import java.util.Collection;

/** The Page Reports module: the chosen page's report, made from the chosen page report template. */
public class WebsiteAuditorWidgetReportPanelController extends AbstractWidgetReportPanelController {

    @Override
    protected ReportTemplatesList getReportTemplatesList() {
        // Read from the provider on each call, so the list is whatever the provider holds at that
        // moment.
        return getNotNullProvider(ReportTemplatesListInfoProvider.class).getReportTemplatesList();
    }

    @Override
    protected ReportGenerator createReportGenerator(IReportTemplate reportTemplate) {
        // A page must be chosen, as its target keywords are read directly below.
        WebsiteAuditorPage page = getPage();
        // Customer profile first, then company profile, each reduced to its website by toProfile.
        WebsiteAuditorWidgetFactory widgetFactory = new WebsiteAuditorWidgetFactory(getProjectService(), page,
                toProfile(getProject().getReportProjectData().getCustomerInformation()),
                toProfile(getReportApplicationData().getCompanyInformation()),
                page.getTargetKeywordsList(), getApplicationController());
        return new WebsiteAuditorWidgetReportGenerator(widgetFactory, null, false);
    }

    @Override
    protected PublishReportWizardDialogController createReportWizardDialogController() {
        return createDialog(CommonPublishReportWizardDialogController.class);
    }

    @Override
    protected AbstractReportPanelController.ReportBinder addModifyListener(ReportApplicationData reportApplicationData,
                                                                           ReportProjectData reportProjectData) {
        // The page list is taken now; the binder keeps that list, not any later one the project
        // may hold.
        return new PagesBinder(reportApplicationData, reportProjectData, getProject().getPages());
    }

    @Override
    public MailGenerator createMailGenerator() {
        // Company profile first and customer profile second, the reverse of the order the widget
        // factory gets them in.
        return new MailGenerator(new MailData(toProfile(getReportApplicationData().getCompanyInformation()),
                toProfile(getProject().getReportProjectData().getCustomerInformation())));
    }

    @Override
    protected Collection<IVariable> createFolderNameSupportedVariables() {
        // Folder and file names both accept these five variables.
        return ImmutableList.<IVariable>of(Variable.PROJECT_NAME, Variable.PROJECT_DOMAIN, Variable.PROJECT_URL,
                Variable.PAGE_URL, Variable.CUSTOMER_WEBSITE);
    }

    @Override
    protected Collection<IVariable> createFileNameSupportedVariables() {
        return createFolderNameSupportedVariables();
    }

    @Override
    protected Collection<IVariable> getCommonEmailVariables() {
        // The superclass's e-mail variables in their order, with PAGE_URL appended last.
        return ImmutableList.<IVariable>builder().addAll(super.getCommonEmailVariables()).add(Variable.PAGE_URL).build();
    }

    @Override
    protected IVariableGetterMap createVariableGetterMap() {
        WAVariableGetterMap variableGetterMap = new WAVariableGetterMap();
        appendValueGetterMap(variableGetterMap);
        return variableGetterMap;
    }

    private WebsiteAuditorPage getPage() {
        return getNotNullProvider(WebsiteAuditorPageProvider.class).getWebsiteAuditorPage();
    }

    /** The page reports keep their template apart from the site report's: the project's page report template. */
    @Override
    public String getCurrentTemplateName() {
        // The stored id is passed to getByIndex of the template list; a null id, or no template
        // there, gives a null name.
        Long id = getProject().getCurrentPageReportTemplateId();
        IReportTemplate template = id != null ? (IReportTemplate) getReportTemplatesList().getByIndex(id) : null;
        return template != null ? template.getName() : null;
    }

    @Override
    protected void setCurrentTemplate(IReportTemplate template) {
        // A null template clears the stored id.
        getProject().setCurrentPageReportTemplateId(template != null ? template.getId() : null);
    }

    @Override
    public void setCurrentTemplateName(String name) {
        // Picks the first template in list order whose name equals name; later duplicates are
        // ignored because chosen is only set while null. For names A, B, A and name A, the first
        // A's id is stored; a null or unmatched name clears the id.
        IReportTemplate chosen = null;
        for (IReportTemplate template : getReportTemplatesList().getList()) {
            if (chosen == null && template.getName() != null && template.getName().equals(name)) {
                chosen = template;
            }
        }
        getProject().setCurrentPageReportTemplateId(chosen != null ? chosen.getId() : null);
    }

    private WebsiteAuditorProject getProject() {
        // The project must be a WebsiteAuditorProject for the cast; the template getters and
        // setters and both generators go through here.
        return (WebsiteAuditorProject) getNotNullProvider(ProjectInfoProvider.class).getProject();
    }

    private WebsiteAuditorProjectService getProjectService() {
        return (WebsiteAuditorProjectService) getNotNullProvider(ProjectServiceProvider.class).getProjectService();
    }

    private static Profile toProfile(PersonInformation information) {
        Profile profile = new Profile();
        // Null information gives an empty Profile rather than null; otherwise only the website is
        // carried over, as a URL or null.
        if (information != null) {
            profile.setWebsite(UnicodeURLUtil.getURLOrNull(information.getWebsite()));
        }
        return profile;
    }

    /** Shows the report again when the project's pages change. */
    private class PagesBinder extends AbstractReportPanelController.ReportBinder {
        /**
         * The page list captured by addModifyListener; bind and unbind both act on this same list,
         * so a listener added by bind is removed from where it was added.
         */
        private final WebsiteAuditorPageList pages;

        private PagesBinder(ReportApplicationData reportApplicationData, ReportProjectData reportProjectData,
                            WebsiteAuditorPageList pages) {
            super(WebsiteAuditorWidgetReportPanelController.this, reportApplicationData, reportProjectData);
            this.pages = pages;
        }

        @Override
        protected void bind(TableModifiedListener tableModifiedListener) {
            pages.addTableModifiedListener(tableModifiedListener);
        }

        @Override
        protected void unbind(TableModifiedListener tableModifiedListener) {
            pages.removeTableModifiedListener(tableModifiedListener);
        }
    }
}
