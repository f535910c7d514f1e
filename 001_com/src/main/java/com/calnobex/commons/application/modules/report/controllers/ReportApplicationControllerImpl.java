package com.calnobex.commons.application.modules.report.controllers;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;

/** The application controller of a program that makes reports of its projects. */
public abstract class ReportApplicationControllerImpl extends ApplicationControllerImpl {
}
