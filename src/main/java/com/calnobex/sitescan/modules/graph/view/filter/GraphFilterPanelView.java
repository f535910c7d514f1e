/*
 * Builds the body of the graph's filter dialog: a bold title with a close button, a growing middle
 * area into which the caller places its filter-type container, and a spinner for the most pages to
 * show. The caller reads and writes the limit through setLimitOfPages and getLimitOfPages and
 * wires the close button itself. requestFocusToDefault puts the keyboard focus on the spinner.
 */
package com.calnobex.sitescan.modules.graph.view.filter;

import com.calnobex.commons.gui.factory.BorderFactory_SC;
import com.calnobex.commons.gui.factory.ComponentFactory;
import com.calnobex.commons.gui.locale.LocalizedButton;
import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.Color;
import java.awt.Container;

import javax.swing.JButton;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

/** The graph filter dialog's body: the filter of the pages shown and the most pages to show. */
public class GraphFilterPanelView extends LocalizedForm {

    private final LocalizedButton closeButton;
    /**
     * Starts at 1000, allows 1 to 100000 and steps by 100 per arrow click.
     */
    private final JSpinner limitSpinner = new JSpinner(new SpinnerNumberModel(1000, 1, 100000, 100));

    public GraphFilterPanelView() {
        // Rows: header, a 10px gap, the growing filter area, a 10px gap, then the limit row.
        super("fill:10px:grow, 6px, pref", "pref, 10px, fill:10px:grow, 10px, pref");
        setBackground(Color.WHITE);
        setBorder(BorderFactory_SC.emptyBorder_SC(10));
        add(ComponentFactory.boldLabel(new WebsiteAuditorStringKey("Filter")), cc.xy(1, 1));
        closeButton = ComponentFactory.createButton(new WebsiteAuditorStringKey("Close"));
        add(closeButton, cc.xy(3, 1));
        add(ComponentFactory.boldLabel(new WebsiteAuditorStringKey("Limit of pages to show")), cc.xy(1, 5));
        add(limitSpinner, cc.xy(3, 5));
    }

    public JButton getCloseButton() {
        return closeButton;
    }

    public void addFilterTypeContainer(Container container) {
        // The filter container spans columns 1 to 3 of row 3, the only row that grows.
        add(container, cc.xyw(1, 3, 3));
    }

    public void setLimitOfPages(int limit) {
        limitSpinner.setValue(limit);
    }

    public int getLimitOfPages() {
        // The model is built from ints, so its value is a Number; intValue() turns it back into an
        // int.
        return ((Number) limitSpinner.getValue()).intValue();
    }

    public void requestFocusToDefault() {
        UiUtil.requestFocus(limitSpinner);
    }
}
