package com.calnobex.commons.application.modules.widget.controllers;

import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.mvc.controllers.PanelController;

import javax.swing.JTabbedPane;
import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

/**
 * The content of the report template settings dialog: the template's settings pages, one tab each (a single
 * page is shown without tabs). Taking the input checks and takes every page's.
 */
public abstract class WidgetReportSettingsListController extends PanelController {

    private final List<PanelController> pages = new ArrayList<>();
    private final List<StringKey> titles = new ArrayList<>();

    /** Adds the page of the template's own information (its name). */
    protected abstract void addReportInfoSettingsTab();

    @Override
    protected void initController() throws Exception {
        addReportInfoSettingsTab();
    }

    protected <T extends PanelController> T addTab(StringKey titleKey, Class<T> pageControllerClass) {
        T page = createSubController(pageControllerClass);
        pages.add(page);
        titles.add(titleKey);
        return page;
    }

    @Override
    protected LocalizedPanel createView() {
        LocalizedPanel panel = new LocalizedPanel(new BorderLayout());
        if (pages.size() == 1) {
            panel.add(pages.get(0).getView(), BorderLayout.CENTER);
        } else {
            JTabbedPane tabs = new JTabbedPane();
            for (int i = 0; i < pages.size(); i++) {
                tabs.addTab(titles.get(i).getString(), pages.get(i).getView());
            }
            panel.add(tabs, BorderLayout.CENTER);
        }
        return panel;
    }

    /** Checks and takes each page's input in turn. */
    @Override
    protected void collectData() throws Exception {
        for (PanelController page : pages) {
            page.acceptInput();
        }
    }
}
