/*
 * Text column showing each page's description, with the localized not-found text when info exists
 * but no description is present.
 */
package com.calnobex.sitescan.modules.siteaudit.view;

import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.localization.util.LocalizedStringUtil;
import com.calnobex.sitescan.data.audit.details.PageDetails;

import java.util.Optional;

class DescriptionColumn extends SiteAuditPagesDetailsTable.TextColumn {

    DescriptionColumn(final StringKey titleKey, final String columnName) {
        super(titleKey, columnName);
    }

    @Override
    public String getValueAt(final PageDetails pageDetails) {
        // The two cases stay distinct: null page info gives null, while info with a null
        // description gives the not-found string.
        return Optional.ofNullable(pageDetails.getPage().getPageInfo())
                .map(pageInfo -> Optional.ofNullable(pageInfo.getDescription())
                    .orElse(LocalizedStringUtil.NOT_FOUND_STRING.getString())
                )
                .orElse(null);
    }
}
