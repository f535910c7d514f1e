/*
 * Passes on property change events to the keywords cloud. Each event's new value is taken as the
 * list of keyword infos and handed to the cloud controller's setKeywords, which redraws the cloud
 * from it.
 */
package com.calnobex.websiteauditor.controllers;

import com.calnobex.htmlparser.data.HTMLPageKeywordInfo;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;

/** Shows in the split pane's cloud the keywords that its keywords table hands on. */
class KeywordsCloudSelectionListener implements PropertyChangeListener {
    private final KeywordsCloudPanelController keywordsCloudPanelController;

    KeywordsCloudSelectionListener(AllKeywordsSplitPanelController splitPanelController, KeywordsCloudPanelController keywordsCloudPanelController) {
        this.keywordsCloudPanelController = keywordsCloudPanelController;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void propertyChange(PropertyChangeEvent event) {
        // The cast checks only that the value is a List; an element of another type throws
        // ClassCastException in setKeywords's loop, and a null value throws NullPointerException
        // there.
        keywordsCloudPanelController.setKeywords((List<HTMLPageKeywordInfo>) event.getNewValue());
    }
}
