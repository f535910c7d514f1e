package com.calnobex.commons.mvc.controllers;

/**
 * A controller that makes a piece of a view (a quick search field, a filter button) for the controller
 * that adds it ({@link PresentationController#addLayoutItemSupplier}) to place in its own view.
 */
public interface LayoutItemSupplier<I> {
    I getLayoutItem();
}
