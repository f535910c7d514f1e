/*
 * Builds a scrollable column of titled group panels, each holding one check box per factor type,
 * and reads the checked state back when the dialog's data is collected. refreshData filters the
 * factor types through the acceptor, asks getTypesToSelect which of them start checked, and
 * rebuilds groupsPanel and checkBoxes together. collectData reads checkBoxes through
 * getCheckedFactorTypes and passes the result to collectSelectedSearchEngines. The protected hooks
 * (testSelection, getAllFactorTypesForTree, getAcceptor, getTypesToSelect,
 * collectSelectedSearchEngines) are where subclasses change what is listed, what may be checked
 * and where the result goes.
 */
package com.calnobex.commons.application.modules.io.searchengine.controllers;

import com.calnobex.commons.application.modules.io.searchengine.data.providers.CheckedSearchEngineFactorsInfoProvider;
import com.calnobex.commons.application.modules.io.searchengine.data.providers.SearchEngineFactorListInfoProvider;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.io.searchengine.RankingFactorAcceptor;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.factors.SearchEngineFactorType;
import com.calnobex.factors.SearchEngineFactorsList;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Chooses the factors to collect: a check box for each factor, grouped by what the factor is collected for
 * (the page, the domain...). Factors that the acceptor refuses can't be checked; with preferable only, they
 * are not shown. Checking a factor asks {@link #testSelection} first (a factor may need an account).
 */
public abstract class SelectSearchEnginesFactorsPanelController extends PanelController {

    /**
     * When true, refreshData leaves out the types the acceptor refuses; when false, they are
     * listed but disabled.
     */
    private final boolean preferableOnly;
    private final JPanel groupsPanel = new JPanel();
    /**
     * The linked map keeps insertion order, so getCheckedFactorTypes returns factors in the order
     * they are shown. refreshData clears it along with groupsPanel, so both always describe the
     * same boxes.
     */
    private final Map<SearchEngineFactorType<? extends Comparable>, JCheckBox> checkBoxes = new LinkedHashMap<>();

    protected SelectSearchEnginesFactorsPanelController(boolean preferableOnly) {
        this.preferableOnly = preferableOnly;
    }

    @Override
    protected LocalizedPanel createView() {
        LocalizedPanel view = new LocalizedPanel(new BorderLayout());
        // groupsPanel is built with the controller, so its layout is set here before it is wrapped
        // in the scroll pane.
        groupsPanel.setLayout(new BoxLayout(groupsPanel, BoxLayout.Y_AXIS));
        view.add(new JScrollPane(groupsPanel), BorderLayout.CENTER);
        return view;
    }

    /** @return whether the factor may be (un)checked; full: the user checked it (and may be asked) */
    protected boolean testSelection(SearchEngineFactorType<?> checkedType, boolean checkedState, boolean full) {
        // The default allows every change; an override that returns false makes the check box
        // listener undo the user's click.
        return true;
    }

    /** @return the factors the list shows */
    @SuppressWarnings("unchecked")
    protected Collection<SearchEngineFactorType<? extends Comparable>> getAllFactorTypesForTree() {
        // The raw Collection cast lets the library's list be copied into this wildcard-typed list;
        // the new ArrayList can be changed by callers.
        return new ArrayList<>((Collection) SearchEngineFactorsList.getInstance().getAllRankingFactorsTypesExt());
    }

    /** Lets the user set the preferred factors (where the program has such settings), then shows them. */
    protected void addPreferredRankingFactors() {
        invalidateData();
    }

    /** @return which factors may be checked */
    protected RankingFactorAcceptor getAcceptor() {
        return RankingFactorAcceptor.SUPPORTED;
    }

    /** @return the factors checked at first: those of the current list, or all */
    protected List<SearchEngineFactorType<?>> getTypesToSelect(List<SearchEngineFactorType<? extends Comparable>> searchEnginesTypes) {
        SearchEngineFactorListInfoProvider provider = getProvider(SearchEngineFactorListInfoProvider.class);
        // Without a SearchEngineFactorListInfoProvider, current is null and every listed factor
        // starts checked.
        List<SearchEngineFactorType<? extends Comparable>> current = provider != null ? provider.getSearchEngineFactorTypeList() : null;
        List<SearchEngineFactorType<?>> selected = new ArrayList<>();
        for (SearchEngineFactorType<?> type : searchEnginesTypes) {
            // Only listed types can be selected. For example, listed [A, B, C] with current [B, X]
            // gives [B]; X is ignored.
            if (current == null || current.contains(type)) {
                selected.add(type);
            }
        }
        return selected;
    }

    /** Hands on the checked factors. */
    protected void collectSelectedSearchEngines(List<SearchEngineFactorType<? extends Comparable>> searchEngineFactorTypes) {
        CheckedSearchEngineFactorsInfoProvider checkedProvider = getProvider(CheckedSearchEngineFactorsInfoProvider.class);
        // A CheckedSearchEngineFactorsInfoProvider takes priority; only when none is found is the
        // checked list written as the factor type list instead.
        if (checkedProvider != null) {
            checkedProvider.setCheckedSearchEngineFactors(searchEngineFactorTypes);
        } else {
            getNotNullProvider(SearchEngineFactorListInfoProvider.class).setSearchEngineFactorTypeList(searchEngineFactorTypes);
        }
    }

    @Override
    protected void refreshData() {
        RankingFactorAcceptor acceptor = getAcceptor();
        List<SearchEngineFactorType<? extends Comparable>> types = new ArrayList<>();
        for (SearchEngineFactorType<? extends Comparable> type : getAllFactorTypesForTree()) {
            // The acceptor is consulted here only when preferableOnly is set; otherwise the
            // refused types stay and are disabled further down.
            if (!preferableOnly || acceptor.isAccept(type)) {
                types.add(type);
            }
        }
        // Selection is worked out from the filtered list, so a type dropped above can never start
        // checked.
        List<SearchEngineFactorType<?>> selected = getTypesToSelect(types);
        // Groups appear in the order their first factor occurs in types, not in enum order,
        // because each panel is added to groupsPanel when it is first created.
        Map<SearchEngineFactorType.URLGroupType, JPanel> groups = new EnumMap<>(SearchEngineFactorType.URLGroupType.class);
        // The old boxes, and their listeners, are thrown away before the rebuild, so repeated
        // refreshes don't pile up duplicates.
        groupsPanel.removeAll();
        checkBoxes.clear();
        for (SearchEngineFactorType<? extends Comparable> type : types) {
            // A type with no URL group goes into PAGE. Otherwise it is filed under its group's
            // parent, so sub-groups share one panel.
            SearchEngineFactorType.URLGroupType groupType = type.getUrlGroupType() != null
                    ? type.getUrlGroupType().getParent() : SearchEngineFactorType.URLGroupType.PAGE;
            JPanel group = groups.computeIfAbsent(groupType, key -> {
                JPanel panel = new JPanel();
                panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
                // The border title is the enum constant's name as is.
                panel.setBorder(BorderFactory.createTitledBorder(key.name()));
                groupsPanel.add(panel);
                return panel;
            });
            // A refused type never starts checked, even when getTypesToSelect chose it. Being
            // disabled, the user can't check it either.
            JCheckBox checkBox = new JCheckBox(type.getName(), selected.contains(type) && acceptor.isAccept(type));
            checkBox.setEnabled(acceptor.isAccept(type));
            // The action fires after Swing has already toggled the box, so a rejected change is
            // undone by flipping it back. setSelected does not fire an ActionEvent, so this does
            // not loop.
            checkBox.addActionListener(e -> {
                if (!testSelection(type, checkBox.isSelected(), true)) {
                    checkBox.setSelected(!checkBox.isSelected());
                }
            });
            checkBoxes.put(type, checkBox);
            group.add(checkBox);
        }
        // Components were replaced after the panel may already be on screen, so layout and
        // painting must be redone.
        groupsPanel.revalidate();
        groupsPanel.repaint();
    }

    /** @return the factors checked now */
    public List<SearchEngineFactorType<? extends Comparable>> getCheckedFactorTypes() {
        List<SearchEngineFactorType<? extends Comparable>> checked = new ArrayList<>();
        checkBoxes.forEach((type, checkBox) -> {
            if (checkBox.isSelected()) {
                checked.add(type);
            }
        });
        return checked;
    }

    @Override
    protected void collectData() {
        // Sends on the boxes' state at the moment of collection, in display order.
        collectSelectedSearchEngines(getCheckedFactorTypes());
    }
}
