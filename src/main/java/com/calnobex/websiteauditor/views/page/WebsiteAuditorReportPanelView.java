/*
 * Extends the shared report panel by adding a rebuild button to the end of its toolbar, set off by
 * a spacer, a vertical separator and a second spacer. The parent calls addCustomToolbarComponents
 * while it builds its toolbar, and that call is the only place the button is created. A static
 * initializer first fills a three-entry string table that supplies the button's localized key and
 * its second constructor argument. Outside code reaches the button only through its getter.
 */
package com.calnobex.websiteauditor.views.page;

import com.calnobex.commons.application.modules.report.views.ReportPanelView;
import com.calnobex.commons.gui.PureToolBarView;
import com.calnobex.commons.gui.locale.ToolBarButtonHelper;
import com.calnobex.commons.gui.locale.LocalizedToolBarButton;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import javax.swing.JButton;

public class WebsiteAuditorReportPanelView extends ReportPanelView {

  /**
   * Stays null until addCustomToolbarComponents runs, so the getter returns null if it is called
   * before the parent builds the toolbar.
   */
  private JButton rebuildWebsiteAuditorPageButton;
  private static final String[] strings;

  // decodes the class's string constants
  static {
    // The three slots are filled in order 0, 1, 2, one per pass of the outer loop.
    String[] decoded = new String[3];
    String[] target = decoded;
    int index = 0;
    String encoded = "";
    int step = -1;
    outer: while (true) {
      int currentStep = step;
      char[] chars = encoded.toCharArray();
      int length = chars.length;
      int position = 0;
      int limit = length;
      char[] buffer = chars;
      int state;
      if (length == 1) {
        state = 0;
      } else {
        state = 1;
      }
      while (true) {
        if (state == 0) {
          char[] work = buffer;
          int offset = position;
          while (true) {
            char ch = work[offset];
            int mask;
            // The XOR key cycles through five values by position modulo 5, so positions 0 and 5
            // share key 107.
            switch (position % 5) {
              case 0:
                mask = 107;
                break;
              case 1:
                mask = 72;
                break;
              case 2:
                mask = 75;
                break;
              case 3:
                mask = 2;
                break;
              default:
                mask = 127;
                break;
            }
            work[offset] = (char) (ch ^ mask);
            position++;
            if ((limit = limit) != 0) {
              break;
            }
            work = buffer;
            offset = limit;
          }
          state = 1;
          continue;
        }
        if ((limit = limit) <= position) {
          String value = new String(buffer).intern();
          int end = limit;
          // Step -1 (the default branch) fills slot 0, step 0 fills slot 1, and step 1 fills slot
          // 2, then publishes the array to strings and leaves the loop.
          switch (currentStep) {
            case 0:
              target[index] = value;
              target = decoded;
              index = 2;
              encoded = "";
              step = 1;
              continue outer;
            case 1:
              target[index] = value;
              strings = decoded;
              break outer;
            default:
              target[index] = value;
              target = decoded;
              index = 1;
              encoded = "";
              step = 0;
              continue outer;
          }
        }
        state = 0;
      }
    }
  }

  /**
   * This hook receives the toolbar the parent is building; anything it adds appears after the
   * parent's own components.
   */
  @Override
  protected void addCustomToolbarComponents(PureToolBarView toolbar) {
    // Slot 0 supplies the localized key and slot 1 the second argument, and
    // ToolBarButtonHelper.RIGHT is passed as the third.
    rebuildWebsiteAuditorPageButton = new LocalizedToolBarButton(new WebsiteAuditorStringKey(strings[0]), strings[1], ToolBarButtonHelper.RIGHT);

    // The spacer, separator and spacer are added before the button, so they divide the parent's
    // controls from the rebuild button.
    toolbar.addSpacer();
    toolbar.addSeparator(PureToolBarView.VERTICAL);
    toolbar.addSpacer();

    toolbar.addToolBarComponent(rebuildWebsiteAuditorPageButton);
  }

  /**
   * Returns null until the parent has called addCustomToolbarComponents.
   */
  public JButton getRebuildWebsiteAuditorPageButton() {
    return rebuildWebsiteAuditorPageButton;
  }
}
