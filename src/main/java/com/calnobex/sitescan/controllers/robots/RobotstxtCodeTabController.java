/*
 * Shows the project's robots.txt content in a text area and keeps it current. refreshData fills
 * the area and attaches a binder. The binder listens for changes to ROBOTS_TXT_CONTENT_FIELD and
 * calls updateTextArea on each one. unbind detaches that listener.
 */
package com.calnobex.sitescan.controllers.robots;

import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.bind.Binder;
import com.calnobex.commons.bind.BinderHolder;
import com.calnobex.commons.data.FieldModifiedListener;
import com.calnobex.commons.data.RecordModifiedEvent;
import com.calnobex.commons.data.field.Field;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.sitescan.views.robots.RobotstxtCodeTabPanelView;
import com.calnobex.websiteauditor.data.WebsiteAuditorProject;

public class RobotstxtCodeTabController extends PanelController {
	
	private RobotstxtCodeTabPanelView codeTabPanelView;

	private final BinderHolder.SimpleBinderHolder binderHolder = new BinderHolder.SimpleBinderHolder();
	
	@Override
	protected LocalizedPanel createView() {
		this.codeTabPanelView = new RobotstxtCodeTabPanelView();
		return this.codeTabPanelView;
	}

	@Override
	protected void initController() {
	}

	@Override
	protected void refreshData() {
		WebsiteAuditorProject project = (WebsiteAuditorProject) getProvider(ProjectInfoProvider.class).getProject();
		
		// The binder is not stored in a local variable; its constructor passes binderHolder to
		// Binder and registers the listener.
		new RobotsTxtContentBinder(project);
		updateTextArea(project);
	}
	
	/**
	 * setText replaces the whole text, so calling it from both refresh and the listener stays
	 * consistent.
	 */
	public void updateTextArea(WebsiteAuditorProject project) {
		String content = project.getRobotsTxtContent();
		this.codeTabPanelView.getTextArea().setText(content);
	}
	
	private class RobotsTxtContentBinder extends Binder {
		private WebsiteAuditorProject project;
		/**
		 * This initializer runs before the constructor sets project, but the listener reads
		 * project only when an event fires, by which time it is set.
		 */
		private FieldModifiedListener contentListener = new FieldModifiedListener(new Field[]{WebsiteAuditorProject.ROBOTS_TXT_CONTENT_FIELD}) {
			@Override
			protected void fieldModified(RecordModifiedEvent<?, ?> ev) {
				updateTextArea(project);
			}
		};
		
		private RobotsTxtContentBinder(WebsiteAuditorProject project) {
			super(binderHolder);
            // project is set before the listener is registered, so an event arriving right after
            // registration sees a non-null project.
            this.project = project;
			project.addRecordModifiedListener(contentListener);
		}
		
		@Override
		protected void unbind() {
			// Removes the same listener instance that the constructor added.
			project.removeRecordModifiedListener(contentListener);
		}
	}

}
