/*
 * Shows the most frequent words of the current page in a word-cloud widget. refreshData restores
 * the widget's visibility, cancels any running worker and starts a new SwingWorker that fetches
 * the word counts off the event thread and hands them to the view in done. It also subscribes to
 * EditorPageDataUpdatedEvent for the current project, and each such event calls invalidateData so
 * the panel refreshes again. released removes the subscriptions, cancels the worker and clears the
 * view, so worker and binderHolder are the state shared between refreshes and release.
 */
package com.calnobex.websiteauditor.modules.contenteditor.controller;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.modules.projectmanager.ProjectId;
import com.calnobex.commons.application.service.event.EventPublisherSubscriber;
import com.calnobex.commons.application.service.event.ProjectHandler;
import com.calnobex.commons.application.util.ProjectServiceProvider;
import com.calnobex.commons.bind.Binder;
import com.calnobex.commons.bind.BinderHolder;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.util.PairArrayList;
import com.calnobex.websiteauditor.data.providers.ContentAuditServiceProvider;
import com.calnobex.websiteauditor.modules.contenteditor.view.guidelines.widget.WordCloudPanelView;
import com.calnobex.websiteauditor.service.WebsiteAuditorProjectService;
import com.calnobex.websiteauditor.service.analysis.ContentAuditService;
import com.calnobex.websiteauditor.service.event.EditorPageDataUpdatedEvent;

import java.util.concurrent.ExecutionException;

import javax.swing.SwingWorker;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WordCloudPanelController extends PanelController {

    private static final Logger logger = LoggerFactory.getLogger(WordCloudPanelController.class);

    private final BinderHolder binderHolder = new BinderHolder.SimpleBinderHolder();
    private WordCloudPanelView view;
    /**
     * Holds the most recently started worker so that the next refresh or release can cancel it.
     */
    private WordCloudWorker worker;

    @Override
    protected LocalizedPanel createView() {
        view = new WordCloudPanelView(this);

        view.addCollapsibleListener(collapsibleEvent ->
                getContentAuditService().getWidgetSettings().setShowWordCloudWidget(view.isShowWidgetContent()));

        return view;
    }

    @Override
    protected void initController() throws Exception {

    }

    @Override
    protected void refreshData() throws Exception {
        view.showWidgetContent(getContentAuditService().getWidgetSettings().isShowWordCloudWidget());

        // cancel(true) interrupts a running fetch, and the cancelled worker's done returns early,
        // so an older and slower result can never overwrite the view after a newer request.
        if (worker != null) {
            worker.cancel(true);
        }
        worker = new WordCloudWorker();
        worker.execute();

        EventPublisherSubscriber subscriber = ((ApplicationControllerImpl) getApplicationController())
                .getEventPublisherSubscriber();
        // The binder subscribes inside its constructor and is tied to the current project id;
        // binderHolder keeps it until released unsubscribes it.
        new EventSubscriptionBinder(subscriber, getProjectService().getProjectId());
    }

    @Override
    protected void released() {
        Binder.unbind(binderHolder);

        if (worker != null) {
            worker.cancel(true);
        }
        // Clearing the view after cancelling leaves no stale word cloud behind if the panel is
        // reused.
        view.clear();
    }

    private ContentAuditService getContentAuditService() {
        return getNotNullProvider(ContentAuditServiceProvider.class).getContentAuditService();
    }

    private WebsiteAuditorProjectService getProjectService() {
        return (WebsiteAuditorProjectService) getNotNullProvider(ProjectServiceProvider.class).getProjectService();
    }


    private class WordCloudWorker extends SwingWorker<PairArrayList<String, Integer>, Object> {

        @Override
        protected PairArrayList<String, Integer> doInBackground() {
            // Runs on the SwingWorker background thread, so the word-frequency computation does
            // not block the Swing event thread.
            return getContentAuditService().getTopFrequentWords();
        }

        @Override
        protected void done() {
            // done runs on the event thread even after cancellation, and get would throw
            // CancellationException in that case, so it returns first.
            if (isCancelled()) {
                return;
            }

            try {
                // get does not block here because done is called only after doInBackground has
                // finished; a failure inside doInBackground surfaces as ExecutionException.
                PairArrayList<String, Integer> pairArrayList = get();
                view.setData(pairArrayList);
            } catch (InterruptedException | ExecutionException e) {
                // The failure is only logged, and the view keeps whatever data it had before.
                logger.error("", e);
            }

        }

    }

    private class EventSubscriptionBinder extends Binder {
        private final EventPublisherSubscriber subscriber;
        private final ProjectHandler<EditorPageDataUpdatedEvent> handler;

        private EventSubscriptionBinder(EventPublisherSubscriber subscriber, ProjectId projectId) {
            super(binderHolder);

            this.subscriber = subscriber;
            handler = new ProjectHandler<>(projectId,
                    event -> handleDataUpdated((EditorPageDataUpdatedEvent) event));

            subscriber.subscribe(EditorPageDataUpdatedEvent.class, handler);
        }

        @Override
        protected void unbind() {
            // Removal passes the same handler instance that was subscribed, which is why the
            // constructor keeps it in a field.
            subscriber.unsubscribe(EditorPageDataUpdatedEvent.class, handler);
        }

        private void handleDataUpdated(EditorPageDataUpdatedEvent event) {
            // The event's contents are ignored; every update simply goes to the inherited
            // invalidateData.
            invalidateData();
        }

    }

}
