/*
 * Pairs a URL with a long count and tells registered observers when the count changes; setCount is
 * the only path that fires notifications.
 */
package com.calnobex.sitescan.data;

import com.calnobex.commons.gui.util.Observable;
import com.calnobex.commons.gui.util.Observer;
import com.calnobex.commons.util.UnicodeURL;

import java.util.HashSet;
import java.util.Set;

public class CustomSearchResultItem implements Observable<Long> {

    private final UnicodeURL url;
    private final Set<Observer<Long>> observers;
    private long count;

    public CustomSearchResultItem(UnicodeURL url, long count) {
        this.count = count;
        this.url = url;

        // A set keeps each observer once, so adding the same observer twice still yields one
        // update per change.
        this.observers = new HashSet<>(1);
    }

    /**
     * The copy takes the URL and count but starts with no observers.
     */
    public CustomSearchResultItem(CustomSearchResultItem item) {
        this(item.getUrl(), item.getCount());
    }

    public UnicodeURL getUrl() {
        return url;
    }

    public long getCount() {
        return count;
    }

    public void setCount(long count) {
        // Setting an equal count, such as 5 over 5, notifies nobody.
        if (this.count != count) {
            this.count = count;
            this.observers.forEach(observer -> observer.update(this, count));
        }
    }

    @Override
    public void addObserver(Observer<Long> observer) {
        this.observers.add(observer);
    }

    @Override
    public void removeObserver(Observer<Long> observer) {
        this.observers.remove(observer);
    }
}
