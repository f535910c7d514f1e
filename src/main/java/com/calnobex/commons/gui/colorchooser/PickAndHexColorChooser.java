package com.calnobex.commons.gui.colorchooser;

import com.calnobex.commons.gui.Balloontip;
import com.calnobex.commons.gui.subcomptextfield.SubcompTextField;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * A color given as a hex code (#RRGGBB) in a text field, with a swatch beside it that opens a balloon of
 * colors to pick from.
 */
public class PickAndHexColorChooser extends JPanel {

    private final JTextField hexField = new JTextField(7);
    private final JButton swatchButton = new JButton() {
        @Override
        protected void paintComponent(Graphics g) {
            g.setColor(color);
            g.fillRect(2, 2, getWidth() - 4, getHeight() - 4);
        }
    };
    private final SubcompTextField field;
    private Color color;
    private Balloontip balloontip;

    public PickAndHexColorChooser(Color color) {
        super(new BorderLayout());
        setOpaque(false);
        swatchButton.setPreferredSize(new Dimension(20, 20));
        swatchButton.addActionListener(e -> togglePicker());
        field = new SubcompTextField(hexField, swatchButton);
        add(field, BorderLayout.CENTER);
        setColor(color);
        hexField.getDocument().addDocumentListener(new DocumentListener() {
            @Override
            public void insertUpdate(DocumentEvent e) {
                readHex();
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                readHex();
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
                readHex();
            }
        });
    }

    private void readHex() {
        String text = hexField.getText().trim();
        if (text.matches("#?[0-9a-fA-F]{6}")) {
            color = new Color(Integer.parseInt(text.startsWith("#") ? text.substring(1) : text, 16));
            swatchButton.repaint();
        }
    }

    private void togglePicker() {
        if (balloontip != null && balloontip.isOpen()) {
            balloontip.closeBalloon();
            return;
        }
        ColorSwatchPicker picker = createColorSwatchPicker();
        picker.setPickListener(picked -> {
            setColor(picked);
            if (balloontip != null) {
                balloontip.closeBalloon();
            }
        });
        balloontip = createBalloontip(swatchButton);
        balloontip.setContents(picker);
        balloontip.openBalloon();
    }

    protected ColorSwatchPicker createColorSwatchPicker() {
        return new SimpleColorSwatchPanel();
    }

    /** Makes (and opens) the balloon of colors, beside the linked component. */
    protected Balloontip createBalloontip(JComponent linkedComponent) {
        Balloontip tip = new Balloontip(this, linkedComponent, balloon -> {
            java.awt.Point p = javax.swing.SwingUtilities.convertPoint(linkedComponent.getParent(), linkedComponent.getLocation(),
                    balloon.getLayeredPane());
            return new Balloontip.BalloontipPosition(p.x, p.y + linkedComponent.getHeight(), false, false);
        });
        tip.openBalloon();
        return tip;
    }

    public Color getColor() {
        return color;
    }

    public void setColor(Color color) {
        this.color = color == null ? Color.ORANGE : color;
        hexField.setText(String.format("#%06X", this.color.getRGB() & 0xFFFFFF));
        swatchButton.repaint();
    }

    public void setSubcompAlign(SubcompTextField.SubcompAlign align) {
        field.setSubcompAlign(align);
    }
}
