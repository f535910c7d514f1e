package com.calnobex.websiteauditor.modules.contenteditor.view.guidelines.widget;

import com.calnobex.commons.application.modules.workspace.CheckBoxDecorator;
import com.calnobex.commons.gui.factory.BorderFactory_SC;
import com.calnobex.commons.gui.layout.WrapLayout;
import com.calnobex.commons.gui.locale.Localized;
import com.calnobex.commons.gui.locale.LocalizedCheckBox;
import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.gui.util.ColorUtil;
import com.calnobex.commons.gui.util.CommonIconStore;
import com.calnobex.commons.gui.util.IconSize;
import com.calnobex.commons.gui.util.ScalingUtil;
import com.calnobex.commons.localization.Localizator;
import com.calnobex.commons.mvc.controllers.Controller;
import com.calnobex.websiteauditor.service.analysis.data.AuditKeywordView;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.Color;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.event.AWTEventListener;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

import org.jetbrains.annotations.NotNull;

public class TargetKeywordsWidgetPanelView extends GuidelineCollapsibleWidget implements Localized {

	private JPanel chipsPanel;
	private JPanel checkBoxForm;
	private BiConsumer<String, Integer> keywordChangeListener;
	private BiConsumer<Collection<String>, Boolean> selectionListener;
	private Map<String, TargetKeywordChip> chipsByKeyword;
	private boolean updating;
	private LocalizedCheckBox partialCheckBox;
	private LocalizedCheckBox selectAllCheckBox;
	private final AWTEventListener globalListener;
	private static final String[] STRINGS;

	// Decodes the encoded string table
	static {
		String[] decoded = new String[7];
		int count = 0;
		String encoded = "";
		int encodedLength = ""
				.length();
		int chunkLength = '\u000b';
		int position = -1;
		int key = 110;
		boolean secondPart = false;
		while (true) {
			position++;
			char[] chars = encoded.substring(Math.min(position, encoded.length()), Math.min(position + chunkLength, encoded.length())).toCharArray();
			int index = 0;
			while (index < chars.length) {
				int mask;
				switch (index % 7) {
					case 0:
						mask = 8;
						break;
					case 1:
						mask = 16;
						break;
					case 2:
						mask = 60;
						break;
					case 3:
						mask = 1;
						break;
					case 4:
						mask = 112;
						break;
					case 5:
						mask = 73;
						break;
					default:
						mask = 70;
						break;
				}
				chars[index] = (char) (chars[index] ^ (key ^ mask));
				index++;
			}
			decoded[count++] = new String(chars).intern();
			if ((position += chunkLength) < encodedLength) {
				chunkLength = encoded.charAt(position);
				continue;
			}
			if (secondPart) {
				break;
			}
			encoded = "";
			encodedLength = ""
					.length();
			chunkLength = '3';
			position = -1;
			key = 113;
			secondPart = true;
		}
		STRINGS = decoded;
	}

	public TargetKeywordsWidgetPanelView(Controller controller,
								BiConsumer<String, Integer> keywordChangeListener,
								BiConsumer<Collection<String>, Boolean> selectionListener) {
		super(controller, new WebsiteAuditorStringKey(STRINGS[3]), new WebsiteAuditorStringKey(STRINGS[5]));

		this.keywordChangeListener = keywordChangeListener;
		this.selectionListener = selectionListener;
		this.globalListener = createGlobalListener();
	}

	@Override
	protected Container createContent(Controller controller) {

		WebsiteAuditorStringKey key = new WebsiteAuditorStringKey(STRINGS[4]);
		selectAllCheckBox = (LocalizedCheckBox) CheckBoxDecorator.decorateGreenStyle(
				new LocalizedCheckBox(key));
		selectAllCheckBox.setForeground(ColorUtil.TEXT_DESCRIPTION_COLOR2);
		selectAllCheckBox.setOpaque(false);
		partialCheckBox = (LocalizedCheckBox) CheckBoxDecorator.decorateSingleIcon(new LocalizedCheckBox(key),
				CommonIconStore.CHECKBOX_INDETERMINATE, IconSize._16x16);
		partialCheckBox.setOpaque(false);
		selectAllCheckBox.addActionListener(this::onSelectAllAction);
		partialCheckBox.addItemListener(this::onSelectAllItemChanged);

		chipsByKeyword = new LinkedHashMap<>();

		chipsPanel = new JPanel(new WrapLayout(FlowLayout.LEFT, ScalingUtil.int_SC(8), ScalingUtil.int_SC(8)));
		chipsPanel.setBackground(Color.WHITE);
		chipsPanel.setBorder(BorderFactory_SC.emptyBorder_SC(0,0,8,0));

		checkBoxForm = new LocalizedForm(
				STRINGS[0],
				STRINGS[1],
				false);
		checkBoxForm.setOpaque(false);
		checkBoxForm.setBorder(BorderFactory_SC.emptyBorder_SC(0,8,0,0));

		JPanel panel = new LocalizedForm(
				STRINGS[6],
				STRINGS[2],
				false);
		panel.setOpaque(false);
		panel.setBorder(BorderFactory_SC.emptyBorder_SC(0, 16, 20, 24));

		panel.add(chipsPanel, cc.xy(1,1));
		panel.add(checkBoxForm, cc.xy(1,2));

		return panel;
	}

	private AWTEventListener createGlobalListener() {
		return event -> {
			if(event.getID() != MouseEvent.MOUSE_CLICKED) {
				return;
			}
			boolean selected = chipsByKeyword.values().stream().filter(TargetKeywordChip::isActive)
					.anyMatch(chip -> chip == event.getSource());
			if(!selected) {
				// a click outside every active chip deactivates the first active one
				chipsByKeyword.values().stream().filter(TargetKeywordChip::isActive)
						.findFirst()
						.ifPresent(TargetKeywordChip::deactivate);
			}
		};
	}

	private void updateCheckBoxColor(JCheckBox box) {
		box.setForeground(box.isSelected() ? Color.BLACK: ColorUtil.TEXT_DESCRIPTION_COLOR2);
	}

	private void onSelectAllItemChanged(ItemEvent event) {
		if(!updating) {
			selectionListener.accept(chipsByKeyword.keySet(), true);
		}
	}

	private void onSelectAllAction(ActionEvent event) {
		if(!updating) {
			boolean selected = selectAllCheckBox.isSelected();
			selectionListener.accept(chipsByKeyword.keySet(), selected);
		}
	}

	public Collection<String> getKeywords() {
		return chipsByKeyword.keySet();
	}

	public AWTEventListener getGlobalListener() {
		return globalListener;
	}

	@Override
	public @NotNull Localizator getLocalizator() {
		return () -> {
			selectAllCheckBox.getLocalizator().reloadLanguage();
			partialCheckBox.getLocalizator().reloadLanguage();
		};
	}

	private void clearChips() {
		chipsByKeyword.clear();
		chipsPanel.removeAll();
	}

	public void setTargetKeywords(List<? extends AuditKeywordView> chips, boolean clear) {
		if(clear) {
			clearChips();
		}
		for(AuditKeywordView chip : chips) {
			TargetKeywordChip prevChip = chipsByKeyword.get(chip.getKeyword());
			if(prevChip != null) {
				prevChip.update(chip);
			} else {
				chipsByKeyword.computeIfAbsent(chip.getKeyword(), keyword -> {
					TargetKeywordChip chip1 = new TargetKeywordChip(chip, this.chipsPanel::revalidate, keywordChangeListener,
							this::notifyKeywordSelection);
					chipsPanel.add(chip1);
					return chip1;
				});
			}
		}

		checkBoxForm.remove(selectAllCheckBox);
		checkBoxForm.remove(partialCheckBox);

		if(chipsByKeyword.isEmpty()) {
			checkBoxForm.setVisible(false);
			chipsPanel.revalidate();
			revalidate();
			repaint();
			return;
		} else {
			checkBoxForm.setVisible(true);
		}

		boolean allHighlighted = chipsByKeyword.values().stream().map(TargetKeywordChip::getKeywordView)
				.allMatch(AuditKeywordView::isHighlight);
		updating = true;

		// partial selection
		if(!allHighlighted) {
			boolean anyHighlight = chipsByKeyword.values().stream().map(TargetKeywordChip::getKeywordView)
					.anyMatch(AuditKeywordView::isHighlight);
			if(anyHighlight) {
				partialCheckBox.setSelected(true);
				checkBoxForm.add(partialCheckBox, cc.xy(1,1));
			} else {
				selectAllCheckBox.setSelected(false);
				checkBoxForm.add(selectAllCheckBox, cc.xy(1,1));
			}
		} else {
			selectAllCheckBox.setSelected(true);
			checkBoxForm.add(selectAllCheckBox, cc.xy(1,1));
		}
		updateCheckBoxColor(selectAllCheckBox);
		updateCheckBoxColor(partialCheckBox);

		updating = false;

		chipsPanel.revalidate();
		revalidate();
		repaint();
	}

	private void notifyKeywordSelection(String keyword, boolean selected) {
		selectionListener.accept(Collections.singletonList(keyword), selected);
	}

}
