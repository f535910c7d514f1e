/*
 * A dialog that hosts the competitor-selection panel. initController installs
 * SelectCompetitorsPanelController as its content, viewCreated gives the window a fixed scaled
 * size, and setWindowPosition centres it over the parent's window.
 */
package com.calnobex.websiteauditor.modules.pageaudit.competitors.controller;

import com.calnobex.commons.gui.locale.LocalizedDialog;
import com.calnobex.commons.mvc.controllers.undecorated.UndecoratedDialogController;
import com.calnobex.commons.mvc.views.DialogView;

import java.awt.event.WindowEvent;

public class SelectCompetitorsDialogController extends UndecoratedDialogController {

  /**
   * Built once at class load, before any constructor passes it on to super.
   */
  private final static String title = decode("");

  public SelectCompetitorsDialogController() {
    super(title);
  }

  // Unmasks a string stored with a position-dependent XOR key.
  private static String decode(String encoded) {
    char[] chars = encoded.toCharArray();
    int[] mask = {43, 73, 109, 22, 68, 4, 11};
    int i = 0;
    while (i < chars.length) {
      // The mask repeats every seven characters, and running decode twice gives back the input.
      // For example, at i = 8 the key is 3 ^ mask[1] = 3 ^ 73 = 74.
      chars[i] = (char) (chars[i] ^ (3 ^ mask[i % 7]));
      i++;
    }
    // intern returns the pooled instance, so equal titles share one String.
    return new String(chars).intern();
  }

  protected void initController() throws Exception {
    setContentPane(SelectCompetitorsPanelController.class);
  }

  protected void refreshData() throws Exception {

  }

  protected void viewCreated(LocalizedDialog view) {
    view.setSize(SCALED_1150_X_600);
  }

  protected void windowClosing(WindowEvent e) {

  }

  protected void setWindowPosition(DialogView dialog) {
    // This needs a parent whose window controller has a window view to centre on.
    dialog.setLocationRelativeTo(getParent().getWindowController().getWindowView());
  }
}
