/*
 * Extends the common widget variable converter with a PAGE_URL variable rendered from the page
 * passed to the constructor. createConverters returns the inherited converters followed by the
 * page URL converter. A static initialized flag is set to true when the class loads and is shared
 * with the mail templates, which read and change it through the static accessors.
 */
package com.calnobex.websiteauditor.report.util;

import com.calnobex.commons.application.modules.variables.Variable;
import com.calnobex.commons.application.modules.widget.core.IWidgetReportSettings;
import com.calnobex.commons.application.modules.widget.widget.variables.AbstractWidgetVariablesConverter;
import com.calnobex.commons.application.modules.widget.widget.variables.CommonWidgetVariablesConverter;
import com.calnobex.commons.model.profiles.Profile;
import com.calnobex.websiteauditor.data.api.IPage;
import com.calnobex.websiteauditor.service.WebsiteAuditorProjectService;
import com.google.common.collect.ImmutableList;

public class WAPageWidgetVariablesConverter extends CommonWidgetVariablesConverter<WebsiteAuditorProjectService> {
  private static boolean initialized;
  private AbstractWidgetVariablesConverter.VariableConverter pageUrlConverter = new AbstractWidgetVariablesConverter.VariableConverter(this, Variable.PAGE_URL) {
    // The URL is read from page when convert runs, not when the converter is built, and its
    // Unicode form is passed as both arguments of getATag.
    protected String convert() {
      String s = WAPageWidgetVariablesConverter.this.page.getUrl().toUnicodeString();
      return WAPageWidgetVariablesConverter.getATag(s, s);
    }
  };
  private IPage page;

  static {
    if(!getInitialized()) {
      setInitialized(true);
    }

  }

  public WAPageWidgetVariablesConverter(IPage page, WebsiteAuditorProjectService service, Profile projectSettings, Profile clientSettings, IWidgetReportSettings settings) {
    super(service, projectSettings, clientSettings, settings);
    this.page = page;
  }

  @Override
  protected ImmutableList<AbstractWidgetVariablesConverter.VariableConverter> createConverters() {
    // The builder keeps the inherited converters in their order and places the page URL converter
    // last.
    return ImmutableList.<AbstractWidgetVariablesConverter.VariableConverter>builder().addAll(super.createConverters()).add(this.pageUrlConverter).build();
  }

  public static void setInitialized(boolean initialized) {
    WAPageWidgetVariablesConverter.initialized = initialized;
  }

  public static boolean getInitialized() {
    return initialized;
  }

  /**
   * Negation of getInitialized; PageWithShareLinkHtmlMailTemplate reads it to decide whether to
   * reset the counter.
   */
  public static boolean isUninitialized() {
    return !getInitialized();
  }
}
