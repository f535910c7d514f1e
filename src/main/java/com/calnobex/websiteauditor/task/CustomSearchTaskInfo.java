/*
 * Describes a custom search task: the constructor tags it with the CUSTOM_SEARCH task type and
 * stores the search type and text as final fields with read-only getters.
 */
package com.calnobex.websiteauditor.task;

import com.calnobex.commons.application.modules.taskmanager.data.SimpleTaskInfo;
import com.calnobex.websiteauditor.data.CustomSearchType;

public class CustomSearchTaskInfo extends SimpleTaskInfo {

    private final CustomSearchType searchType;
    private final String searchText;

    /**
     * Neither argument is checked, so a null type or text is stored as given.
     */
    public CustomSearchTaskInfo(CustomSearchType searchType, String searchText) {
        super(WebsiteAuditorTaskType.CUSTOM_SEARCH);
        this.searchType = searchType;
        this.searchText = searchText;
    }

    public CustomSearchType getSearchType() {
        return searchType;
    }

    public String getSearchText() {
        return searchText;
    }

}
