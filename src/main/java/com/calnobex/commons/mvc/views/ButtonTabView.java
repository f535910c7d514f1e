package com.calnobex.commons.mvc.views;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import java.awt.BorderLayout;
import java.awt.FlowLayout;

/** The view of a button tab controller: its tabs are chosen with toggle buttons in a panel above them. */
public class ButtonTabView extends TabView {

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

    private final JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
    private final ButtonGroup buttonGroup = new ButtonGroup();
    private JComponent header = buttonPanel;

    public ButtonTabView() {
        setTabAreaHidden(true);
        add(buttonPanel, BorderLayout.NORTH);
    }

    /**
     * @param localizator sets the buttons' texts again when the language changes
     * @param bordered    whether the tab buttons have a line under them
     */
    public ButtonTabView(int tabsCount, com.calnobex.commons.localization.Localizator localizator, String name, boolean bordered) {
        this();
        this.localizator = localizator;
        if (!bordered) {
            buttonPanel.setBorder(javax.swing.BorderFactory.createEmptyBorder());
        }
    }

    private com.calnobex.commons.localization.Localizator localizator;

    public com.calnobex.commons.localization.Localizator getLocalizator() {
        return localizator;
    }

    public JPanel getButtonPanel() {
        return buttonPanel;
    }

    /** Adds the button of the next tab. */
    public JToggleButton addButton(String name, Runnable onSelect) {
        JToggleButton button = new JToggleButton(name);
        button.setFocusable(false);
        button.addActionListener(e -> onSelect.run());
        buttonGroup.add(button);
        buttonPanel.add(button);
        return button;
    }

    /** Marks the button of the tab shown. */
    public void selectButton(int index) {
        if (index >= 0 && index < buttonPanel.getComponentCount()) {
            ((JToggleButton) buttonPanel.getComponent(index)).setSelected(true);
        }
    }

    /** Puts content beside the buttons, laid out by the layout. */
    public void setHeaderContent(JComponent content, ContainerLayout layout) {
        remove(header);
        JPanel container = new JPanel();
        layout.layout(container, buttonPanel, content);
        header = container;
        add(header, BorderLayout.NORTH);
        revalidate();
    }
}
