/*
 * Holds one incoming tag or link as an immutable row: the page it comes from, its resource source,
 * and for links the extra type, anchor text and nofollow flag. The two static factories choose the
 * shape. tag leaves the type and anchor text null and nofollow false, while linkTag fills every
 * field. The class also keeps a static string array that any caller, including
 * FromPageExportData's constructor, can read or replace.
 */
package com.calnobex.sitescan.modules.pagestab.details.data.table.entity;

import com.calnobex.commons.model.TrialAware;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.websiteauditor.data.ResourceSource;
import com.calnobex.websiteauditor.data.util.AdditionalType;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import org.jetbrains.annotations.Nullable;

public class ToPageData implements TrialAware {

    private final UnicodeURL fromPage;
    private final AdditionalType additionalType;
    private final ResourceSource resourceSource;
    private final String anchorText;
    private final boolean nofollow;
    private final boolean trial;

    static {
        // Gives the shared array two empty slots at class initialisation when none is present.
        if (getDecodedStrings() == null) {
            setDecodedStrings(new String[2]);
        }
    }

    /**
     * Tag row: no link type, no anchor text, and nofollow is false.
     */
    public static ToPageData tag(UnicodeURL fromPage, ResourceSource resourceSource, boolean trial) {
        return new ToPageData(fromPage, null, resourceSource, null, false, trial);
    }

    /**
     * Link row carrying every field; additionalType and anchorText may still be null, as their
     * getters are marked.
     */
    public static ToPageData linkTag(UnicodeURL fromPage, ResourceSource resourceSource, AdditionalType additionalType, String anchorText, boolean nofollow, boolean trial) {

        return new ToPageData(fromPage, additionalType, resourceSource, anchorText, nofollow, trial);
    }


    /**
     * Protected so rows are made through the two factories or by a subclass.
     */
    protected ToPageData(UnicodeURL fromPage, AdditionalType additionalType, ResourceSource resourceSource, String anchorText, boolean nofollow, boolean trial) {
        String decodedStrings[] = getDecodedStrings();
        this.fromPage = fromPage;
        this.additionalType = additionalType;
        this.resourceSource = resourceSource;
        this.anchorText = anchorText;
        this.nofollow = nofollow;
        this.trial = trial;
        // The static block fills the array at class load, so the WebsiteAuditorStringKey counter
        // is raised here only after someone has set the shared array to null.
        if (decodedStrings == null) {
            int i = WebsiteAuditorStringKey.getCounter();
            i++;
            WebsiteAuditorStringKey.setCounter(i);
        }
    }

    public UnicodeURL getFromPage() {
        return fromPage;
    }

    @Nullable
    public AdditionalType getAdditionalType() {
        return additionalType;
    }

    @Nullable
    public String getAnchorText() {
        return anchorText;
    }

    public boolean isNofollow() {
        return nofollow;
    }

    public ResourceSource getResourceSource() {
        return resourceSource;
    }

    @Override
    public boolean isTrial() {
        return trial;
    }

    /**
     * Ignores its argument; trial is final and fixed at construction.
     */
    public void setTrial(boolean trial) {
    }


    /**
     * The static accessors swap or read one array that is shared by all instances and by
     * FromPageExportData.
     */
    public static void setDecodedStrings(String[] decodedStrings) {
        ToPageData.decodedStrings = decodedStrings;
    }

    public static String[] getDecodedStrings() {
        return decodedStrings;
    }

    private static String[] decodedStrings;
}
