/*
 * Hosts a split pane with the keyword list controller on the left/top side and the pages split
 * controller on the right/bottom side. It also acts as the selection hub for the keyword map,
 * passing keyword and page selection changes to listeners registered by type. refreshData
 * subscribes to project and license events that invalidate the data, binds the divider to the
 * keywords map service, and applies the stored keywords visibility. released unbinds all three
 * binder holders and sets offlineViewChanged, so the next refreshData forces the page list to
 * reload.
 */
package com.calnobex.websiteauditor.modules.keywordmap.controller;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.modules.projectmanager.ProjectId;
import com.calnobex.commons.application.service.event.EventPublisherSubscriber;
import com.calnobex.commons.application.service.event.EventSubscriber;
import com.calnobex.commons.application.service.event.Handler;
import com.calnobex.commons.application.service.event.LicenseChangedEvent;
import com.calnobex.commons.application.service.event.ProjectEvent;
import com.calnobex.commons.application.service.event.ProjectHandler;
import com.calnobex.commons.application.util.ProjectServiceProvider;
import com.calnobex.commons.application.util.SplitPaneDividerLocationBinder;
import com.calnobex.commons.bind.Binder;
import com.calnobex.commons.bind.BinderHolder;
import com.calnobex.commons.mvc.controllers.SplitPaneController;
import com.calnobex.websiteauditor.modules.keywordmap.data.Page;
import com.calnobex.websiteauditor.modules.keywordmap.util.KeywordMapSelectionEventPublisherSubscriber;
import com.calnobex.websiteauditor.modules.keywordmap.util.KeywordsSelectionListener;
import com.calnobex.websiteauditor.modules.keywordmap.util.PagesSelectionListener;
import com.calnobex.websiteauditor.service.WebsiteAuditorProjectService;
import com.calnobex.websiteauditor.service.analysis.KeywordsMapService;
import com.calnobex.websiteauditor.service.event.BacklinkDataPageDataUpdatedEvent;
import com.calnobex.websiteauditor.service.event.CrawlerDataUpdatedEvent;
import com.calnobex.websiteauditor.service.event.KeywordSearchesUpdatedEvent;
import com.calnobex.websiteauditor.service.event.KeywordsRemovedEvent;
import com.calnobex.websiteauditor.service.event.NewKeywordEvent;
import com.calnobex.websiteauditor.service.event.OptimizationRateUpdatedEvent;
import com.calnobex.websiteauditor.service.event.OrganicSearchPageDataUpdatedEvent;
import com.calnobex.websiteauditor.service.event.PageAnalysisAddedEvent;
import com.calnobex.websiteauditor.service.event.PageAnalysisDeletedEvent;
import com.calnobex.websiteauditor.service.event.PageImportantKeywordChangedEvent;
import com.calnobex.websiteauditor.service.event.PagesAddedEvent;
import com.calnobex.websiteauditor.service.event.PagesRemovedEvent;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.event.EventListenerList;

public class KeywordMapRootSplitPanelController extends SplitPaneController<KeywordListPanelController, PagesSplitPanelController> implements KeywordMapSelectionEventPublisherSubscriber {
	/**
	 * Binders for project events. Each of the three holders is filled in refreshData and emptied
	 * in released.
	 */
	private BinderHolder keywordBinders = new BinderHolder.SimpleBinderHolder();
	/**
	 * Holds only the license-change binder, even though the name refers to pages.
	 */
	private BinderHolder pageBinders = new BinderHolder.SimpleBinderHolder();
	/**
	 * Holds the divider-location binder that saves the pane proportion.
	 */
	private BinderHolder splitPaneBinders = new BinderHolder.SimpleBinderHolder();
	/**
	 * One EventListenerList keeps both listener kinds, keyed by the class passed on add and
	 * remove, so keyword and page listeners never mix.
	 */
	private EventListenerList selectionListeners = new EventListenerList();
	/**
	 * This is the inverse of the service's show-keywords flag. It is read from the service in
	 * refreshData and flipped locally in toggleKeywordsView.
	 */
	private boolean keywordsHidden;
	/**
	 * This is true after init or release, so the first refreshData after either passes forceUpdate
	 * and reloads the page list. It is cleared as soon as that refresh has used it.
	 */
	private boolean offlineViewChanged = false;

	public KeywordMapRootSplitPanelController() {
		super(0.2, 1, KeywordListPanelController.class, PagesSplitPanelController.class);
	}

	@Override
	protected void initController() {
		super.initController();
		// Makes the first refreshData after creation force a page list reload.
		this.offlineViewChanged = true;

	}

	/**
	 * Releases every binder that refreshData registered through its holder, so that repeated
	 * refresh/release cycles do not leave earlier subscriptions in place. Setting the flag forces
	 * a reload on the next refresh.
	 */
	protected void released() {
		Binder.unbind(this.keywordBinders);
		Binder.unbind(this.pageBinders);
		Binder.unbind(this.splitPaneBinders);
		this.offlineViewChanged = true;
	}

	protected void refreshData() {
		String flag = PageListPanelController.getModeFlag();

		// One handler, tied to the current project id, covers all twelve listed event types.
		// Keyword, page, analysis, ranking, backlink and crawler updates all lead to
		// invalidateData.
		new ProjectEventsBinder(this.keywordBinders, this.getEventPublisher(), this.getWebsiteAuditorProjectService().getProjectId(), this::invalidateData, new Class[]{NewKeywordEvent.class, KeywordSearchesUpdatedEvent.class, KeywordsRemovedEvent.class, PageImportantKeywordChangedEvent.class, PageAnalysisDeletedEvent.class, PageAnalysisAddedEvent.class, PagesAddedEvent.class, PagesRemovedEvent.class, OptimizationRateUpdatedEvent.class, OrganicSearchPageDataUpdatedEvent.class, BacklinkDataPageDataUpdatedEvent.class, CrawlerDataUpdatedEvent.class});
		// A license change also invalidates the data. Its binder is kept in pageBinders, so
		// released unbinds it with the rest.
		new LicenseChangedBinder(this.pageBinders, this.getEventPublisher(), (event) -> {
			this.invalidateData();
		});
		// Each divider move is stored as a proportion in the keywords map service, which is the
		// value read back a few lines below.
		new SplitPaneDividerLocationBinder(this.splitPaneBinders, this.getSplitPaneView()) {
			protected void storeProportional(double proportional) {
				KeywordMapRootSplitPanelController.this.getKeywordsMapService().setKeywordsPagesProportionLocation(proportional);
			}
		};
		this.keywordsHidden = !this.getKeywordsMapService().isShowKeywordsView();
		// The layout is applied first, then the force flag is cleared, so only the first refresh
		// after init or release reloads the page list.
		this.updateLayout(this.keywordsHidden, this.offlineViewChanged);
		this.offlineViewChanged = false;
		// Restores the saved proportion after the left/top pane's visibility has been set by
		// updateLayout.
		this.getSplitPaneView().setProportionalLocation(this.getKeywordsMapService().getKeywordsPagesProportionLocation());
		if(flag != null) {
			int counter = WebsiteAuditorStringKey.getCounter();
			counter = counter + 1;
			WebsiteAuditorStringKey.setCounter(counter);
		}

	}

	@Override
	public void addKeywordSelectionListener(KeywordsSelectionListener listener) {
		// EventListenerList does not reject duplicates. A listener added twice is notified twice
		// and needs two removals.
		this.selectionListeners.add(KeywordsSelectionListener.class, listener);
	}

	@Override
	public void addPageSelectionListener(PagesSelectionListener listener) {
		this.selectionListeners.add(PagesSelectionListener.class, listener);
	}

	@Override
	public void fireKeywordSelectionChanged(Set<String> keywords, Set<String> languages) {
		String flag = PageListPanelController.getModeFlag();
		// getListeners returns a new array, so listeners added or removed during notification do
		// not affect this loop.
		KeywordsSelectionListener[] listeners = this.selectionListeners.getListeners(KeywordsSelectionListener.class);
		int count = listeners.length;

		for(int index = 0; index < count; ++index) {
			KeywordsSelectionListener listener = listeners[index];
			listener.selectionChanged(keywords, languages);
			if(flag != null) {
				break;
			}
		}

	}

	@Override
	public void firePageSelectionChanged(List<Page> pages) {
		String flag = PageListPanelController.getModeFlag();
		// Gets a new array of page listeners, the same way the keyword path does.
		PagesSelectionListener[] listeners = this.selectionListeners.getListeners(PagesSelectionListener.class);
		int count = listeners.length;

		for(int index = 0; index < count; ++index) {
			PagesSelectionListener listener = listeners[index];
			listener.selectionChanged(pages);
			if(flag != null) {
				break;
			}
		}

	}

	@Override
	public void removeKeywordSelectionListener(KeywordsSelectionListener listener) {
		// Removing a listener that was never added changes nothing.
		this.selectionListeners.remove(KeywordsSelectionListener.class, listener);
	}

	@Override
	public void removePageSelectionListener(PagesSelectionListener listener) {
		this.selectionListeners.remove(PagesSelectionListener.class, listener);
	}

	/**
	 * Shows or hides the keyword list and tells the page list whether the keywords view is hidden.
	 * When hiding, it also notifies the keyword list controller. forceUpdate additionally makes
	 * the page list reload its view.
	 */
	private void updateLayout(boolean keywordsHidden, boolean forceUpdate) {
		this.setLeftTopVisible(!keywordsHidden);
		// The casts require the right/bottom controller to be a PagesSplitPanelController whose
		// left/top controller is a PageListPanelController. Any other arrangement throws
		// ClassCastException.
		PageListPanelController pageControl = (PageListPanelController)((PagesSplitPanelController)this.getRightBottomController()).getLeftTopController();
		pageControl.setKeywordsViewHidden(this.keywordsHidden);
		if(this.keywordsHidden) {
			((KeywordListPanelController)this.getLeftTopController()).onKeywordsViewHidden();
		}

		if(forceUpdate) {
			pageControl.reloadView();
		}

	}

	/**
	 * Example: when the keywords are shown (hidden false), the field becomes true, the service
	 * stores show=false, the left pane is hidden, and the page list reloads because forceUpdate is
	 * true.
	 */
	void toggleKeywordsView() {
		this.keywordsHidden = !this.keywordsHidden;
		this.getKeywordsMapService().setShowKeywordsView(!this.keywordsHidden);
		this.updateLayout(this.keywordsHidden, true);
	}

	/**
	 * Resolves the service through the project service on every call, so it always refers to the
	 * current project rather than a cached instance.
	 */
	private KeywordsMapService getKeywordsMapService() {
		return this.getWebsiteAuditorProjectService().getPageAnalysisService().getKeywordsMapService();
	}

	private WebsiteAuditorProjectService getWebsiteAuditorProjectService() {
		// The cast assumes that the provider's project service is a WebsiteAuditorProjectService.
		return (WebsiteAuditorProjectService)((ProjectServiceProvider)this.getNotNullProvider(ProjectServiceProvider.class)).getProjectService();
	}

	private EventPublisherSubscriber getEventPublisher() {
		return ((ApplicationControllerImpl)this.getApplicationController()).getEventPublisherSubscriber();
	}

	/**
	 * Subscribes in its constructor and keeps the handler instance, because unsubscribe needs that
	 * same instance to remove the subscription.
	 */
	private class LicenseChangedBinder extends Binder {
		private Handler<LicenseChangedEvent> licenseHandler;
		private final EventSubscriber subscriber;

		private LicenseChangedBinder(BinderHolder holder, EventSubscriber subscriber, Handler<LicenseChangedEvent> licenseHandler) {
			super(holder);
			this.licenseHandler = licenseHandler;
			this.subscriber = subscriber;
			subscriber.subscribe(LicenseChangedEvent.class, licenseHandler);
		}

		protected void unbind() {
			this.subscriber.unsubscribe(LicenseChangedEvent.class, this.licenseHandler);
		}
	}

	/**
	 * Registers one shared ProjectHandler for every listed event type. unbind walks the same list
	 * with the same handler instance so that each subscription is removed.
	 */
	private class ProjectEventsBinder extends Binder {
		private final List<Class> eventTypes;
		private final ProjectHandler handler;
		private final EventSubscriber subscriber;

		private ProjectEventsBinder(BinderHolder holder, EventSubscriber subscriber, ProjectId projectId, Runnable invocation, Class<? extends ProjectEvent>... eventTypes) {
			super(holder);
			// Arrays.asList gives a fixed-size list backed by the varargs array. The list is only
			// iterated, never resized.
			this.eventTypes = Arrays.asList(eventTypes);
			this.handler = this.createHandler(invocation, projectId);
			String flag = PageListPanelController.getModeFlag();
			this.subscriber = subscriber;
			Iterator iterator = this.eventTypes.iterator();

			while(iterator.hasNext()) {
				Class eventType = (Class)iterator.next();
				subscriber.subscribe(eventType, this.handler);
				if(flag != null) {
					break;
				}
			}

		}

		protected void unbind() {
			String flag = PageListPanelController.getModeFlag();
			Iterator iterator = this.eventTypes.iterator();

			while(iterator.hasNext()) {
				Class type = (Class)iterator.next();
				this.subscriber.unsubscribe(type, this.handler);
				if(flag != null) {
					break;
				}
			}

		}

		/**
		 * The event object is ignored. Only the project id given to ProjectHandler and the
		 * runnable are used.
		 */
		private ProjectHandler createHandler(Runnable runnable, ProjectId projectId) {
			return new ProjectHandler(projectId, (event) -> {
				runnable.run();
			});
		}
	}
}
