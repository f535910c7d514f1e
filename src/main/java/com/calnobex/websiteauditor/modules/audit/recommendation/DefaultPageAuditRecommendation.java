package com.calnobex.websiteauditor.modules.audit.recommendation;

import com.calnobex.commons.application.modules.audit.page.PageAuditResult;
import com.calnobex.websiteauditor.modules.audit.PageAuditRecommendation;
import com.calnobex.websiteauditor.modules.audit.page.PageAuditFactorType;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.Image;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;

/**
 * The recommendation for a page audit factor: its texts are the localized strings of the factor and the
 * result's status ("pageaudit.recommendation.&lt;factor&gt;.&lt;status&gt;.description" and so on).
 */
public class DefaultPageAuditRecommendation<Result extends PageAuditResult> implements PageAuditRecommendation<Result> {
    private static final String PREFIX = "pageaudit.recommendation.";
    private static String controlFlag;

    private final PageAuditFactorType pageAuditFactorType;

    public DefaultPageAuditRecommendation(PageAuditFactorType pageAuditFactorType) {
        this.pageAuditFactorType = pageAuditFactorType;
    }

    public PageAuditFactorType getPageAuditFactorType() {
        return pageAuditFactorType;
    }

    /** @return the factor's part of the localization keys */
    protected String getFactorKeyName() {
        return pageAuditFactorType.name().toLowerCase(Locale.ENGLISH);
    }

    /** @return the factor's part of the localization keys, as the page speed texts name it */
    protected String getFactorKey() {
        return getFactorKeyName();
    }

    /** @return the keywords, sorted and separated by commas */
    protected StringBuilder buildKeywordList(Set<String> keywords) {
        StringBuilder list = new StringBuilder();
        for (String keyword : new TreeSet<>(keywords)) {
            list.append(list.length() == 0 ? "" : ", ").append(keyword);
        }
        return list;
    }

    @Override
    public String getDescriptionText(Result pageAuditResult) {
        return statusString(pageAuditResult, ".description");
    }

    @Override
    public String getHowToFixText(Result pageAuditResult) {
        return statusString(pageAuditResult, ".howtofix");
    }

    @Override
    public String getStatusText(Result pageAuditResult) {
        return statusString(pageAuditResult, ".status");
    }

    @Override
    public String getAboutText(Result pageAuditResult) {
        return new WebsiteAuditorStringKey(PREFIX + getFactorKeyName() + ".about").getString();
    }

    @Override
    public Image getScreenshot() {
        return null;
    }

    private String statusString(Result pageAuditResult, String suffix) {
        return new WebsiteAuditorStringKey(PREFIX + getFactorKeyName() + '.'
                + pageAuditResult.getAuditStatusType().name().toLowerCase(Locale.ENGLISH) + suffix).getString();
    }

    public static String getControlFlag() {
        return controlFlag;
    }

    public static void setControlFlag(String flag) {
        controlFlag = flag;
    }
}
