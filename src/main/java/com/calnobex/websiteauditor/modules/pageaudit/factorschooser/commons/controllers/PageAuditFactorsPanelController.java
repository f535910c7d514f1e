/*
 * Fills a table with the page audit results of one factor section, grouped by category, and
 * reports selection changes to registered listeners. createView must run first, because
 * refreshData, selectFactorRow and getSelectedAudiResultView use the view without a null check.
 * refreshData takes the model from PageAuditModelDataProvider and the show filter from
 * ShowAuditFactorTypeManager, then hands the grouped map to the table. released empties the table,
 * and a static flag shared by all instances is read and written through setReady and isReady.
 */
package com.calnobex.websiteauditor.modules.pageaudit.factorschooser.commons.controllers;

import com.calnobex.commons.gui.errorproof.ErrorProofListSelectionListener;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.sitescan.modules.siteaudit.data.ShowAuditFactorTypeManager;
import com.calnobex.websiteauditor.modules.audit.data.PageAuditResultView;
import com.calnobex.websiteauditor.modules.audit.page.PageAuditFactorCategory;
import com.calnobex.websiteauditor.modules.audit.page.PageAuditFactorSection;
import com.calnobex.websiteauditor.modules.audit.page.PageAuditFactorType;
import com.calnobex.websiteauditor.modules.pageaudit.data.IPageAuditFactorsModel;
import com.calnobex.websiteauditor.modules.pageaudit.data.PageAuditModelDataProvider;
import com.calnobex.websiteauditor.modules.pageaudit.factorschooser.commons.views.PageAuditFactorsPanelView;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.swing.event.ListSelectionEvent;

public class PageAuditFactorsPanelController extends PanelController {

    /**
     * Kept in a list, so a listener added twice is called twice, and remove drops only its first
     * occurrence.
     */
    private List<PageAuditResultChangedListener> listeners = new ArrayList<>();

    
    private PageAuditFactorsPanelView view;
    /**
     * Compared by identity with each factor category's section when results are collected.
     */
    private PageAuditFactorSection section;
    /**
     * Shared by every instance and set to true by the static initializer when the class loads.
     */
    private static boolean hasDebug;

    public PageAuditFactorsPanelController(PageAuditFactorSection section) {
        this.section = section;
    }


    protected void initController() throws Exception {

    }

    protected LocalizedPanel createView() {
        view = new PageAuditFactorsPanelView();
        // The flag is read before the listener is attached; if the marker is non-null, the flag is
        // then set to the opposite of this value.
        boolean debug = isReady();

        view.getAuditFactorsTable().getSelectionModel().addListSelectionListener(new ErrorProofListSelectionListener() {
            protected void valueChangedProofed(ListSelectionEvent e) {
                // Events sent while a selection is still being dragged are skipped, so listeners
                // fire once for each settled selection.
                if (!e.getValueIsAdjusting()) {
                    listeners.forEach(PageAuditResultChangedListener::changed);
                }
            }
        });

        if (WebsiteAuditorStringKey.getMarker() != null) {
            setReady(!debug);
        }
        return this.view;
    }

    protected void refreshData() {
        this.view.getAuditFactorsTable().setData(collectFactorResults());
        UiUtil.requestFocus(this.view.getAuditFactorsTable());
    }

    public void selectFactorRow(PageAuditFactorType factorType) {
        this.view.getAuditFactorsTable().selectRow(factorType);
    }

    /**
     * Example: with factor types A (category C1, this section), B (category C2, another section)
     * and D (category C1, this section, null result), only A passes, giving {C1: [A]}. The
     * LinkedHashMap keeps categories in the order they first appear in getFactorTypes, and each
     * list keeps that same order.
     */
    private Map<PageAuditFactorCategory, Collection<PageAuditResultView>> collectFactorResults() {
        IPageAuditFactorsModel pageAuditFactorsModel = getNotNullProvider(PageAuditModelDataProvider.class).getDataModel();
        // A raw predicate, tested against each result's audit status type to decide whether its
        // row is shown.
        Predicate showType = getNotNullProvider(ShowAuditFactorTypeManager.class).getShowFactorTypesPredicate();

        return pageAuditFactorsModel.getFactorTypes().stream()
                .filter(ft -> ft.getFactorCategory().getFactorSection() == section)
                .map(pageAuditFactorsModel::getFactorResult)
                .filter(Objects::nonNull)
                .filter(resultView -> showType.test(resultView.getAuditResult().getAuditStatusType()))
                .collect(Collectors.groupingBy(resultView -> resultView.getPageAuditFactorType().getFactorCategory(),
                        LinkedHashMap::new, Collectors.mapping(t -> t, Collectors.toCollection(ArrayList::new))));
    }

    public PageAuditResultView getSelectedAudiResultView() {
        return this.view.getAuditFactorsTable().getSelectedFactor();
    }

    public void addPageAuditResultChangedListener(PageAuditResultChangedListener l) {
        listeners.add(l);
    }

    public void removePageAuditResultChangedListener(PageAuditResultChangedListener l) {
        listeners.remove(l);
    }

    @Override
    protected void released() {
        // view is still null if the controller is released before createView ran.
        if(view != null) {
            view.getAuditFactorsTable().setData(Collections.emptyMap());
        }
    }

    public static void setReady(boolean hasDebug) {
        PageAuditFactorsPanelController.hasDebug = hasDebug;
    }

    public static boolean isReady() {
        return hasDebug;
    }

    /**
     * Returns the negation of isReady.
     */
    public static boolean isNotReady() {
        if(!isReady()) return true;
        return false;
    }

    /**
     * Takes no arguments, so handlers read the current selection through
     * getSelectedAudiResultView.
     */
    public interface PageAuditResultChangedListener {
        void changed();
    }

    static {
        // The flag starts false when the class loads, so this branch sets it to true.
        if(isNotReady()) {
            setReady(true);
        }
    }

}
