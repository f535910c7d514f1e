package com.calnobex.commons.application.modules.widget.views;

import com.calnobex.commons.gui.locale.LocalizedCheckBox;
import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.localization.stringkey.StringKey;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import java.awt.FlowLayout;

/**
 * "Show top [N]": how many entries at most a widget shows, in a spinner with its label. With a check box,
 * the limit may be switched off (the spinner is then disabled): the limit is then {@link Integer#MAX_VALUE}.
 */
public class LabeledTopParametersForm extends JPanel {
    private final JSpinner spinner;
    private final LocalizedCheckBox limitCheckBox;

    public LabeledTopParametersForm(StringKey labelKey, boolean withCheckBox, int value, int min, int max, int step) {
        super(new FlowLayout(FlowLayout.LEFT, 4, 0));
        setOpaque(false);
        spinner = new JSpinner(new SpinnerNumberModel(value, min, max, step));
        JComponent label;
        if (withCheckBox) {
            limitCheckBox = new LocalizedCheckBox(labelKey);
            limitCheckBox.setSelected(true);
            limitCheckBox.addItemListener(e -> spinner.setEnabled(limitCheckBox.isSelected()));
            label = limitCheckBox;
        } else {
            limitCheckBox = null;
            label = new LocalizedLabel(labelKey);
        }
        add(label);
        add(spinner);
    }

    public int getLimitSize() {
        return limitCheckBox != null && !limitCheckBox.isSelected() ? Integer.MAX_VALUE : ((Number) spinner.getValue()).intValue();
    }

    public void setLimitSize(int limitSize) {
        SpinnerNumberModel model = (SpinnerNumberModel) spinner.getModel();
        int min = ((Number) model.getMinimum()).intValue();
        int max = ((Number) model.getMaximum()).intValue();
        if (limitCheckBox != null) {
            limitCheckBox.setSelected(limitSize <= max);
        }
        spinner.setValue(Math.max(min, Math.min(max, limitSize)));
    }
}
