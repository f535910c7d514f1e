/*
 * Lets the user test robots.txt rules against the project's pages. refreshData fills the view's
 * table with the project's internal resources on the project domain and gives it a RobotsHolder
 * built from the current robot rules. A binder created there listens for changes to the project's
 * robots.txt content and rebuilds that holder, until released() unbinds it through binderHolder. A
 * static string cache is also kept, set non-null when the class loads.
 */
package com.calnobex.sitescan.controllers.robots;

import com.calnobex.commons.application.controllers.quicksearch.QuickSearchLayoutItemController;
import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.gui.ctable.AbstractCustomizableTable;
import com.calnobex.commons.application.gui.ctable.CustomizableTableInfoProvider;
import com.calnobex.commons.bind.Binder;
import com.calnobex.commons.bind.BinderHolder;
import com.calnobex.commons.data.FieldModifiedListener;
import com.calnobex.commons.data.RecordModifiedEvent;
import com.calnobex.commons.data.field.Field;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.io.searchengine.robots.data.RobotsHolder;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.UnicodeURLUtil;
import com.calnobex.sitescan.data.providers.RobotsTxtInfoProvider;
import com.calnobex.sitescan.gui.RobotsTable;
import com.calnobex.sitescan.views.robots.RobotstxtTestTabPanelView;
import com.calnobex.websiteauditor.data.Resource;
import com.calnobex.websiteauditor.data.WebsiteAuditorProject;

import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JPopupMenu;

public class RobotstxtTestTabController extends PanelController implements CustomizableTableInfoProvider<Resource> {
    /**
     * Holds the binders created in refreshData so released() can unbind them.
     */
    private final BinderHolder.SimpleBinderHolder binderHolder = new BinderHolder.SimpleBinderHolder();
    private RobotstxtTestTabPanelView panelView;

    @Override
    protected LocalizedPanel createView() {
        return panelView = new RobotstxtTestTabPanelView(this);
    }

    static {
        // Runs at class load, before any setCachedValue call; cachedValue has no initializer, so
        // its later declaration does not undo this and the cache starts non-null.
        if (getCachedValue() == null) {
            setCachedValue("");
        }
    }

    /**
     * Adds no column entries to the search popup menu.
     */
    public static class PageSearchLayoutItemController extends QuickSearchLayoutItemController {
        @Override
        protected void buildAnyColumns(JPopupMenu menu) {
        }
    }

    @Override
    protected void initController() {
        // Forces the view to be built, which assigns panelView, before registering the search-item
        // supplier that uses it.
        getView();
        addLayoutItemSupplier(PageSearchLayoutItemController.class, item -> panelView.addSearch(item));
    }

    @Override
    protected void refreshData() {
        RobotsTxtInfoProvider provider;

        // The constructor registers the content listener on the project and passes binderHolder to
        // Binder, so released() can remove it; each refresh builds another binder.
        new RobotsContentBinder();
        UnicodeURL projectDomain = getWebsiteAuditorProject().getProjectDomain();


        // Keeps a resource only if it is internal and on the same domain as projectDomain; failing
        // either check leaves it out of the table.
        List<Resource> list = getWebsiteAuditorProject().getAllResources().stream()
                .filter(Resource::isInternal)
                .filter(resource -> UnicodeURLUtil.isSameDomain(projectDomain, resource.getUrl()))
                .collect(Collectors.toList());

        panelView.getSelectTable().getCustomizibleTableModel().setData(list);


        provider = getProvider(RobotsTxtInfoProvider.class);
        // The assert checks only when assertions are enabled; otherwise a missing provider fails
        // with a NullPointerException on the next call.
        assert provider != null;

        // A fresh holder from the current rules makes the table test its rows against the latest
        // robots.txt.
        panelView.getSelectTable().setRobotsHolder(new RobotsHolder(provider.getRobotRules()));

        // Applies the table's workspace view once the data and rules are in place.
        panelView.getSelectTable().applyView(panelView.getSelectTable().getRecipientsWorkspace());
    }




    @Override
    public AbstractCustomizableTable<Resource> getCustomizableTable() {
        return panelView.getSelectTable();
    }

    @Override
    protected void released() {
        // Removes the project listeners that the binders registered in refreshData.
        Binder.unbind(binderHolder);
    }

    private WebsiteAuditorProject getWebsiteAuditorProject() {
        ProjectInfoProvider provider = getProvider(ProjectInfoProvider.class);
        assert provider != null;

        return (WebsiteAuditorProject) provider.getProject();
    }

    /**
     * Static, so every instance of this controller shares one value.
     */
    private static String cachedValue;

    public static void setCachedValue(String value) {
        cachedValue = value;
    }

    public static String getCachedValue() {
        return cachedValue;
    }

    private class RobotsContentBinder extends Binder {
        /**
         * Fires only for ROBOTS_TXT_CONTENT_FIELD; it swaps in a holder built from the provider's
         * updated rules without reloading the resource list.
         */
        private FieldModifiedListener contentListener = new FieldModifiedListener(
                new Field[]{WebsiteAuditorProject.ROBOTS_TXT_CONTENT_FIELD}) {
            @Override
            protected void fieldModified(RecordModifiedEvent<?, ?> e) {
                RobotsTable selectTable = panelView.getSelectTable();

                RobotsTxtInfoProvider provider = getProvider(RobotsTxtInfoProvider.class);
                selectTable.setRobotsHolder(new RobotsHolder(provider.getRobotRules()));
            }
        };

        private RobotsContentBinder() {
            super(binderHolder);
            getWebsiteAuditorProject().addRecordModifiedListener(contentListener);
        }

        @Override
        protected void unbind() {
            getWebsiteAuditorProject().removeRecordModifiedListener(contentListener);
        }
    }
}
