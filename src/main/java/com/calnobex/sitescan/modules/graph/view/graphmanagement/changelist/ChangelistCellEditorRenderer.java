package com.calnobex.sitescan.modules.graph.view.graphmanagement.changelist;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.modules.license.analytics.UtmFeature;
import com.calnobex.commons.application.modules.license.analytics.UtmTerm;
import com.calnobex.commons.application.util.settings.LicenseTypeUtils;
import com.calnobex.commons.gui.factory.BorderFactory_SC;
import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.gui.locale.LocalizedOrderToolBarButton;
import com.calnobex.commons.gui.locale.ToolBarButtonHelper;
import com.calnobex.commons.gui.treetable.editorrenderer.AbstractFormCellEditorRenderer;
import com.calnobex.commons.gui.util.ColorUtil;
import com.calnobex.commons.gui.util.FontUtil;
import com.calnobex.commons.gui.util.ScalingUtil;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.mvc.controllers.DialogController;
import com.calnobex.commons.util.os.Platform;
import com.calnobex.sitescan.modules.graph.data.Change;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.stream.Stream;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;

public class ChangelistCellEditorRenderer extends AbstractFormCellEditorRenderer<Change> {

    private JLabel operationLabel;
    private JLabel sourceUrlLabel;
    private JLabel targetUrlLabel;
    private JLabel detailsLabel;
    private JLabel commentLabel;
    private final LocalizedOrderToolBarButton buyButton;
    private final LocalizedForm trialForm;
    private static final String[] STRINGS;

    // Builds the string table from two encoded sources, each split into length-prefixed parts
    static {
        String[] strings = new String[7];
        int count = 0;
        String encoded = "";
        int encodedLength = encoded.length();
        char partLength = '\u000e';
        int position = -1;
        int key = 13;
        boolean secondSource = false;
        while (true) {
            position++;
            strings[count++] = decode(encoded.substring(Math.min(position, encoded.length()), Math.min(position + partLength, encoded.length())), key);
            if ((position += partLength) < encodedLength) {
                partLength = encoded.charAt(position);
                continue;
            }
            if (secondSource) {
                break;
            }
            encoded = "";
            encodedLength = encoded.length();
            partLength = '\r';
            position = -1;
            key = 1;
            secondSource = true;
        }
        STRINGS = strings;
    }

    private static String decode(String part, int key) {
        char[] chars = part.toCharArray();
        int index = 0;
        while (index < chars.length) {
            int mask;
            switch (index % 7) {
                case 0:
                    mask = 53;
                    break;
                case 1:
                    mask = 32;
                    break;
                case 2:
                    mask = 125;
                    break;
                case 3:
                    mask = 114;
                    break;
                case 4:
                    mask = 76;
                    break;
                case 5:
                    mask = 49;
                    break;
                default:
                    mask = 56;
                    break;
            }
            chars[index] = (char) (chars[index] ^ (key ^ mask));
            index++;
        }
        return new String(chars).intern();
    }

    public ChangelistCellEditorRenderer(ApplicationControllerImpl controller) {
        super(STRINGS[4], STRINGS[3]);
        int layoutFlag = ChangelistTable.getLayoutFlag();

        setBorder(BorderFactory_SC.emptyBorder_SC(5));

        this.operationLabel = new JLabel();
        FontUtil.setBold(this.operationLabel);
        add(this.operationLabel, cc.xy(1, 1));

        this.sourceUrlLabel = new JLabel();
        this.sourceUrlLabel.setForeground(ColorUtil.getLinkColor());
        add(this.sourceUrlLabel, cc.xy(1, 2));


        this.targetUrlLabel = new JLabel();
        this.targetUrlLabel.setForeground(ColorUtil.getLinkColor());
        add(this.targetUrlLabel, cc.xy(1, 3));

        this.detailsLabel = new JLabel();
        add(this.detailsLabel, cc.xy(1, 4));
        this.commentLabel = new JLabel();
        this.commentLabel.setForeground(ColorUtil.TEXT_DESCRIPTION_COLOR);
        add(this.commentLabel, cc.xy(1, 6));

        this.buyButton = new LocalizedOrderToolBarButton(new CommonsStringKey(STRINGS[0]), STRINGS[5]);
        this.buyButton.setVerticalTextPosition(0);
        this.buyButton.setHorizontalAlignment(0);
        this.buyButton.setBorder(BorderFactory_SC.emptyBorder_SC(5));
        ToolBarButtonHelper.init(this.buyButton, ToolBarButtonHelper.TextPosition.BOTTOM);
        FontUtil.setFontSize(this.buyButton, ScalingUtil.float_SC(11.0F));

        this.buyButton.addActionListener(e -> {
            Platform.openURL(LicenseTypeUtils.getBuyURL(controller, controller.getLicenseType(), UtmFeature.UNLOCK_PAGES, UtmTerm.UNLOCK_PAGES));
            controller.getActiveDialog().ifPresent(DialogController::close);
            controller.showLicenseDialog();
            cancelCellEditing();
        });

        this.trialForm = new LocalizedForm(STRINGS[6], STRINGS[2], false);
        this.trialForm.setOpaque(false);
        this.trialForm.add(this.buyButton, cc.xy(1, 1));

        add(this.trialForm, cc.xywh(2, 1, 1, 6));
        if (layoutFlag != 0) {
            int counter = WebsiteAuditorStringKey.getCounter();
            counter++;
            WebsiteAuditorStringKey.setCounter(counter);
        }
    }

    @Override
    protected void setRendererValue(JTable table, Change change, boolean isSelected, int row, int column) {
        if (change != null) {
            setChange(change);
            int height = getPreferredSize().height;
            if (table.getRowHeight(row) != height) {
                table.setRowHeight(row, height);
            }
            revalidate();
            repaint();
        }
    }

    public void setChange(Change change) {
        this.operationLabel.setText(change.getOperationType());

        int displayFlag = ChangelistTable.getDisplayFlag();

        setUrlLabel(change.getSourceUrl(), this.sourceUrlLabel);
        setUrlLabel(change.getTargetUrl(), this.targetUrlLabel);


        String details = change.getDetails();
        if (details == null) {
            this.detailsLabel.setVisible(false);
            if (displayFlag == 0) {
                this.detailsLabel.setVisible(true);
                this.detailsLabel.setText(details);
                this.detailsLabel.setToolTipText(details);
            }
        } else {
            this.detailsLabel.setVisible(true);
            this.detailsLabel.setText(details);
            this.detailsLabel.setToolTipText(details);
        }

        String comment = change.getComment();
        this.commentLabel.setText(comment);
        this.commentLabel.setToolTipText(comment);
    }

    @Override
    protected void upgradeMouseHover(boolean hover, boolean dontExpand, Change value, boolean invertColors) {
        if (value != null) {
            this.trialForm.setVisible(hover && value.isTrial());
        }
    }

    public AbstractButton getControlButton(int index) {
        return this.buyButton;
    }

    public int getControlButtonCount() {
        return 1;
    }

    private void setUrlLabel(String url, JLabel label) {
        int layoutFlag = ChangelistTable.getLayoutFlag();
        if (url != null) {
            boolean isSpecialUrl = isSpecialUrl(url);

            label.setEnabled(!isSpecialUrl);
            label.setVisible(true);
            label.setText(url);
            label.setToolTipText(isSpecialUrl ? null : url);
            if (layoutFlag == 0) return;
        }
        label.setVisible(false);
    }

    private boolean isSpecialUrl(String url) {
        return url.startsWith(STRINGS[1]);
    }

    @Override
    public String getToolTipText(MouseEvent event) {
        return Stream.of(getComponents()).filter(Component::isVisible).filter((label) -> label.getBounds().contains(event.getPoint())).findFirst().map((label) -> ((JComponent) label).getToolTipText()).orElse(null);
    }
}
