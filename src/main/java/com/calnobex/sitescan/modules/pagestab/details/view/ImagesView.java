package com.calnobex.sitescan.modules.pagestab.details.view;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.gui.FixedColumnScrollPane;
import com.calnobex.commons.application.gui.ctable.AbstractCustomizableTable;
import com.calnobex.commons.application.gui.ctable.model.ListModel;
import com.calnobex.commons.application.util.ImageFetcherImpl;
import com.calnobex.commons.gui.ImagePreviewPanel;
import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.gui.util.ColorUtil;
import com.calnobex.commons.io.proxifier.IProxifiedConnectionSettings;
import com.calnobex.commons.mvc.controllers.Controller;
import com.calnobex.sitescan.data.audit.SiteAuditUtil;
import com.calnobex.sitescan.modules.pagestab.details.data.table.ImagesTable;
import com.calnobex.websiteauditor.data.ImageResourceSource;
import com.calnobex.websiteauditor.data.PageContainer;
import com.google.common.base.Strings;

import java.util.List;

import javax.swing.Action;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

import org.jetbrains.annotations.NotNull;

public class ImagesView extends TopPanelAndTableView<ImagesTopPanel, ImagesTable> {

	private ImagePreviewPanel previewPanel;
	private static final String[] strings = decodeAll();

	public ImagesView(Controller controller) {
		super(controller);
	}

	@Override
	protected void initTable() {
		super.initTable();

		previewPanel.setEmptyPreviewImage();
		table.getSelectionModel().addListSelectionListener(e -> {
			PageContainer<ImageResourceSource> resource = table.getSelectedRowValue();
			if (resource != null && resource.getUrl() != null) {
				IProxifiedConnectionSettings connectionSettings = ((ApplicationControllerImpl) controller.getApplicationController()).getConnectionSettings();
				ImageFetcherImpl imageFetcher = new ImageFetcherImpl(connectionSettings);
				previewPanel.setPreviewImage(resource.getUrl(), imageFetcher);
			} else {
				previewPanel.setPreviewImage(null, null);
			}
		});
	}

	@Override
	protected Action createCopyAction(JPopupMenu menu) {
		return new CopyPageContainerUrlTableColumnAction<PageContainer<ImageResourceSource>>(controller, table);
	}

	@Override
	protected String getTitleKey() {
		return strings[0];
	}

	@Override
	protected ImagesTopPanel createModel() {
		return new ImagesTopPanel();
	}

	@Override
	protected ImagesTable createTable() {
		return new ImagesTable(controller);
	}

	@NotNull
	@Override
	protected JPanel createPanel(ImagesTable table) {
		JPanel panel = new LocalizedForm(strings[2], strings[4], false);
		panel.setBackground(ColorUtil.getBackgroundColor2());
		panel.add(new FixedColumnScrollPane(table), strings[1]);
		panel.add(previewPanel = new ImagePreviewPanel(), strings[3]);
		return panel;
	}

	public void setTableData(List<PageContainer<ImageResourceSource>> urls) {
		previewPanel.setEmptyPreviewImage();
		AbstractCustomizableTable.Selection selection = table.storeSelection();
		table.getModel().setListModel(new ListModel<>(urls));
		selection.restoreSelection();
		topPanel.getTotalImagesLabel().setText(String.valueOf(urls.size()));

		int[] imageStats = new int[2];
		urls.forEach(d -> {
			if (SiteAuditUtil.isBrokenImage(d)) {
				imageStats[0]++;
			}
			if (Strings.isNullOrEmpty(d.getResourceSource().getAltText())){
				imageStats[1]++;
			}
		});
		topPanel.getBrokenImagesLabel().setText(String.valueOf(imageStats[0]));
		topPanel.getWithoutTextLabel().setText(String.valueOf(imageStats[1]));
	}

	// Decodes the obfuscated string constants of this class.
	private static String[] decodeAll() {
		String[] result = new String[5];
		int count = decodeSegment("", '#', 87, result, 0);
		decodeSegment("", '\u0004', 45, result, count);
		return result;
	}

	// Each chunk is followed by a character holding the length of the next chunk.
	private static int decodeSegment(String data, int firstLength, int key, String[] result, int count) {
		int position = 0;
		int length = firstLength;
		while (true) {
			result[count++] = decode(data.substring(Math.min(position, data.length()), Math.min(position + length, data.length())), key);
			position += length;
			if (position >= data.length()) {
				return count;
			}
			length = data.charAt(position);
			position++;
		}
	}

	private static String decode(String encoded, int key) {
		char[] chars = encoded.toCharArray();
		int index = 0;
		while (index < chars.length) {
			int mask;
			switch (index % 7) {
				case 0:
					mask = 25;
					break;
				case 1:
					mask = 111;
					break;
				case 2:
					mask = 40;
					break;
				case 3:
					mask = 107;
					break;
				case 4:
					mask = 10;
					break;
				case 5:
					mask = 52;
					break;
				default:
					mask = 100;
					break;
			}
			chars[index] = (char) (chars[index] ^ (key ^ mask));
			index++;
		}
		return new String(chars).intern();
	}
}
