/*
 * Read-only iterator over an array, walking indices from position upward until the array length is
 * reached; remove is always refused.
 */
package app.reflect;

import java.util.Iterator;
import java.util.NoSuchElementException;

import org.jetbrains.annotations.NotNull;

public final class ArrayIterator<T> implements Iterator<T> {

    @NotNull
    public final T[] array;
    /**
     * Starts at 0 by default and always names the next index to read.
     */
    public int position;

    /**
     * The array is stored as given, not copied, so later changes to it show through the iterator.
     */
    public ArrayIterator(@NotNull T[] array) {
        this.array = array;
    }

    @Override
    public boolean hasNext() {
        return position < array.length;
    }

    @Override
    public T next() {
        try {
            // The post-increment runs even when the read fails, so the catch steps position back
            // before turning the index error into NoSuchElementException.
            return array[position++];
        } catch (ArrayIndexOutOfBoundsException e) {
            position--;
            throw new NoSuchElementException(e.getMessage());
        }
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
