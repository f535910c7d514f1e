package com.calnobex.commons.gui.locale;

import com.calnobex.commons.localization.IStringKey;

import javax.swing.JDialog;
import java.awt.Window;

/** A dialog whose title comes from a string key. */
public class LocalizedDialog extends JDialog {

    private static final double GOLDEN_RATIO = (1 + Math.sqrt(5)) / 2;

    public LocalizedDialog(Window owner) {
        this(owner, true);
    }

    public LocalizedDialog(Window owner, boolean modal) {
        super(owner, modal ? ModalityType.APPLICATION_MODAL : ModalityType.MODELESS);
    }

    public void setTitleKey(IStringKey titleKey) {
        setTitle(titleKey != null ? titleKey.getString() : null);
    }

    /** Gives the dialog the width and the height in golden ratio to it, plus extra height. */
    public void setGoldenWidth(int width, int extraHeight) {
        setSize(width, (int) Math.round(width / GOLDEN_RATIO) + extraHeight);
    }

    /** Gives the dialog the height and the width in golden ratio to it, plus extra width. */
    public void setGoldenHeight(int height, int extraWidth) {
        setSize((int) Math.round(height * GOLDEN_RATIO) + extraWidth, height);
    }
}
