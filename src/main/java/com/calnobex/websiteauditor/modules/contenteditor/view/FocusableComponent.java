/*
 * Marker interface: EditModeListener treats a press on any component that implements it, or on any
 * descendant of one, as inside the editors.
 */
package com.calnobex.websiteauditor.modules.contenteditor.view;

public interface FocusableComponent {
}
