package com.calnobex.commons.bind;

import java.util.List;

/**
 * A registration (of a listener, a lock) made for a controller and undone when its holder is unbound.
 */
public abstract class Binder {

    protected Binder(BinderHolder holder) {
        holder.add(this);
    }

    protected abstract void unbind();

    /**
     * Undoes the registrations of the holder's binders, the last made first.
     */
    public static void unbind(BinderHolder holder) {
        List<Binder> binders = holder.removeAll();
        for (int i = binders.size() - 1; i >= 0; i--) {
            binders.get(i).unbind();
        }
    }
}
