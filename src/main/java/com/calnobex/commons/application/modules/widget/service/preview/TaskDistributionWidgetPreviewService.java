package com.calnobex.commons.application.modules.widget.service.preview;

import com.calnobex.commons.application.modules.widget.service.ITagsDistributionWidgetService;

import java.util.LinkedHashMap;
import java.util.Map;

/** The sample tags a template's preview shows in the tags distribution widget. */
public class TaskDistributionWidgetPreviewService implements ITagsDistributionWidgetService {

    @Override
    public Map<String, Integer> getTagsDistribution() {
        Map<String, Integer> tags = new LinkedHashMap<>();
        tags.put("Tag 1", 12);
        tags.put("Tag 2", 7);
        tags.put("Tag 3", 3);
        return tags;
    }
}
