package com.calnobex.websiteauditor.audit.views;

import com.calnobex.commons.application.gui.ctable.AbstractCustomizableTable;
import com.calnobex.commons.application.gui.ctable.CopyKnownTableMenuItem;
import com.calnobex.commons.application.gui.ctable.CustomizableTable;
import com.calnobex.commons.application.util.datatransfer.TransferableData;
import com.calnobex.commons.data.table.api.IColumnsProperty;
import com.calnobex.commons.data.table.api.IWorkspace;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.commons.mvc.controllers.Controller;
import com.calnobex.commons.mvc.controllers.ProviderFinder;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;

/**
 * Base view for a list detail table. The constructor puts a customizable table into a borderless
 * scroll pane and adds a copy item to the table's popup menu. Each setTableData call first applies
 * a fresh workspace that the subclass builds from an empty list of column properties, then hands
 * the rows to the table model. Subclasses supply the columns and the workspace.
 */
public abstract class AbstractListDetailsPanelView<T> extends LocalizedPanel {

    private final CustomizableTable<T> table;

    public static int iterationGuard;

    /**
     * Two labels set once in the static block: index 0 is the text of the copy menu item, and
     * index 1 is the layout constraint the scroll pane is added under.
     */
    private static final String[] labels;

    public AbstractListDetailsPanelView(Controller controller) {
        setLayout(new BorderLayout());

        this.table = new ListDetailsTable(this, controller);
        JPopupMenu popupMenu = table.addPopup2Table();
        // The popup that addPopup2Table makes for the table receives the copy item, with transfer
        // type unknown.
        UiUtil.addMenuItem(popupMenu, new CopyKnownTableMenuItem(popupMenu, table, controller, TransferableData.Type.unknown, labels[0]));

        JScrollPane jScrollPane = new JScrollPane(table);
        jScrollPane.setBorder(BorderFactory.createEmptyBorder());
        add(jScrollPane, labels[1]);
    }

    public AbstractCustomizableTable<T> getTable() {
        return table;
    }

    public abstract void addColumns(CustomizableTable<T> table, ProviderFinder providerFinder);

    public void setTableData(List<T> data) {
        // A new workspace is built on every call, so the column settings come from addWorkspace
        // each time rather than being kept between calls.
        IWorkspace workspace = createWorkspace();
        table.applyView(workspace);
        table.getCustomizibleTableModel().setData(data);
    }

    private IWorkspace createWorkspace() {
        List<IColumnsProperty> cp = new ArrayList<IColumnsProperty>();
        return addWorkspace(cp);
    }

    /**
     * Receives a freshly created, empty list and returns the workspace to apply; the list may be
     * filled with column properties before the workspace is built.
     */
    public abstract IWorkspace addWorkspace(List<IColumnsProperty> cp);

    // Decodes the XOR-encoded string table.
    static {
        // The first pass (state -1) stores into strings[0], then moves to index 1 and state 0. The
        // second pass stores into worker[1], which is the same array, and leaves the loop, so both
        // entries are filled after two passes.
        String[] strings = new String[2];
        String[] worker = strings;
        int i = 0;
        String string = "";
        int state = -1;

        decode:
        do {
            char[] chars = string.toCharArray();
            int i1 = chars.length;
            int i2 = 0;

            while (i1 > i2) {
                char ch = chars[i2];
                switch (i2 % 5) {
                    case 0:
                        ch ^= 61;
                        break;
                    case 1:
                        ch ^= 91;
                        break;
                    case 2:
                        ch ^= 82;
                        break;
                    case 3:
                        ch ^= 47;
                        break;
                    default:
                        ch ^= 124;
                }

                chars[i2] = ch;
                ++i2;
            }

            string = new String(chars).intern();
            switch (state) {
                case 0:
                    worker[i] = string;
                    break decode;
                default:
                    strings[i] = string;
                    string = "";
                    worker = strings;
                    i = 1;
                    state = 0;
            }
        } while (true);
        labels = strings;
    }

}
