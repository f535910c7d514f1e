package com.calnobex.commons.mvc.controllers;

/** Gives the application's root controller. */
public interface ApplicationControllerProvider {
    ApplicationController getApplicationController();
}
