package com.calnobex.sitescan.crawling.settings.controller;

import com.calnobex.commons.application.modules.validation.LocalizedNotEmptyValidation;
import com.calnobex.commons.gui.util.ComponentBehaviorUtils;
import com.calnobex.commons.validation.ValidationException;
import com.calnobex.sitescan.data.CrawlingSettings;
import com.calnobex.sitescan.modules.customsearch.view.CustomSearchSettingsRobotsInstructionView;
import com.calnobex.websiteauditor.data.api.ISiteCrawlingSettings;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;
import com.google.common.base.Strings;

import java.awt.Component;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;

public abstract class AbstractRobotsInstructionSettingsViewController<T extends CustomSearchSettingsRobotsInstructionView> implements SpecifyCrawlingViewController {
   private static final String[] ROBOTS_INSTRUCTIONS;
   private static final String[] USER_AGENTS;
   protected final T view = this.createView();
   private static final String[] STRINGS;

   protected abstract T createView();

   public AbstractRobotsInstructionSettingsViewController() {
      this.initDefaults();
      this.bindListeners();
      this.initModels();
   }

   @Override
   public CustomSearchSettingsRobotsInstructionView getView() {
      return this.view;
   }

   @Override
   public void restoreFrom(CrawlingSettings settings) {
      this.view.getRobotsCheckBox().setSelected(settings.isUseRobotInstruction());
      this.view.getRobotsComboBox().setSelectedItem(settings.getPredefinedRobotsInstruction());
      this.view.getRobotsTextField().setText(settings.getCustomRobotsInstruction());
      this.view.getRobotsTextField().setVisible(settings.isUseCustomRobotsInstruction());
      this.view.getUserAgentCheckBox().setSelected(settings.isUseUserAgent());
      this.view.getUserAgentTextField().setText(settings.getUserAgent());
      this.view.getLimitCheckBox().setSelected(settings.isUseDepthLimit());
      this.view.getLimitSpinner().setValue(settings.getClickDepthLimit());
   }

   @Override
   public void validate() throws ValidationException {
      if (this.view.getUserAgentCheckBox().isSelected() && ISiteCrawlingSettings.CUSTOM_VALUE.equals(this.view.getUserAgentComboBox().getSelectedItem())) {
         new LocalizedNotEmptyValidation(new WebsiteAuditorStringKey(STRINGS[9])).validate(this.view.getUserAgentTextField(), this.view.getUserAgentTextField().getText());
      }

      if (this.view.getRobotsCheckBox().isSelected() && ISiteCrawlingSettings.CUSTOM_VALUE.equals(this.view.getRobotsComboBox().getSelectedItem()) && Strings.isNullOrEmpty(this.view.getRobotsTextField().getText())) {
         new LocalizedNotEmptyValidation(new WebsiteAuditorStringKey(STRINGS[21])).validate(this.view.getRobotsTextField(), this.view.getRobotsTextField().getText());
      }
   }

   @Override
   public void storeTo(CrawlingSettings settings) {
      settings.setUseRobotInstruction(this.view.getRobotsCheckBox().isSelected());
      settings.setUseCustomRobotsInstruction(
         ISiteCrawlingSettings.CUSTOM_VALUE.equals(this.view.getRobotsComboBox().getSelectedItem()) && this.view.getRobotsComboBox().isEnabled()
      );
      settings.setCustomRobotsInstruction(this.view.getRobotsTextField().getText());
      settings.setPredefinedRobotInstruction((String)this.view.getRobotsComboBox().getSelectedItem());
      settings.setUserAgent(this.view.getUserAgentTextField().getText());
      settings.setUseUserAgent(this.view.getUserAgentCheckBox().isSelected());
      settings.setUseDepthLimit(this.view.getLimitCheckBox().isSelected());
      settings.setClickDepthLimit((Integer)this.view.getLimitSpinner().getValue());
   }

   private void initDefaults() {
      this.view.getRobotsCheckBox().setSelected(true);
      ComponentBehaviorUtils.disableComponents(new Component[]{this.view.getUserAgentComboBox(), this.view.getLimitSpinner()});
      this.view.getRobotsTextField().setVisible(false);
   }

   private void bindListeners() {
      this.bindRobotsControls(this.view.getRobotsCheckBox(), this.view.getRobotsComboBox(), this.view.getRobotsTextField());
      this.view.getUserAgentCheckBox().getModel().addChangeListener(e -> this.view.getUserAgentComboBox().setEnabled(this.view.getUserAgentCheckBox().isSelected()));
      this.view.getLimitCheckBox().getModel().addChangeListener(e -> this.view.getLimitSpinner().setEnabled(this.view.getLimitCheckBox().isSelected()));
   }

   private void bindRobotsControls(JCheckBox checkBox, JComboBox<String> comboBox, JTextField field) {
      checkBox.getModel().addChangeListener(e -> comboBox.setEnabled(checkBox.isSelected()));
      comboBox.addPropertyChangeListener(
         STRINGS[0],
         e -> field.setVisible(ISiteCrawlingSettings.CUSTOM_VALUE.equals(comboBox.getSelectedItem()) && (Boolean)e.getNewValue())
      );
      comboBox.addActionListener(e -> field.setVisible(ISiteCrawlingSettings.CUSTOM_VALUE.equals(comboBox.getSelectedItem()) && comboBox.isEnabled()));
      field.addComponentListener(new AbstractRobotsInstructionSettingsViewController.RevalidatingComponentListener());
   }

   private void initModels() {
      this.view.getLimitSpinner().setModel(new SpinnerNumberModel(0, 0, 1000, 1));
      DefaultComboBoxModel<String> userAgentComboBoxModel = new DefaultComboBoxModel<>(USER_AGENTS);
      this.view.getUserAgentComboBox().setModel(userAgentComboBoxModel);
      DefaultComboBoxModel<String> robotsComboBoxModel = new DefaultComboBoxModel<>(ROBOTS_INSTRUCTIONS);
      this.view.getRobotsComboBox().setModel(robotsComboBoxModel);
   }

   // Decodes the obfuscated string table: two length-prefixed segment strings, each segment XOR-ed with a rotating key.
   static {
      String[] strings = new String[22];
      int count = 0;
      String encoded = "";
      int encodedLength = "".length();
      char segmentLength = '\u0007';
      int offset = -1;
      boolean lastPass = false;

      while (true) {
         offset++;
         char[] chars = encoded.substring(offset, Math.min(offset + segmentLength, encoded.length())).toCharArray();
         int index = 0;

         while (index < chars.length) {
            int key;
            switch (index % 7) {
               case 0:
                  key = 24;
                  break;
               case 1:
                  key = 118;
                  break;
               case 2:
                  key = 87;
                  break;
               case 3:
                  key = 42;
                  break;
               case 4:
                  key = 27;
                  break;
               case 5:
                  key = 5;
                  break;
               default:
                  key = 110;
                  break;
            }

            chars[index] = (char)(chars[index] ^ (75 ^ key));
            index++;
         }

         strings[count++] = new String(chars).intern();
         if ((offset += segmentLength) < encodedLength) {
            segmentLength = encoded.charAt(offset);
            continue;
         }

         if (lastPass) {
            break;
         }

         encoded = "";
         encodedLength = "".length();
         segmentLength = '\t';
         offset = -1;
         lastPass = true;
      }

      STRINGS = strings;
      ROBOTS_INSTRUCTIONS = new String[]{
         strings[12],
         strings[5],
         strings[4],
         strings[19],
         strings[15],
         strings[8],
         strings[7],
         strings[20],
         ISiteCrawlingSettings.CUSTOM_VALUE
      };
      USER_AGENTS = new String[]{
         strings[18],
         strings[10],
         strings[1],
         strings[16],
         strings[3],
         strings[13],
         strings[2],
         strings[17],
         strings[6],
         strings[14],
         strings[11]
      };
   }

   private class RevalidatingComponentListener extends ComponentAdapter {
      @Override
      public void componentShown(ComponentEvent e) {
         AbstractRobotsInstructionSettingsViewController.this.view.revalidate();
      }

      @Override
      public void componentHidden(ComponentEvent e) {
         AbstractRobotsInstructionSettingsViewController.this.view.revalidate();
      }
   }
}
