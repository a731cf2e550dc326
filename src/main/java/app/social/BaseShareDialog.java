/*
 * Abstract base for sharing dialogs; both constructors call the no-argument BaseDialogFragment
 * constructor and ignore the marker.
 */
package app.social;

import kotlin.jvm.internal.DefaultConstructorMarker;

import sharing.BaseDialogFragment;

public abstract class BaseShareDialog extends BaseDialogFragment {
  public BaseShareDialog(DefaultConstructorMarker content) {
    super();
  }

  public BaseShareDialog() {
    super();
  }
}
