/*
 * Ties a page view's refresh callback to project events. The constructor builds three handlers,
 * each with the project's id, and registers them with the subscriber. unbind removes those same
 * handler instances. Page analysis updates run the callback only for the given page, while crawler
 * data and sitemap updates run it for any page. The handlers are kept in fields because
 * unsubscribing needs the exact instances that were registered.
 */
package com.calnobex.websiteauditor.modules.pageaudit.controllers;

import com.calnobex.commons.application.service.event.EventSubscriber;
import com.calnobex.commons.application.service.event.ProjectHandler;
import com.calnobex.commons.bind.Binder;
import com.calnobex.commons.bind.BinderHolder;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;
import com.calnobex.websiteauditor.service.WebsiteAuditorProjectService;
import com.calnobex.websiteauditor.service.event.CrawlerDataUpdatedEvent;
import com.calnobex.websiteauditor.service.event.PageAnalysisUpdatedEvent;
import com.calnobex.websiteauditor.service.event.SitemapUpdatedEvent;

class EventSubscriptionBinder extends Binder {
    private final EventSubscriber subscriber;
    private final ProjectHandler<PageAnalysisUpdatedEvent> pageAnalysisHandler;
    private final ProjectHandler<CrawlerDataUpdatedEvent> crawlerDataHandler;
    private final ProjectHandler<SitemapUpdatedEvent> sitemapHandler;

    EventSubscriptionBinder(BinderHolder binderHolder, EventSubscriber subscriber, WebsiteAuditorProjectService projectService,
                            WebsiteAuditorPage page, Runnable onUpdate) {
        super(binderHolder);
        this.subscriber = subscriber;
        pageAnalysisHandler = new ProjectHandler<>(projectService.getProjectId(), event -> {
            // equals on the page decides the match, so an analysis update for any other page of
            // the project is ignored.
            if (event.getPage().equals(page)) {
                onUpdate.run();
            }
        });

        subscriber.subscribe(PageAnalysisUpdatedEvent.class, pageAnalysisHandler);

        // Crawler and sitemap updates carry no page check, so any such update for the project
        // refreshes the view.
        crawlerDataHandler = new ProjectHandler<>(projectService.getProjectId(), event -> {
            onUpdate.run();
        });

        subscriber.subscribe(CrawlerDataUpdatedEvent.class, crawlerDataHandler);

        sitemapHandler = new ProjectHandler<>(projectService.getProjectId(), event -> {
            onUpdate.run();
        });
        subscriber.subscribe(SitemapUpdatedEvent.class, sitemapHandler);
    }

    @Override
    protected void unbind() {
        subscriber.unsubscribe(PageAnalysisUpdatedEvent.class, pageAnalysisHandler);
        subscriber.unsubscribe(CrawlerDataUpdatedEvent.class, crawlerDataHandler);
        subscriber.unsubscribe(SitemapUpdatedEvent.class, sitemapHandler);
    }
}
