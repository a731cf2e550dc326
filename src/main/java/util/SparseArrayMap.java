/*
 * Extends SparseArray with equality and hashing based on contents, and can compare itself with
 * both SparseArray and SparseArrayCompat.
 */
package util;

import android.util.SparseArray;

import androidx.collection.SparseArrayCompat;

public final class SparseArrayMap<E> extends SparseArray<E> {
    public SparseArrayMap() {
    }

    public SparseArrayMap(int initialCapacity) {
        super(initialCapacity);
    }

    /**
     * Returns the clone typed as SparseArray, so callers need their own cast to use it as a
     * SparseArrayMap.
     */
    public SparseArray clone() {
        return (SparseArrayMap) super.clone();
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (other instanceof SparseArray) {
            SparseArray array = (SparseArray) other;
            int otherSize;
            // With sizes equal, looking up each of this map's keys in the other is enough: if all
            // match, the other holds no extra keys.
            if ((otherSize = array.size()) != this.size()) {
                return false;
            } else {
                for (int i = 0; i < otherSize; ++i) {
                    int key = this.keyAt(i);
                    Object value;
                    if ((value = this.valueAt(i)) == null) {
                        // get also returns null for a missing key, so a null value counts as
                        // matching only when indexOfKey shows the other actually holds the key.
                        if (array.get(key) != null || array.indexOfKey(key) < 0) {
                            return false;
                        }
                    } else if (!value.equals(array.get(key))) {
                        return false;
                    }
                }

                return true;
            }
        } else if (other instanceof SparseArrayCompat) {
            SparseArrayCompat map = (SparseArrayCompat) other;
            int otherSize;
            if ((otherSize = map.size()) != this.size()) {
                return false;
            } else {
                for (int i = 0; i < otherSize; ++i) {
                    int key = this.keyAt(i);
                    Object value;
                    if ((value = this.valueAt(i)) == null) {
                        if (map.get(key) != null || map.indexOfKey(key) < 0) {
                            return false;
                        }
                    } else if (!value.equals(map.get(key))) {
                        return false;
                    }
                }

                return true;
            }
        } else {
            return false;
        }
    }

    public int hashCode() {
        int hash = 0;

        for (int i = 0; i < this.size(); ++i) {
            int key = this.keyAt(i);
            Object value = this.valueAt(i);
            // Example: key 3 with a value hash of 5 adds 3 ^ 5 = 6. Summing the entry hashes makes
            // the result independent of entry order.
            int entryHash = key ^ (value == null ? 0 : value.hashCode());
            hash += entryHash;
        }

        return hash;
    }

}
