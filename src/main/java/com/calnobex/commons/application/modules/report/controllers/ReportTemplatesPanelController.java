package com.calnobex.commons.application.modules.report.controllers;

import com.calnobex.commons.application.controllers.ApplicationWizardDialogController;
import com.calnobex.commons.application.modules.report.data.IReportTemplate;
import com.calnobex.commons.application.modules.report.data.ReportProjectData;
import com.calnobex.commons.application.modules.report.data.ReportTemplatesList;
import com.calnobex.commons.application.modules.report.props.data.providers.ReportTemplatesListInfoProvider;
import com.calnobex.commons.application.modules.report.util.settings.ReportApplicationParameters;
import com.calnobex.commons.application.modules.widget.core.IWidgetReportSettings;
import com.calnobex.commons.application.modules.widget.controllers.CommonPreviewWidgetReportPanelController;
import com.calnobex.commons.application.modules.widget.controllers.CommonWidgetReportCardController;
import com.calnobex.commons.application.modules.widget.controllers.WidgetReportSettingsDialogController;
import com.calnobex.commons.application.modules.widget.settings.IWidgetSettings;
import com.calnobex.commons.localization.IStringKey;
import com.calnobex.commons.modules.dynatags.TagException;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.mvc.controllers.DialogController;
import com.calnobex.commons.mvc.controllers.SplitPaneController;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridLayout;
import java.util.List;
import java.util.Objects;

/**
 * The application's report templates, and the one the project's report is made from: the left side of a widget
 * reports module. A template is added through the application's add-template wizard where it has one, else made
 * from one of the application's default templates.
 */
public class ReportTemplatesPanelController extends PanelController {
    private final DefaultListModel<IReportTemplate> model = new DefaultListModel<>();
    private final JList<IReportTemplate> list = new JList<>(model);
    private boolean refreshing;

    @Override
    protected LocalizedPanel createView() {
        list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        list.setCellRenderer(new DefaultListCellRenderer() {
            @Override
            public Component getListCellRendererComponent(JList<?> l, Object value, int index, boolean selected, boolean focus) {
                return super.getListCellRendererComponent(l, describe((IReportTemplate) value), index, selected, focus);
            }
        });
        list.addListSelectionListener(e -> {
            if (!refreshing && !e.getValueIsAdjusting() && list.getSelectedValue() != null) {
                choose(list.getSelectedValue());
            }
        });
        JPanel buttons = new JPanel(new GridLayout(0, 3, 2, 2));
        buttons.add(button("New", this::addTemplate));
        buttons.add(button("Rename", this::renameTemplate));
        buttons.add(button("Delete", this::removeTemplate));
        buttons.add(button("Move up", () -> moveTemplate(-1)));
        buttons.add(button("Move down", () -> moveTemplate(1)));
        LocalizedPanel panel = new LocalizedPanel(new BorderLayout(0, 4));
        panel.add(new JScrollPane(list), BorderLayout.CENTER);
        panel.add(buttons, BorderLayout.SOUTH);
        return panel;
    }

    /** @return the template's name; a template without one is told by its widgets */
    private static String describe(IReportTemplate template) {
        if (template.getName() != null && !template.getName().isEmpty() || !(template instanceof IWidgetReportSettings)) {
            return template.getName();
        }
        StringBuilder text = new StringBuilder();
        for (IWidgetSettings widget : ((IWidgetReportSettings) template).getWidgets()) {
            String type = widget.getType().name().replace('_', ' ').toLowerCase();
            text.append(text.length() == 0 ? "" : ", ").append(Character.toUpperCase(type.charAt(0))).append(type.substring(1));
        }
        return "(" + text + ")";
    }

    private static JButton button(String text, Runnable action) {
        JButton button = new JButton(new StringKey(text).getString());
        button.addActionListener(e -> action.run());
        return button;
    }

    @Override
    protected void refreshData() {
        refreshing = true;
        try {
            model.clear();
            String current = currentTemplateName();
            AbstractReportPanelController reportPanel = getNotNullProvider(CommonWidgetReportCardController.class).findReportPanel();
            IReportTemplate shown = reportPanel != null ? reportPanel.getSelectedTemplate() : null;
            for (IReportTemplate template : getTemplates().getList()) {
                model.addElement(template);
                if (shown == null && Objects.equals(current, template.getName())) {
                    list.setSelectedValue(template, true);
                }
            }
            if (shown != null) {
                list.setSelectedValue(shown, true);
            }
            if (list.getSelectedIndex() < 0 && !model.isEmpty()) {
                list.setSelectedIndex(0);
            }
        } finally {
            refreshing = false;
        }
    }

    /** @return the name of the template the report is made from, as its report panel keeps it */
    private String currentTemplateName() {
        AbstractReportPanelController reportPanel = getNotNullProvider(CommonWidgetReportCardController.class).findReportPanel();
        return reportPanel != null ? reportPanel.getCurrentTemplateName() : getReportProjectData().getCurrentReportTemplate();
    }

    private void setCurrentTemplateName(String name) {
        AbstractReportPanelController reportPanel = getNotNullProvider(CommonWidgetReportCardController.class).findReportPanel();
        if (reportPanel != null) {
            reportPanel.setCurrentTemplateName(name);
        } else {
            getReportProjectData().setCurrentReportTemplate(name);
        }
    }

    /** Makes the template the project's report is made from, and shows its report. */
    private void choose(IReportTemplate template) {
        AbstractReportPanelController reportPanel = getNotNullProvider(CommonWidgetReportCardController.class).findReportPanel();
        if (reportPanel != null) {
            reportPanel.selectTemplate(template);
        } else {
            setCurrentTemplateName(template.getName());
        }
    }

    private void showReport() {
        SplitPaneController<?, ?> splitPane = (SplitPaneController<?, ?>) getParentController();
        splitPane.getRightBottomController().invalidateData();
    }

    /**
     * Adds a template: the application's add-template wizard adds it where there is one; else it is made from one of
     * the application's default templates, under a name the user gives.
     */
    private void addTemplate() {
        Class<? extends ApplicationWizardDialogController> addDialog = getAddDialogController();
        if (addDialog != null) {
            if (createSubController(addDialog).show() == DialogController.OK_OPTION) {
                showReport();
                refreshData();
            }
            return;
        }
        List<IWidgetReportSettings> defaults = getDefaultTemplates();
        String[] names = new String[defaults.size()];
        for (int i = 0; i < names.length; i++) {
            String name = defaults.get(i).getName();
            names[i] = name == null || name.isEmpty() ? new StringKey("Blank").getString() : name;
        }
        Object base = JOptionPane.showInputDialog(getView(), new StringKey("Start from:").getString(),
                new StringKey("New report template").getString(), JOptionPane.QUESTION_MESSAGE, null, names, names[0]);
        if (base != null) {
            addTemplate(defaults.get(java.util.Arrays.asList(names).indexOf(base)));
        }
    }

    /**
     * Adds the template under a name the user gives (first offered: the template's own name, where it has one), and
     * shows its report; nothing is added where the user cancels.
     */
    public void addTemplate(IWidgetReportSettings template) {
        String name = askName(template.getName() != null && !template.getName().isEmpty() ? template.getName()
                : new StringKey("New report template").getString(), null);
        if (name == null) {
            return;
        }
        template.setName(name);
        template.setId(nextId());
        getTemplates().add(template);
        setCurrentTemplateName(name);
        showReport();
        refreshData();
    }

    /** Adds a template with only the header and footer to the list, and shows its report. */
    public void addBlankTemplate() throws TagException {
        ReportTemplatesList templates = getTemplates();
        addEmptyBlank(templates);
        setCurrentTemplateName(templates.get(templates.size() - 1).getName());
        showReport();
        refreshData();
    }

    /** Adds a template with only the header and footer to the list, under a name no template of it has. */
    protected void addEmptyBlank(ReportTemplatesList templates) throws TagException {
        IWidgetReportSettings blank = getDefaultTemplates().get(0);
        blank.setName(getReportName(templates, new StringKey("Blank")));
        blank.setId(nextId());
        templates.add(blank);
    }

    /** @return the wizard that adds a template, or null where templates are made from the default ones */
    public Class<? extends ApplicationWizardDialogController> getAddDialogController() {
        return null;
    }

    /** @return the key's text, numbered where a template of the list has that name already */
    protected String getReportName(ReportTemplatesList templates, IStringKey key) {
        String name = key.getString();
        for (int number = 2; templates.getReportTemplate(name) != null; number++) {
            name = key.getString() + " (" + number + ")";
        }
        return name;
    }

    /** @return the templates the application gives, new templates' starting points (the blank one first) */
    public List<IWidgetReportSettings> getDefaultTemplates() {
        return getNotNullProvider(CommonPreviewWidgetReportPanelController.class).getDefaultWidgetReportSettings();
    }

    private void renameTemplate() {
        IReportTemplate template = list.getSelectedValue();
        if (!(template instanceof IWidgetReportSettings)) {
            return;
        }
        CommonWidgetReportCardController<?, ?> module = getProvider(CommonWidgetReportCardController.class);
        if (module != null && module.getReportSettingsDialog() != null) {
            WidgetReportSettingsDialogController dialog = createSubController(module.getReportSettingsDialog(),
                    d -> d.setReportSettings((IWidgetReportSettings) template));
            if (dialog.show() == DialogController.OK_OPTION) {
                setCurrentTemplateName(template.getName());
                showReport();
                refreshData();
            }
            return;
        }
        String name = askName(template.getName(), template);
        if (name != null) {
            ((IWidgetReportSettings) template).setName(name);
            setCurrentTemplateName(name);
            showReport();
            refreshData();
        }
    }

    private void removeTemplate() {
        IReportTemplate template = list.getSelectedValue();
        if (template == null || JOptionPane.showConfirmDialog(getView(),
                new StringKey("Delete the report template?").getString(), template.getName(),
                JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
            return;
        }
        getTemplates().getList().remove(template);
        setCurrentTemplateName(null);
        showReport();
        refreshData();
    }

    private void moveTemplate(int step) {
        int index = list.getSelectedIndex();
        int to = index + step;
        if (index < 0 || to < 0 || to >= model.size()) {
            return;
        }
        getTemplates().move(index, to);
        showReport();
        refreshData();
        list.setSelectedIndex(to);
    }

    /** @return a name no other template than the renamed one has, asked of the user; null where the user cancels */
    private String askName(String initial, IReportTemplate renamed) {
        String name = (String) JOptionPane.showInputDialog(getView(), new StringKey("Template name:").getString(),
                new StringKey("Report template").getString(), JOptionPane.QUESTION_MESSAGE, null, null, initial);
        if (name == null || name.trim().isEmpty()) {
            return null;
        }
        IReportTemplate found = getTemplates().getReportTemplate(name.trim());
        if (found != null && found != renamed) {
            JOptionPane.showMessageDialog(getView(), new StringKey("A template of that name exists.").getString());
            return null;
        }
        return name.trim();
    }

    private long nextId() {
        long id = 1;
        for (IReportTemplate template : getTemplates().getList()) {
            if (template.getId() != null && template.getId() >= id) {
                id = template.getId() + 1;
            }
        }
        return id;
    }

    /** @return the templates of the module (a page's reports have their own), else the application's */
    private ReportTemplatesList getTemplates() {
        ReportTemplatesListInfoProvider module = getProvider(ReportTemplatesListInfoProvider.class);
        if (module != null) {
            return module.getReportTemplatesList();
        }
        return ((ReportApplicationParameters) getApplicationController().getParameters()).getReportApplicationData()
                .getReportTemplatesList();
    }

    private ReportProjectData getReportProjectData() {
        return getNotNullProvider(ReportProjectPanelController.class).getReportProjectData();
    }
}
