package app.callback;

import items.ActionItem;

import java.util.List;

public interface ActionCallback {
    /**
     * Called when an action item fires, with the string list passed alongside.
     */
    void onAction(ActionItem action, List<String> proj);
}
