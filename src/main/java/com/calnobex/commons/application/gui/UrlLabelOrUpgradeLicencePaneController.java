package com.calnobex.commons.application.gui;

import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.util.UnicodeURL;

import java.awt.CardLayout;

import javax.swing.JLabel;

/**
 * Shows, above a details panel, the URL of the record the details are of; for a record the licence
 * hides, a note that it is available in a higher edition instead.
 */
public abstract class UrlLabelOrUpgradeLicencePaneController extends PanelController {
    protected UrlLabelOrUpgradeLicenceView view;

    @Override
    protected LocalizedPanel createView() {
        view = new UrlLabelOrUpgradeLicenceView();
        return view;
    }

    @Override
    protected void initController() throws Exception {
    }

    /** The URL label, or the licence note in its place. */
    public static class UrlLabelOrUpgradeLicenceView extends LocalizedPanel {
        private static final String URL_CARD = "url";
        private static final String TRIAL_CARD = "trial";

        private final CardLayout cards = new CardLayout();
        private final JLabel urlLabel = new JLabel();

        public UrlLabelOrUpgradeLicenceView() {
            setLayout(cards);
            setOpaque(false);
            add(urlLabel, URL_CARD);
            add(new LocalizedLabel(new StringKey("Available in a higher edition")), TRIAL_CARD);
        }

        public void enableLabel(boolean enabled) {
            urlLabel.setEnabled(enabled);
        }

        public void closeForTrial(boolean trial) {
            cards.show(this, trial ? TRIAL_CARD : URL_CARD);
        }

        public void setUrl(UnicodeURL url) {
            urlLabel.setText(url != null ? url.toUnicodeString() : "");
            urlLabel.setToolTipText(urlLabel.getText());
        }
    }
}
