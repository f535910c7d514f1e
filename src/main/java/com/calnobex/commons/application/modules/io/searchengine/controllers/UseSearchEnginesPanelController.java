/*
 * Lists the search engines a project may use as check boxes and, on collection, replaces the
 * project's used engines with the checked ones. refreshData takes the MAJOR_ENGINES list, appends
 * the project's regional engines not already in it, keeps those the acceptor accepts, and checks
 * those in the used list. enginesPanel and checkBoxes are rebuilt together and read back by
 * collectData. Both methods do nothing further when there is no UseSearchEngineListInfoProvider.
 */
package com.calnobex.commons.application.modules.io.searchengine.controllers;

import com.calnobex.commons.application.modules.io.searchengine.data.UseSearchEngineList;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.searchengine.api.SearchEngineAcceptor;
import com.calnobex.commons.searchengine.api.SearchEngineType;

import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Chooses the search engines a project works with: each engine that may be chosen (the major ones and the
 * project's regional ones) has a check box; OK makes the checked ones the used ones. Without an open project
 * (the application's settings) there is no list to choose from.
 */
public abstract class UseSearchEnginesPanelController extends PanelController {

    private final JPanel enginesPanel = new JPanel();
    /**
     * Linked map, so the collected list follows display order: major engines first, then regional
     * ones.
     */
    private final Map<SearchEngineType, JCheckBox> checkBoxes = new LinkedHashMap<>();

    @Override
    protected LocalizedPanel createView() {
        LocalizedPanel view = new LocalizedPanel(new BorderLayout());
        enginesPanel.setLayout(new BoxLayout(enginesPanel, BoxLayout.Y_AXIS));
        view.add(new JScrollPane(enginesPanel), BorderLayout.CENTER);
        return view;
    }

    @Override
    protected void refreshData() {
        UseSearchEngineListInfoProvider provider = getProvider(UseSearchEngineListInfoProvider.class);
        // Cleared before the provider check, so without a provider the panel ends up empty rather
        // than showing stale boxes.
        enginesPanel.removeAll();
        checkBoxes.clear();
        if (provider == null) {
            return;
        }
        SearchEngineAcceptorProvider acceptorProvider = getProvider(SearchEngineAcceptorProvider.class);
        // With no SearchEngineAcceptorProvider, SearchEngineAcceptor.DIRECT decides.
        SearchEngineAcceptor acceptor = acceptorProvider != null ? acceptorProvider.getSearchEngineAcceptor() : SearchEngineAcceptor.DIRECT;
        List<SearchEngineType> engines = new ArrayList<>(UseSearchEngineList.DefaultEngines.MAJOR_ENGINES.getEngines());
        for (SearchEngineType engine : provider.getRegionSearchEngineList()) {
            // Skips a regional engine that is already among the major ones, so it gets a single
            // box.
            if (!engines.contains(engine)) {
                engines.add(engine);
            }
        }
        List<SearchEngineType> used = provider.getUseSearchEngineList();
        for (SearchEngineType engine : engines) {
            // Engines the acceptor refuses get no box, so they are absent from the list that
            // collectData passes to setAllUsedSE.
            if (acceptor.accept(engine)) {
                JCheckBox checkBox = new JCheckBox(engine.getName(), used.contains(engine));
                checkBoxes.put(engine, checkBox);
                enginesPanel.add(checkBox);
            }
        }
        enginesPanel.revalidate();
    }

    @Override
    protected void collectData() {
        UseSearchEngineListInfoProvider provider = getProvider(UseSearchEngineListInfoProvider.class);
        if (provider == null) {
            return;
        }
        List<SearchEngineType> checked = new ArrayList<>();
        checkBoxes.forEach((engine, checkBox) -> {
            if (checkBox.isSelected()) {
                checked.add(engine);
            }
        });
        // Replaces the whole used list rather than adding or removing engines one by one.
        provider.setAllUsedSE(checked);
    }
}
