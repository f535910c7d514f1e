/*
 * Builds a toolbar strip for the page elements view that holds one localized button, and hands
 * that button out through a getter so other code can attach its own actions. A static initializer
 * fills a string table first, and the constructor reads that table for the button's text key, icon
 * argument and layout constraint. The panel uses a BorderLayout with a PureToolBarView inside it,
 * and the button sits in that toolbar followed by a fixed horizontal spacer.
 */
package com.calnobex.websiteauditor.views.page;

import com.calnobex.commons.gui.PureToolBarView;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.locale.ToolBarButtonHelper;
import com.calnobex.commons.gui.locale.LocalizedToolBarButton;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.BorderLayout;

import javax.swing.JButton;

public class PageElementsToolBarPanelView
    extends LocalizedPanel
{
  /**
   * Created once in the constructor and never replaced, so every getter call returns the same
   * button.
   */
  private final JButton rebuildWebsiteAuditorPageButton;
  /**
   * Filled by the static block before any constructor runs; the constructor reads slots 0, 1 and
   * 2.
   */
  private static final String[] strings;

  // decodes the class's string constants
  static {
    // The table has four slots, filled one per pass of the outer loop in slot order 0, 1, 2, 3.
    String[] decoded = new String[4];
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
            // Each character is XORed with one of five keys, chosen by its position modulo 5;
            // position 7, for example, gives 7 % 5 = 2 and key 96.
            switch (position % 5) {
              case 0:
                mask = 72;
                break;
              case 1:
                mask = 6;
                break;
              case 2:
                mask = 96;
                break;
              case 3:
                mask = 80;
                break;
              default:
                mask = 64;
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
          // The step started at -1, so the default branch fills slot 0 and moves to step 0; steps
          // 0 and 1 fill slots 1 and 2, and step 2 fills slot 3, publishes the array and leaves
          // the loop.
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
              target = decoded;
              index = 3;
              encoded = "";
              step = 2;
              continue outer;
            case 2:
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

  public PageElementsToolBarPanelView()
  {
    setLayout(new BorderLayout());
    PureToolBarView toolbar = new PureToolBarView(PureToolBarView.DEFAULT_INSETS);
    // The toolbar is added with a BorderLayout constraint read from the string table.
    add(toolbar, strings[1]);

    // The localized key comes from slot 2 and the second argument from slot 0, and
    // ToolBarButtonHelper.RIGHT is passed as the third argument.
    rebuildWebsiteAuditorPageButton = new LocalizedToolBarButton(new WebsiteAuditorStringKey(strings[2]), strings[0],
        ToolBarButtonHelper.RIGHT);
    toolbar.addToolBarComponent(rebuildWebsiteAuditorPageButton);
    // Adds a spacer of size 2.0 after the button, along the toolbar's horizontal axis.
    toolbar.addSpacer(2.0, PureToolBarView.HORIZONTAL);
  }

  /**
   * Callers use this to wire the rebuild action, because the panel itself adds no listener to the
   * button.
   */
  public JButton getRebuildWebsiteAuditorPageButton()
  {
    return rebuildWebsiteAuditorPageButton;
  }
}
