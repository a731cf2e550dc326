/*
 * Single-method listener receiving an ExplainScope and a list of strings.
 */
package app.callback;

import com.permissionx.guolindev.request.ExplainScope;

import java.util.List;

public interface SelectionListener {
    void notifySelection(ExplainScope selItem, List<String> selectionList);
}
