/*
 * Holds the six crawling-settings panel controllers behind the ViewContainer getters. The robots
 * and filter controllers come from the caller, while the speed, JavaScript, parameter-handling and
 * advanced controllers are built anew for each container, so two containers never share those
 * four.
 */
package com.calnobex.sitescan.crawling.settings.controller;

public class DefaultViewContainer implements ViewContainer {
   private final SpecifyCrawlingViewController robotsView;
   private final SpecifyCrawlingViewController filterView;
   private final SpecifyCrawlingViewController speedView = new SpecifyCrawlingSpeedViewController();
   private final SpecifyCrawlingViewController javaScriptView = new SpecifyCrawlingJavaScriptViewController();
   private final SpecifyCrawlingViewController parametersView = new SpecifyCrawlingHandlingParametersViewController();
   private final SpecifyCrawlingViewController advancedView = new SpecifyCrawlingAdvancedOptions();

   /**
    * Both arguments are stored as given, with no null check, and getRobotsView and getFilterView
    * return exactly these instances.
    */
   public DefaultViewContainer(SpecifyCrawlingViewController robotsView, SpecifyCrawlingViewController filterView) {
      this.robotsView = robotsView;
      this.filterView = filterView;
   }

   @Override
   public SpecifyCrawlingViewController getRobotsView() {
      return this.robotsView;
   }

   @Override
   public SpecifyCrawlingViewController getFilterView() {
      return this.filterView;
   }

   /**
    * Each getter returns the same instance on every call, so state set on a panel stays between
    * calls.
    */
   @Override
   public SpecifyCrawlingViewController getSpeedView() {
      return this.speedView;
   }

   @Override
   public SpecifyCrawlingViewController getJavaScriptView() {
      return this.javaScriptView;
   }

   @Override
   public SpecifyCrawlingViewController getParametersView() {
      return this.parametersView;
   }

   @Override
   public SpecifyCrawlingViewController getAdvancedView() {
      return this.advancedView;
   }
}
