/*
 * Presents a list filled on demand from an iterator, copying each element into a cache list the
 * first time it is reached. Indexed reads and iteration pull only as many elements as they need,
 * while size drains the whole source.
 */
package app.util;

import java.util.AbstractList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import com.googlecode.mp4parser.util.Logger;

public class LazyList<E> extends AbstractList<E> {
    public static final Logger LOG = Logger.getLogger(LazyList.class);
    public List<E> cache;
    public Iterator<E> source;

    public LazyList(List<E> cache, Iterator<E> source) {
        this.cache = cache;
        this.source = source;
    }

    @Override
    public E get(int index) {
        // Indices already cached are served without touching the source.
        if (cache.size() > index) {
            return cache.get(index);
        }

        while (cache.size() <= index) {
            if (!source.hasNext()) {
                // Asking past the end throws NoSuchElementException rather than
                // IndexOutOfBoundsException, and the elements already pulled stay in the cache.
                throw new NoSuchElementException();
            }

            cache.add(source.next());
        }
        // Each pass pulls one element until index is in the cache.
        return cache.get(index);
    }

    @Override
    public int size() {
        LOG.logDebug("potentially expensive size() call");

        LOG.logDebug("blowup running");
        // Reading the size forces every remaining element into memory.
        while (source.hasNext()) {
            cache.add(source.next());
        }

        return cache.size();
    }

    @Override
    public Iterator<E> iterator() {
        return new Iterator<E>() {
            public int index = 0;

            @Override
            public boolean hasNext() {
                return index < cache.size() || source.hasNext();
            }

            @Override
            public E next() {
                if (index < cache.size()) {
                    return cache.get(index++);
                }

                // At the end of the cache, one element is pulled and next recurses, which then
                // returns that element from the cache.
                cache.add(source.next());
                return next();
            }

            @Override
            public void remove() {
                // The cache only grows, so removal through this iterator is rejected.
                throw new UnsupportedOperationException();
            }
        };
    }
}
