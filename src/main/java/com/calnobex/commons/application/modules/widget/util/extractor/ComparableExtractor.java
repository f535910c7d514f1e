package com.calnobex.commons.application.modules.widget.util.extractor;

import java.util.Comparator;

/** An extractor that also orders the values it takes out. */
public interface ComparableExtractor<T, R> extends Extractor<T, R>, Comparator<T> {
}
