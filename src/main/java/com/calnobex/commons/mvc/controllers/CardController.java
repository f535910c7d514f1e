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
    private boolean cardShown;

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
        } else {
            // shown again, or still shown for other data (a factor chosen anew): its data is shown afresh
            card.invalidateData();
        }
        cardShown = true;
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

    /**
     * Refreshes this controller, then what stands under it but the hidden cards: a hidden card may not fit the data
     * shown now, and gets fresh data when it is shown again. The shown card is refreshed once.
     */
    @Override
    public void invalidateData() {
        cardShown = false;
        try {
            refreshData();
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        for (Controller controller : new java.util.ArrayList<>(getSubControllers())) {
            if (!cards.containsValue(controller) || controller == activeController && !cardShown) {
                controller.invalidateData();
            }
        }
    }

    public PresentationController getActiveController() {
        return activeController;
    }
}
