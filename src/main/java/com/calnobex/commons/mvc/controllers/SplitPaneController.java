package com.calnobex.commons.mvc.controllers;

import com.calnobex.commons.mvc.views.SplitPaneView;

import javax.swing.SwingUtilities;

/**
 * A controller that shows two controllers side by side (or one above the other), split at a proportion.
 *
 * @param <L> the left (top) controller
 * @param <R> the right (bottom) controller
 */
public abstract class SplitPaneController<L extends PresentationController, R extends PresentationController> extends PresentationController {

    private final double proportion;
    /** The divider's place last set, as a proportion of the view's size. */
    protected double proportionalLocation;
    private final int orientation;
    private final Class<L> leftTopControllerClass;
    private final Class<R> rightBottomControllerClass;
    private SplitPaneView view;
    private L leftTopController;
    private R rightBottomController;

    /**
     * @param orientation {@link javax.swing.JSplitPane#HORIZONTAL_SPLIT} or {@link javax.swing.JSplitPane#VERTICAL_SPLIT}
     */
    protected SplitPaneController(double proportion, int orientation, Class<L> leftTopControllerClass, Class<R> rightBottomControllerClass) {
        this.proportion = proportion;
        this.orientation = orientation;
        this.leftTopControllerClass = leftTopControllerClass;
        this.rightBottomControllerClass = rightBottomControllerClass;
    }

    @Override
    protected void init(Controller parent) throws Exception {
        view = new SplitPaneView(orientation);
        view.setResizeWeight(proportion);
        view.addPropertyChangeListener(SplitPaneView.DIVIDER_LOCATION_PROPERTY, e -> {
            int size = orientation == SplitPaneView.HORIZONTAL_SPLIT ? view.getWidth() : view.getHeight();
            if (size > 0) {
                storeProportional((double) view.getDividerLocation() / size);
            }
        });
        super.init(parent);
    }

    @Override
    protected void initController() {
        leftTopController = createSubController(leftTopControllerClass);
        rightBottomController = createSubController(rightBottomControllerClass);
        view.setLeftComponent(leftTopController.getView());
        view.setRightComponent(rightBottomController.getView());
        viewCreated(view);
        setProportionalLocation(proportion);
    }

    /** Lets a subclass set the view's look once it is made. */
    protected void viewCreated(SplitPaneView view) {
    }

    /** Keeps the divider's place where the user moved it (a subclass may store it). */
    protected void storeProportional(double value) {
    }

    /** Puts the divider at the proportion once the view has its size. */
    public void setProportionalLocation(double value) {
        proportionalLocation = value;
        SwingUtilities.invokeLater(() -> view.setDividerLocation(value));
    }

    @Override
    public SplitPaneView getView() {
        return view;
    }

    public SplitPaneView getSplitPaneView() {
        return view;
    }

    /** Shows or hides the left (top) controller's view; while it is hidden the other fills the view. */
    public void setLeftTopVisible(boolean visible) {
        leftTopController.getView().setVisible(visible);
        if (visible) {
            setProportionalLocation(proportionalLocation);
        }
        view.revalidate();
    }

    public L getLeftTopController() {
        return leftTopController;
    }

    public R getRightBottomController() {
        return rightBottomController;
    }
}
