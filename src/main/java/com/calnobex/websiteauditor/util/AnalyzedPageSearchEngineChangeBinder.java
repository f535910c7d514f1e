/*
 * Runs a callback whenever the search engine used to analyse the supplied page changes, until the
 * binder is unbound. The constructor builds two handlers with the service's project id and
 * subscribes them at once; unbind removes both. The page is fetched from the supplier on every
 * event rather than captured, so each check uses whatever page the supplier returns at that
 * moment.
 */
package com.calnobex.websiteauditor.util;

import com.calnobex.commons.application.service.event.EventSubscriber;
import com.calnobex.commons.application.service.event.ProjectHandler;
import com.calnobex.commons.bind.Binder;
import com.calnobex.commons.bind.BinderHolder;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;
import com.calnobex.websiteauditor.service.WebsiteAuditorProjectService;
import com.calnobex.websiteauditor.service.event.CustomPageAnalysisSearchEngineChangedEvent;
import com.calnobex.websiteauditor.service.event.DefaultPageAnalysisSearchEngineChangedEvent;

import java.util.function.Supplier;

public class AnalyzedPageSearchEngineChangeBinder extends Binder {

    private final EventSubscriber subscriber;
    private final ProjectHandler<CustomPageAnalysisSearchEngineChangedEvent> customEngineHandler;
    private final ProjectHandler<DefaultPageAnalysisSearchEngineChangedEvent> defaultEngineHandler;

    public AnalyzedPageSearchEngineChangeBinder(BinderHolder binderHolder, EventSubscriber subscriber, WebsiteAuditorProjectService projectService,
                                                Supplier<WebsiteAuditorPage> pageSupplier, Runnable callback) {
        super(binderHolder);

        this.subscriber = subscriber;

        // Custom engine change: runs the callback only when the event's page equals the current
        // page's URL; a null page from the supplier is ignored.
        this.customEngineHandler = new ProjectHandler<CustomPageAnalysisSearchEngineChangedEvent>(projectService.getProjectId(), event -> {
            WebsiteAuditorPage page = pageSupplier.get();
            if(page != null && event.getPage().equals(page.getPageUrl())) {
                callback.run();
            }
        });
        subscriber.subscribe(CustomPageAnalysisSearchEngineChangedEvent.class, customEngineHandler);

        // Default engine change: runs the callback only when the current page has no analysis
        // search engine of its own; pages with one set, or a null page, do not trigger it.
        this.defaultEngineHandler = new ProjectHandler<DefaultPageAnalysisSearchEngineChangedEvent>(projectService.getProjectId(), event -> {
            WebsiteAuditorPage page = pageSupplier.get();
            if (page != null && page.getAnalyzeSearchEngine() == null) {
                callback.run();
            }
        });
        subscriber.subscribe(DefaultPageAnalysisSearchEngineChangedEvent.class, defaultEngineHandler);
    }

    @Override
    protected void unbind() {
        // Unsubscribes the same handler instances registered in the constructor, which is why they
        // are kept in fields.
        subscriber.unsubscribe(CustomPageAnalysisSearchEngineChangedEvent.class, customEngineHandler);
        subscriber.unsubscribe(DefaultPageAnalysisSearchEngineChangedEvent.class, defaultEngineHandler);
    }
}
