/*
 * Closes the given AlertDialog when a view is clicked, cancelling it first so any cancel listener
 * runs, then dismissing it.
 */
package livecall.ui;

import android.app.AlertDialog;
import android.view.View;

public final class AlertDismissListener implements View.OnClickListener {
    public final AlertDialog dialog;
    public AlertDismissListener(AlertDialog alertDialog) {
        this.dialog = alertDialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.cancel();
        dialog.dismiss();
    }
}
