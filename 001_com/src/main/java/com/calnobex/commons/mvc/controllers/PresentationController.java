package com.calnobex.commons.mvc.controllers;

import javax.swing.JComponent;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * A controller that presents a view inside its parents (tabs, cards, split panes). {@link #activate()} brings
 * it to the front through all its parents; {@link #activate(Class)} does so for a controller under it.
 */
public abstract class PresentationController extends Controller {

    public abstract JComponent getView();

    /** Shows the sub controller where this container shows one of several (a tab, a card). */
    protected void showSubController(PresentationController subController) {
    }

    /** Brings this controller to the front, with all its parents. */
    public PresentationController activate() {
        Controller parent = getParentController();
        if (parent instanceof PresentationController) {
            PresentationController container = (PresentationController) parent;
            container.activate();
            container.showSubController(this);
        }
        return this;
    }

    /** Brings the first controller of the class under this one to the front, and returns it. */
    public <T extends PresentationController> T activate(Class<T> controllerClass) {
        Deque<Controller> queue = new ArrayDeque<>(getSubControllers());
        while (!queue.isEmpty()) {
            Controller controller = queue.poll();
            if (controllerClass.isInstance(controller)) {
                T found = controllerClass.cast(controller);
                found.activate();
                return found;
            }
            queue.addAll(controller.getSubControllers());
        }
        throw new IllegalStateException(controllerClass.getName());
    }
}
