/*
 * Ties an action to the site graph's changes for as long as the binder holder keeps it. The
 * constructor looks up the changes manager through the controller's provider and registers a
 * wrapped listener, and unbind removes that same listener, which is why it is kept in a field.
 */
package com.calnobex.sitescan.modules.graph.changes;

import com.calnobex.commons.bind.Binder;
import com.calnobex.commons.bind.BinderHolder;
import com.calnobex.commons.mvc.controllers.Controller;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Runs the action on each what-if change of the controller's site graph, until the holder is unbound.
 */
public class GraphChangeBinder extends Binder {

    private static final Logger logger = LoggerFactory.getLogger(GraphChangeBinder.class);

    public interface Action {
        void run() throws Exception;
    }

    private final GraphChangesManager changesManager;
    private final GraphChangeListener listener;

    public GraphChangeBinder(Controller controller, BinderHolder holder, Action action) {
        super(holder);
        GraphChangesManagerProvider provider = controller.getProvider(GraphChangesManagerProvider.class);
        // With no provider the manager stays null, and the binder registers nothing and removes
        // nothing.
        this.changesManager = provider == null ? null : provider.getChangesManager();
        this.listener = () -> {
            // An exception from the action is logged here instead of being thrown into the changes
            // manager's notification.
            try {
                action.run();
            } catch (Exception e) {
                logger.error(e.getMessage(), e);
            }
        };
        if (changesManager != null) {
            changesManager.addChangeListener(listener);
        }
    }

    @Override
    protected void unbind() {
        if (changesManager != null) {
            changesManager.removeChangeListener(listener);
        }
    }
}
