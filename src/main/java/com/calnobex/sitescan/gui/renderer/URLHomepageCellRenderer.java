/*
 * Renders a table cell as one panel holding two label renderers: a link-coloured, underlined URL
 * on the left and, on the right, a localized homepage label shown only for rows the supplied
 * predicate accepts. The outer panel also supplies tooltips; by default one appears only when the
 * column is narrower than the default renderer's preferred width. The nested full-tooltip variant
 * always shows a tooltip and prefixes the open project's domain. Subclasses can replace either
 * inner renderer through the two protected factory methods, which the constructor calls.
 */
package com.calnobex.sitescan.gui.renderer;

import com.calnobex.commons.gui.PanelTableCellRenderer;
import com.calnobex.commons.gui.TooltipTableCellRenderer;
import com.calnobex.commons.gui.URLTreeCellRenderer;
import com.google.common.base.Predicate;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.TableColumn;
import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.localization.stringkey.StringKey;
import java.awt.Component;
import javax.swing.table.DefaultTableCellRenderer;
import java.awt.Font;
import java.awt.font.TextAttribute;
import java.util.HashMap;
import java.util.Map;
import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.mvc.controllers.ProviderFinder;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.websiteauditor.data.WebsiteAuditorProject;

public class URLHomepageCellRenderer extends PanelTableCellRenderer implements TooltipTableCellRenderer, URLTreeCellRenderer {

  public static int instanceCount;

  /**
   * True limits tooltips to clipped text; false makes getTooltip return one for every non-null
   * value.
   */
  private boolean onlyShortTooltip = true;
  private final URLHomepageCellRenderer.InnerUrlCellRenderer innerUrlCellRenderer;
  private final URLHomepageCellRenderer.HomepageCellRenderer homepageCellRenderer;

  public URLHomepageCellRenderer(Predicate<Integer> predicate) {
    super(new GridBagLayout());

    GridBagConstraints constraints = new GridBagConstraints();
    constraints.insets = new Insets(0,0,0,0);
    constraints.anchor = GridBagConstraints.WEST;
    constraints.fill = GridBagConstraints.BOTH;
    // Weight 0 keeps the URL part at its preferred width, while the homepage part below gets
    // weight 1 and absorbs all extra horizontal space.
    constraints.weightx = 0;
    constraints.gridx = 1;

    innerUrlCellRenderer = createInnerUrlCellRenderer();

    add(innerUrlCellRenderer, constraints);

    constraints.weightx = 1;
    constraints.gridx = 2;

    homepageCellRenderer = createHomepageCellRenderer(predicate);

    add(homepageCellRenderer, constraints);
  }

  /**
   * Invoked from the superclass constructor, so an override runs before any subclass fields are
   * assigned and must not rely on them.
   */
  protected URLHomepageCellRenderer.HomepageCellRenderer createHomepageCellRenderer(Predicate<Integer> predicate) {
    return new URLHomepageCellRenderer.HomepageCellRenderer(predicate);
  }

  protected URLHomepageCellRenderer.InnerUrlCellRenderer createInnerUrlCellRenderer() {
    return new URLHomepageCellRenderer.InnerUrlCellRenderer();
  }

  public boolean isOnlyShortTooltip() {
    return onlyShortTooltip;
  }

  public void setOnlyShortTooltip(boolean onlyShortTooltip) {
    this.onlyShortTooltip = onlyShortTooltip;
  }

  /**
   * Returns null for a null value, or when short tooltips are wanted and the looked-up column is
   * at least as wide as the preferred width; e.g. width 120 against preferred 150 yields a
   * tooltip, width 200 does not.
   */
  public String getTooltip(JTable table, JComponent defaultRendererComponent, int row, Object value) {
    if(value != null) {
      TableColumn column = table.getColumnModel().getColumn(row);
      Dimension preferredSize = defaultRendererComponent.getPreferredSize();
      if (!onlyShortTooltip || column.getWidth() < preferredSize.width){
        return formatTooltip(value);
      }
    }

    return null;
  }

  /**
   * Hook for subclasses; the default is String.valueOf, i.e. the value's toString text.
   */
  protected String formatTooltip(Object value) {
    return String.valueOf(value);
  }

public static class HomepageCellRenderer extends DefaultTableCellRenderer {
  /**
   * Localization key wrapped in a CommonsStringKey by the constructor.
   */
  private static final String HOMEPAGE_KEY;

  // the key text is stored XOR-encoded and decoded once at class load
  static {
    char[] chars = "".toCharArray();
    // Each character is XORed with a mask picked by its index modulo 5, so the mask pattern
    // repeats every five characters.
    for (int i = 0; i < chars.length; i++) {
      int mask;
      switch (i % 5) {
        case 0:
          mask = 5;
          break;
        case 1:
          mask = 114;
          break;
        case 2:
          mask = 78;
          break;
        case 3:
          mask = 29;
          break;
        default:
          mask = 43;
          break;
      }
      chars[i] = (char) (chars[i] ^ mask);
    }
    HOMEPAGE_KEY = new String(chars).intern();
  }

  private StringKey stringKey;
  private Predicate<Integer> predicate;

  public HomepageCellRenderer(Predicate<Integer> predicate) {
    stringKey = new CommonsStringKey(HOMEPAGE_KEY);
    this.predicate = predicate;
    setForeground(UiUtil.TEXT_COLOR);
    setOpaque(false);
  }

  @Override
  public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int col) {
    // The cell's own value is ignored; the text is the localized string for accepted rows and null
    // otherwise, which the default renderer shows as an empty cell.
    String modifiedValue = predicate.apply(row) ? stringKey.getString() : null;
    return super.getTableCellRendererComponent(table, modifiedValue, isSelected, hasFocus, row, col);
  }
}

public static class InnerUrlCellRenderer extends DefaultTableCellRenderer {
  private Font linkFont;

  public InnerUrlCellRenderer() {
    setForeground(UiUtil.getLinkColor());
    setOpaque(false);
  }

  @Override
  public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int col) {
    // The cast means a non-String value fails here with ClassCastException.
    JComponent component = (JComponent) super.getTableCellRendererComponent(table, (String) value, isSelected, hasFocus, row, col);
    // The underlined font is derived from the first font seen and cached, so later font changes
    // made by the table are overridden by it.
    if (linkFont == null) {
      linkFont = deriveUnderlinedFont(component.getFont());
    }
    super.setFont(linkFont);
    return component;
  }

  protected Font deriveUnderlinedFont(Font font) {
    // Copies the given font with only the underline attribute added, keeping its family, style and
    // size.
    Map attributes = new HashMap();
    attributes.put(TextAttribute.UNDERLINE, 1);
    return font.deriveFont(attributes);
  }

  @Override
  public void setFont(Font font) {
    super.setFont(font);
  }
}

public static class FullTooltipURLHomepageCellRenderer extends URLHomepageCellRenderer{
  private final ProviderFinder providerFinder;

  public FullTooltipURLHomepageCellRenderer(ProviderFinder providerFinder, Predicate<Integer> predicate) {
    super(predicate);
    this.providerFinder = providerFinder;
    // Disables the width check, so every non-null value gets a tooltip.
    setOnlyShortTooltip(false);
  }

  @Override
  protected String formatTooltip(Object value) {
    String formattedValue = super.formatTooltip(value);
    UnicodeURL domain = getDomain(providerFinder);
    if (domain != null) {
      // The domain text is prepended with no separator added.
      return domain.toUnicodeString() + formattedValue;
    }
    return formattedValue;
  }

  public static UnicodeURL getDomain(final ProviderFinder providerFinder) {
    ProjectInfoProvider projectInfoProvider = (ProjectInfoProvider) providerFinder.getProvider(ProjectInfoProvider.class);
    // Yields null when no project is open; an open project is cast to WebsiteAuditorProject.
    return projectInfoProvider.getProject() != null ? ((WebsiteAuditorProject) projectInfoProvider.getProject()).getDomain() : null;
  }
}
}
