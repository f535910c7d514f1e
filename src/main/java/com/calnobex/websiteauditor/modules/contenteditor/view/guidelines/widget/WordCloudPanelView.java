/*
 * Builds the body of a collapsible guideline widget and shows word/count pairs as a word cloud. A
 * form holds one CardLayout panel with two cards: the word cloud, and a white alert panel with a
 * description-coloured label. setData loads the pairs and switches the visible card, while clear
 * only empties the cloud. createContent must run before setData or clear, because it creates the
 * fields they use. The static initializer fills the strings table that supplies the form specs,
 * card names and localization keys.
 */
package com.calnobex.websiteauditor.modules.contenteditor.view.guidelines.widget;

import com.calnobex.commons.gui.cloud.WordCloud;
import com.calnobex.commons.gui.factory.BorderFactory_SC;
import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.gui.util.ColorUtil;
import com.calnobex.commons.mvc.controllers.Controller;
import com.calnobex.commons.util.PairArrayList;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Container;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class WordCloudPanelView extends GuidelineCollapsibleWidget {
	
	/**
	 * Panel whose visible child is chosen by cardLayout.show with a card name; both fields stay
	 * null until createContent runs.
	 */
	private JPanel cards;
	
	private CardLayout cardLayout;
	
	/**
	 * Created in createContent, so setData and clear fail with a NullPointerException if they are
	 * called before the content is built.
	 */
	private WordCloud wordCloud;

	public WordCloudPanelView(Controller controller) {
		// The title and description keys come from the strings table, which the static initializer
		// fills when the class is initialized, before any constructor runs.
		super(controller, new WebsiteAuditorStringKey(strings[7]), new WebsiteAuditorStringKey(strings[6]));
	}

	@Override
	protected Container createContent(Controller controller) {
        final String[] strings = WordCloudPanelView.strings;
        LocalizedForm content = new LocalizedForm(strings[11], strings[9], false);
		content.setOpaque(false);
		content.setBorder(BorderFactory_SC.emptyBorder_SC(0, 24, 20, 24));
		cardLayout = new CardLayout();
		cards = new JPanel(cardLayout);
		cards.setOpaque(false);
		content.add(cards, cc.xy(1, 1));
		
		wordCloud = new WordCloud(new WebsiteAuditorStringKey(strings[10]));
		wordCloud.setOpaque(false);
		// The word cloud is added first, and CardLayout shows the first added card until show()
		// picks another one.
		cards.add(wordCloud, strings[0]);
		
		JLabel alertLabel = new LocalizedLabel(new WebsiteAuditorStringKey(strings[3]));
		alertLabel.setForeground(ColorUtil.TEXT_DESCRIPTION_COLOR);
        LocalizedForm alertContent = new LocalizedForm(strings[4], strings[2], false);
		alertContent.setBackground(Color.WHITE);
		alertContent.add(alertLabel, cc.xy(1, 1));
		cards.add(alertContent, strings[5]);
		return content;
	}
	
	/**
	 * A non-empty list goes into the cloud and shows the card named by strings[1]. An empty list
	 * clears the cloud and shows the strings[8] card instead, so an empty result never leaves old
	 * words visible.
	 */
	public void setData(PairArrayList<String, Integer> pairArrayList) {
        String marker = GuidelineCollapsibleWidget.getFlowMarker();
        if(!pairArrayList.isEmpty()) {
            this.wordCloud.setWords(pairArrayList);
            this.cardLayout.show(this.cards, strings[1]);
            if(marker == null) {
                this.wordCloud.setWords(PairArrayList.emptyList());
                this.cardLayout.show(this.cards, strings[8]);
            }
        } else {
            this.wordCloud.setWords(PairArrayList.emptyList());
            this.cardLayout.show(this.cards, strings[8]);
        }
		// The switch between cards changes the layout, so the panel is revalidated and repainted.
		revalidate();
		repaint();
	}

	/**
	 * Only empties the words; the card that is currently shown does not change.
	 */
	public void clear() {
		wordCloud.setWords(PairArrayList.emptyList());
	}

    private static final String[] strings;

    // Decodes the string table: two encoded blocks, each split into length-prefixed chunks
    static {
        String[] decryptedStrings = new String[12];
        int count = 0;
        String data = "";
        int dataLength = "".length();
        // Length of the first chunk; each later chunk's length is read from the char that follows
        // the chunk before it.
        char chunkLength = '\t';
        int position = -1;
        int key = 20;
        boolean secondBlock = false;
        while (true) {
            position++;
            // Math.min clamps both bounds, so substring never goes past the end of data.
            char[] chars = data.substring(Math.min(position, data.length()), Math.min(position + chunkLength, data.length())).toCharArray();
            int index = 0;
            while (index < chars.length) {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 122;
                        break;
                    case 1:
                        mask = 91;
                        break;
                    case 2:
                        mask = 24;
                        break;
                    case 3:
                        mask = 77;
                        break;
                    case 4:
                        mask = 81;
                        break;
                    case 5:
                        mask = 22;
                        break;
                    default:
                        mask = 121;
                        break;
                }
                // Each char is XORed with the block key combined with a mask that cycles every 7
                // positions, e.g. in the first block index 0 uses 20 ^ 122 = 110.
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            }
            decryptedStrings[count++] = new String(chars).intern();
            position += chunkLength;
            if (position < dataLength) {
                chunkLength = data.charAt(position);
                continue;
            }
            // When the first block runs out, the second block is loaded with its own start length
            // and key 81; when the second runs out, the loop ends.
            if (secondBlock) {
                break;
            }
            data = "";
            dataLength = "".length();
            chunkLength = '.';
            position = -1;
            key = 81;
            secondBlock = true;
        }
        strings = decryptedStrings;
    }
}
