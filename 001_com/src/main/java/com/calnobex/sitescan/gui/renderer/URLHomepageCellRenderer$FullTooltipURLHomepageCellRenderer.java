package com.calnobex.sitescan.gui.renderer;

import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.mvc.controllers.ProviderFinder;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.websiteauditor.data.WebsiteAuditorProject;
import com.google.common.base.Predicate;

public class URLHomepageCellRenderer$FullTooltipURLHomepageCellRenderer extends URLHomepageCellRenderer{
  private final ProviderFinder providerFinder;

  public URLHomepageCellRenderer$FullTooltipURLHomepageCellRenderer(ProviderFinder providerFinder, Predicate<Integer> predicate) {
    super(predicate);
    this.providerFinder = providerFinder;
    setOnlyShortTooltip(false);
  }

  @Override
  protected String formatTooltip(Object value) {
    String formattedValue = super.formatTooltip(value);
    UnicodeURL domain = getDomain(providerFinder);
    if (domain != null) {
      return domain.toUnicodeString() + formattedValue;
    }
    return formattedValue;
  }

  public static UnicodeURL getDomain(final ProviderFinder providerFinder) {
    ProjectInfoProvider projectInfoProvider = (ProjectInfoProvider) providerFinder.getProvider(ProjectInfoProvider.class);
    return projectInfoProvider.getProject() != null ? ((WebsiteAuditorProject) projectInfoProvider.getProject()).getDomain() : null;
  }
}
