package com.calnobex.commons.gui;

import com.calnobex.commons.gui.util.CommonIconStore;
import com.calnobex.commons.gui.util.IconSize;
import com.calnobex.commons.gui.util.ImageFactory;

import javax.swing.JButton;

/** The small button beside a URL that opens it in the browser; its user tells it what to open. */
public class OpenUrlButton extends JButton {

    public OpenUrlButton() {
        setIcon(ImageFactory.createSVGImageIcon(CommonIconStore.OPEN_URL, IconSize._16x16));
        setBorderPainted(false);
        setContentAreaFilled(false);
        setFocusable(false);
    }
}
