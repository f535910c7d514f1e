/*
 * Shows one edge of the site graph as a row of three labels (a type marker, a greyed caption and a
 * value) and can also render the same edge as plain text. setData and the static toString branch
 * the same way on the edge source's type. A redirect shows the formatted HTTP response code. A
 * link or area tag shows its anchor text or, when that is empty, a fallback caption. Any other
 * source is formatted by TagTableCellRenderer. The overridden getToolTipText joins the tooltips of
 * the visible labels, so hiding the caption in setData also drops it from the tooltip.
 */
package com.calnobex.sitescan.modules.graph.view;

import com.calnobex.auditcommon.report.view.renderer.HttpStatusCodeCellRenderer;
import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.localization.IStringKey;
import com.calnobex.commons.localization.util.CachedLocalizedStringKey;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.sitescan.gui.renderer.TagTableCellRenderer;
import com.calnobex.sitescan.modules.graph.storage.GraphRef;
import com.calnobex.websiteauditor.data.LinkResourceSource;
import com.calnobex.websiteauditor.data.ResourceSource;
import com.calnobex.websiteauditor.data.util.AdditionalType;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.Component;
import java.util.Objects;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.swing.JComponent;
import javax.swing.JLabel;

import org.jetbrains.annotations.NotNull;

public class EdgeDetailsForm extends LocalizedForm
{
  /**
   * Filled once by the static block below; the key fields and the constructor read fixed slots of
   * it.
   */
  private static final String[] STRINGS;

  static {
    String[] strings = new String[7];
    // The first call returns the next free slot and the second call continues from it; together
    // they must not write more than the seven slots allocated.
    int count = unpack("", '\u001a', 42, strings, 0);
    unpack("", '\u001d', 87, strings, count);
    STRINGS = strings;
  }

  private static final CachedLocalizedStringKey imgLabelKey = new CachedLocalizedStringKey(new WebsiteAuditorStringKey(STRINGS[4]));

  private static final CachedLocalizedStringKey labelKey = new CachedLocalizedStringKey(new WebsiteAuditorStringKey(STRINGS[0]));

  private static final CachedLocalizedStringKey imgDescKey = new CachedLocalizedStringKey(new WebsiteAuditorStringKey(STRINGS[5]));

  /**
   * Column 1 of the row; it gets text only for image links.
   */
  private final JLabel typeLabel;

  /**
   * Column 3; it holds the main value for every source type.
   */
  private final JLabel valueLabel;

  /**
   * Column 2; it is shown only for links whose text is empty.
   */
  private final JLabel captionLabel;

  public EdgeDetailsForm()
  {
    super(STRINGS[3], STRINGS[2], false);

    setOpaque(false);

    typeLabel = new JLabel();
    // cc.xy(column, row) places the three labels in row 1, columns 1 to 3 from left to right.
    add(typeLabel, cc.xy(1, 1));

    captionLabel = new JLabel();
    // Disabled so the caption is drawn in the look-and-feel's greyed text, which sets it apart
    // from the value.
    captionLabel.setEnabled(false);
    add(captionLabel, cc.xy(2, 1));

    valueLabel = new JLabel();
    add(valueLabel, cc.xy(3, 1));
  }

  // Reads length-prefixed chunks from the packed text, each XOR-masked with the key, into the target array
  private static int unpack(String packed, char firstLength, int key, String[] target, int count) {
    int length = firstLength;
    int position = 0;
    while (true) {
      // Both ends are clamped to the packed length, so a chunk length that runs past the end
      // yields a shorter chunk instead of an exception.
      char[] chars = packed.substring(Math.min(position, packed.length()), Math.min(position + length, packed.length())).toCharArray();
      int index = 0;
      while (index < chars.length) {
        // Each char is XORed with the key combined with a per-position value; index restarts at 0
        // for every chunk, so the cycle starts over for each entry.
        chars[index] = (char) (chars[index] ^ (key ^ mask(index)));
        index++;
      }
      target[count++] = new String(chars).intern();
      position += length;
      if (position >= packed.length()) {
        return count;
      }
      // After each chunk, the next char gives the length of the following chunk, and position then
      // moves past that char.
      length = packed.charAt(position);
      position++;
    }
  }

  private static int mask(int index) {
    // Seven cases, so index 7 gets the same value as index 0.
    switch (index % 7) {
      case 0:
        return 38;
      case 1:
        return 51;
      case 2:
        return 26;
      case 3:
        return 112;
      case 4:
        return 47;
      case 5:
        return 27;
      default:
        return 29;
    }
  }

  /**
   * Text and tooltip are kept equal so that getToolTipText reports the caption while it is
   * visible.
   */
  private void setCaptionText(IStringKey key) {
    captionLabel.setText("" + key.getString() + "");
    captionLabel.setToolTipText("" + key.getString() + "");
  }

  /**
   * Every branch sets the value label and the caption's visibility, so a reused form does not
   * carry these over from a previous edge; responseCode is read only for redirects.
   */
  public void setData(GraphRef ref, Integer responseCode) {
    ResourceSource resource = ref.getSource();
    switch (resource.getResourceSourceType()) {
        case REDIRECT_HEADER:
          typeLabel.setText(null);
          captionLabel.setVisible(false);
          valueLabel.setText(HttpStatusCodeCellRenderer.format(responseCode));
          valueLabel.setToolTipText(HttpStatusCodeCellRenderer.format(responseCode));
          break;
        case A_TAG:
        case AREA_TAG:
          // A_TAG and AREA_TAG sources are expected to be LinkResourceSource instances; any other
          // class here fails with a ClassCastException.
          LinkResourceSource linkResourceSource = (LinkResourceSource)resource;
          if (linkResourceSource.getAdditionalType() == AdditionalType.IMG_TYPE) {
            typeLabel.setText("" + imgLabelKey.getString() + STRINGS[6]);
            typeLabel.setToolTipText("" + imgLabelKey.getString() + STRINGS[6]);
          }
          else {
            typeLabel.setText(null);
            typeLabel.setToolTipText(null);
          }
          // With no anchor text, the caption shows getLabelKey's text and the value is cleared.
          // With text, the caption is hidden and the text becomes the value; for example, a plain
          // link with text "Home" shows only "Home".
          if (StringUtil.isEmpty(linkResourceSource.getText())) {
            setCaptionText(getLabelKey(linkResourceSource));
            captionLabel.setVisible(true);
            valueLabel.setText(null);
            valueLabel.setToolTipText(null);
          } else {
            captionLabel.setVisible(false);
            valueLabel.setText(linkResourceSource.getText());
            valueLabel.setToolTipText(linkResourceSource.getText());
          }
          break;
        default:
          typeLabel.setText(null);
          typeLabel.setToolTipText(null);

          captionLabel.setVisible(false);
          // Sources that are neither links nor redirects get no type marker or caption; the
          // formatted source fills the value.
          valueLabel.setText(TagTableCellRenderer.format(resource));
          valueLabel.setToolTipText(TagTableCellRenderer.format(resource));
    }
  }

  /**
   * Builds the same result as setData as a single string without touching any component, which is
   * why it can be static; the image suffix here is STRINGS[1], not STRINGS[6].
   */
  public static String toString(GraphRef ref,Integer responseCode){
    ResourceSource resource = ref.getSource();
    StringBuilder builder=new StringBuilder();
    switch (resource.getResourceSourceType()) {
    case REDIRECT_HEADER:
        builder.append(HttpStatusCodeCellRenderer.format(responseCode));
        break;
    case A_TAG:
    case AREA_TAG:
      LinkResourceSource linkResourceSource = (LinkResourceSource)resource;
      if (linkResourceSource.getAdditionalType() == AdditionalType.IMG_TYPE) 
        builder.append("").append(imgLabelKey.getString()).append(STRINGS[1]);
      // The fallback caption or the link text is appended right after the optional image prefix,
      // instead of going into separate labels.
      if (StringUtil.isEmpty(linkResourceSource.getText())) {
        builder.append("").append(getLabelKey(linkResourceSource).getString()).append("");
      } else {
        builder.append(linkResourceSource.getText());
      }
      break;
    default:
      builder.append(TagTableCellRenderer.format(resource));
    }
    return builder.toString();
  }

  @NotNull
  private static IStringKey getLabelKey(LinkResourceSource linkResourceSource) {
    return linkResourceSource.getAdditionalType() == AdditionalType.IMG_TYPE ? imgDescKey : labelKey;
  }

  @Override
  public String getToolTipText()
  {
    // Walks the children in the order they were added (type, caption, value), keeps the visible
    // ones whose tooltip is non-null, and merges them with a space. The JComponent cast holds
    // because only JLabels are added. Example: a plain link with text "Home" has a null type
    // tooltip and a hidden caption, so only "Home" reaches merge.
    return StringUtil.merge(Stream.of(getComponents()).filter(Component::isVisible).map(component -> ((JComponent)component).getToolTipText()).filter(Objects::nonNull).collect(Collectors.toList()), ' ');
  }
}
