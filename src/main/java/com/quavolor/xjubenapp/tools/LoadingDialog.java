package com.quavolor.xjubenapp.tools;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * The app's loading dialog (layout.LoadingDialog) held by a DialogFragment, for callers that make it
 * before they have a Context and show it on a FragmentManager. It can't be cancelled by the user;
 * dismiss() closes it.
 */
public class LoadingDialog extends DialogFragment {

    public LoadingDialog() {
        setCancelable(false);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new com.quavolor.xjubenapp.layout.LoadingDialog(requireContext());
    }

    public void show(FragmentManager manager) {
        show(manager, "LoadingDialog");
    }
}
