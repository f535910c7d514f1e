package com.calnobex.websiteauditor.modules.contenteditor.util.exportpdf;

import com.calnobex.commons.application.util.preparedreport.PrepareReportResourcesOperation;
import com.calnobex.commons.application.util.preparedreport.ReportDataCollector;
import com.calnobex.commons.application.util.preparedreport.ReportLocalizedDataCollector;
import com.calnobex.commons.gui.util.ImageFactory;
import com.calnobex.commons.io.CopyUtils;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.commons.util.Resource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ContentGuidelinePrepareExportResourcesOperation extends PrepareReportResourcesOperation {

	private static final Logger logger = LoggerFactory.getLogger(ContentGuidelinePrepareExportResourcesOperation.class);
	
	public static final String IMAGES_FOLDER;
	
	private final SearchEngineType searchEngineType;

	private static final String[] STRINGS;

	static {
		String[] strings = new String[7];
		int count = decodeStrings(strings, 0, "", '\u0006', 62);
		decodeStrings(strings, count, "", '\u0006', 18);
		STRINGS = strings;
		IMAGES_FOLDER = STRINGS[0];
	}

	// Unpacks length-prefixed segments of the packed text, each XOR-decoded with the key and a rotating mask
	private static int decodeStrings(String[] target, int count, String packed, int firstLength, int key) {
		int length = firstLength;
		int position = 0;
		while (true) {
			char[] chars = packed.substring(Math.min(position, packed.length()), Math.min(position + length, packed.length())).toCharArray();
			int index = 0;
			while (index < chars.length) {
				chars[index] ^= key ^ mask(index);
				index++;
			}
			target[count++] = new String(chars).intern();
			position += length;
			if (position >= packed.length()) {
				return count;
			}
			length = packed.charAt(position);
			position++;
		}
	}

	private static int mask(int index) {
		switch (index % 7) {
			case 0:
				return 14;
			case 1:
				return 119;
			case 2:
				return 53;
			case 3:
				return 17;
			case 4:
				return 34;
			case 5:
				return 35;
			default:
				return 79;
		}
	}
	
	public ContentGuidelinePrepareExportResourcesOperation(
			ReportDataCollector dataCollector,
			ReportLocalizedDataCollector localizedDataCollector,
			SearchEngineType searchEngineType) {
		super(dataCollector, localizedDataCollector, STRINGS[3], STRINGS[4]);
		this.searchEngineType = searchEngineType;
	}

	@Override
	protected void copyOtherStaticResources(File outputTargetFolder) {
		final String iconName = searchEngineType.getSVGIconFileName();
		Resource iconResource = ImageFactory.getResource(STRINGS[6] + iconName);
		if(iconResource == null) {
			logger.warn(STRINGS[1], searchEngineType.getType());
			return;
		}
		File imagesFolder = new File(outputTargetFolder, STRINGS[5]);
		if(!imagesFolder.exists() && !imagesFolder.mkdir()) {
			logger.warn(STRINGS[2], imagesFolder.getAbsolutePath());
		}
		File iconFile = new File(imagesFolder, searchEngineType.getSVGIconFileName());
		try {
			CopyUtils.copyAndClose(iconResource.getInputStream(), new FileOutputStream(iconFile));
		} catch (IOException e) {
			logger.error("", e);
		}
	}

}
