/*
 * Fills a table with audit factor results, grouped by factor category and filtered by the status
 * types the show-type manager allows. createView builds the panel and installs a selection
 * listener that forwards each settled selection change to the registered result-changed listeners.
 * Those listeners then read the current row through getSelectedAudiResultView. createView must run
 * before refreshData, selectAuditResult or getSelectedAudiResultView, because they use the panel
 * it creates without a null check. released only empties the table.
 */
package com.calnobex.sitescan.modules.siteaudit.controller;

import com.calnobex.commons.gui.errorproof.ErrorProofListSelectionListener;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.sitescan.data.audit.SiteAuditFactorCategory;
import com.calnobex.sitescan.data.audit.views.SiteAuditResultView;
import com.calnobex.sitescan.data.providers.SiteAuditModelDataProvider;
import com.calnobex.sitescan.modules.siteaudit.data.ISiteAuditFactorsModel;
import com.calnobex.sitescan.modules.siteaudit.data.ShowAuditFactorTypeManager;
import com.calnobex.sitescan.modules.siteaudit.recomendation.views.AuditFactorsTable;
import com.calnobex.sitescan.modules.siteaudit.recomendation.views.SiteAuditFactorsPanelView;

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

public class SiteAuditFactorsChooserPanelController extends PanelController {

    /**
     * Assigned only in createView; released is the one method that checks it for null.
     */
    private SiteAuditFactorsPanelView factorsPanel;
    /**
     * Kept in registration order, and a listener added twice is notified twice; remove takes out
     * only its first occurrence.
     */
    private List<SiteAuditResultChangedListener> resultChangedListeners = new ArrayList<SiteAuditResultChangedListener>();

    @Override
    protected LocalizedPanel createView() {
        this.factorsPanel = new SiteAuditFactorsPanelView();
        this.factorsPanel.setListSelectionListener(new ErrorProofListSelectionListener() {
            @Override
            protected void valueChangedProofed(ListSelectionEvent e) {
                // Events sent while the selection is still adjusting are skipped, so listeners get
                // one call per completed change.
                if (!e.getValueIsAdjusting()) {
                    notifyResultChanged();
                }
            }

            private void notifyResultChanged() {
                for (SiteAuditResultChangedListener l : resultChangedListeners) {
                    l.changed();
                }
            }
        });
        return factorsPanel;
    }

    public SiteAuditResultView getSelectedAudiResultView() {
        return factorsPanel.getAuditFactorsTable().getSelectedFactor();
    }

    @Override
    protected void initController() {
    }

    @Override
    public void refreshData() {
        // The grouped data is rebuilt from the current model on every refresh, then focus goes to
        // the table.
        factorsPanel.getAuditFactorsTable().setData(buildGroupedFactorResults());
        UiUtil.requestFocus(factorsPanel.getAuditFactorsTable());
    }

    public void selectAuditResult(SiteAuditResultView r) {
        AuditFactorsTable table = factorsPanel.getAuditFactorsTable();
        // When the result has no row in the table model the Optional is empty and the selection
        // stays as it was.
        table.getModel().getSiteAuditResultViewRowIndex(r).ifPresent(
                ri -> table.getSelectionModel().setSelectionInterval(ri, ri)
        );
    }

    /**
     * Factor types are taken in the model's order, and types with no result are dropped. A result
     * is kept only if its status type passes the show predicate. The LinkedHashMap keeps
     * categories in order of first appearance: types A (category X), B (Y), C (X) give X:[A, C],
     * Y:[B].
     */
    private Map<SiteAuditFactorCategory, Collection<SiteAuditResultView>> buildGroupedFactorResults() {
        ISiteAuditFactorsModel dataModel = getNotNullProvider(SiteAuditModelDataProvider.class).getDataModel();
        // Raw Predicate, tested with each result's audit status type rather than with the result
        // itself.
        Predicate showFactorTypesPredicate = getNotNullProvider(ShowAuditFactorTypeManager.class)
                .getShowFactorTypesPredicate();
        return dataModel.getFactorTypes().stream()
                .map(dataModel::getFactorResult)
                .filter(Objects::nonNull)
                .filter(r -> showFactorTypesPredicate.test(r.getAuditResult().getAuditStatusType()))
                .collect(Collectors.groupingBy(r -> r.getSiteAuditFactorType().getSiteAuditFactorCategory(),
                        LinkedHashMap::new,
                        Collectors.mapping(r -> r, Collectors.toCollection(ArrayList::new))
                        ));
    }

    public void addSiteAuditResultChangedListener(SiteAuditResultChangedListener resultChangedListener) {
        this.resultChangedListeners.add(resultChangedListener);
    }

    public void removeSiteAuditResultChangedListener(SiteAuditResultChangedListener resultChangedListener) {
        this.resultChangedListeners.remove(resultChangedListener);
    }

    @Override
    protected void released() {
        // Guarded because release can happen without the view ever having been created.
        if(factorsPanel != null) {
            factorsPanel.getAuditFactorsTable().setData(Collections.emptyMap());
        }
    }

    /**
     * Carries no arguments; implementations fetch the new selection from the controller.
     */
    public interface SiteAuditResultChangedListener {

        void changed();

    }
}
