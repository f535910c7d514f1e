/*
 * Shows page-speed detail rows in a simple table built around the DOM elements column. Update
 * requests can arrive two ways. The popup action passes all selected rows, while the table's own
 * per-row callback passes one row wrapped in a one-element list.
 */
package com.calnobex.sitescan.modules.siteaudit.view.pagespeed;

import com.calnobex.commons.mvc.controllers.Controller;
import com.calnobex.factors.data.googlepagespeed.PageSpeedDevice;
import com.calnobex.sitescan.data.audit.details.PageSpeedDetails;
import com.calnobex.sitescan.modules.siteaudit.view.pagespeed.tables.PageSpeedUNSimpleTable;
import com.calnobex.websiteauditor.modules.audit.views.pagespeed.table.details.PageSpeedTableDetailsColumn;

import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Supplier;

public class PageSpeedUNDomSizeSimplePanelView extends AbstractPageSpeedDetailsPanelView<PageSpeedDetails, PageSpeedUNSimpleTable> {
   public PageSpeedUNDomSizeSimplePanelView(Controller controller, Supplier<PageSpeedDevice> device) {
      super(controller, device);
   }

   @Override
   public void addFactorUpdate(Consumer<List<PageSpeedDetails>> factorConsumer) {
      // Stored in the parent field so the popup's update item and the table's callback feed the
      // same consumer.
      super.factorConsumer = factorConsumer;
      this.table.setConsumer((details) -> {
         // Collections.singletonList is immutable, so the consumer must not add to or remove from
         // the list it receives.
         factorConsumer.accept(Collections.singletonList(details));
      });
   }

   @Override
   protected PageSpeedUNSimpleTable createTable(Controller controller, Supplier<PageSpeedDevice> device) {
      // The device supplier is not used here; the column choice is fixed.
      return new PageSpeedUNSimpleTable(controller, PageSpeedTableDetailsColumn.DOM_ELEMENTS);
   }
}
