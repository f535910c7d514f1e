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

    /**
     * Makes a sub controller and hands its view to the handler, which puts it in this controller's view
     * (made first where it isn't yet).
     */
    public <T extends PresentationController> T addChildContainerHandler(Class<T> controllerClass,
                                                                         java.util.function.Consumer<? super JComponent> containerHandler) {
        getView();
        T controller = createSubController(controllerClass);
        containerHandler.accept(controller.getView());
        return controller;
    }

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

    /**
     * Makes a sub controller that supplies a piece of this controller's view (a quick search field, a filter
     * button), and hands the piece to the consumer, which places it.
     */
    public <I, C extends Controller & LayoutItemSupplier<I>> C addLayoutItemSupplier(Class<C> controllerClass,
                                                                                     java.util.function.Consumer<? super I> itemConsumer) {
        getView();
        C controller = createSubController(controllerClass);
        itemConsumer.accept(controller.getLayoutItem());
        return controller;
    }

    /** Runs the action once the event thread has shown what the activation brought to the front. */
    public void execute(Runnable action) {
        javax.swing.SwingUtilities.invokeLater(action);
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
