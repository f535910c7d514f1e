package com.calnobex.websiteauditor.modules.pageaudit.factorschooser.commons.controllers;

import com.calnobex.commons.gui.factory.BorderFactory_SC;
import com.calnobex.commons.gui.util.ColorUtil;
import com.calnobex.commons.mvc.controllers.ButtonTypeTabController;
import com.calnobex.commons.mvc.controllers.StubPanelController;
import com.calnobex.commons.mvc.views.TabView;
import com.calnobex.websiteauditor.modules.audit.page.PageAuditFactorType;
import com.calnobex.websiteauditor.modules.pageaudit.factorschooser.contentoptimization.controllers.PageAuditContentOptimizationFactorsPanelController;
import com.calnobex.websiteauditor.modules.pageaudit.factorschooser.technicalfactors.controllers.PageAuditTechnicalFactorsPanelController;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.Color;

import javax.swing.BorderFactory;

public class PageAuditFactorsTabController extends ButtonTypeTabController {

    private static final String[] keys;

    public PageAuditFactorsTabController() {
        super(keys[2]);
    }

    protected void initController() throws Exception {
        addTab(new WebsiteAuditorStringKey(keys[1]), PageAuditContentOptimizationFactorsPanelController.class);
        addTab(new WebsiteAuditorStringKey(keys[4]), PageAuditTechnicalFactorsPanelController.class);



        boolean hasDebug = PageAuditFactorsPanelController.isReady();
        createContentController(StubPanelController.class,
                (contentPanel, contentOptimizationFactorsTabPanel, technicalFactorsTabPanel) -> {
                    technicalFactorsTabPanel.setBackground(Color.WHITE);
                    contentOptimizationFactorsTabPanel.setBackground(Color.WHITE);

                    contentPanel.setBackground(Color.WHITE);

                    contentPanel.setBorder(BorderFactory.createCompoundBorder(
                            BorderFactory_SC.matteBorder_SC(0, 0, 1, 0, ColorUtil.LIGHT_BORDER_COLOR),
                            BorderFactory_SC.emptyBorder_SC(15, 15, 0, 15))
                    );

                    contentPanel.add(contentOptimizationFactorsTabPanel, keys[3]);
                    contentPanel.add(technicalFactorsTabPanel, keys[0]);

                });


        try {if(hasDebug) WebsiteAuditorStringKey.setMarker("");} catch(Exception e) {throw passThrough(e);}
    }

    protected void refreshData() throws Exception {
        // do nothing
    }

    protected void viewCreated(TabView view) {
        view.setBorder(BorderFactory_SC.matteBorder_SC(0, 0, 0, 1, ColorUtil.LIGHT_BORDER_COLOR));
    }

    public PageAuditFactorsPanelController getPageAuditFactorsPanelController() {
        return (PageAuditFactorsPanelController) getActiveController();
    }

    public void selectAuditFactor(PageAuditFactorType pageAuditFactorType) {
        getPageAuditFactorsPanelController().selectFactorRow(pageAuditFactorType);
    }

    // Decodes the obfuscated string table in two passes, each chunk prefixed by its length
    static {
        String[] decoded = new String[5];
        int count = 0;
        String encoded = "";
        int encodedLength = "".length();
        char chunkLength = '\u0006';
        int position = -1;
        int key = 63;
        boolean secondPart = false;
        while (position + 1 < encoded.length()) {
            position++;
            char[] chars = encoded.substring(position, position + chunkLength).toCharArray();
            int charIndex = 0;
            do {
                int mask;
                switch (charIndex % 7) {
                    case 0:
                        mask = 21;
                        break;
                    case 1:
                        mask = 48;
                        break;
                    case 2:
                        mask = 15;
                        break;
                    case 3:
                        mask = 94;
                        break;
                    case 4:
                        mask = 11;
                        break;
                    case 5:
                        mask = 43;
                        break;
                    default:
                        mask = 118;
                        break;
                }
                chars[charIndex] = (char) (chars[charIndex] ^ (key ^ mask));
                charIndex++;
            } while (charIndex < chars.length);
            decoded[count++] = new String(chars).intern();
            position += chunkLength;
            if (position < encodedLength) {
                chunkLength = encoded.charAt(position);
                continue;
            }
            if (secondPart) {
                break;
            }
            encoded = "";
            encodedLength = "".length();
            chunkLength = '\u0004';
            position = -1;
            key = 57;
            secondPart = true;
        }
        keys = decoded;
    }

    private static Exception passThrough(Exception ex) {
        return ex;
    }

}
