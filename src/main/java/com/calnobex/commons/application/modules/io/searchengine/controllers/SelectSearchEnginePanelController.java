/*
 * Lists the engines SearchEngineListImpl supports for direct access, as radio buttons for one
 * choice or check boxes for several. refreshData rebuilds the buttons and the engine-to-button
 * map, marking the engines the subclass's record selects. collectData walks that map and hands
 * each chosen engine to the subclass, so it sees only the buttons built by the latest refreshData.
 */
package com.calnobex.commons.application.modules.io.searchengine.controllers;

import com.calnobex.commons.application.gui.ctable.model.SelectableTableModel;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.searchengine.api.SearchEngineAcceptor;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.commons.searchengine.impl.SearchEngineListImpl;

import java.awt.BorderLayout;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;

/**
 * Chooses the search engine (or, where more may be chosen, the engines) to work with, among those the program
 * knows; the subclass tells which start chosen and takes the choice.
 */
public abstract class SelectSearchEnginePanelController extends PanelController {
    private final boolean singleSelection;
    private final JPanel enginesPanel = new JPanel();
    /**
     * Insertion order follows the supported-engine list, so collectData reports engines in the
     * order they are shown.
     */
    private final Map<SearchEngineType, AbstractButton> buttons = new LinkedHashMap<>();

    /** @param singleSelection whether one engine only is chosen */
    protected SelectSearchEnginePanelController(boolean singleSelection) {
        this.singleSelection = singleSelection;
    }

    /** @return which engines start chosen */
    protected abstract SelectableTableModel.IsSelectedRecord<SearchEngineType> getIsSelectedRecord();

    /** Takes a chosen engine. */
    protected abstract void collectSelectedSearchEngine(SearchEngineType searchEngineType);

    @Override
    protected LocalizedPanel createView() {
        LocalizedPanel view = new LocalizedPanel(new BorderLayout());
        enginesPanel.setLayout(new BoxLayout(enginesPanel, BoxLayout.Y_AXIS));
        view.add(new JScrollPane(enginesPanel), BorderLayout.CENTER);
        return view;
    }

    @Override
    protected void refreshData() throws Exception {
        // Emptying the panel and the map first keeps a repeated refresh from duplicating buttons.
        enginesPanel.removeAll();
        buttons.clear();
        SelectableTableModel.IsSelectedRecord<SearchEngineType> isSelected = getIsSelectedRecord();
        ButtonGroup group = new ButtonGroup();
        for (SearchEngineType engine : SearchEngineListImpl.getInstance().getSupportedSearchEngineTypes(SearchEngineAcceptor.DIRECT)) {
            AbstractButton button = singleSelection ? new JRadioButton(engine.getName()) : new JCheckBox(engine.getName());
            // A null record leaves every button unchosen. With radio buttons the group keeps only
            // the last one set, so if the record selects two engines, the later one in the list
            // stays chosen.
            button.setSelected(isSelected != null && isSelected.isSelected(engine));
            if (singleSelection) {
                group.add(button);
            }
            buttons.put(engine, button);
            enginesPanel.add(button);
        }
        // In single mode with nothing chosen, the first listed engine is selected. With no engines
        // there are no buttons and nothing is selected.
        if (singleSelection && group.getSelection() == null && !buttons.isEmpty()) {
            buttons.values().iterator().next().setSelected(true);
        }
        // Lays out the buttons added after removeAll.
        enginesPanel.revalidate();
    }

    @Override
    protected void collectData() throws Exception {
        // Calls collectSelectedSearchEngine once per chosen button; in single mode the group
        // allows at most one.
        for (Map.Entry<SearchEngineType, AbstractButton> entry : buttons.entrySet()) {
            if (entry.getValue().isSelected()) {
                collectSelectedSearchEngine(entry.getKey());
            }
        }
    }
}
