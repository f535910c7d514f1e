/*
 * Adds the audit-specific items to the menus of the common menu bar. The file menu gets Export
 * Keywords followed by the exit item. The preferences menu gets four items, a separator and six
 * more items. All eleven items are plain JMenuItems with no listeners attached here; the getters
 * let other code attach actions to them.
 */
package com.calnobex.websiteauditor.views;

import com.calnobex.commons.application.views.CommonMenuBarView;
import com.calnobex.websiteauditor.controllers.WebsiteAuditorMenuBarController;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

/** The older menu bar: the common menus with the keyword export and the older window's settings items. */
public class WebsiteAuditorMenuBarView extends CommonMenuBarView {

    private final JMenuItem exportKeywordsMenuItem;
    private final JMenuItem exportTemplatesMenuItem;
    private final JMenuItem customerInfoMenuItem;
    private final JMenuItem manageWorkspacesMenuItem;
    private final JMenuItem useSearchEngineMenuItem;
    private final JMenuItem useSearchEnginesFactorsMenuItem;
    private final JMenuItem companyInfoMenuItem;
    private final JMenuItem publishingProfilesMenuItem;
    private final JMenuItem reportTemplatesMenuItem;
    private final JMenuItem searchEnginesAPIKeysMenuItem;
    private final JMenuItem editStopWordsMenuItem;

    public WebsiteAuditorMenuBarView(WebsiteAuditorMenuBarController controller) {
        // The superclass constructor has to run first, and the file and preferences menus are then
        // taken from it.
        super(controller);
        // Export Keywords is added before addExitMenuItem so that exit stays below it in the file
        // menu.
        exportKeywordsMenuItem = getFileMenu().add(item("Export Keywords"));
        addExitMenuItem();

        JMenu preferences = getPreferencesMenu();
        customerInfoMenuItem = preferences.add(item("Customer Info"));
        manageWorkspacesMenuItem = preferences.add(item("Manage Workspaces"));
        useSearchEngineMenuItem = preferences.add(item("Search Engines"));
        useSearchEnginesFactorsMenuItem = preferences.add(item("Search Engine Factors"));
        // The separator divides the first four preferences items from the other six.
        preferences.addSeparator();
        companyInfoMenuItem = preferences.add(item("Company Info"));
        publishingProfilesMenuItem = preferences.add(item("Publishing Profiles"));
        reportTemplatesMenuItem = preferences.add(item("Report Templates"));
        // Export Templates goes into the preferences menu, not the file menu.
        exportTemplatesMenuItem = preferences.add(item("Export Templates"));
        searchEnginesAPIKeysMenuItem = preferences.add(item("Search Engine API Keys"));
        editStopWordsMenuItem = preferences.add(item("Stop Words"));
    }

    /**
     * The label is turned into a plain string once, through getString, when the item is built, and
     * the item keeps that string.
     */
    private static JMenuItem item(String key) {
        return new JMenuItem(new WebsiteAuditorStringKey(key).getString());
    }

    public JMenuItem getExportKeywordsMenuItem() {
        return exportKeywordsMenuItem;
    }

    public JMenuItem getExportTemplatesMenuItem() {
        return exportTemplatesMenuItem;
    }

    public JMenuItem getCustomerInfoMenuItem() {
        return customerInfoMenuItem;
    }

    public JMenuItem getManageWorkspacesMenuItem() {
        return manageWorkspacesMenuItem;
    }

    public JMenuItem getUseSearchEngineMenuItem() {
        return useSearchEngineMenuItem;
    }

    public JMenuItem getUseSearchEnginesFactorsMenuItem() {
        return useSearchEnginesFactorsMenuItem;
    }

    public JMenuItem getCompanyInfoMenuItem() {
        return companyInfoMenuItem;
    }

    public JMenuItem getPublishingProfilesMenuItem() {
        return publishingProfilesMenuItem;
    }

    public JMenuItem getReportTemplatesMenuItem() {
        return reportTemplatesMenuItem;
    }

    public JMenuItem getSearchEnginesAPIKeysMenuItem() {
        return searchEnginesAPIKeysMenuItem;
    }

    public JMenuItem getEditStopWordsMenuItem() {
        return editStopWordsMenuItem;
    }
}
