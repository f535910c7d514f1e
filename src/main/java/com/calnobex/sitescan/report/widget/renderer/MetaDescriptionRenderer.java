/*
 * Renders a meta description cell: the NA and not-found markers become formatter markup, and other
 * values become HTML-encoded text passed to the default column renderer.
 */
package com.calnobex.sitescan.report.widget.renderer;

import com.calnobex.commons.application.modules.widget.core.DataFormatter;
import com.calnobex.commons.application.modules.widget.widget.renderers.DefaultColumnRenderer;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.factors.IFactorParser;

import java.util.Objects;

public class MetaDescriptionRenderer extends DefaultColumnRenderer {

  public MetaDescriptionRenderer(DataFormatter formatter) {
    super(formatter);
  }

  @Override
  public String getHTML(Object object, int row, int column) {
    // Objects.equals lets a null value reach the last line instead of failing here.
    if (Objects.equals(object, IFactorParser.NA_DATA)) {
      return getFormatter().getHtmlNA();
    }
    if (IFactorParser.NOT_FOUND.equals(object)) {
      return getFormatter().getHtmlNoFound();
    }
    return super.getHTML(object==null ? null : StringUtil.encode(object.toString()), row, column);
  }

}
