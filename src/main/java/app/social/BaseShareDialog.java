package app.social;

import com.facebook.internal.f_2;

import sharing.BaseDialogFragment;

public abstract class BaseShareDialog extends BaseDialogFragment {
  /**
   * The content argument is ignored, so both constructors behave alike.
   */
  public BaseShareDialog(f_2 content) {
    super();
  }

  public BaseShareDialog() {
    super();
  }
}
