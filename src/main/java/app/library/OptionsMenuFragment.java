/*
 * Every fragment deriving from this one asks to take part in the options menu once its activity
 * has been created.
 */
package app.library;

import android.os.Bundle;

import androidx.annotation.Nullable;

import base.BaseFragment;

public class OptionsMenuFragment extends BaseFragment {

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
    }

}
