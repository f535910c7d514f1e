package com.calnobex.commons.application.modules.widget.service;

import java.util.Map;

/** What the tags distribution widget reads: each tag of the project with the number of items that carry it. */
public interface ITagsDistributionWidgetService {

    /** @return the tags in the order they are shown, each with its number of items */
    Map<String, Integer> getTagsDistribution();
}
