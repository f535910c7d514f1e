package com.calnobex.websiteauditor.data;

import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Identifier;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.RecordBean;
import com.calnobex.commons.util.Pair;
import com.calnobex.commons.util.UnicodeURL;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.stream.Stream;

/**
 * A set of pages that are language versions of each other: each alternate URL with its hreflang
 * value. A page's sitemap entry lists all of them.
 */
public class HreflangList extends RecordBean implements Iterable<HreflangBean> {
    private final List<HreflangBean> list = new ArrayList<>();

    public HreflangList(Record parent) {
        super(parent);
    }

    public HreflangList(Database database, Identifier id) {
        super(database, id);
    }

    /** Adds the alternate unless the same URL already has the same value. */
    public void addHreflang(UnicodeURL url, String value) {
        HreflangBean bean = new HreflangBean(url, value);
        synchronized (list) {
            if (!list.contains(bean)) {
                list.add(bean);
            }
        }
    }

    /** Makes this list hold exactly the given (hreflang value, URL) pairs. */
    public void actualizeList(Set<Pair<String, UnicodeURL>> hreflangs) {
        synchronized (list) {
            list.clear();
            for (Pair<String, UnicodeURL> hreflang : hreflangs) {
                list.add(new HreflangBean(hreflang.getB(), hreflang.getA()));
            }
        }
    }

    /** A copy of the alternates. */
    public List<HreflangBean> getList() {
        synchronized (list) {
            return new ArrayList<>(list);
        }
    }

    public Stream<HreflangBean> stream() {
        return getList().stream();
    }

    public boolean isEmpty() {
        synchronized (list) {
            return list.isEmpty();
        }
    }

    public void clear() {
        synchronized (list) {
            list.clear();
        }
    }

    @Override
    public Iterator<HreflangBean> iterator() {
        return getList().iterator();
    }
}
