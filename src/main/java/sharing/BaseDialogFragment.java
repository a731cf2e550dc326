package sharing;

import androidx.fragment.app.DialogFragment;

/**
 * The dialog fragment that share dialogs extend.
 */
public abstract class BaseDialogFragment extends DialogFragment {
}
