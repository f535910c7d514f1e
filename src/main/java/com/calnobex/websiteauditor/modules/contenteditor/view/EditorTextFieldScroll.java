/*
 * Scroll wrapper for an EditorTextField: a vertical bar appears as needed and there is never a
 * horizontal bar, matching the field's line wrapping. Its border is a one-pixel outline drawn by
 * FieldBorder around a margin border. The outline takes the focus colour while the field is
 * enabled, editable and the focus owner, and the primary control colour otherwise. A focus
 * listener on the field repaints the scroll pane so the outline colour follows focus changes.
 */
package com.calnobex.websiteauditor.modules.contenteditor.view;

import com.calnobex.commons.gui.util.ColorUtil;
import com.calnobex.utils.LafUtils;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.BorderFactory;
import javax.swing.JScrollPane;
import javax.swing.border.AbstractBorder;
import javax.swing.plaf.basic.BasicBorders;

public class EditorTextFieldScroll extends JScrollPane {

    public EditorTextFieldScroll(EditorTextField field) {
        super(field,
                VERTICAL_SCROLLBAR_AS_NEEDED,
                HORIZONTAL_SCROLLBAR_NEVER);
        setBorder(BorderFactory.createCompoundBorder(
                new FieldBorder(field),
                new BasicBorders.MarginBorder()
        ));
        // The border belongs to the scroll pane, not to the field, so without this repaint a focus
        // change in the field would not redraw the outline.
        field.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent e) {
                repaint();
            }

            @Override
            public void focusLost(FocusEvent e) {
                repaint();
            }
        });
    }

    private static class FieldBorder extends AbstractBorder {

        private final EditorTextField textField;

        private FieldBorder(EditorTextField textField) {
            this.textField = textField;
        }

        @Override
        public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
            boolean enabled = textField.isEnabled();
            boolean editable = textField.isEditable();
            boolean active = editable && enabled;
            // Reduces to enabled, since active already requires enabled.
            boolean highlighted = active || enabled;
            boolean focused = active && textField.isFocusOwner();

            g.setColor(highlighted ? (focused ? ColorUtil.getFocusColor() : ColorUtil.getPrimaryControl()) : ColorUtil.getPrimaryControl());
            // Width and height are cut by one scaled pixel so the right and bottom edges fall
            // inside the painted area.
            LafUtils.drawRect(g, x, y, width - LafUtils.scalingInt(1), height - LafUtils.scalingInt(1));
        }

        @Override
        public Insets getBorderInsets(Component c) {
            // Top 3, left 1, bottom 2, right 1, the same in both overloads.
            return LafUtils.createInsets(3,1,2,1);
        }

        @Override
        public Insets getBorderInsets(Component c, Insets insets) {
            Insets borderInsets = LafUtils.createInsets(3,1,2,1);
            insets.top = borderInsets.top;
            insets.left = borderInsets.left;
            insets.bottom = borderInsets.bottom;
            insets.right = borderInsets.right;
            return insets;
        }
    }
}
