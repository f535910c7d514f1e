package com.calnobex.commons.application.service;

/**
 * Gives the page speed settings of the open project.
 */
public interface PageSpeedService {

    PageSpeedSettings getSettings();
}
