/*
 * Callback that EditModeListener notifies with the new mode whenever it switches between edit and
 * presentation mode.
 */
package com.calnobex.websiteauditor.modules.contenteditor.view;

@FunctionalInterface
public interface EditModeChangedListener {

    /**
     * True when entering edit mode, false when returning to presentation mode.
     */
    void changed(boolean editMode);
}
