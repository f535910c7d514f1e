/*
 * Lists site-scan projects stored as WebsiteAuditorProject records. It supplies the base
 * ProjectsTabController with the record class, the default class mapper, the domain as the name
 * field and the site-scan add/edit dialog, and shows each project through
 * SiteScanProjectPanelController.
 */
package com.calnobex.websiteauditor.controllers;

import com.calnobex.commons.application.controllers.ProjectsTabController;
import com.calnobex.commons.application.data.IProject;
import com.calnobex.commons.data.ClassMapper;
import com.calnobex.commons.data.field.Field;
import com.calnobex.sitescan.controllers.SiteScanProjectPanelController;
import com.calnobex.sitescan.controllers.newproject.SiteScanAddEditProjectDialogController;
import com.calnobex.websiteauditor.data.WebsiteAuditorProject;

public class WebsiteAuditorProjectsTabController extends ProjectsTabController<SiteScanProjectPanelController, WebsiteAuditorProject> {

	public WebsiteAuditorProjectsTabController() {
		super(SiteScanProjectPanelController.class);
	}

	/**
	 * Overrides the parent refresh with an empty body, so refreshing this tab does no work here.
	 */
	protected void refreshData() {
	}

	protected ClassMapper getClassMapper() {
		return ClassMapper.DEFAULT_CLASS_MAPPER;
	}

	protected Class<WebsiteAuditorProject> getProjectRecordBeanClass() {
		return WebsiteAuditorProject.class;
	}

	protected Field<? extends IProject, ?> getProjectNameField() {
		return WebsiteAuditorProject.PROPERTY_DOMAIN;
	}

	@Override
	protected String getProjectName(WebsiteAuditorProject project) {
		// The display name is the domain. String.valueOf turns a null domain into the text "null"
		// instead of throwing.
		return String.valueOf(project.getDomain());
	}

	@Override
	protected Class<SiteScanAddEditProjectDialogController> getAddEditProjectDialogControllerClass() {
		return SiteScanAddEditProjectDialogController.class;
	}
}
