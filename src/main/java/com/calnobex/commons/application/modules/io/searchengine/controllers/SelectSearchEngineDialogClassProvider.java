package com.calnobex.commons.application.modules.io.searchengine.controllers;

import com.calnobex.commons.mvc.controllers.ButtonsDialogController;

/** Gives the dialog in which the search engines are chosen. */
public interface SelectSearchEngineDialogClassProvider {
    Class<? extends ButtonsDialogController> getSelectSEDialogClass();
}
