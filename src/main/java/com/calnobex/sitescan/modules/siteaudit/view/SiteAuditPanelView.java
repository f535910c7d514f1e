package com.calnobex.sitescan.modules.siteaudit.view;

import com.calnobex.commons.application.gui.MainToolBarView;
import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.commons.application.modules.blockermanager.ui.ButtonLockHolder;
import com.calnobex.commons.gui.PureToolBarView;
import com.calnobex.commons.gui.SchedulerFullButton;
import com.calnobex.commons.gui.locale.LocalizedButton;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.locale.LocalizedToolBarButton;
import com.calnobex.commons.gui.locale.ToolBarButtonHelper;
import com.calnobex.commons.gui.locale.iconset.SVGIconSetBuilder;
import com.calnobex.commons.gui.util.ColorUtil;
import com.calnobex.commons.gui.util.CommonIconStore;
import com.calnobex.commons.gui.util.IconSize;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.BorderLayout;
import java.awt.Container;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SiteAuditPanelView extends LocalizedPanel {
    private static final String[] STRINGS;
    public static final List<AuditStatusType> filterAuditStatusTypes = Arrays.asList(AuditStatusType.ERROR, AuditStatusType.WARNING, AuditStatusType.INFO);

    private final List<AuditStatusTypeToggleButton> auditStatusToggleButtons = new ArrayList<AuditStatusTypeToggleButton>();
    private ButtonLockHolder<LocalizedButton> rebuildProjectButtonLockHolder;
    private final LocalizedButton scheduledButton;

    public SiteAuditPanelView() {
        super(new BorderLayout());

        setBackground(ColorUtil.getBackgroundColor3());

        scheduledButton = new SchedulerFullButton();

        PureToolBarView toolBar = new MainToolBarView();
        add(toolBar, STRINGS[2]);

        for (AuditStatusType auditStatusType : filterAuditStatusTypes) {
            AuditStatusTypeToggleButton button = new AuditStatusTypeToggleButton(auditStatusType);
            auditStatusToggleButtons.add(button);
            toolBar.addToolBarComponent(button);
            toolBar.addSpacer();
        }
        toolBar.addHorizontalSpacer(2.0);

        rebuildProjectButtonLockHolder = new ButtonLockHolder<LocalizedButton>(new LocalizedToolBarButton(new WebsiteAuditorStringKey(STRINGS[3]),
                SVGIconSetBuilder.newInstance().setToolBarSize().buildUncoloredButtonSet(CommonIconStore.REBUILD_PROJECT), STRINGS[0], ToolBarButtonHelper.TextPosition.RIGHT),
                IconSize._24x24);
        toolBar.addToolBarComponent(rebuildProjectButtonLockHolder.getButton());
        toolBar.addSpacer();


        toolBar.addToolBarComponent(scheduledButton);
    }

    public List<AuditStatusTypeToggleButton> getAuditStatusToggleButtons() {
        return auditStatusToggleButtons;
    }

    public ButtonLockHolder<LocalizedButton> getRebuildProjectButtonLockHolder() {
        return rebuildProjectButtonLockHolder;
    }

    public LocalizedButton getScheduledButton() {
        return scheduledButton;
    }

    public void addSiteAuditSplitContainer(Container splitContainer) {
        add(splitContainer, STRINGS[1]);
    }

    public void removeSiteAuditSpitContainer(Container splitContainer) {
        remove(splitContainer);
    }

    // Decodes the obfuscated string constants: each data chunk holds length-prefixed parts XOR-ed with a chunk key.
    static {
        String[] decodedStrings = new String[4];
        int count = 0;
        String encodedData = "";
        int encodedLength = "".length();
        char partLength = '\u0014';
        int partIndex = -1;
        int chunkKey = 61;
        boolean lastChunk = false;
        while (true) {
            partIndex++;
            char[] chrs = encodedData.substring(Math.min(partIndex, encodedLength), Math.min(partIndex + partLength, encodedLength)).toCharArray();
            int m = 0;
            while (m < chrs.length) {
                int symbolKey;
                switch (m % 7) {
                    case 0:
                        symbolKey = 121;
                        break;
                    case 1:
                        symbolKey = 110;
                        break;
                    case 2:
                        symbolKey = 79;
                        break;
                    case 3:
                        symbolKey = 122;
                        break;
                    case 4:
                        symbolKey = 2;
                        break;
                    case 5:
                        symbolKey = 39;
                        break;
                    default:
                        symbolKey = 32;
                        break;
                }
                chrs[m] = (char) (chrs[m] ^ (chunkKey ^ symbolKey));
                m++;
            }
            decodedStrings[count++] = new String(chrs).intern();
            partIndex += partLength;
            if (partIndex < encodedLength) {
                partLength = encodedData.charAt(partIndex);
                continue;
            }
            if (lastChunk) {
                break;
            }
            encodedData = "";
            encodedLength = "".length();
            partLength = '\u0005';
            partIndex = -1;
            chunkKey = 113;
            lastChunk = true;
        }
        STRINGS = decodedStrings;
    }
}
