/*
 * Binds a table widget's settings to a dialog page. The page has one check box per available
 * column, a combo box for the sorting column, an ascending check box, and an optional row limit
 * set with a spinner. createView builds the controls from getAvailableColumns, and refreshData and
 * collectData copy values in and out. Both fetch the settings from the nearest
 * WidgetSettingsProvider on each call. Visible columns are written back in the order that
 * getAvailableColumns gave, not the order the settings held.
 */
package com.calnobex.commons.application.modules.widget.controllers.settings.table;

import com.calnobex.commons.application.modules.widget.provider.WidgetSettingsProvider;
import com.calnobex.commons.application.modules.widget.settings.TableWidgetSettings;
import com.calnobex.commons.application.modules.widget.settings.WidgetColumn;
import com.calnobex.commons.application.modules.widget.settings.filter.WidgetFilterSettingsId;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.mvc.controllers.PanelController;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The content of a table widget's settings dialog: the columns the table shows, the column its rows are
 * sorted by and in which direction, and how many rows at most. It reads the settings the dialog edits
 * ({@link WidgetSettingsProvider}) and writes the input back on OK.
 */
public abstract class TableWidgetSettingsPanelController extends PanelController {
    /**
     * Filled once in createView; its insertion order drives both refreshData and the list
     * getSelectedColumns builds.
     */
    private final Map<WidgetColumn, JCheckBox> columnBoxes = new LinkedHashMap<>();
    private JComboBox<WidgetColumn> sortingColumnBox;
    private JCheckBox ascendingBox;
    private JCheckBox limitBox;
    private JSpinner limitSpinner;

    /** @return the columns the widget's table may show, in their order */
    protected abstract WidgetColumn[] getAvailableColumns();

    /** @return the filters the widget's rows may be taken through; none unless a widget offers some */
    public WidgetFilterSettingsId[] getAvailableFilters() {
        return new WidgetFilterSettingsId[0];
    }

    @Override
    protected LocalizedPanel createView() {
        // Zero rows lets GridLayout add rows as needed with two boxes per row, so five columns
        // give three rows.
        JPanel columnsPanel = new JPanel(new GridLayout(0, 2, 6, 2));
        columnsPanel.setBorder(BorderFactory.createTitledBorder(new CommonsStringKey("Columns").getString()));
        for (WidgetColumn column : getAvailableColumns()) {
            JCheckBox box = new JCheckBox(toText(column));
            columnBoxes.put(column, box);
            columnsPanel.add(box);
        }
        // The combo box makes its own call of getAvailableColumns, so it lists the same columns as
        // the check boxes only if that method returns the same columns each time.
        sortingColumnBox = new JComboBox<>(getAvailableColumns());
        sortingColumnBox.setRenderer(new DefaultListCellRenderer() {
            @Override
            public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                // Each column is shown through toText, so the combo box and the check boxes label
                // a column the same way.
                return super.getListCellRendererComponent(list, toText(value), index, isSelected, cellHasFocus);
            }
        });
        ascendingBox = new JCheckBox(new CommonsStringKey("Ascending").getString());
        limitBox = new JCheckBox(new CommonsStringKey("Show at most").getString());
        limitSpinner = new JSpinner(new SpinnerNumberModel(100, 1, 100000, 1));
        // Tracks later clicks on the limit box, keeping the spinner usable only while the limit is
        // on.
        limitBox.addItemListener(e -> limitSpinner.setEnabled(limitBox.isSelected()));

        JPanel orderPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        orderPanel.add(new JLabel(new CommonsStringKey("Sort by").getString()));
        orderPanel.add(sortingColumnBox);
        orderPanel.add(ascendingBox);
        orderPanel.add(limitBox);
        orderPanel.add(limitSpinner);

        LocalizedPanel panel = new LocalizedPanel(new BorderLayout(0, 6));
        panel.setBorder(LocalizedPanel.EMPTY_PANEL_BORDER);
        panel.add(columnsPanel, BorderLayout.CENTER);
        panel.add(orderPanel, BorderLayout.SOUTH);
        return panel;
    }

    @Override
    protected void refreshData() {
        // Asked for first because every control is only made in createView.
        getView();
        TableWidgetSettings<WidgetColumn> settings = getTableSettings();
        for (Map.Entry<WidgetColumn, JCheckBox> entry : columnBoxes.entrySet()) {
            // A visible column that has no check box is not shown here, and since collectData
            // writes only checked boxes, it is dropped on OK.
            entry.getValue().setSelected(settings.getVisibleColumns().contains(entry.getKey()));
        }
        // Per JComboBox, a column that is not among the items leaves the current selection
        // unchanged.
        sortingColumnBox.setSelectedItem(settings.getSortingColumn());
        ascendingBox.setSelected(settings.isSortingAsc());
        limitBox.setSelected(settings.isLimitSizeSelected());
        limitSpinner.setValue(settings.getLimitSize());
        // Set directly because setSelected fires the item listener only when the box's state
        // actually changes.
        limitSpinner.setEnabled(settings.isLimitSizeSelected());
    }

    @Override
    protected void collectData() {
        TableWidgetSettings<WidgetColumn> settings = getTableSettings();
        settings.setVisibleColumns(getSelectedColumns());
        settings.setSortingColumn((WidgetColumn) sortingColumnBox.getSelectedItem());
        settings.setSortingAsc(ascendingBox.isSelected());
        settings.setLimitSizeSelected(limitBox.isSelected());
        // Read as a Number and stored even when the limit box is off, so the last typed limit is
        // kept.
        settings.setLimitSize(((Number) limitSpinner.getValue()).intValue());
    }

    private List<WidgetColumn> getSelectedColumns() {
        List<WidgetColumn> columns = new ArrayList<>();
        for (Map.Entry<WidgetColumn, JCheckBox> entry : columnBoxes.entrySet()) {
            if (entry.getValue().isSelected()) {
                columns.add(entry.getKey());
            }
        }
        return columns;
    }

    @SuppressWarnings("unchecked")
    private TableWidgetSettings<WidgetColumn> getTableSettings() {
        // The provider's settings must be a TableWidgetSettings; any other class fails here with a
        // ClassCastException.
        return (TableWidgetSettings<WidgetColumn>) getNotNullProvider(WidgetSettingsProvider.class).getWidgetSettings();
    }

    /** "TF_IDF_SCORE" reads "Tf idf score". */
    private static String toText(Object value) {
        // Values that are not enums fall back to toString, and null becomes an empty string.
        if (!(value instanceof Enum)) {
            return value == null ? "" : value.toString();
        }
        // Lower-casing with the English locale keeps the label the same whatever the default
        // locale is; only the first letter is raised afterwards.
        String text = ((Enum<?>) value).name().replace('_', ' ').toLowerCase(Locale.ENGLISH);
        return Character.toUpperCase(text.charAt(0)) + text.substring(1);
    }
}
