package com.calnobex.commons.gui.colorchooser;

import java.awt.Color;
import java.util.function.Consumer;

import javax.swing.JPanel;

/** A panel of colors to pick from; tells its listener each color picked. */
public abstract class ColorSwatchPicker extends JPanel {

    private Consumer<Color> pickListener = color -> {
    };

    public void setPickListener(Consumer<Color> pickListener) {
        this.pickListener = pickListener;
    }

    protected void firePicked(Color color) {
        pickListener.accept(color);
    }
}
