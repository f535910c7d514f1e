package com.calnobex.commons.application.modules.widget.views.settings;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JList;
import java.awt.Component;
import java.util.Locale;

/**
 * The settings panel of a summary widget: the widget's name and description, and the figure the report is
 * summed up by (row 3). Subclasses add what the chosen figure needs from row 5 on.
 */
public class CommonSummaryWidgetPanelView extends TitledWidgetSettingsPanelView {
    private final JComboBox<Object> factorsComboBox;

    public CommonSummaryWidgetPanelView(Object[] summaryTypes, String title, String text) {
        super(title, text);
        factorsComboBox = new JComboBox<>(summaryTypes);
        factorsComboBox.setRenderer(new DefaultListCellRenderer() {
            @Override
            public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                return super.getListCellRendererComponent(list, toText(value), index, isSelected, cellHasFocus);
            }
        });
        builder.add(createTitlePanel(), cc.xyw(1, 1, 5));
        builder.add(factorsComboBox, cc.xy(1, 3));
    }

    /** "TOTAL_ISSUES" reads "Total issues". */
    private static String toText(Object value) {
        if (!(value instanceof Enum)) {
            return value == null ? "" : value.toString();
        }
        String text = ((Enum<?>) value).name().replace('_', ' ').toLowerCase(Locale.ENGLISH);
        return Character.toUpperCase(text.charAt(0)) + text.substring(1);
    }

    public JComboBox<Object> getFactorsComboBox() {
        return factorsComboBox;
    }
}
