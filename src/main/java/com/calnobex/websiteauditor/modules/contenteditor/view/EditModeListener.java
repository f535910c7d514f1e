/*
 * Switches a group of editor components between edit and presentation mode from mouse presses
 * anywhere in the application, through a toolkit-wide AWT listener that is live between activate
 * and deactivate. A press on a component's activation component turns on edit mode for all
 * components and focuses that component's focusable part. While editing, a press outside every
 * editor returns all components to presentation mode; a press inside is ignored. Each switch
 * updates the components first, then notifies the registered EditModeChangedListener instances,
 * and only then stores the new mode.
 */
package com.calnobex.websiteauditor.modules.contenteditor.view;

import java.awt.AWTEvent;
import java.awt.Container;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.CopyOnWriteArrayList;

public class EditModeListener {

    private final EditorComponent[] editorComponents;
    private final AWTEventListener awtListener;

    private boolean editMode = false;

    /**
     * Copy-on-write, so a listener may add or remove listeners while being notified without a
     * ConcurrentModificationException.
     */
    private List<EditModeChangedListener> changeListeners = new CopyOnWriteArrayList<>();

    public EditModeListener(EditorComponent... editorComponents) {
        this.editorComponents = editorComponents;
        this.awtListener = createAwtListener();
    }

    /**
     * Until this is called no mouse event reaches the listener, so no mode switch happens.
     */
    public void activate() {
        Toolkit.getDefaultToolkit().addAWTEventListener(this.awtListener, AWTEvent.MOUSE_EVENT_MASK);
    }

    public void deactivate() {
        Toolkit.getDefaultToolkit().removeAWTEventListener(this.awtListener);
    }

    public void setPresentationMode() {
        Arrays.stream(this.editorComponents).forEach(c -> c.setEditMode(false));
        fireEditModeChanged(false);
        this.editMode = false;
    }

    public void setEditMode() {
        Arrays.stream(this.editorComponents).forEach(c -> c.setEditMode(true));
        fireEditModeChanged(true);
        this.editMode = true;
    }

    private AWTEventListener createAwtListener() {
        return event -> {
            // Only presses count; releases and clicks pass through.
            if(event.getID() == MouseEvent.MOUSE_PRESSED) {
                if(editMode) {
                    // Leaving edit mode does not end the handling: the same press can then turn
                    // edit mode back on if it landed on an activation component.
                    if(isOutsideEditors(event)) {
                        setPresentationMode();
                    } else {
                        return;
                    }
                }
                findActivationComponent(event).ifPresent(component -> {
                    setEditMode();
                    component.getFocusableComponent().requestFocus();
                });
            }
        };
    }

    /**
     * A press counts as inside if its source is any editor's focusable component, or if the source
     * or any of its ancestors implements FocusableComponent. With no editor components this is
     * always true.
     */
    private boolean isOutsideEditors(AWTEvent event) {
        return Arrays.stream(this.editorComponents)
                .noneMatch(c -> c.getFocusableComponent() == event.getSource() || isFocusableAncestor(event));
    }

    /**
     * Walks up the parent chain starting from the source itself, so a source that is itself a
     * FocusableComponent also matches. Non-Container sources never match.
     */
    private boolean isFocusableAncestor(AWTEvent event) {
        Object eventSource = event.getSource();
        if(!(eventSource instanceof Container)) {
            return false;
        }
        Container source = (Container) eventSource;
        while(source != null) {
            if(source instanceof FocusableComponent) {
                return true;
            }
            source = source.getParent();
        }
        return false;
    }

    /**
     * Matches by identity on the event source, so a press on a child of the activation component
     * does not match. If several editors share an activation component, the first one in
     * constructor order wins.
     */
    private Optional<EditorComponent> findActivationComponent(AWTEvent event) {
        return Arrays.stream(this.editorComponents)
                .filter(c -> c.getActivationComponent() == event.getSource())
                .findFirst();
    }

    private void fireEditModeChanged(boolean editMode) {
        this.changeListeners.forEach(l -> l.changed(editMode));
    }

    public void addEditModeChangedListener(EditModeChangedListener l) {
        this.changeListeners.add(l);
    }

    public void removeEditModeChangedListener(EditModeChangedListener l) {
        this.changeListeners.remove(l);
    }
}
