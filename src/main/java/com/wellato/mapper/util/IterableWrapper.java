/*
 * Presents an Iterable as a lazily converted view of another. Each call to iterator() opens a
 * fresh iterator on the source, and each element is converted only when next() hands it out, so
 * results are never cached and the converter runs again on every pass.
 */
package com.wellato.mapper.util;

import java.util.Iterator;
import java.util.function.Function;

public final class IterableWrapper {

    private IterableWrapper() {

    }

    public static <TSrc, TDest> Iterable<TDest> transformedIterable(final Iterable<TSrc> srcIterable,
            final Function<TSrc, TDest> converter) {
        return new Iterable<TDest>() {

            @Override
            public Iterator<TDest> iterator() {
                final Iterator<TSrc> srcIterator = srcIterable.iterator();
                return new Iterator<TDest>() {

                    @Override
                    public boolean hasNext() {
                        return srcIterator.hasNext();
                    }

                    @Override
                    public TDest next() {
                        return converter.apply(srcIterator.next());
                    }

                    @Override
                    public void remove() {
                        // Removal goes straight through to the source collection, so the view
                        // cannot be changed independently of it.
                        srcIterator.remove();
                    }
                };
            }
        };
    }
}
