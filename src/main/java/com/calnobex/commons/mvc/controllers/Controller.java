package com.calnobex.commons.mvc.controllers;

import java.util.ArrayList;
import java.util.List;

/**
 * A node of the program's controller tree. A controller is made by its parent ({@link #createSubController},
 * {@link #createDialog}), then builds itself ({@link #initController()}) and shows its data ({@link #refreshData()}; in a
 * dialog, once the dialog is shown).
 * Providers are looked up from the controller up through its parents.
 */
public abstract class Controller implements ProviderFinder, DialogControllerCreator, WindowControllerProvider, ApplicationControllerProvider {

    private Controller parentController;
    private final List<Controller> subControllers = new ArrayList<>();

    protected void initController() throws Exception {
    }

    protected void refreshData() throws Exception {
    }

    /** Called once the controller is dropped from the tree. */
    protected void released() {
    }

    /** Joins the controller to its parent, builds it and shows its data. */
    protected void init(Controller parent) throws Exception {
        this.parentController = parent;
        if (parent != null) {
            parent.subControllers.add(this);
        }
        initController();
        initView();
        DialogController dialog = dialogNotShown();
        PresentationController container = outermostContainerWithoutView();
        if (dialog != null) {
            dialog.runWhenShown(this::refreshMadeData);
        } else if (container == null) {
            refreshData();
        } else {
            container.runWhenViewMade(this::refreshMadeData);
        }
    }

    /**
     * @return the outermost of the panels this controller is made in whose view is not made yet (the controller is
     * made while that panel builds itself), or null: the data is shown once that view is made, as the data may be
     * read from that panel
     */
    private PresentationController outermostContainerWithoutView() {
        PresentationController outermost = null;
        for (Controller parent = parentController; parent != null; parent = parent.parentController) {
            if (parent instanceof PresentationController && !((PresentationController) parent).isViewMade()) {
                outermost = (PresentationController) parent;
            }
        }
        return outermost;
    }

    /**
     * @return the dialog this controller is (or is made in) where it is not shown yet: its data is shown once it is, as
     * the dialog is handed its data between {@link #createDialog} and its show
     */
    private DialogController dialogNotShown() {
        for (Controller controller = this; controller != null; controller = controller.parentController) {
            if (controller instanceof DialogController) {
                return ((DialogController) controller).getWindowView() == null ? (DialogController) controller : null;
            }
        }
        return null;
    }

    private void refreshMadeData() {
        try {
            refreshData();
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Makes the controller's view, once the controller is built and before its data is shown. */
    protected void initView() {
    }

    public Controller getParentController() {
        return parentController;
    }

    /** @return the controller this one was made in */
    protected Controller getParent() {
        return parentController;
    }

    public List<Controller> getSubControllers() {
        return subControllers;
    }

    public <T extends Controller> T createSubController(Class<T> controllerClass) {
        return createSubController(controllerClass, null);
    }

    /** Makes a sub controller and hands it its data (beforeInit) before it builds itself. */
    public <T extends Controller> T createSubController(Class<T> controllerClass, java.util.function.Consumer<? super T> beforeInit) {
        T controller = newController(controllerClass);
        if (beforeInit != null) {
            beforeInit.accept(controller);
        }
        try {
            controller.init(this);
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return controller;
    }

    @Override
    public <T extends DialogController> T createDialog(Class<T> dialogControllerClass) {
        return createSubController(dialogControllerClass);
    }

    protected static <T> T newController(Class<T> controllerClass) {
        try {
            java.lang.reflect.Constructor<T> constructor = controllerClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(controllerClass.getName(), e);
        }
    }

    @Override
    public <T> T getProvider(Class<T> providerClass) {
        for (Controller controller = this; controller != null; controller = controller.parentController) {
            if (providerClass.isInstance(controller)) {
                return providerClass.cast(controller);
            }
        }
        return null;
    }

    /** Shows this controller's data again, and that of the controllers under it. */
    public void invalidateData() {
        try {
            refreshData();
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        for (Controller controller : new ArrayList<>(subControllers)) {
            controller.invalidateData();
        }
    }

    /** Drops this controller and those under it from the tree. */
    public void release() {
        for (Controller controller : new ArrayList<>(subControllers)) {
            controller.release();
        }
        if (parentController != null) {
            parentController.subControllers.remove(this);
        }
        released();
    }

    /** @return the component the controller's dialogs and messages are shown over: its window */
    public java.awt.Container getContainer() {
        WindowController windowController = getWindowController();
        return windowController != null ? windowController.getWindowView() : null;
    }

    @Override
    public WindowController getWindowController() {
        return getProvider(WindowController.class);
    }

    @Override
    public ApplicationController getApplicationController() {
        return getProvider(ApplicationController.class);
    }

    /** @return the first controller of the class in the tree under this one, or null */
    public <T> T getSubController(Class<T> controllerClass) {
        return findSubController(this, controllerClass);
    }

    private static <T> T findSubController(Controller controller, Class<T> controllerClass) {
        for (Controller sub : controller.getSubControllers()) {
            if (controllerClass.isInstance(sub)) {
                return controllerClass.cast(sub);
            }
            T inner = findSubController(sub, controllerClass);
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }
}
