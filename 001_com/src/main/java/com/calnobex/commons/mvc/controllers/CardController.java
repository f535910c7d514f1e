package com.calnobex.commons.mvc.controllers;

import com.calnobex.commons.mvc.views.CardView;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A controller that shows one of several cards, each a presentation controller made the first time it is shown
 * ({@link #showCard(Class)}) and shown again with fresh data after.
 */
public abstract class CardController extends PanelController {

    private final Map<Class<?>, PresentationController> cards = new LinkedHashMap<>();
    private PresentationController activeController;

    @Override
    protected CardView createView() {
        return new CardView();
    }

    @Override
    public CardView getView() {
        return (CardView) super.getView();
    }

    public <T extends PresentationController> T showCard(Class<T> cardClass) {
        PresentationController card = cards.get(cardClass);
        if (card == null) {
            card = createSubController(cardClass);
            cards.put(cardClass, card);
            getView().add(card.getView(), cardClass.getName());
        } else if (card != activeController) {
            card.invalidateData();
        }
        activeController = card;
        getView().showCard(cardClass.getName());
        return cardClass.cast(card);
    }

    @Override
    protected void showSubController(PresentationController subController) {
        if (cards.containsValue(subController) && subController != activeController) {
            showCard(subController.getClass());
        }
    }

    public PresentationController getActiveController() {
        return activeController;
    }
}
