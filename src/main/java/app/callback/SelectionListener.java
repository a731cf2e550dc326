package app.callback;

import items.SelectionItem;

import java.util.List;

/**
 * Receives the chosen item together with the current list of selections.
 */
public interface SelectionListener {
    void notifySelection(SelectionItem selItem, List<String> selectionList);
}
