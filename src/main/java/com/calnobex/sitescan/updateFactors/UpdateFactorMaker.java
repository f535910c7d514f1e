package com.calnobex.sitescan.updateFactors;

/**
 * A controller that offers a factor update (re-check) action and is told what that action does.
 */
public interface UpdateFactorMaker {

    void setFactorUpdateAction(FactorUpdateConsumer consumer);
}
