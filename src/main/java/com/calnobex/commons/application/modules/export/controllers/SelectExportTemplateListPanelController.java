package com.calnobex.commons.application.modules.export.controllers;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.modules.export.data.ExportColumn;
import com.calnobex.commons.application.modules.export.data.ExportSettings;
import com.calnobex.commons.application.modules.export.data.ExportTemplate;
import com.calnobex.commons.application.modules.export.data.ExportTemplatesList;
import com.calnobex.commons.application.modules.export.data.ExportType;
import com.calnobex.commons.application.modules.export.data.Exporter;
import com.calnobex.commons.application.modules.export.data.providers.ExportSupportedInfoProvider;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.Collections;
import java.util.stream.Collectors;

import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;

/**
 * The settings panel of the export templates: adds, edits and removes them. A template's text names the
 * columns it exports, one a line (by expression or title); a new template starts with all the exporter's columns.
 * The panel's list is a working copy that the settings' OK takes into the program's templates.
 */
public class SelectExportTemplateListPanelController extends PanelController {

    private final DefaultListModel<ExportTemplate> templates = new DefaultListModel<>();
    private final JList<ExportTemplate> templateList = new JList<>(templates);

    @Override
    protected LocalizedPanel createView() {
        LocalizedPanel panel = new LocalizedPanel(new BorderLayout());
        templateList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        panel.add(new JScrollPane(templateList), BorderLayout.CENTER);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
        JButton add = new JButton("Add");
        add.addActionListener(e -> addTemplate());
        JButton edit = new JButton("Edit");
        edit.addActionListener(e -> editTemplate(templateList.getSelectedValue()));
        JButton remove = new JButton("Remove");
        remove.addActionListener(e -> removeTemplate(templateList.getSelectedValue()));
        buttons.add(add);
        buttons.add(edit);
        buttons.add(remove);
        panel.add(buttons, BorderLayout.SOUTH);
        return panel;
    }

    @Override
    protected void refreshData() throws Exception {
        templates.clear();
        ExportTemplatesList list = getExportTemplatesList();
        if (list != null) {
            for (ExportTemplate template : list) {
                templates.addElement(template);
            }
        }
    }

    public ExportTemplatesList getExportTemplatesList() {
        ApplicationControllerImpl application = (ApplicationControllerImpl) getApplicationController();
        return application != null ? application.getParametersService().getExportService().getExportTemplates() : null;
    }

    /** The exporter whose columns the templates pick: that of the place the settings were opened from. */
    public Exporter<?> getExporter() {
        ExportSupportedInfoProvider<?> provider = getProvider(ExportSupportedInfoProvider.class);
        return provider != null ? provider.getExporter() : null;
    }

    private void addTemplate() {
        ExportTemplatesList list = getExportTemplatesList();
        if (list == null) {
            return;
        }
        ExportTemplate template = new ExportTemplate(list);
        Exporter<?> exporter = getExporter();
        if (exporter != null) {
            template.setTemplate(exporter.getExportColumns(new ExportSettings(ExportType.CSV, null)).stream()
                    .map(column -> column.getExpression() != null && !column.getExpression().isEmpty() ? column.getExpression() : column.getTitle())
                    .collect(Collectors.joining("\n")));
        }
        template.setFileExtension("csv");
        if (edit(template)) {
            templates.addElement(template);
        }
    }

    /** Edits a copy of the template, which takes its place in the working copy where the edit is accepted. */
    private void editTemplate(ExportTemplate template) {
        if (template == null) {
            return;
        }
        ExportTemplate edited = new ExportTemplate(getExportTemplatesList());
        edited.setName(template.getName());
        edited.setTemplate(template.getTemplate());
        edited.setFileExtension(template.getFileExtension());
        if (edit(edited)) {
            templates.set(templates.indexOf(template), edited);
        }
    }

    private void removeTemplate(ExportTemplate template) {
        templates.removeElement(template);
    }

    /** Takes the working copy into the program's templates (the settings' OK). */
    @Override
    protected void collectData() {
        ExportTemplatesList list = getExportTemplatesList();
        if (list != null) {
            list.clear();
            list.addAll(Collections.list(templates.elements()));
        }
    }

    /** Lets the user change the template's name and columns; @return whether the changes were accepted */
    private boolean edit(ExportTemplate template) {
        JTextField name = new JTextField(template.getName(), 30);
        JTextArea columns = new JTextArea(template.getTemplate(), 12, 30);
        JPanel form = new JPanel();
        form.setLayout(new BoxLayout(form, BoxLayout.Y_AXIS));
        form.add(name);
        form.add(new JScrollPane(columns));
        if (JOptionPane.showConfirmDialog(getContainer(), form, null, JOptionPane.OK_CANCEL_OPTION) != JOptionPane.OK_OPTION
                || name.getText().trim().isEmpty()) {
            return false;
        }
        template.setName(name.getText().trim());
        template.setTemplate(columns.getText());
        return true;
    }
}
