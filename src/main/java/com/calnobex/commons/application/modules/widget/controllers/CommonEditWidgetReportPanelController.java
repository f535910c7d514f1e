/*
 * Edits the widget list of the current report template in place. Each action changes the
 * template's own list; refreshData then reloads the Swing list model from it, and changed restores
 * the selection. The template is looked up again on each refresh, through the card controller's
 * report panel or the project's saved template name. Subclasses map each widget type to the class
 * of its settings dialog.
 */
package com.calnobex.commons.application.modules.widget.controllers;

import com.calnobex.commons.application.modules.report.controllers.AbstractReportPanelController;
import com.calnobex.commons.application.modules.report.controllers.ReportProjectPanelController;
import com.calnobex.commons.application.modules.report.data.IReportTemplate;
import com.calnobex.commons.application.modules.report.data.ReportTemplatesList;
import com.calnobex.commons.application.modules.report.props.data.providers.ReportTemplatesListInfoProvider;
import com.calnobex.commons.application.modules.report.util.settings.ReportApplicationParameters;
import com.calnobex.commons.application.modules.widget.core.IWidgetReportSettings;
import com.calnobex.commons.application.modules.widget.core.WidgetType;
import com.calnobex.commons.application.modules.widget.settings.IWidgetSettings;
import com.calnobex.commons.application.modules.widget.settings.TitledWidgetSettings;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.mvc.controllers.DialogController;
import com.calnobex.commons.mvc.controllers.PanelController;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/**
 * The edit card of a widget reports module: the widgets of the chosen template in their order, to add
 * (of the module's widget types), set up in each type's settings dialog, move and remove.
 */
public abstract class CommonEditWidgetReportPanelController extends PanelController {

    /**
     * A display copy of the template's widgets, rebuilt on each refresh. Edits go to the
     * template's list and never to this model.
     */
    private final DefaultListModel<IWidgetSettings> model = new DefaultListModel<>();
    private final JList<IWidgetSettings> list = new JList<>(model);
    private final JLabel templateLabel = new JLabel();
    /**
     * The template found on the last refresh. It is null when no widget template is found, and
     * then add, move and remove do nothing.
     */
    private IWidgetReportSettings template;

    /** @return the dialog that edits the settings of a widget of the type; null where the type has none */
    protected abstract <T extends WidgetSettingsDialogController<IWidgetSettings>> Class<T> getEditWidgetDialog(WidgetType type);

    @Override
    protected LocalizedPanel createView() {
        list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        list.setCellRenderer(new DefaultListCellRenderer() {
            @Override
            public Component getListCellRendererComponent(JList<?> l, Object value, int index, boolean selected, boolean focus) {
                // The renderer shows the readable description instead of the settings object's
                // toString.
                return super.getListCellRendererComponent(l, describe((IWidgetSettings) value), index, selected, focus);
            }
        });
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
        buttons.add(button("Add widget", this::addWidget));
        buttons.add(button("Settings", this::editWidget));
        buttons.add(button("Move up", () -> moveWidget(-1)));
        buttons.add(button("Move down", () -> moveWidget(1)));
        buttons.add(button("Remove", this::removeWidget));
        buttons.add(button("Done", () -> getNotNullProvider(CommonWidgetReportCardController.class).showPreview()));
        LocalizedPanel panel = new LocalizedPanel(new BorderLayout(0, 4));
        panel.add(templateLabel, BorderLayout.NORTH);
        panel.add(new JScrollPane(list), BorderLayout.CENTER);
        panel.add(buttons, BorderLayout.SOUTH);
        return panel;
    }

    private static JButton button(String text, Runnable action) {
        JButton button = new JButton(new StringKey(text).getString());
        button.addActionListener(e -> action.run());
        return button;
    }

    /** "SITE_AUDIT_SUMMARY" reads "Site audit summary", with the widget's title where it has one. */
    private static String describe(IWidgetSettings widget) {
        String type = widget.getType().name().replace('_', ' ').toLowerCase();
        String text = Character.toUpperCase(type.charAt(0)) + type.substring(1);
        if (widget instanceof TitledWidgetSettings && ((TitledWidgetSettings) widget).getTitle() != null
                && !((TitledWidgetSettings) widget).getTitle().isEmpty()) {
            text += ": " + ((TitledWidgetSettings) widget).getTitle();
        }
        return text;
    }

    @Override
    protected void refreshData() {
        // The template is looked up on every refresh, so a template chosen in the report panel
        // shows up on the next refresh.
        template = findCurrentTemplate();
        // The model is cleared first, so a null template leaves an empty list and a blank label.
        model.clear();
        templateLabel.setText(template != null ? template.getName() : "");
        if (template != null) {
            template.getWidgets().forEach(model::addElement);
        }
    }

    /** @return the template the project's report is made from: the one the report panel shows, else the one named, else the first */
    private IWidgetReportSettings findCurrentTemplate() {
        AbstractReportPanelController reportPanel = getNotNullProvider(CommonWidgetReportCardController.class).findReportPanel();
        if (reportPanel != null && reportPanel.getSelectedTemplate() instanceof IWidgetReportSettings) {
            return (IWidgetReportSettings) reportPanel.getSelectedTemplate();
        }
        ReportTemplatesListInfoProvider module = getProvider(ReportTemplatesListInfoProvider.class);
        // Templates come from the registered list provider when there is one, otherwise from the
        // application's report parameters. That second path requires the parameters to be
        // ReportApplicationParameters.
        ReportTemplatesList templates = module != null ? module.getReportTemplatesList()
                : ((ReportApplicationParameters) getApplicationController().getParameters()).getReportApplicationData().getReportTemplatesList();
        String current = getNotNullProvider(ReportProjectPanelController.class).getReportProjectData().getCurrentReportTemplate();
        IReportTemplate found = null;
        for (IReportTemplate candidate : templates.getList()) {
            // The first candidate is kept as a fallback. Any later candidate whose name equals the
            // saved name replaces it, so among duplicate names the last one wins. An empty list
            // gives null.
            if (found == null || Objects.equals(current, candidate.getName())) {
                found = candidate;
            }
        }
        return found instanceof IWidgetReportSettings ? (IWidgetReportSettings) found : null;
    }

    /** Adds a widget of a type the user chooses, with its default settings, after the chosen one (else before the footer). */
    private void addWidget() {
        if (template == null) {
            return;
        }
        CommonWidgetReportCardController<?, ?> card = getNotNullProvider(CommonWidgetReportCardController.class);
        List<WidgetType> types = card.getSupportedWidgetTypes();
        WidgetType type = (WidgetType) JOptionPane.showInputDialog(getView(), new StringKey("Widget:").getString(),
                new StringKey("Add widget").getString(), JOptionPane.QUESTION_MESSAGE, null, types.toArray(), types.get(0));
        if (type == null) {
            return;
        }
        Set<Integer> ids = new HashSet<>();
        template.getWidgets().forEach(widget -> ids.add(widget.getId()));
        // The id starts at the type's default and counts up past ids already in use. For example,
        // a default of 3 with 3 and 4 taken gives 5.
        int id = type.getDefaultId();
        while (ids.contains(id)) {
            id++;
        }
        IWidgetSettings widget = card.createWidgetSettingsClassFactory().createDefaultWidgetSettings(type, id, template.getLocalization());
        List<IWidgetSettings> widgets = template.getWidgets();
        // With a selection, the widget goes right after it. Without one, it goes at the end, or
        // one place earlier when the last widget is the footer. For example, with three widgets
        // ending in a footer, it lands at index 2.
        int index = list.getSelectedIndex() >= 0 ? list.getSelectedIndex() + 1 : widgets.size();
        if (list.getSelectedIndex() < 0 && !widgets.isEmpty() && widgets.get(widgets.size() - 1).getType() == WidgetType.FOOTER) {
            index--;
        }
        widgets.add(index, widget);
        changed(index);
    }

    /** Opens the chosen widget's settings dialog; the settings change once the dialog is accepted. */
    private void editWidget() {
        IWidgetSettings widget = list.getSelectedValue();
        if (widget == null) {
            return;
        }
        Class<WidgetSettingsDialogController<IWidgetSettings>> dialogClass = getEditWidgetDialog(widget.getType());
        if (dialogClass == null) {
            JOptionPane.showMessageDialog(getView(), new StringKey("This widget has no settings.").getString());
            return;
        }
        // The dialog is given the selected settings object itself. It is released as soon as show
        // returns, before its result is checked.
        WidgetSettingsDialogController<IWidgetSettings> dialog = createSubController(dialogClass, d -> d.setWidgetSettings(widget));
        int result = dialog.show();
        dialog.release();
        if (result == DialogController.OK_OPTION) {
            changed(list.getSelectedIndex());
        }
    }

    private void moveWidget(int step) {
        int index = list.getSelectedIndex();
        int to = index + step;
        // Bounds are checked against the model, which mirrors the template after each refresh.
        // Moving the first widget up or the last widget down does nothing.
        if (template == null || index < 0 || to < 0 || to >= model.size()) {
            return;
        }
        List<IWidgetSettings> widgets = template.getWidgets();
        // remove returns the widget, which is then put back at the target. For example, [a,b,c]
        // with b moved down: b is removed from 1 and inserted at 2, giving [a,c,b].
        widgets.add(to, widgets.remove(index));
        changed(to);
    }

    private void removeWidget() {
        int index = list.getSelectedIndex();
        if (template == null || index < 0) {
            return;
        }
        template.getWidgets().remove(index);
        // The selection stays at the same index, or moves to the new last widget when the last one
        // was removed. An emptied list gives -1, which changed skips.
        changed(Math.min(index, template.getWidgets().size() - 1));
    }

    private void changed(int selectedIndex) {
        // Reloading clears the model and with it the JList selection, so the selection is set
        // again afterwards when the index is still in range.
        refreshData();
        if (selectedIndex >= 0 && selectedIndex < model.size()) {
            list.setSelectedIndex(selectedIndex);
        }
    }
}
