/*
 * Holds a mutable, publicly exposed list of AdapterEntry pairs, initially empty.
 */
package app.adapter.wrap;

import java.util.ArrayList;
import java.util.List;

public class ItemStore {

  public List<AdapterEntry> items = new ArrayList<>();

}
