package com.calnobex.websiteauditor.controllers;

import com.calnobex.commons.application.controllers.ProjectsTabController;
import com.calnobex.commons.application.data.Project;
import com.calnobex.commons.data.ClassMapper;
import com.calnobex.commons.data.field.Field;
import com.calnobex.websiteauditor.data.WebsiteAuditorProject;

public class WebsiteAuditorProjectsTabController extends ProjectsTabController<WebsiteAuditorProjectPanelController, WebsiteAuditorProject> {

	public WebsiteAuditorProjectsTabController() {
		super(WebsiteAuditorProjectPanelController.class);
	}

	protected void refreshData() {
	}

	protected ClassMapper getClassMapper() {
		return ClassMapper.DEFAULT_CLASS_MAPPER;
	}

	protected Class<WebsiteAuditorProject> getProjectRecordBeanClass() {
		return WebsiteAuditorProject.class;
	}

	protected Field<? extends Project, ?> getProjectNameField() {
		return WebsiteAuditorProject.PROPERTY_DOMAIN;
	}

	@Override
	protected Class<WebsiteAuditorAddProjectDialogController> getAddEditProjectDialogControllerClass() {
		return WebsiteAuditorAddProjectDialogController.class;
	}
}
