package com.calnobex.commons.application.modules.widget.views.settings;

import com.calnobex.commons.gui.factory.ComponentFactory;

import java.awt.BorderLayout;

import javax.swing.JPanel;

import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

/**
 * A report widget's settings panel with the widget's name and description on top. Subclasses lay
 * their fields out with {@link #builder} in the grid below: three columns (1, 3, 5) and rows from 1
 * on, odd rows holding fields.
 */
public class TitledWidgetSettingsPanelView extends JPanel {
    private static final String COLUMNS = "pref, 6dlu, pref, 6dlu, pref:grow";
    private static final String ROWS = "pref, 8dlu, pref, 3dlu, fill:80dlu:grow, 6dlu, pref, 10dlu, pref, 3dlu, pref";

    protected final PanelBuilder builder;
    protected final CellConstraints cc = new CellConstraints();
    private final String title;
    private final String text;

    public TitledWidgetSettingsPanelView(String name, String text) {
        this.title = name;
        this.text = text;
        this.builder = new PanelBuilder(new FormLayout(COLUMNS, ROWS), this);
        builder.setDefaultDialogBorder();
    }

    /** The widget's name in bold with its description under it. */
    protected JPanel createTitlePanel() {
        JPanel panel = new JPanel(new BorderLayout(0, 4));
        panel.setOpaque(false);
        panel.add(ComponentFactory.boldLabel(title), BorderLayout.NORTH);
        panel.add(ComponentFactory.descriptionLabel(text), BorderLayout.CENTER);
        return panel;
    }
}
