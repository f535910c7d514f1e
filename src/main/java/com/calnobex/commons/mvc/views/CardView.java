package com.calnobex.commons.mvc.views;

import com.calnobex.commons.gui.locale.LocalizedPanel;

import java.awt.CardLayout;

/** The view of a card controller: one card shown at a time. */
public class CardView extends LocalizedPanel {

    public CardView() {
        super(new CardLayout());
    }

    public void showCard(String name) {
        ((CardLayout) getLayout()).show(this, name);
    }
}
