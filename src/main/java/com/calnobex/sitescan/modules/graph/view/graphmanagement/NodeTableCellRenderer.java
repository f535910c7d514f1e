/*
 * Renders one page of a table as a check box to the left of its URL and title. The check box shows
 * the Node's own selected flag, while the row background follows the table's selection. Subclasses
 * can override createCheckBox to supply a different toggle button, since the constructor calls it
 * before laying it out.
 */
package com.calnobex.sitescan.modules.graph.view.graphmanagement;

import com.calnobex.commons.gui.factory.BorderFactory_SC;
import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.sitescan.modules.graph.data.Node;
import com.calnobex.sitescan.modules.graph.view.TitleLabel;

import java.awt.Color;
import java.awt.Component;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/** Draws a page of the graph's page tables: its check box, URL and title. */
public class NodeTableCellRenderer extends LocalizedForm implements TableCellRenderer {

    private final AbstractButton checkBox;
    private final JLabel urlLabel = new JLabel();
    private final TitleLabel titleLabel = new TitleLabel();

    public NodeTableCellRenderer() {
        super("pref, 6px, fill:10px:grow", "pref, pref");
        setBackground(Color.WHITE);
        setBorder(BorderFactory_SC.emptyBorder_SC(5));
        // Called from the constructor, so an override runs before the subclass's own fields are
        // set.
        checkBox = createCheckBox();
        checkBox.setOpaque(false);
        // The check box spans both rows of column 1, so it stays beside both the URL and the
        // title.
        add(checkBox, cc.xywh(1, 1, 1, 2));
        add(urlLabel, cc.xy(3, 1));
        add(titleLabel, cc.xy(3, 2));
    }

    protected AbstractButton createCheckBox() {
        return new JCheckBox();
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        if (value instanceof Node) {
            Node node = (Node) value;
            String url = node.getUrl() == null ? null : node.getUrl().toUnicodeString();
            urlLabel.setText(url);
            urlLabel.setToolTipText(url);
            titleLabel.setTitle(node.getTitle());
            // The check mark comes from node.isSelected(), not from the table's row selection; the
            // two can differ.
            checkBox.setSelected(node.isSelected());
        }
        // Non-Node values still get the background update, but the labels keep the previous cell's
        // text.
        setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
        return this;
    }
}
