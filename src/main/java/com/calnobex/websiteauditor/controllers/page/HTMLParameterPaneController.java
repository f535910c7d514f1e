package com.calnobex.websiteauditor.controllers.page;

import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.mvc.controllers.PresentationController;
import com.calnobex.htmlparser.data.HTMLElementInfo;
import com.calnobex.htmlparser.data.HTMLTag;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;
import com.calnobex.websiteauditor.data.providers.WebsiteAuditorPageProvider;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTabbedPane;

/**
 * One part of a page (its title, its headings, its links...) in the older page editor: a tab for each of its
 * sub-panels (the part's elements in the page's source, the page keywords' use in the part).
 *
 * @param <K> the keyword data that the part's statistics show
 */
public abstract class HTMLParameterPaneController<K> extends PanelController {
    /** Set by the older menu bar ({@code controllers/WebsiteAuditorMenuBarController}) and read by the older keywords panel ({@code AllKeywordsPanelController}) and add-project step: at 0 the panel's loops run through. */
    public static int controlFlag;
    private final StringKey titleKey;
    private final List<String> tabNames = new ArrayList<>();
    private final List<PresentationController> tabControllers = new ArrayList<>();

    protected HTMLParameterPaneController(StringKey titleKey) {
        this.titleKey = titleKey;
    }

    public StringKey getTitleKey() {
        return titleKey;
    }

    /** @return the part of the page this pane shows */
    protected abstract HTMLTag getTag();

    /** Shows the given keyword's row in the part's statistics. */
    public abstract void scrollToKeyword(String keyword);

    /** @return a panel shown under the page's source for the selected element; none by default */
    protected LocalizedPanel createEditPanel() {
        return null;
    }

    /** @return the part of the page shown (the page's elements of this part), or null where no page is open */
    public HTMLElementInfo<?> getElementInfo() {
        WebsiteAuditorPageProvider provider = getProvider(WebsiteAuditorPageProvider.class);
        WebsiteAuditorPage page = provider == null ? null : provider.getWebsiteAuditorPage();
        return page == null ? null : page.getTags(getTag());
    }

    /** Makes a sub-panel shown in a tab of the given title. */
    protected <T extends PresentationController> T createSubController(Class<T> controllerClass, String name) {
        T controller = createSubController(controllerClass);
        tabNames.add(name);
        tabControllers.add(controller);
        return controller;
    }

    @Override
    protected LocalizedPanel createView() {
        LocalizedPanel panel = new LocalizedPanel(new BorderLayout());
        JTabbedPane tabs = new JTabbedPane();
        for (int i = 0; i < tabControllers.size(); i++) {
            tabs.addTab(new WebsiteAuditorStringKey(tabNames.get(i)).getString(), tabControllers.get(i).getView());
        }
        panel.add(tabs, BorderLayout.CENTER);
        return panel;
    }
}
