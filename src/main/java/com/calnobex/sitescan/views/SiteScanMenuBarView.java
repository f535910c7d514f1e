/*
 * Builds the menu bar on top of the shared base. An export item goes into the File menu, followed
 * by the exit item. The Preferences menu holds crawler settings, events, a Sitemap submenu with
 * three items, robots.txt and analytics, then, after a separator, company info, API keys and stop
 * words. Most items are passed through the base class's projectMenuItem; Manage Events, Company
 * Info and Stop Words are not. Each item is kept in a field and has a getter, so other code can
 * reach the same instances that appear in the menus.
 */
package com.calnobex.sitescan.views;

import com.calnobex.commons.application.views.CommonMenuBarView;
import com.calnobex.sitescan.controllers.SiteScanMenuBarController;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

/** The program's menu bar: the common menus with the program's export and settings items. */
public class SiteScanMenuBarView extends CommonMenuBarView {

    private final JMenuItem exportMenuItem;
    private final JMenuItem spiderSettingsMenuItem;
    private final JMenuItem manageEventsMenuItem;
    private final JMenuItem sitemapGenerationMenuItem;
    private final JMenuItem sitemapDeliveryMenuItem;
    private final JMenuItem sitemapFilenameMenuItem;
    private final JMenuItem robotstxtMenuItem;
    private final JMenuItem analyticsAccountSettingsMenuItem;
    private final JMenuItem companyInfoMenuItem;
    private final JMenuItem searchEnginesAPIKeysMenuItem;
    private final JMenuItem editStopWordsMenuItem;

    public SiteScanMenuBarView(SiteScanMenuBarController controller) {
        super(controller);
        // JMenu.add returns the item it was given, so the field holds the instance shown in the
        // menu. Export is added before the exit item, so exit comes last.
        exportMenuItem = getFileMenu().add(projectMenuItem(item("Export")));
        addExitMenuItem();

        JMenu preferences = getPreferencesMenu();
        spiderSettingsMenuItem = preferences.add(projectMenuItem(item("Crawler Settings")));
        // Added without projectMenuItem, unlike the project items around it.
        manageEventsMenuItem = preferences.add(item("Manage Events"));
        // The submenu's label is a localized string; the submenu is filled before it is added to
        // Preferences.
        JMenu sitemap = new JMenu(new WebsiteAuditorStringKey("Sitemap").getString());
        sitemapGenerationMenuItem = sitemap.add(projectMenuItem(item("Generation Options")));
        sitemapDeliveryMenuItem = sitemap.add(projectMenuItem(item("Delivery Options")));
        sitemapFilenameMenuItem = sitemap.add(projectMenuItem(item("File Name")));
        preferences.add(sitemap);
        robotstxtMenuItem = preferences.add(projectMenuItem(item("Robots.txt Settings")));
        analyticsAccountSettingsMenuItem = preferences.add(projectMenuItem(item("Analytics Account")));
        // Separates the project and crawler settings above from the general settings below.
        preferences.addSeparator();
        companyInfoMenuItem = preferences.add(item("Company Info"));
        searchEnginesAPIKeysMenuItem = preferences.add(projectMenuItem(item("Search Engine API Keys")));
        editStopWordsMenuItem = preferences.add(item("Stop Words"));
    }

    /**
     * The label is resolved from the key once, when the item is created, and stored as plain text.
     */
    private static JMenuItem item(String key) {
        return new JMenuItem(new WebsiteAuditorStringKey(key).getString());
    }

    public JMenuItem getExportMenuItem() {
        return exportMenuItem;
    }

    public JMenuItem getSpiderSettingsMenuItem() {
        return spiderSettingsMenuItem;
    }

    public JMenuItem getManageEventsMenuItem() {
        return manageEventsMenuItem;
    }

    public JMenuItem getSitemapGenerationMenuItem() {
        return sitemapGenerationMenuItem;
    }

    public JMenuItem getSitemapDeliveryMenuItem() {
        return sitemapDeliveryMenuItem;
    }

    public JMenuItem getSitemapFilenameMenuItem() {
        return sitemapFilenameMenuItem;
    }

    public JMenuItem getRobotstxtMenuItem() {
        return robotstxtMenuItem;
    }

    public JMenuItem getAnalyticsAccountSettingsMenuItem() {
        return analyticsAccountSettingsMenuItem;
    }

    public JMenuItem getCompanyInfoMenuItem() {
        return companyInfoMenuItem;
    }

    public JMenuItem getSearchEnginesAPIKeysMenuItem() {
        return searchEnginesAPIKeysMenuItem;
    }

    public JMenuItem getEditStopWordsMenuItem() {
        return editStopWordsMenuItem;
    }
}
