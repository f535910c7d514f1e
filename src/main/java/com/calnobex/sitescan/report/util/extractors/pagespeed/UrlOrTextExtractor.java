/*
 * Extracts a URL/text pair from PageSpeed details through a supplied function. Pairs are ordered
 * by one string key: the URL's ASCII form when a URL is present, otherwise the text. Null pairs
 * sort after non-null ones. Construction and comparison also read and update static state kept in
 * PageSpeedDetailsExtractor and WebsiteAuditorStringKey.
 */
package com.calnobex.sitescan.report.util.extractors.pagespeed;

import com.calnobex.commons.application.modules.widget.util.extractor.ComparableExtractor;
import com.calnobex.commons.util.Pair;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.factors.data.googlepagespeed.item.DetailsItem;
import com.calnobex.sitescan.data.audit.details.PageSpeedDetails;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.util.Objects;
import java.util.function.Function;

import org.jetbrains.annotations.Nullable;

public class UrlOrTextExtractor<M extends DetailsItem> implements ComparableExtractor<Pair<UnicodeURL, String>, PageSpeedDetails<M>> {
	
	private final Function<PageSpeedDetails<M>, Pair<UnicodeURL,String>> valueFunction;
	
	public UrlOrTextExtractor(Function<PageSpeedDetails<M>, Pair<UnicodeURL, String>> valueFunction) {
		this.valueFunction = valueFunction;
		// When the key state is nonzero at construction, the array shared by every extractor is
		// replaced with a four-slot one.
		if (WebsiteAuditorStringKey.getState() != 0) {
			PageSpeedDetailsExtractor.setStateStrings(new String[4]);
		}
	}

	@Override
	public int compare(Pair<UnicodeURL, String> o1, Pair<UnicodeURL, String> o2) {
		String[] stateStrings = PageSpeedDetailsExtractor.getStateStrings();
		if (Objects.isNull(o1) && Objects.isNull(o2)) {
			return 0;
		}
		// Nulls sort last: compare(null, x) gives 1 and compare(x, null) gives -1.
		if (Objects.isNull(o1)) {
			return 1;
		}
		if (Objects.isNull(o2)) {
			return -1;
		}
		// compareTo is called on the text whenever getA() is null, so each such pair needs a
		// non-null getB(). For example, a pair with only text "a" sorts before one with only text
		// "b".
		int result = (o1.getA() != null ? o1.getA().toAsciiString() : o1.getB())
				.compareTo(o2.getA() != null ? o2.getA().toAsciiString() : o2.getB());
		// Comparing bumps the key state only while the shared array is null. It adds one to
		// getStateFlag's value, not to getState's.
		if (stateStrings == null) {
			int state = WebsiteAuditorStringKey.getStateFlag();
			state++;
			WebsiteAuditorStringKey.setState(state);
		}
		return result;
	}

	@Override
	@Nullable
	public Pair<UnicodeURL, String> extract(PageSpeedDetails<M> result) {
		return valueFunction.apply(result);
	}
	
}
