/*
 * Dialog that picks the search engine a page is audited against. Its content is
 * SearchEnginePanelController, which lists the project's default engine first, then the engines
 * from the use and region lists with duplicates removed, and preselects the default. When the
 * dialog closes, collectData copies the combo selection and the checkbox state into fields, which
 * callers read through getType and isUseCustom. The dialog opens next to its invoker when the
 * invoker is on screen.
 */
package com.calnobex.websiteauditor.modules.pageanalysis.controllers;

import com.calnobex.commons.application.modules.io.searchengine.controllers.UseSearchEngineListInfoProvider;
import com.calnobex.commons.application.util.ProjectServiceProvider;
import com.calnobex.commons.gui.locale.LocalizedCheckBox;
import com.calnobex.commons.gui.locale.LocalizedDialog;
import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.util.DialogPositionCalculator;
import com.calnobex.commons.gui.util.ScalingUtil;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.mvc.controllers.undecorated.UndecoratedSingleButtonDialogController;
import com.calnobex.commons.mvc.views.DialogView;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.websiteauditor.service.WebsiteAuditorProjectService;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JComboBox;
import javax.swing.SwingConstants;

/**
 * Chooses the search engine a page is audited against: the project's default one, or (checked) one kept
 * for this page only.
 */
public class SelectPageAuditSearchEngineDialogController extends UndecoratedSingleButtonDialogController {

    /**
     * Null and false until collectData runs, so the getters are meaningful only after the dialog
     * has closed.
     */
    private SearchEnginePanelController panelController;
    private SearchEngineType type;
    private boolean useCustom;

    public SelectPageAuditSearchEngineDialogController() {
        // Takes the dialog id, title key and button key, with the single button aligned right.
        super("SelectPageAuditSearchEngineDialog", new WebsiteAuditorStringKey("SelectPageAuditSearchEngineDialog.title"),
                new WebsiteAuditorStringKey("SelectPageAuditSearchEngineDialog.ok"), SwingConstants.RIGHT);
    }

    @Override
    protected void initController() throws Exception {
        panelController = setContentPane(SearchEnginePanelController.class);
    }

    @Override
    protected void collectData() {
        // Null if the combo has no items, for example when no provider supplied any engines.
        type = (SearchEngineType) panelController.engines.getSelectedItem();
        useCustom = panelController.customCheckBox.isSelected();
    }

    @Override
    protected void setWindowPosition(DialogView view) {
        // Places the dialog by its invoker only when the invoker is visible. Otherwise the
        // superclass decides.
        if (invoker != null && invoker.isShowing()) {
            Point p = DialogPositionCalculator.calculatePositionByInvoker(view, invoker);
            // Only the location changes; the current width and height are kept.
            view.setBounds(new Rectangle(p, new Dimension(view.getWidth(), view.getHeight())));
        } else {
            super.setWindowPosition(view);
        }
    }

    @Override
    protected void viewCreated(LocalizedDialog dialog) {
        // The size is given in unscaled units and scaled for the display.
        dialog.setSize(ScalingUtil.dimension_SC(320, 150));
    }

    public SearchEngineType getType() {
        return type;
    }

    public boolean isUseCustom() {
        return useCustom;
    }

    /** The project's search engines, the default one chosen, and the box that keeps the choice for this page only. */
    public static class SearchEnginePanelController extends PanelController {

        private final JComboBox<SearchEngineType> engines = new JComboBox<>();
        private final LocalizedCheckBox customCheckBox =
                new LocalizedCheckBox(new WebsiteAuditorStringKey("SelectPageAuditSearchEngineDialog.custom"));

        @Override
        protected LocalizedPanel createView() {
            LocalizedForm form = new LocalizedForm("fill:pref:grow", "pref, 6px, pref", false);
            form.add(engines, "1, 1");
            form.add(customCheckBox, "1, 3");
            return form;
        }

        @Override
        protected void refreshData() {
            // LinkedHashSet keeps insertion order and drops duplicates. Example: default X, use
            // list [Y, X], region list [Z] gives the combo X, Y, Z.
            Set<SearchEngineType> types = new LinkedHashSet<>();
            SearchEngineType current = null;
            // A missing provider just leaves its engines out instead of failing.
            ProjectServiceProvider serviceProvider = getProvider(ProjectServiceProvider.class);
            if (serviceProvider != null) {
                current = ((WebsiteAuditorProjectService) serviceProvider.getProjectService()).getPageAnalysisService()
                        .getPageAnalysisDefaultSearchEngine();
                if (current != null) {
                    types.add(current);
                }
            }
            UseSearchEngineListInfoProvider listProvider = getProvider(UseSearchEngineListInfoProvider.class);
            if (listProvider != null) {
                types.addAll(listProvider.getUseSearchEngineList());
                types.addAll(listProvider.getRegionSearchEngineList());
            }
            List<SearchEngineType> list = new ArrayList<>(types);
            // The combo is cleared before refilling, so repeated refreshes do not stack items.
            engines.removeAllItems();
            list.forEach(engines::addItem);
            // The default is selected explicitly only when the project has one.
            if (current != null) {
                engines.setSelectedItem(current);
            }
        }
    }
}
