package com.calnobex.commons.application.modules.report.controllers;

import com.calnobex.commons.application.data.WebProject;
import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.modules.report.data.IReportTemplate;
import com.calnobex.commons.application.modules.report.data.ReportApplicationData;
import com.calnobex.commons.application.modules.report.data.ReportProjectData;
import com.calnobex.commons.application.modules.report.data.ReportTemplatesList;
import com.calnobex.commons.application.modules.report.publish.controllers.PublishReportWizardDialogController;
import com.calnobex.commons.application.modules.report.util.MailGenerator;
import com.calnobex.commons.application.modules.report.util.ReportGenerator;
import com.calnobex.commons.application.modules.report.util.settings.ReportApplicationParameters;
import com.calnobex.commons.application.modules.variables.IVariable;
import com.calnobex.commons.application.modules.variables.Variable;
import com.calnobex.commons.application.modules.variables.converter.IVariableGetterMap;
import com.calnobex.commons.application.modules.variables.converter.SpsVariableGetterMap;
import com.calnobex.commons.data.RecordCreatedEvent;
import com.calnobex.commons.data.RecordDeletedEvent;
import com.calnobex.commons.data.TableModifiedListener;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.mvc.controllers.PresentationController;
import com.google.common.collect.ImmutableList;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JEditorPane;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.io.File;
import java.util.Collection;
import java.util.Objects;

/**
 * A project's reports module: the report templates to choose from, the report of the chosen one made
 * from the project's data and shown as HTML, made again when the project's data change, and published
 * (saved, uploaded) through the publish wizard.
 */
public abstract class AbstractReportPanelController extends PanelController {

    private JComboBox<IReportTemplate> templateComboBox;
    private JEditorPane reportPane;
    private ReportBinder reportBinder;
    private boolean refreshing;

    /** @return the generator of the template's report, bound to the project */
    protected abstract ReportGenerator createReportGenerator(IReportTemplate reportTemplate);

    /** @return the report's HTML, made by the generator */
    protected abstract String generateReportHtml(ReportGenerator generator, IReportTemplate reportTemplate) throws Exception;

    /** @return the report's HTML page with its resources, made by the generator in a folder of its own */
    protected abstract File generateReportFile(ReportGenerator generator, IReportTemplate reportTemplate) throws Exception;

    protected abstract PublishReportWizardDialogController createReportWizardDialogController();

    /** @return a binder that tells this module when the project's data that the reports show change */
    protected abstract ReportBinder addModifyListener(ReportApplicationData reportApplicationData, ReportProjectData reportProjectData);

    public abstract MailGenerator createMailGenerator();

    protected abstract Collection<IVariable> createFolderNameSupportedVariables();

    protected abstract Collection<IVariable> createFileNameSupportedVariables();

    protected abstract IVariableGetterMap createVariableGetterMap();

    /** @return the variables a report mail's subject and text may hold */
    protected Collection<IVariable> getCommonEmailVariables() {
        return ImmutableList.<IVariable>of(Variable.PROJECT_NAME, Variable.PROJECT_DOMAIN, Variable.PROJECT_URL, Variable.CUSTOMER_WEBSITE);
    }

    @Override
    protected LocalizedPanel createView() {
        LocalizedPanel panel = new LocalizedPanel(new BorderLayout(0, 6));
        templateComboBox = new JComboBox<>();
        templateComboBox.setRenderer(new DefaultListCellRenderer() {
            @Override
            public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                Object name = value instanceof IReportTemplate ? ((IReportTemplate) value).getName() : value;
                return super.getListCellRendererComponent(list, name, index, isSelected, cellHasFocus);
            }
        });
        JButton publishButton = new JButton(new StringKey("Publish").getString());
        publishButton.addActionListener(e -> publish());
        JPanel toolBar = new JPanel(new FlowLayout(FlowLayout.LEFT));
        toolBar.add(templateComboBox);
        toolBar.add(publishButton);
        reportPane = new JEditorPane("text/html", "");
        reportPane.setEditable(false);
        panel.add(toolBar, BorderLayout.NORTH);
        panel.add(new JScrollPane(reportPane), BorderLayout.CENTER);
        return panel;
    }

    @Override
    protected void initController() throws Exception {
        getView();
        templateComboBox.addActionListener(e -> {
            if (!refreshing) {
                IReportTemplate template = getSelectedTemplate();
                setCurrentTemplate(template);
                showReport();
            }
        });
    }

    @Override
    protected void refreshData() throws Exception {
        refreshing = true;
        try {
            IReportTemplate previous = getSelectedTemplate();
            templateComboBox.removeAllItems();
            String current = getCurrentTemplateName();
            IReportTemplate selected = null;
            for (IReportTemplate template : getReportTemplatesList().getList()) {
                templateComboBox.addItem(template);
                if (selected == null || Objects.equals(current, template.getName())) {
                    selected = template;
                }
            }
            if (previous != null && getReportTemplatesList().getList().contains(previous) && Objects.equals(current, previous.getName())) {
                selected = previous;
            }
            templateComboBox.setSelectedItem(selected);
        } finally {
            refreshing = false;
        }
        unbindReport();
        reportBinder = addModifyListener(getReportApplicationData(), getReportProjectData());
        reportBinder.bind();
        showReport();
    }

    @Override
    protected void released() {
        unbindReport();
    }

    private void unbindReport() {
        if (reportBinder != null) {
            reportBinder.release();
            reportBinder = null;
        }
    }

    /** Makes the chosen template's report from the project's data and shows it. */
    protected void showReport() {
        IReportTemplate template = getSelectedTemplate();
        if (template == null) {
            reportPane.setText("");
            return;
        }
        try {
            reportPane.setText(generateReportHtml(createReportGenerator(template), template));
            reportPane.setCaretPosition(0);
        } catch (Exception e) {
            e.printStackTrace();
            reportPane.setText("");
        }
    }

    /** Opens the publish wizard on the chosen template's report. */
    protected void publish() {
        IReportTemplate template = getSelectedTemplate();
        if (template == null) {
            return;
        }
        PublishReportWizardDialogController dialog = createReportWizardDialogController();
        dialog.setReportSource(this);
        dialog.show();
    }

    /** @return the chosen template's report page (with its resources beside it), made now */
    public File generateReport() throws Exception {
        IReportTemplate template = getSelectedTemplate();
        return generateReportFile(createReportGenerator(template), template);
    }

    /** @return the name the published report takes: the template's name with the project's variables filled in */
    public String getReportName() {
        IReportTemplate template = getSelectedTemplate();
        String name = template != null && template.getName() != null && !template.getName().isEmpty() ? template.getName() : "report";
        IVariableGetterMap variables = createVariableGetterMap();
        return variables != null ? variables.convert(name) : name;
    }

    /** Makes the template the one the project's report is made from, and shows its report. */
    public void selectTemplate(IReportTemplate template) {
        setCurrentTemplate(template);
        refreshing = true;
        try {
            templateComboBox.setSelectedItem(template);
        } finally {
            refreshing = false;
        }
        showReport();
    }

    public IReportTemplate getSelectedTemplate() {
        return (IReportTemplate) templateComboBox.getSelectedItem();
    }

    /** @return the templates the module chooses from: the application's report templates */
    protected ReportTemplatesList getReportTemplatesList() {
        return getReportApplicationData().getReportTemplatesList();
    }

    protected ReportApplicationData getReportApplicationData() {
        return ((ReportApplicationParameters) getApplicationController().getParameters()).getReportApplicationData();
    }

    /** @return the name of the template the report is made from, which the project keeps */
    public String getCurrentTemplateName() {
        return getReportProjectData().getCurrentReportTemplate();
    }

    /** Keeps the template the report is made from in the project (by its name, where templates are found by name). */
    protected void setCurrentTemplate(IReportTemplate template) {
        setCurrentTemplateName(template != null ? template.getName() : null);
    }

    /** Keeps the name of the template the report is made from in the project. */
    public void setCurrentTemplateName(String name) {
        getReportProjectData().setCurrentReportTemplate(name);
    }

    protected ReportProjectData getReportProjectData() {
        return getNotNullProvider(ReportProjectPanelController.class).getReportProjectData();
    }

    /** Puts the project's, the company's, the customer's and the template's values into the variables map. */
    protected void appendValueGetterMap(SpsVariableGetterMap map) {
        Object project = getNotNullProvider(ProjectInfoProvider.class).getProject();
        if (project instanceof WebProject) {
            map.setProject((WebProject) project);
        }
        map.setCompanyInformation(getReportApplicationData().getCompanyInformation());
        map.setCustomerInformation(getReportProjectData().getCustomerInformation());
        map.setReportTemplate(getSelectedTemplate());
    }

    /**
     * Listens to the project's tables that a report shows; any record added or removed makes the
     * module's report again (once, after the change).
     */
    public abstract static class ReportBinder implements TableModifiedListener {
        private final AbstractReportPanelController controller;
        private boolean pending;

        protected ReportBinder(PresentationController controller, ReportApplicationData reportApplicationData,
                               ReportProjectData reportProjectData) {
            this.controller = (AbstractReportPanelController) controller;
        }

        protected abstract void bind(TableModifiedListener tableModifiedListener);

        protected abstract void unbind(TableModifiedListener tableModifiedListener);

        void bind() {
            bind(this);
        }

        void release() {
            unbind(this);
        }

        @Override
        public void recordCreated(RecordCreatedEvent<?, ?> event) {
            changed();
        }

        @Override
        public void recordDeleted(RecordDeletedEvent<?, ?> event) {
            changed();
        }

        private void changed() {
            if (pending) {
                return;
            }
            pending = true;
            SwingUtilities.invokeLater(() -> {
                pending = false;
                controller.showReport();
            });
        }
    }
}
