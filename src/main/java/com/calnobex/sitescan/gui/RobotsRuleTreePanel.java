/*
 * Builds the popup content for RobotsRuleTreeComboBox: a headerless, one-column tree table of
 * Resource rows inside a scroll pane. The column is a WAResourceTableColumn drawn by a
 * clickable-URL renderer. The renderer and its editor share a function that maps a row index to
 * that row's URL. applyView pushes a workspace naming only that column, so it must run after the
 * constructor has set urlColumn.
 */
package com.calnobex.sitescan.gui;

import com.calnobex.commons.application.data.ctable.ColumnsPropertyImpl;
import com.calnobex.commons.application.data.ctable.WorkspaceImpl;
import com.calnobex.commons.application.gui.ctable.CustomizableTreeTable;
import com.calnobex.commons.application.gui.ctable.column.CalculatedTypeTableColumn;
import com.calnobex.commons.application.gui.ctable.renderer.AppearingClickableURLTableCellRenderer;
import com.calnobex.commons.application.gui.ctable.renderer.UrlFileHomepageCellRenderer;
import com.calnobex.commons.mvc.api.ProviderFinder;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.sitescan.gui.renderer.UpgradePagesTableCellEditorAndRenderer;
import com.calnobex.sitescan.gui.renderer.WAClickableFileUrlHomepageCellEditor;
import com.calnobex.websiteauditor.data.Resource;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class RobotsRuleTreePanel extends JPanel {
    
    private CustomizableTreeTable<Resource> robotsRuleTable;
    
    /**
     * Set inside the constructor's addColumn call. applyView reads its identifier.
     */
    private CalculatedTypeTableColumn<Resource, String> urlColumn;

    /**
     * Holds the BorderLayout constraint used when the scroll pane is added. It is derived
     * character by character in the static block below, with the mask 56 ^ key over a 7-key cycle,
     * so position 0 uses 56 ^ 124 = 68.
     */
    private static final String scrollPaneConstraint;

    // Decodes the obfuscated layout constraint
    static {
        char[] chars = "".toCharArray();
        int pos = 0;
        while (chars.length > pos) {
            int key;
            switch (pos % 7) {
                case 0:
                    key = 124;
                    break;
                case 1:
                    key = 96;
                    break;
                case 2:
                    key = 124;
                    break;
                case 3:
                    key = 120;
                    break;
                case 4:
                    key = 92;
                    break;
                case 5:
                    key = 13;
                    break;
                default:
                    key = 9;
                    break;
            }
            chars[pos] ^= 56 ^ key;
            pos++;
        }
        scrollPaneConstraint = new String(chars).intern();
    }

    public RobotsRuleTreePanel(ProviderFinder pf) {
        super(new BorderLayout());

        this.robotsRuleTable = new CustomizableTreeTable<Resource>(true);
        
        // With a null header the single URL column shows no title row.
        this.robotsRuleTable.setTableHeader(null);
        
        // Looks up the row in the table model by index and returns its URL, or null when the model
        // has no resource at that index.
        Function<Integer, UnicodeURL> urlFunction = (i) -> {
            Resource resource = robotsRuleTable.getCustomizibleTableModel().getRow(i);
            return resource != null ? resource.getUrl() : null;
        };
        final WAClickableFileUrlHomepageCellEditor rendererEditor = new WAClickableFileUrlHomepageCellEditor(pf, urlFunction);
        // One editor instance serves both as the editor and as the source of the URL function for
        // the renderer that the supplier builds. That supplier creates a new
        // UrlFileHomepageCellRenderer each time it is called.
        UpgradePagesTableCellEditorAndRenderer renderer = new UpgradePagesTableCellEditorAndRenderer(pf, new AppearingClickableURLTableCellRenderer(rendererEditor, () -> {
                return new UrlFileHomepageCellRenderer(rendererEditor.getFunction());
        }), rendererEditor);

        // Assigning urlColumn inside the call keeps the field and the table's only column the same
        // object.
        robotsRuleTable.addColumn(urlColumn = new WAResourceTableColumn(pf),
                renderer);

        add(new JScrollPane(this.robotsRuleTable), scrollPaneConstraint);
    }

    /**
     * Passes the URL column's identifier as the single listed column and in both identifier slots
     * of WorkspaceImpl, so the view has only that column.
     */
    public void applyView() {
        List columns = new ArrayList<>();
        columns.add(new ColumnsPropertyImpl(urlColumn.getIdentifier()));
        
        WorkspaceImpl workspace = new WorkspaceImpl(columns, true, urlColumn.getIdentifier(), true, urlColumn.getIdentifier());
        robotsRuleTable.applyView(workspace);
    }

    /**
     * RobotsRuleTreeComboBox uses this table for selection events, selected paths and parent
     * lookups.
     */
    public CustomizableTreeTable<Resource> getRobotsRuleTable() {
        return robotsRuleTable;
    }
}
