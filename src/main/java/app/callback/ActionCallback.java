/*
 * Single-method callback receiving a ForwardScope and a list of strings named proj.
 */
package app.callback;

import com.permissionx.guolindev.request.ForwardScope;

import java.util.List;

public interface ActionCallback {
    void onAction(ForwardScope action, List<String> proj);
}
