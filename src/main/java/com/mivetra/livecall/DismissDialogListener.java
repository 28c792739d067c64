package com.mivetra.livecall;

import android.app.Dialog;
import android.view.View;

/**
 * Click handler that dismisses the dialog it was built with and does nothing else.
 */
public final class DismissDialogListener implements View.OnClickListener {

    public final Dialog dialog;

    public DismissDialogListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
