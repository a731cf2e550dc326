/*
 * Serializable holder of five ints and two short markers starting at -1.
 */
package app.sheets;

import java.io.Serializable;

public class IndexState implements Serializable {
    public int[] values = new int[5];
    public short first = -1;
    public short last = -1;
}
