/*
 * Copies the URLs of the selected custom search rows to the system clipboard as one
 * newline-separated text in Unicode form, with the table as clipboard owner. It reads the static
 * row-index array kept by RemovePagesFromTableAction, and when that array is null only the first
 * selected row is copied.
 */
package com.calnobex.sitescan.modules.customsearch.data;

import com.calnobex.commons.application.gui.ctable.AbstractCustomizibleTableModel;
import com.calnobex.commons.application.util.datatransfer.TransferableData;
import com.calnobex.commons.gui.errorproof.ErrorProofAbstractAction;
import com.calnobex.sitescan.data.CustomSearchResultItem;
import com.calnobex.sitescan.modules.customsearch.view.table.CustomSearchResultTable;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.stream.Collectors;

public class CopyPageColumnAction extends ErrorProofAbstractAction {

    private CustomSearchResultTable table;

    public CopyPageColumnAction(CustomSearchResultTable table) {
        this.table = table;
    }


    @Override
    public void actionPerformedProofed(ActionEvent e) {
        int[] deselected = RemovePagesFromTableAction.getSavedRowIndexes();
        // An empty selection returns before the clipboard is touched, so the clipboard's previous
        // content stays.
        if (table.getSelectionModel().isSelectionEmpty()) {
            return;
        }

        Collection<String> pagesLinks = new ArrayList<>();
        AbstractCustomizibleTableModel tableModel = table.getCustomizibleTableModel();
        for (int selectedRow : table.getSelectedRows()) {
            CustomSearchResultItem item = (CustomSearchResultItem) tableModel.getRow(selectedRow);
            pagesLinks.add(item.getUrl().toUnicodeString());
            // With a null array the loop stops after one URL.
            if (deselected == null) break;
        }

        TransferableData data = new TransferableData(pagesLinks.stream().collect(Collectors.joining("\n")));
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(data, table);
    }
}
