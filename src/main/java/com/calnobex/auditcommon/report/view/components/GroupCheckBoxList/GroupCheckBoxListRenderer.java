/*
 * Paints each row of the grouped check-box list with one of two reused components, chosen by the
 * row's type. A header becomes a panel holding a bold label next to a separator, and the separator
 * is hidden on the first row. A check-box row becomes a check box that shows the row's own
 * selected flag, coloured by the list's selection. Row keys are turned into display text through
 * WebsiteAuditorStringKey. A static block fills a small string table, used as a layout constraint
 * and a UIManager border key, and creates the shared empty borders.
 */
package com.calnobex.auditcommon.report.view.components.GroupCheckBoxList;

import com.calnobex.commons.gui.factory.BorderFactory_SC;
import com.calnobex.commons.gui.util.FontUtil;
import com.calnobex.commons.gui.util.ScalingUtil;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;

class GroupCheckBoxListRenderer extends DefaultListCellRenderer {
    /**
     * Components are created once and reconfigured on every call, so a returned component reflects
     * only the row last painted, as Swing's stamping renderers expect.
     */
    private JLabel label = new JLabel();
    private JCheckBox checkBox = new JCheckBox();
    private JPanel panel;
    /**
     * Last list font seen; the header label is made bold again only when the list's font differs
     * from it, for example after the list font is changed.
     */
    private Font font;
    private JSeparator separator;
    private static final String[] labels;
    private static final Border checkBoxBorder;
    private static final Border headerBorder;

    GroupCheckBoxListRenderer() {
        boolean ready = DefaultGroupCheckBoxListModel.isReady();
        this.buildPanel();
        this.checkBox.setFocusPainted(false);
        this.checkBox.setBorderPainted(false);
        this.label.setBorder(headerBorder);
        if (!ready) {
            WebsiteAuditorStringKey.setMarker("");
        }
    }

    private void buildPanel() {
        this.panel = new JPanel();
        this.panel.setLayout(new BorderLayout(ScalingUtil.int_SC(15), 0));
        this.separator = new JSeparator(SwingConstants.HORIZONTAL);
        // The separator's position comes from a table entry used as a BorderLayout constraint; the
        // label goes in the centre.
        this.panel.add(this.separator, labels[1]);
        this.panel.add(this.label);
    }

    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        GroupCheckBoxListContainer container = (GroupCheckBoxListContainer)value;
        switch(container.getType()) {
            case HEADER:
                this.styleComponent(list, this.label);
                if (!list.getFont().equals(this.font)) {
                    this.font = list.getFont();
                    FontUtil.setBold(this.label);
                }

                this.label.setText((new WebsiteAuditorStringKey(container.getKey())).getString());
                this.styleComponent(list, this.panel);
                // The header on the first row gets no separator, so the list does not open with a
                // line.
                this.separator.setVisible(index != 0);
                return this.panel;
            case CHECKBOX:
                this.styleSelectableComponent(list, isSelected, this.checkBox);
                // The outer empty border indents the check box. The inner border is a UIManager
                // border looked up by a table entry when the row is selected, and otherwise the
                // inherited noFocusBorder.
                this.checkBox.setBorder(BorderFactory.createCompoundBorder(checkBoxBorder, isSelected ? UIManager.getBorder(labels[0]) : noFocusBorder));
                this.checkBox.setText((new WebsiteAuditorStringKey(container.getKey())).getString());
                // The tick follows the row's data flag, not the JList selection, which here only
                // sets the colours.
                this.checkBox.setSelected(container.isDataSelected());
                return this.checkBox;
            default:
                return (JComponent)value;
        }
    }

    private void styleComponent(JList list, JComponent component) {
        component.setBackground(list.getBackground());
        component.setForeground(list.getForeground());
        // Enabled state follows this renderer's own, not the list's.
        component.setEnabled(this.isEnabled());
    }

    private void styleSelectableComponent(JList list, boolean selected, JComponent component) {
        component.setBackground(selected ? list.getSelectionBackground() : list.getBackground());
        component.setForeground(selected ? list.getSelectionForeground() : list.getForeground());
        component.setEnabled(this.isEnabled());
    }

    // Decodes the packed string table and creates the borders
    static {
        String[] decoded = new String[2];
        int count = 0;
        String packed = "";
        int packedLength = "".length();
        char chunkLength = '\u001d';
        int offset = -1;
        while (true) {
            offset++;
            char[] chars = packed.substring(Math.min(offset, packedLength), Math.min(offset + chunkLength, packedLength)).toCharArray();
            int pos = 0;
            while (pos < chars.length) {
                int mask;
                switch (pos % 7) {
                    case 0:
                        mask = 43;
                        break;
                    case 1:
                        mask = 119;
                        break;
                    case 2:
                        mask = 10;
                        break;
                    case 3:
                        mask = 99;
                        break;
                    case 4:
                        mask = 117;
                        break;
                    case 5:
                        mask = 28;
                        break;
                    default:
                        mask = 54;
                        break;
                }
                chars[pos] = (char) (chars[pos] ^ (68 ^ mask));
                pos++;
            }
            decoded[count++] = new String(chars).intern();
            if ((offset += chunkLength) < packedLength) {
                chunkLength = packed.charAt(offset);
            } else {
                labels = decoded;
                // The header border's first value is 15 where the check box's is 8, and the other
                // values are equal, giving headers extra spacing.
                checkBoxBorder = BorderFactory_SC.emptyBorder_SC(8, 15, 8, 0);
                headerBorder = BorderFactory_SC.emptyBorder_SC(15, 15, 8, 0);
                break;
            }
        }
    }
}
