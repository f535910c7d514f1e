/*
 * Contract for an editor part that EditModeListener toggles, focuses and hit-tests.
 */
package com.calnobex.websiteauditor.modules.contenteditor.view;

import javax.swing.JComponent;

public interface EditorComponent {

    void setEditMode(boolean editable);

    /**
     * Gets focus when edit mode starts through this editor, and counts as inside while editing.
     */
    JComponent getFocusableComponent();

    /**
     * A press on exactly this component starts edit mode.
     */
    JComponent getActivationComponent();
}
