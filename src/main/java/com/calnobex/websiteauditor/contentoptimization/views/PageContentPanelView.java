/*
 * Builds the content editor's frame: a light gray toolbar with the editing buttons on the left and
 * a slot for page actions on the right, above a center slot for the editor itself. The buttons are
 * created and laid out here but do nothing by themselves. Callers attach their actions through the
 * getters and fill the two slots with setContentComponent and setActionsComponent. Source is a
 * toggle button, so it keeps a pressed state, unlike the other buttons.
 */
package com.calnobex.websiteauditor.contentoptimization.views;

import com.calnobex.commons.gui.locale.LocalizedBarButton;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JToggleButton;

/**
 * The page's content being edited: its editing buttons (bold, italic, underline, undo, redo, and the switch to the
 * page's code) and the page's actions above the editor.
 */
public class PageContentPanelView extends LocalizedPanel {
    private final AbstractButton boldButton = new LocalizedBarButton(new WebsiteAuditorStringKey("ContentOptimization.Bold"));
    private final AbstractButton italicButton = new LocalizedBarButton(new WebsiteAuditorStringKey("ContentOptimization.Italic"));
    private final AbstractButton underlineButton = new LocalizedBarButton(new WebsiteAuditorStringKey("ContentOptimization.Underline"));
    private final AbstractButton undoButton = new LocalizedBarButton(new WebsiteAuditorStringKey("ContentOptimization.Undo"));
    private final AbstractButton redoButton = new LocalizedBarButton(new WebsiteAuditorStringKey("ContentOptimization.Redo"));
    /**
     * Its text is resolved once from the key when the view is built and then set as plain button
     * text.
     */
    private final JToggleButton sourceButton = new JToggleButton(new WebsiteAuditorStringKey("ContentOptimization.Source").getString());
    /**
     * An empty holder until setActionsComponent places the page's actions in it.
     */
    private final JPanel actionsPanel = new JPanel(new BorderLayout());
    private final JPanel contentPanel = new JPanel(new BorderLayout());

    public PageContentPanelView() {
        super(new BorderLayout());
        setBackground(Color.WHITE);

        JPanel editButtons = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 2));
        editButtons.setOpaque(false);
        // Non-focusable buttons don't take keyboard focus from the edited content when clicked;
        // the array's order is the order they appear in the toolbar.
        for (AbstractButton button : new AbstractButton[]{boldButton, italicButton, underlineButton, undoButton, redoButton, sourceButton}) {
            button.setFocusable(false);
            editButtons.add(button);
        }
        actionsPanel.setOpaque(false);

        JPanel top = new JPanel(new BorderLayout());
        // The toolbar has its own gray background, while the rest of the panel is white.
        top.setBackground(new Color(248, 248, 248));
        top.setBorder(BorderFactory.createEmptyBorder(2, 4, 2, 4));
        // WEST and EAST keep the editing buttons at the left edge and the actions at the right
        // edge, whatever the width.
        top.add(editButtons, BorderLayout.WEST);
        top.add(actionsPanel, BorderLayout.EAST);
        add(top, BorderLayout.NORTH);

        contentPanel.setOpaque(false);
        add(contentPanel, BorderLayout.CENTER);
    }

    public AbstractButton getBoldButton() {
        return boldButton;
    }

    public AbstractButton getItalicButton() {
        return italicButton;
    }

    public AbstractButton getUnderlineButton() {
        return underlineButton;
    }

    public AbstractButton getUndoButton() {
        return undoButton;
    }

    public AbstractButton getRedoButton() {
        return redoButton;
    }

    public JToggleButton getSourceButton() {
        return sourceButton;
    }

    /**
     * The component takes the CENTER slot of contentPanel, so it gets all the space under the
     * toolbar.
     */
    public void setContentComponent(Component component) {
        contentPanel.add(component, BorderLayout.CENTER);
    }

    /**
     * The component fills the EAST part of the toolbar.
     */
    public void setActionsComponent(Component component) {
        actionsPanel.add(component, BorderLayout.CENTER);
    }
}
