package com.calnobex.websiteauditor.views.page;

import com.calnobex.commons.gui.locale.LocalizedButton;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import javax.swing.JComboBox;
import javax.swing.JPanel;
import java.awt.BorderLayout;
import java.awt.FlowLayout;

/** The bar above the older page window's tabs: the open pages to choose from, the buttons that open and close one, and the shown page's tab buttons. */
public class PageChooserPanelView extends LocalizedPanel {

    private final JComboBox<Object> pageSelectorComboBox = new JComboBox<>();
    private final LocalizedButton analyzeButton = new LocalizedButton(new WebsiteAuditorStringKey("Analyze Page"));
    private final LocalizedButton closePageButton = new LocalizedButton(new WebsiteAuditorStringKey("Close Page"));
    private final JPanel buttonPanelHolder = new JPanel(new BorderLayout());

    public PageChooserPanelView() {
        super(new BorderLayout());
        JPanel chooser = new JPanel(new FlowLayout(FlowLayout.LEFT));
        chooser.add(pageSelectorComboBox);
        chooser.add(analyzeButton);
        chooser.add(closePageButton);
        add(chooser, BorderLayout.WEST);
        add(buttonPanelHolder, BorderLayout.CENTER);
    }

    public JComboBox<Object> getPageSelectorComboBox() {
        return pageSelectorComboBox;
    }

    public LocalizedButton getAnalyzeButton() {
        return analyzeButton;
    }

    public LocalizedButton getClosePageButton() {
        return closePageButton;
    }

    /** Shows the tab buttons of the page shown, in place of those before them. */
    public void addButtonPanel(JPanel buttonPanel) {
        clearButtonPanel();
        buttonPanelHolder.add(buttonPanel, BorderLayout.CENTER);
        revalidate();
        repaint();
    }

    public void clearButtonPanel() {
        buttonPanelHolder.removeAll();
        revalidate();
        repaint();
    }
}
