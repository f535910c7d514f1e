package com.calnobex.websiteauditor.report.widgets.renderer;

import com.calnobex.commons.application.modules.widget.core.DataFormatter;
import com.calnobex.commons.application.modules.widget.provider.ResourceProvider;
import com.calnobex.commons.application.modules.widget.widget.renderers.DefaultColumnRenderer;
import com.calnobex.commons.util.FormatUtil;
import com.calnobex.sitescan.modules.pagestab.view.pagespeed.FloatRatingErrorWrapper;
import com.calnobex.sitescan.modules.pagestab.view.pagespeed.renderer.PgSpdPerformanceRatingRenderer;
import com.calnobex.websiteauditor.util.pagespeed.PageSpeedDescriptionFactory;

import java.text.DecimalFormat;

/**
 * Shows the numeric performance score with a rating icon
 */
public class PerformanceScoreRenderer extends DefaultColumnRenderer {
	private final ResourceProvider resourceProvider;
	private static final String[] strings;

	// fills strings from the packed data
	static {
		String[] decoded = new String[5];
		int index = 0;
		String packed = "";
		int packedLength = "".length();
		char chunkLength = '\u0017';
		int position = -1;
		decode: while (true) {
			if (position + 1 >= packedLength) {
				strings = decoded;
				break;
			}
			int seed = 87;
			position++;
			String chunk = packed.substring(position, position + chunkLength);
			int mode = -1;
			while (true) {
				int currentMode = mode;
				char[] chars = chunk.toCharArray();
				int charCount = chars.length;
				int charIndex = 0;
				int limit = charCount;
				char[] buffer = chars;
				int xorSeed = seed;
				int checkEnd;
				if (charCount <= 1) {
					checkEnd = 0;
				} else {
					checkEnd = 1;
				}
				while (true) {
					if (checkEnd != 0) {
						if (limit <= charIndex) {
							String value = new String(buffer).intern();
							switch (currentMode) {
								case 0:
									decoded[index++] = value;
									if ((position += chunkLength) < packedLength) {
										chunkLength = packed.charAt(position);
										break;
									}
									strings = decoded;
									break decode;
								default:
									decoded[index++] = value;
									if ((position += chunkLength) < packedLength) {
										chunkLength = packed.charAt(position);
										continue decode;
									}
									packed = "";
									packedLength = "".length();
									chunkLength = '\u0007';
									position = -1;
									break;
							}
							seed = 107;
							position++;
							chunk = packed.substring(position, position + chunkLength);
							mode = 0;
							break;
						}
						checkEnd = 0;
						continue;
					}
					int currentSeed = xorSeed;
					char[] target = buffer;
					int targetIndex = charIndex;
					while (true) {
						char original = target[targetIndex];
						int key;
						switch (charIndex % 7) {
							case 0:
								key = 67;
								break;
							case 1:
								key = 44;
								break;
							case 2:
								key = 13;
								break;
							case 3:
								key = 73;
								break;
							case 4:
								key = 107;
								break;
							case 5:
								key = 63;
								break;
							default:
								key = 96;
								break;
						}
						target[targetIndex] = (char) (original ^ (currentSeed ^ key));
						charIndex++;
						if (xorSeed != 0) {
							checkEnd = 1;
							break;
						}
						currentSeed = xorSeed;
						target = buffer;
						targetIndex = xorSeed;
					}
				}
			}
		}
	}

	public PerformanceScoreRenderer(DataFormatter formatter, ResourceProvider resourceProvider) {
		super(formatter);
		this.resourceProvider = resourceProvider;
	}

	@Override
	public String getHTML(Object o, int row, int column) {
		return (o == null) ? formatter.getHtmlNoData() :
				o == FloatRatingErrorWrapper.NA ? formatter.getHtmlNA() :
						getHtml((FloatRatingErrorWrapper) o);
	}

	private String getHtml(FloatRatingErrorWrapper rating) {
		final com.calnobex.sitescan.modules.pagestab.view.pagespeed.renderer.PgSpdRatingRenderer.Result result =
				PgSpdPerformanceRatingRenderer.getResult(rating, this::formatScore);
		boolean enableImage = result.isEnable();
		StringBuilder sb = new StringBuilder();
		if (enableImage) {
			final String icon = PageSpeedDescriptionFactory.getWidgetRatingIconName(rating.getAuditRating());
			sb.append(strings[2]).append(result.getValue()).append(strings[1]);
			sb.append(strings[0]).append(resourceProvider.getPath(strings[3] + icon)).append(strings[4]);
			if (PgSpdRatingRenderer.getStringKeys() != null) {
				sb.append(formatter.getHtmlError(result.getValue()));
			}
		} else {
			sb.append(formatter.getHtmlError(result.getValue()));
		}
		return sb.toString();
	}

	private String formatScore(FloatRatingErrorWrapper rating) {
		return formatter.format(Float.valueOf(rating.getScore()), (DecimalFormat) FormatUtil.NUMBER_OPTIONAL_TWO_0_FORMAT.clone());
	}
}
