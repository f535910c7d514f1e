/*
 * Configures the on-page optimization details widget with factor types of the ON_PAGE_OPTIMIZATION
 * section. They are gathered by concatenating the lists of that section's group map, in the map's
 * iteration order, and handed to the parent settings constructor.
 */
package com.calnobex.websiteauditor.report.settings;

import com.calnobex.auditcommon.report.settings.DetailsWidgetSettings;
import com.calnobex.commons.application.modules.widget.core.WidgetType;
import com.calnobex.websiteauditor.modules.audit.page.PageAuditFactorSection;
import com.calnobex.websiteauditor.modules.audit.page.PageAuditFactorType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class OnPageOptimizationDetailsWidgetSettings extends DetailsWidgetSettings<PageAuditFactorType> {
  public OnPageOptimizationDetailsWidgetSettings() {
    super(WidgetType.ON_PAGE_OPTIMIZATION_DETAILS, getOnPageFactorTypes());
  }

  private static Collection<PageAuditFactorType> getOnPageFactorTypes() {
    int flag = PageElement.getFlag();
    ArrayList res = new ArrayList();
    Iterator iterator = PageAuditFactorType.groupMap(PageAuditFactorSection.ON_PAGE_OPTIMIZATION).values().iterator();

    while(true) {
      if(iterator.hasNext()) {
        List enums = (List)iterator.next();
        res.addAll(enums);
        // With flag 0 the loop moves on to the next group; any other value falls through to the
        // return, so only the first group's types are kept. An empty group map yields an empty
        // list.
        if(flag == 0) {
          continue;
        }
      }

      return res;
    }
  }
}
