package com.calnobex.commons.bind;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the binders (listener registrations) of a controller, so that all are undone together.
 */
public interface BinderHolder {

    void add(Binder binder);

    /**
     * @return the binders held, which the holder no longer holds
     */
    List<Binder> removeAll();

    /**
     * Makes the unbinding of the given holder unbind this one too.
     */
    default void bindTo(BinderHolder parent) {
        BinderHolder self = this;
        new Binder(parent) {
            @Override
            protected void unbind() {
                Binder.unbind(self);
            }
        };
    }

    /**
     * A holder that keeps its binders in a list: a binder made again at the same place (of the same class, as when
     * a controller binds in its refreshData) takes the place of the one before it, which is undone. The binders made
     * by bindTo link different child holders, so they do not take each other's place.
     */
    class SimpleBinderHolder implements BinderHolder {

        private final List<Binder> binders = new ArrayList<>();

        @Override
        public synchronized void add(Binder binder) {
            List<Binder> replaced = new ArrayList<>();
            binders.removeIf(held -> held.getClass() == binder.getClass()
                    && binder.getClass().getEnclosingClass() != BinderHolder.class && replaced.add(held));
            replaced.forEach(Binder::unbind);
            binders.add(binder);
        }

        @Override
        public synchronized List<Binder> removeAll() {
            List<Binder> removed = new ArrayList<>(binders);
            binders.clear();
            return removed;
        }
    }
}
