/*
 * Chooses which of two cards the competitors area shows: the panel named for empty competitors
 * when the target-keyword provider returns an empty competitor list, and the data panel otherwise.
 * As a slave of a master panel, it only invalidates its data on a master change, so the card is
 * chosen again on the next refresh.
 */
package com.calnobex.websiteauditor.modules.pageaudit.factor.competitors.controllers;

import com.calnobex.commons.application.controllers.masterslave.MasterChangeAware;
import com.calnobex.commons.application.modules.audit.page.onpage.IAuditPage;
import com.calnobex.commons.mvc.controllers.CardController;
import com.calnobex.websiteauditor.modules.audit.data.TargetKeywordProvider;
import com.google.common.collect.Iterables;

public class CompetitorsDataCardController extends CardController implements MasterChangeAware  {
  @Override
  protected void initController() {
  }

  @Override
  protected void refreshData() {
    String keyword = ImportantKeywordsStatisticsPanelController.getKeyword();
    Iterable<? extends IAuditPage> competitors = getCompetitors();
    // A null list does not count as empty, so it goes on to the data card.
    if ((competitors != null) && (Iterables.isEmpty(competitors))) {
      showCard(CompetitorsEmptyPanelController.class);
      if (keyword != null) {
        return;
      }
    }
    showCard(CompetitorsDataPanelController.class);
  }

  private Iterable<? extends IAuditPage> getCompetitors() {
    return getNotNullProvider(TargetKeywordProvider.class).getCompetitors();
  }

  @Override
  public void masterChanged() {
    invalidateData();
  }
}
