/*
 * Shows an undecorated popup with a link's address as a clickable label, plus edit and select
 * buttons. The caller sets the address and both actions with setUrlAndActions, and may set a
 * screen point with setPosition, before the dialog is shown. Each button closes the popup with
 * cancel and then runs its action. When no point is set, the popup is placed by the base dialog.
 */
package com.calnobex.websiteauditor.modules.contenteditor.controller;

import com.calnobex.commons.gui.locale.LocalizedBarButton;
import com.calnobex.commons.gui.locale.LocalizedButton;
import com.calnobex.commons.gui.util.ScalingUtil;
import com.calnobex.commons.mvc.controllers.undecorated.UndecoratedDialogController;
import com.calnobex.commons.mvc.views.DialogView;
import com.calnobex.commons.util.os.Platform;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Point;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/** Shown under a link of the document: its address (a click opens it), and buttons to change or select the link. */
public class LinkHoverDialogController extends UndecoratedDialogController {

    public static final Dimension DIALOG_SIZE = ScalingUtil.dimension_SC(320, 40);

    private Point position;
    private String url;
    /**
     * No-op defaults, so a click before setUrlAndActions only closes the popup.
     */
    private Runnable editAction = () -> { };
    private Runnable selectAction = () -> { };

    public LinkHoverDialogController() {
        super("LinkHoverDialog");
    }

    public void setPosition(Point position) {
        this.position = position;
    }

    public void setUrlAndActions(String url, Runnable editAction, Runnable selectAction) {
        this.url = url;
        this.editAction = editAction;
        this.selectAction = selectAction;
    }

    @Override
    protected JComponent createDialogContent() {
        JPanel panel = new JPanel(new BorderLayout());
        // The label text is read when the content is built; a null address shows an empty label.
        JLabel urlLabel = new JLabel(url == null ? "" : url);
        urlLabel.setCursor(java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.HAND_CURSOR));
        urlLabel.addMouseListener(new java.awt.event.MouseAdapter() {
            @Override
            public void mouseClicked(java.awt.event.MouseEvent e) {
                // Reads url at click time, so it opens the address from the latest
                // setUrlAndActions even if the label shows an older one.
                Platform.openURL(url);
            }
        });
        LocalizedButton edit = new LocalizedBarButton(new WebsiteAuditorStringKey("ContentEditor.EditLink"));
        edit.addActionListener(e -> {
            // The popup is closed before the action runs, so whatever the action shows is not
            // covered by it.
            cancel();
            editAction.run();
        });
        LocalizedButton select = new LocalizedBarButton(new WebsiteAuditorStringKey("ContentEditor.SelectLink"));
        select.addActionListener(e -> {
            cancel();
            selectAction.run();
        });
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT, 4, 0));
        buttons.add(edit);
        buttons.add(select);
        panel.add(urlLabel, BorderLayout.CENTER);
        panel.add(buttons, BorderLayout.EAST);
        return panel;
    }

    @Override
    protected void setWindowPosition(DialogView view) {
        // A set point is used as it is; otherwise placement is left to the base dialog.
        if (position != null) {
            view.setLocation(position);
        } else {
            super.setWindowPosition(view);
        }
    }
}
