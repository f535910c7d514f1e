/*
 * Runs three separate checks on Content Editor Swing pieces, each building its own objects. The
 * first drives a TopicsAndQuestionsPanelView on the event thread and records what a listener
 * hears. The second reloads a bar button's language. The third samples one pixel from icons the
 * SVG icon set builder produces for two states.
 */
package com.calnobex.websiteauditor.modules.contenteditor.view.guidelines.widget;

import com.calnobex.commons.gui.locale.LocalizedBarButton;
import com.calnobex.commons.gui.locale.iconset.IButtonIconSet;
import com.calnobex.commons.gui.locale.iconset.SVGIconSetBuilder;
import com.calnobex.commons.gui.util.IconPath;
import com.calnobex.commons.gui.util.IconType;
import com.calnobex.commons.gui.util.SVGColor;
import com.calnobex.websiteauditor.gui.icon.AppIconStore;
import com.calnobex.websiteauditor.modules.contenteditor.view.EditModeChangedListener;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * The Content Editor's views: who hears that the topics and questions widget leaves edit mode; the
 * tool bar's icon buttons, their tool tips and their icons' colours per state.
 */
public class TopicsAndQuestionsPanelViewTest {

    @Test
    public void aRemovedEditModeListenerHearsNoMore() throws Exception {
        List<Boolean> heard = new ArrayList<>();
        // invokeAndWait blocks until the lambda has finished on the event dispatch thread, so
        // `heard` holds every call by the time it is asserted.
        SwingUtilities.invokeAndWait(() -> {
            TopicsAndQuestionsPanelView view = new TopicsAndQuestionsPanelView(null);
            // heard::add records each boolean the listener is called with; because the same
            // listener instance is added and then removed, any recorded value means removal
            // failed.
            EditModeChangedListener listener = heard::add;
            view.addEditModeChangedListener(listener);
            view.removeEditModeChangedListener(listener);
            view.activePreviewMode();
        });

        assertEquals(new ArrayList<Boolean>(), heard);
    }

    @Test
    public void anIconBarButtonKeepsItsTextAsToolTipWhenTheLanguageIsReloaded() {
        LocalizedBarButton button = new LocalizedBarButton(new WebsiteAuditorStringKey("ContentEditor.Bold"),
                SVGIconSetBuilder.newInstance().buildButtonSet(AppIconStore.FONT_BOLD));
        // After the reload, the test expects the button to keep empty text and to show the key
        // string itself as its tool tip.
        button.getLocalizator().reloadLanguage();
        assertEquals("", button.getText());
        assertEquals("ContentEditor.Bold", button.getToolTipText());
    }

    @Test
    public void iconStatesTakeTheirColours() {
        // Only the SELECTED state is given a colour; NORMAL is left to the builder's default,
        // which the second assertion expects to be DARK_GREY.
        IButtonIconSet icons = SVGIconSetBuilder.newInstance().setTypeColor(IconType.SELECTED, SVGColor.GREEN)
                .buildButtonSet(new IconPath("junit/runner/smalllogo.gif"));
        // Pixel (8, 8) is compared in each state's image; the casts require that the icons are
        // ImageIcons backed by BufferedImages.
        assertEquals(SVGColor.GREEN.getColor().getRGB(), ((BufferedImage) ((ImageIcon) icons.getIcon(IconType.SELECTED)).getImage()).getRGB(8, 8));
        assertEquals(SVGColor.DARK_GREY.getColor().getRGB(), ((BufferedImage) ((ImageIcon) icons.getIcon(IconType.NORMAL)).getImage()).getRGB(8, 8));
    }
}
