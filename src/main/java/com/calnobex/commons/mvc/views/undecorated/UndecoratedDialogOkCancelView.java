/*
 * A modal dialog without a title bar, outlined by a gray line, whose OK and Cancel buttons and
 * Escape key do not close it themselves but pass OK_OPTION or CANCEL_OPTION to the dialogClosing
 * callback. The constructor builds the buttons into a right-aligned bar, and setBody must then be
 * called to place that bar, with any body above it, in the content pane.
 */
package com.calnobex.commons.mvc.views.undecorated;

import com.calnobex.commons.gui.locale.LocalizedButton;

import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.mvc.controllers.DialogController;
import com.calnobex.commons.mvc.views.DialogView;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Window;
import java.util.function.Consumer;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;

/** A small dialog without a title bar, closed by its OK or Cancel button (or by Escape). */
public class UndecoratedDialogOkCancelView extends DialogView {
    private final JButton trueButton;
    private final JButton falseButton;
    private final JPanel buttonBar = new JPanel(new FlowLayout(FlowLayout.RIGHT));

    public UndecoratedDialogOkCancelView(Window owner, StringKey title, String name, Consumer<Integer> dialogClosing, boolean init) {
        super(owner, title, null, true);
        setName(name);
        setUndecorated(true);
        getRootPane().setBorder(BorderFactory.createLineBorder(Color.GRAY));
        // The OK text comes from getOkStringKey, so a subclass can rename the button.
        trueButton = new LocalizedButton(getOkStringKey());
        falseButton = new JButton(new StringKey("Cancel").getString());
        trueButton.addActionListener(e -> dialogClosing.accept(DialogController.OK_OPTION));
        falseButton.addActionListener(e -> dialogClosing.accept(DialogController.CANCEL_OPTION));
        buttonBar.add(trueButton);
        buttonBar.add(falseButton);
        // As the root pane's default button, OK is pressed by Enter in any field of the dialog.
        getRootPane().setDefaultButton(trueButton);
        // WHEN_IN_FOCUSED_WINDOW makes Escape report Cancel whichever component has the focus.
        getRootPane().registerKeyboardAction(e -> dialogClosing.accept(DialogController.CANCEL_OPTION),
                javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_ESCAPE, 0), javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW);
    }

    /** The text of the OK button. */
    protected StringKey getOkStringKey() {
        // This runs during construction, before a subclass's own field initializers, so an
        // override can't rely on them.
        return new StringKey("OK");
    }

    /** Puts the dialog's body above the buttons. */
    public void setBody(java.awt.Component body) {
        getContentPane().setLayout(new BorderLayout());
        // A null body leaves only the button bar in the content pane.
        if (body != null) {
            getContentPane().add(body, BorderLayout.CENTER);
        }
        getContentPane().add(buttonBar, BorderLayout.SOUTH);
    }

    /** Puts a further button first in the button bar. */
    public void addBarButton(JButton button) {
        // Index 0 places the button before OK and Cancel, so it sits to their left.
        buttonBar.add(button, 0);
    }

    public JButton getTrueButton() {
        return trueButton;
    }

    public JButton getFalseButton() {
        return falseButton;
    }

    /** Aligns the buttons of the bar: SwingConstants.LEFT, CENTER or RIGHT. */
    public void setButtonAlignment(int alignment) {
        ((FlowLayout) buttonBar.getLayout()).setAlignment(alignment == javax.swing.SwingConstants.LEFT ? FlowLayout.LEFT
                : alignment == javax.swing.SwingConstants.CENTER ? FlowLayout.CENTER : FlowLayout.RIGHT);
    }

    public void setButtonBarBackground(Color color) {
        buttonBar.setBackground(color);
    }
}
