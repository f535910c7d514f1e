/*
 * Shows a page's resources as a table under an info panel, filling the TopPanelAndTableView hooks
 * with a resources info panel, a PageResourcesTable and a copy-URL action. Callers push rows
 * through setTableData, filter options through setComboBoxData and label values through the two
 * setters. updateLabels hands the current rows to a callback registered with
 * setUpdateLabelsFunction.
 */
package com.calnobex.sitescan.modules.pagestab.details.view;

import com.calnobex.commons.application.gui.ctable.AbstractCustomizableTable;
import com.calnobex.commons.application.gui.ctable.model.CustomizibleTableModel;
import com.calnobex.commons.application.gui.ctable.model.ListModel;
import com.calnobex.commons.mvc.controllers.Controller;
import com.calnobex.sitescan.modules.pagestab.details.data.table.PageResourcesTable;
import com.calnobex.websiteauditor.data.PageContainer;
import com.calnobex.websiteauditor.data.ResourceFilter;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import javax.swing.Action;
import javax.swing.DefaultComboBoxModel;

public class PageResourcesView extends TopPanelAndTableView<PageResourcesInfoPanel, PageResourcesTable> {

    // the title is stored XOR-encoded and decoded on class load
    private static final String title = decode("", 13);

    /**
     * Optional callback that receives the table's current rows whenever the labels are refreshed;
     * while it is null, updateLabels does nothing.
     */
    private Consumer<List<PageContainer>> updateLabelsFunction;

    public PageResourcesView(Controller c) {
        super(c);
    }

    /**
     * XORs each character with both the key and a position-dependent mask, then interns the
     * result; applying the same key and masks twice gives back the input.
     */
    private static String decode(String encoded, int key) {
        char[] chars = encoded.toCharArray();
        int i = 0;
        while (i < chars.length) {
            chars[i] ^= key ^ mask(i);
            i++;
        }
        return new String(chars).intern();
    }

    /**
     * Mask values repeat every seven positions, so positions 0 and 7 get the same mask.
     */
    private static int mask(int position) {
        switch (position % 7) {
            case 0:
                return 64;
            case 1:
                return 75;
            case 2:
                return 113;
            case 3:
                return 124;
            case 4:
                return 56;
            case 5:
                return 41;
            default:
                return 84;
        }
    }

    @Override
    protected Action createCopyUrlAction() {
        return new CopyPageContainerUrlTableColumnAction<>(controller, table);
    }

    @Override
    protected String getTitle() {
        return title;
    }

    @Override
    protected PageResourcesInfoPanel createInfoPanel() {
        return new PageResourcesInfoPanel();
    }

    @Override
    protected PageResourcesTable createTable() {
        return new PageResourcesTable(controller);
    }

    public void setTableData(List<PageContainer> data) {
        // Rows without a resource are dropped, so both the table and the total count only cover
        // entries that carry one.
        List<PageContainer> filtered = data.stream().filter((e) -> e.getResource() != null).collect(Collectors.toList());

        // The selection is captured before the model is swapped and restored afterwards, so
        // replacing the rows keeps what the user had selected.
        AbstractCustomizableTable.Selection selection = table.storeSelection();

        ((CustomizibleTableModel) table.getModel()).setListModel(new ListModel<>(filtered));

        selection.restoreSelection();

        infoPanel.setTotalResources(String.valueOf(filtered == null ? 0 : filtered.size()));
    }

    public void setComboBoxData(ResourceFilter[] data) {
        infoPanel.getComboBox().setVisible(data != null && data.length != 0);

        // Null or empty input hides the combo box and returns early, leaving its previous model in
        // place and skipping the filter refresh.
        if (data == null || data.length == 0)
            return;

        infoPanel.getComboBox().setModel(new DefaultComboBoxModel<>(data));

        refreshFilter();
    }

    public void setBrokenResources(String value) {
        infoPanel.setBrokenResources(value);
    }

    public void setTotalResources(String value) {
        infoPanel.setTotalResources(value);
    }

    @Override
    protected void updateLabels() {
        if(updateLabelsFunction != null){
            updateLabelsFunction.accept(getTableRows());
        }
    }

    public void setUpdateLabelsFunction(Consumer<List<PageContainer>> updateLabelsFunction) {
        this.updateLabelsFunction = updateLabelsFunction;
    }

    private List<PageContainer> getTableRows() {
        CustomizibleTableModel model = (CustomizibleTableModel) table.getModel();
        List<PageContainer> rows = new ArrayList<>(model.getRowCount());

        // The row count is read once, and each row is cast to PageContainer in model order.
        for (int i = 0, count = model.getRowCount(); i < count; i++) {
            rows.add((PageContainer) model.getRow(i));
        }
        return rows;
    }
}
