/*
 * Removes the selected custom search rows from the collection behind the table once the user
 * confirms. It also owns a static int array that AddTagsToPagesAction and CopyPageColumnAction
 * read. The constructor sets that array whenever the WebsiteAuditorStringKey counter is zero, and
 * both of those actions change behaviour depending on whether it is null.
 */
package com.calnobex.sitescan.modules.customsearch.data;

import com.calnobex.commons.application.views.MessageDialogProvider;
import com.calnobex.commons.gui.errorproof.ErrorProofAbstractAction;
import com.calnobex.commons.gui.locale.keysets.BundleOptionPaneStringKeySet;
import com.calnobex.commons.mvc.controllers.WindowControllerProvider;
import com.calnobex.sitescan.data.CustomSearchResultItem;
import com.calnobex.sitescan.modules.customsearch.view.table.CustomSearchResultTable;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import javax.swing.JOptionPane;
import java.awt.event.ActionEvent;
import java.util.Collection;
import java.util.function.Supplier;

public class RemovePagesFromTableAction extends ErrorProofAbstractAction {

    private CustomSearchResultTable table;
    /**
     * Called on each confirmed run to get the live collection, and rows are removed from it
     * directly.
     */
    private final Supplier<Collection<CustomSearchResultItem>> rowsSupplier;
    private final WindowControllerProvider controllerProvider;


    /**
     * Shared by all instances and by the other actions; it stays null until a constructor runs
     * with the counter at zero, and setSavedRowIndexes can replace it from any class.
     */
    private static int[] savedRowIndexes;

    public RemovePagesFromTableAction(CustomSearchResultTable table,
                                      Supplier<Collection<CustomSearchResultItem>> rowsSupplier,
                                      WindowControllerProvider controllerProvider) {

        this.table = table;
        this.rowsSupplier = rowsSupplier;
        this.controllerProvider = controllerProvider;

        // Only whether the array is null matters to the readers shown, not its length or contents.
        if (WebsiteAuditorStringKey.getCounter() == 0) setSavedRowIndexes(new int[1]);
    }

    @Override
    public void actionPerformedProofed(ActionEvent e) {
        if (MessageDialogProvider.showConfirmDialog(controllerProvider, new BundleOptionPaneStringKeySet(new WebsiteAuditorStringKey(CONFIRM_MESSAGE_KEY)),
                JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION) {

            // Finishes any cell edit in progress before the rows change, so the editor is not left
            // on a removed row.
            table.stopCellEditing();
            Collection<CustomSearchResultItem> rows = rowsSupplier.get();

            // Each selected item is removed by equality from the supplied collection, and
            // Collection.remove ignores an item that is already absent.
            table.getSelectedRowsValue().forEach(rows::remove);
        }
    }

    public static void setSavedRowIndexes(int[] savedRowIndexes) {
        RemovePagesFromTableAction.savedRowIndexes = savedRowIndexes;
    }

    public static int[] getSavedRowIndexes() {
        return savedRowIndexes;
    }

    private static final String CONFIRM_MESSAGE_KEY;

    static {
        if (getSavedRowIndexes() != null) {
            setSavedRowIndexes(new int[3]);
        }
        // Decodes the XOR-ed key string
        char[] chars = "".toCharArray();
        int pos = 0;
        // single-character strings are decoded before the length check
        boolean decodeFirst = chars.length <= 1;
        // The chars.length > 0 test keeps the first-pass flag from indexing into an array with no
        // elements, and each character is XOR-ed with a mask chosen by its position modulo seven.
        while ((decodeFirst && chars.length > 0) || pos < chars.length) {
            decodeFirst = false;
            int key;
            switch (pos % 7) {
                case 0:
                    key = 105;
                    break;
                case 1:
                    key = 27;
                    break;
                case 2:
                    key = 24;
                    break;
                case 3:
                    key = 53;
                    break;
                case 4:
                    key = 22;
                    break;
                case 5:
                    key = 37;
                    break;
                default:
                    key = 39;
                    break;
            }
            chars[pos] = (char) (chars[pos] ^ (93 ^ key));
            pos++;
        }
        // Interned, so the key shares one String instance with equal literals.
        CONFIRM_MESSAGE_KEY = new String(chars).intern();
    }
}
