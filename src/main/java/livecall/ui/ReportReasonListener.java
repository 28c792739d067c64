/*
 * Reacts to a choice in the report dialog by blocking the other user when the chosen label is one
 * of four reasons; any other label does nothing.
 */
package livecall.ui;

import android.content.DialogInterface;

import com.mivetra.livecall.LiveVideoCallActivity;

public final class ReportReasonListener implements DialogInterface.OnClickListener {

    public final CharSequence[] reasons;
    public final LiveVideoCallActivity activity;


    public ReportReasonListener(LiveVideoCallActivity activity, CharSequence[] reasons) {
        this.activity = activity;
        this.reasons = reasons;
    }


    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // equals compares against Strings, so a match needs the item to be a String with exactly
        // this text.
        if (reasons[i].equals("Incorrect Detail")) {
            activity.blockUser();
        }
        else if (reasons[i].equals("Sexual Contentious")) {
            activity.blockUser();
        }
        else if (reasons[i].equals("Harassment & Repulsive Language")) {
            activity.blockUser();
        }
        else if (reasons[i].equals("Unreasonable Demand")) {
            activity.blockUser();
        }
    }
}
