/*
 * Builds the graph module's top panel: row 1 holds a toolbar, and row 2 holds a container supplied
 * later through addSiteMapContainer. From left to right, the toolbar has a rebuild-project button
 * wrapped in a ButtonLockHolder, the scheduler button, a bold caption, a combo box of
 * GraphAnalyzeMethod values, a filter button and an export button. The view attaches no listeners
 * itself; getters hand these controls to callers. The combo box draws each method through the
 * nested renderer, using GraphAnalyzeMethodDescriptor's label key.
 */
package com.calnobex.sitescan.modules.graph.view;

import com.calnobex.commons.application.gui.MainToolBarView;
import com.calnobex.commons.application.gui.button.ExportToolBarButton;
import com.calnobex.commons.application.modules.blockermanager.ui.ButtonLockHolder;
import com.calnobex.commons.application.modules.workspace.EditFilterButton;
import com.calnobex.commons.gui.SchedulerFullButton;
import com.calnobex.commons.gui.factory.ComponentFactory;
import com.calnobex.commons.gui.locale.LocalizedButton;
import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.gui.locale.LocalizedToolBarButton;
import com.calnobex.commons.gui.locale.ToolBarButtonHelper;
import com.calnobex.commons.gui.locale.iconset.SVGIconSetBuilder;
import com.calnobex.commons.gui.util.CommonIconStore;
import com.calnobex.commons.gui.util.IconSize;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.sitescan.modules.graph.data.GraphAnalyzeMethodDescriptor;
import com.calnobex.websiteauditor.data.util.GraphAnalyzeMethod;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;

public class GraphPanelView extends LocalizedForm
{
  /**
   * Filled once by the static block; the constructor reads it for the form's arguments and for the
   * string keys of the toolbar controls.
   */
  private static final String[] STRINGS;

  static {
    String[] strings = new String[8];
    // The first call returns the next free slot and the second call continues from it; all entries
    // must fit in the eight slots, and every index read later must be below eight.
    int count = unpack("", '\u001b', 124, strings, 0);
    unpack("", '*', 29, strings, count);
    STRINGS = strings;
  }

  /**
   * Holds the rebuild-project toolbar button; getRebuildProjectButtonLockHolder returns the holder
   * rather than the bare button.
   */
  private ButtonLockHolder rebuildProjectLockHolder;

  /**
   * Offers the values from GraphAnalyzeMethod.tempValues(); no selection listener is attached
   * here.
   */
  private JComboBox<GraphAnalyzeMethod> analyzeMethodComboBox;

  private JButton filterButton;

  private JButton exportButton;

  private final LocalizedButton schedulerButton;

  public GraphPanelView()
  {
    super(STRINGS[5], STRINGS[4], false);

    MainToolBarView panel = new MainToolBarView();
    // The toolbar takes column 1, row 1; addSiteMapContainer fills row 2 of the same column.
    add(panel, cc.xy(1, 1));

    // Created before the toolbar is filled so it can be placed after the rebuild button and
    // returned by getSchedulerButton.
    schedulerButton = new SchedulerFullButton();
    rebuildProjectLockHolder = new ButtonLockHolder(
        new LocalizedToolBarButton(new WebsiteAuditorStringKey(STRINGS[6]), SVGIconSetBuilder.newInstance().setToolBarSize().buildUncoloredButtonSet(CommonIconStore.REBUILD_PROJECT), STRINGS[1], ToolBarButtonHelper.TextPosition.RIGHT), IconSize._24x24);
    // The holder's button, not the holder, goes into the toolbar, so the component added here is
    // the same one the exposed holder wraps.
    panel.addToolBarComponent(rebuildProjectLockHolder.getButton());
    panel.addSpacer();

    panel.addToolBarComponent(schedulerButton);
    // This wider horizontal spacer separates the rebuild and scheduler buttons from the analysis
    // controls that follow; the other gaps use addSpacer.
    panel.addHorizontalSpacer(2.0);

    panel.addToolBarComponent(ComponentFactory.boldLabel(new WebsiteAuditorStringKey(STRINGS[2])));
    panel.addSpacer();

    analyzeMethodComboBox = ComponentFactory.createComboBox(new WebsiteAuditorStringKey(STRINGS[7]));
    // The model is built once from GraphAnalyzeMethod.tempValues() when the panel is constructed;
    // nothing here refreshes it later.
    analyzeMethodComboBox.setModel(new DefaultComboBoxModel<>(GraphAnalyzeMethod.tempValues()));

    // Without this renderer, the combo box would show each value's toString instead of its
    // localized label.
    analyzeMethodComboBox.setRenderer(new AnalyzeMethodRenderer());

    panel.addToolBarComponent(analyzeMethodComboBox);
    panel.addSpacer();

    this.filterButton = new EditFilterButton(new WebsiteAuditorStringKey(STRINGS[3]));
    panel.addToolBarComponent(this.filterButton);
    panel.addSpacer();

    // Added last, so it sits at the right end of the toolbar, after the filter button.
    exportButton = new ExportToolBarButton(new WebsiteAuditorStringKey(STRINGS[0]));

    panel.addToolBarComponent(exportButton);
  }

  // Reads length-prefixed chunks from the packed text, each XOR-masked with the key, into the target array
  private static int unpack(String packed, char firstLength, int key, String[] target, int count) {
    int length = firstLength;
    int position = 0;
    while (true) {
      // Both ends are clamped to the packed length, so a chunk that runs past the end is shortened
      // instead of throwing.
      char[] chars = packed.substring(Math.min(position, packed.length()), Math.min(position + length, packed.length())).toCharArray();
      int index = 0;
      while (index < chars.length) {
        // Each char is XORed with key ^ mask(index); index restarts at 0 for every chunk.
        chars[index] = (char) (chars[index] ^ (key ^ mask(index)));
        index++;
      }
      target[count++] = new String(chars).intern();
      position += length;
      if (position >= packed.length()) {
        return count;
      }
      // The char after each chunk gives the length of the next chunk, and position then moves past
      // it.
      length = packed.charAt(position);
      position++;
    }
  }

  private static int mask(int index) {
    // Seven cases, so the per-position value repeats every seven chars.
    switch (index % 7) {
      case 0:
        return 14;
      case 1:
        return 21;
      case 2:
        return 28;
      case 3:
        return 34;
      case 4:
        return 97;
      case 5:
        return 54;
      default:
        return 23;
    }
  }

  /**
   * Places the given container under the toolbar, in column 1, row 2 of the form.
   */
  public void addSiteMapContainer(Container component) {
    add(component, cc.xy(1, 2));
  }

  public ButtonLockHolder getRebuildProjectButtonLockHolder() {
    return rebuildProjectLockHolder;
  }

  public LocalizedButton getSchedulerButton() {
    return schedulerButton;
  }
  
  public JComboBox<GraphAnalyzeMethod> getAnalyzeMethodComboBox() {
    return analyzeMethodComboBox;
  }
  
  public JButton getFilterButton() {
    return filterButton;
  }
  
  public JButton getExportButton(){
    return exportButton;
  }

  /**
   * One instance is reused for every cell: each call re-keys the same label, recolours the panel
   * and returns the panel itself.
   */
  private static class AnalyzeMethodRenderer extends JPanel  implements ListCellRenderer<GraphAnalyzeMethod> {
    private LocalizedLabel label;

    private AnalyzeMethodRenderer() {
      super(new BorderLayout());
      label = new LocalizedLabel(StringKey.NULL_STRING_KEY);
      add(label);
    }

    @Override
    public Component getListCellRendererComponent(JList<? extends GraphAnalyzeMethod> list, GraphAnalyzeMethod value, int index, boolean isSelected, boolean cellHasFocus) {
      // A null value leaves the label key and the colours from the previous call.
      if (value != null) {
        label.setKey(GraphAnalyzeMethodDescriptor.getLabelStringKey(value));
        // The colours come from the JList, so selected and unselected rows match the list; the
        // foreground goes to the label and the background to the panel.
        label.setForeground(isSelected ? list.getSelectionForeground() : list.getForeground());
        this.setBackground(isSelected ? list.getSelectionBackground() : list.getBackground());
      }

      return this;
    }
  }
}
