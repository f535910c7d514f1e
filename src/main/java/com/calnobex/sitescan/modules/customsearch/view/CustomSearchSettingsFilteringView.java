/*
 * Builds its form once, from the constructor, through the overridable buildLayout. Each add method
 * creates the components it adds and stores them in the fields the getters return. A getter
 * therefore returns null for a row whose add method never ran, for instance when a subclass's
 * buildLayout leaves it out. Because buildLayout runs inside the constructor, a subclass override
 * runs before that subclass's own field initializers.
 */
package com.calnobex.sitescan.modules.customsearch.view;

import com.calnobex.commons.gui.factory.ComponentFactory;
import com.calnobex.commons.gui.locale.LocalizedCheckBox;
import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import javax.swing.JTextField;

/**
 * Filtering section of the crawl settings: the words a crawled URL must (or must not) hold, and the
 * extensions of the URLs that are read as pages. Subclasses add rows in {@link #buildLayout()}.
 */
public class CustomSearchSettingsFilteringView extends LocalizedForm {

    private LocalizedCheckBox includeCheckBox;
    private JTextField includeTextField;
    private LocalizedCheckBox excludeCheckBox;
    private JTextField excludeTextField;
    private JTextField htmlExtensions;

    public CustomSearchSettingsFilteringView() {
        super("", "", false);
        buildLayout();
    }

    /**
     * The call order sets the form from top to bottom: include row, gap, exclude row, gap, then
     * the remaining rows.
     */
    protected void buildLayout() {
        nextLine();
        addIncludeRow();
        gap();
        addExcludeRow();
        gap();
        addRemainingRows();
    }

    protected void addIncludeRow() {
        // Each word row puts its check box on one line and its text field on the line after it.
        includeCheckBox = ComponentFactory.createBoldCheckBox(new WebsiteAuditorStringKey("Crawl only URLs that contain (words separated by spaces)"));
        includeTextField = new JTextField();
        addRow(includeCheckBox, 1);
        nextRow();
        addRow(includeTextField, 1);
    }

    protected void addExcludeRow() {
        excludeCheckBox = ComponentFactory.createBoldCheckBox(new WebsiteAuditorStringKey("Do not crawl URLs that contain (words separated by spaces)"));
        excludeTextField = new JTextField();
        addRow(excludeCheckBox, 1);
        nextRow();
        addRow(excludeTextField, 1);
    }

    protected void addRemainingRows() {
        // This section has a bold label instead of a check box, so the extensions field has no
        // on/off switch.
        htmlExtensions = new JTextField();
        addRow(ComponentFactory.boldLabel(new WebsiteAuditorStringKey("Extensions of the URLs read as pages (separated by spaces)")), 1);
        nextRow();
        addRow(htmlExtensions, 1);
    }

    public LocalizedCheckBox getIncludeCheckBox() {
        return includeCheckBox;
    }

    public JTextField getIncludeTextField() {
        return includeTextField;
    }

    public LocalizedCheckBox getExcludeCheckBox() {
        return excludeCheckBox;
    }

    public JTextField getExcludeTextField() {
        return excludeTextField;
    }

    public JTextField getHtmlExtensions() {
        return htmlExtensions;
    }
}
