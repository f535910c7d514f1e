package com.calnobex.commons.mvc.controllers;

import javax.swing.JComponent;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * A controller that presents a view inside its parents (tabs, cards, split panes). {@link #activate()} brings
 * it to the front through all its parents; {@link #activate(Class)} does so for a controller under it.
 */
public abstract class PresentationController extends Controller implements IPresentationController {

    public abstract JComponent getView();

    private final java.util.List<Runnable> viewActions = new java.util.ArrayList<>();

    /**
     * Makes a sub controller and hands its view to the handler, which puts it in this controller's view
     * (once that view is made: a controller builds itself before it makes its view).
     */
    public <T extends PresentationController> T addChildContainerHandler(Class<T> controllerClass,
                                                                         java.util.function.Consumer<? super JComponent> containerHandler) {
        T controller = createSubController(controllerClass);
        runWhenViewMade(() -> containerHandler.accept(controller.getView()));
        return controller;
    }

    /** @return whether this controller's view is made */
    protected boolean isViewMade() {
        return true;
    }

    /** Runs the action now where the view is made, else once it is ({@link #viewMade()}). */
    protected void runWhenViewMade(Runnable action) {
        if (isViewMade()) {
            action.run();
        } else {
            viewActions.add(action);
        }
    }

    /** Runs the actions that waited for the view. */
    protected void viewMade() {
        java.util.List<Runnable> actions = new java.util.ArrayList<>(viewActions);
        viewActions.clear();
        actions.forEach(Runnable::run);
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
        C controller = createSubController(controllerClass);
        runWhenViewMade(() -> itemConsumer.accept(controller.getLayoutItem()));
        return controller;
    }

    /** Says why the input can't be taken, where the exception tells it, and puts the focus on the component it names. */
    public void requestFocus(com.calnobex.commons.validation.ValidationException e) {
        String message = e.getMessage();
        if (message != null && !message.isEmpty()) {
            javax.swing.JOptionPane.showMessageDialog(getContainer(), message, null, javax.swing.JOptionPane.WARNING_MESSAGE);
        }
        if (e.getComponent() != null) {
            e.getComponent().requestFocusInWindow();
        }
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
