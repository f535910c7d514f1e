package com.calnobex.commons.mvc.views;

import javax.swing.JComponent;
import javax.swing.JToggleButton;
import java.awt.BorderLayout;

/** The button of one tab of a button tab controller. */
public class ButtonTabView extends JToggleButton {

    /** Puts a tab controller's buttons and its extra content into the header. */
    public interface ContainerLayout {
        void layout(JComponent container, JComponent buttonsPanel, JComponent contentPanel);
    }

    /** The buttons on the left, the content filling the rest. */
    public static class DefaultContainerLayout implements ContainerLayout {
        @Override
        public void layout(JComponent container, JComponent buttonsPanel, JComponent contentPanel) {
            container.setLayout(new BorderLayout());
            container.add(buttonsPanel, BorderLayout.WEST);
            container.add(contentPanel, BorderLayout.CENTER);
        }
    }

    public ButtonTabView(String name) {
        super(name);
        setFocusable(false);
    }
}
