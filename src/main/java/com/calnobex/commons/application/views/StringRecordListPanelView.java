package com.calnobex.commons.application.views;

import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.BorderLayout;

import javax.swing.text.JTextComponent;

/**
 * The view of a panel that edits a list of strings as text: a form (builder, cc) that the subclass
 * fills, its text component holding the list.
 */
public abstract class StringRecordListPanelView extends LocalizedPanel {
    protected final PanelBuilder builder;
    protected final CellConstraints cc = new CellConstraints();

    /**
     * @param titleKey       the key of the panel's title
     * @param descriptionKey the key of the text that tells what the list is for
     * @param growRows whether the text rows take the panel's height
     */
    protected StringRecordListPanelView(String titleKey, String descriptionKey, boolean growRows) {
        super(new BorderLayout());
        builder = new PanelBuilder(new FormLayout("pref, fill:pref:grow",
                growRows ? "pref, 4dlu, fill:pref:grow, 4dlu, pref" : "pref, 4dlu, fill:100dlu, 4dlu, pref"));
        builder.setDefaultDialogBorder();
        add(builder.getPanel(), BorderLayout.CENTER);
    }

    /** The text the list is edited in. */
    public abstract JTextComponent getTextArea();
}
