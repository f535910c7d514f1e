/*
 * Shows the resources of the filter from ResourceFilterProvider in one tree table and reports the
 * chosen one to the split panel. A selection change fires the master change, and
 * getSelectedResource is what the detail panels read through ResourceProvider. The view field
 * stays null until createView runs, and the other methods reach the table through it.
 */
package com.calnobex.sitescan.modules.allresources.controller;

import com.calnobex.commons.application.controllers.masterslave.AbstractMasterPanelController;
import com.calnobex.commons.application.data.ctable.WorkspaceImpl;
import com.calnobex.commons.application.gui.ctable.AbstractCustomizableTable;
import com.calnobex.commons.application.gui.ctable.CustomizableTreeTable;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.sitescan.data.providers.ResourceFilterProvider;
import com.calnobex.sitescan.modules.allresources.view.ResourcesPanelView;
import com.calnobex.websiteauditor.data.ResourceFilter;

import java.util.Collections;

import javax.swing.event.ListSelectionListener;

/**
 * The table of the resources of the type chosen in All Resources; the resource chosen in it is the one
 * whose details show below.
 */
public class ResourcesPanelController extends AbstractMasterPanelController {

    private ResourcesPanelView view;

    @Override
    protected LocalizedPanel createView() {
        view = new ResourcesPanelView();
        view.getTreeTable().applyView(new WorkspaceImpl(Collections.emptyList(), true, null, true, null));
        view.getTreeTable().getSelectionModel().addListSelectionListener(e -> {
            // Only the last event of a selection change fires the master change, so dragging
            // across rows refreshes the details once rather than for every row passed.
            if (!e.getValueIsAdjusting()) {
                fireMasterChanged();
            }
        });
        return view;
    }

    @Override
    protected void refreshData() {
        ResourceFilter filter = getNotNullProvider(ResourceFilterProvider.class).getResourceFilter();
        CustomizableTreeTable<ResourceWithFoundOnPages> table = view.getTreeTable();
        // The selection is stored before the rows are replaced and restored after, so a refresh
        // keeps the chosen resource selected wherever the table can find it again.
        AbstractCustomizableTable<ResourceWithFoundOnPages>.Selection selection = table.storeSelection();
        table.getCustomizibleTableModel().setData(filter != null ? filter.getResources() : Collections.emptyList());
        selection.restoreSelection();
    }

    public CustomizableTreeTable<ResourceWithFoundOnPages> getTreeTable() {
        return view.getTreeTable();
    }

    public ResourceWithFoundOnPages getSelectedResource() {
        // Returns null when no row is selected (selected row below zero); the detail panels treat
        // that as no resource and show nothing.
        return view.getTreeTable().getSelectedRow() < 0 ? null : view.getTreeTable().getSelectedRowValue();
    }

    public void addListSelectionListener(ListSelectionListener listener) {
        view.getTreeTable().getSelectionModel().addListSelectionListener(listener);
    }

    @Override
    protected void released() {
        // Only createView sets the view, so a release that comes before the view was made has
        // nothing to clear.
        if (view != null) {
            view.getTreeTable().clear();
        }
    }
}
