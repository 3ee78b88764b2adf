/*
 * Builds AlertDialogs on the given activity and shows them at once, one for plain information and
 * one for a two-button question. Neither method returns the dialog, so callers react only through
 * the listener they pass.
 */
package velbevan.it.tournamentorganizer.Dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import velbevan.it.tournamentorganizer.R;

/**
 * Dialog di informazione e di conferma.
 */
public class DialogHelper {

    /**
     * The single button takes its label from the app's ok string and has no listener, so tapping
     * it only dismisses the dialog.
     */
    public static void showDialog(Activity activity, String title, String message) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(activity.getResources().getString(R.string.ok), null)
                .show();
    }

    /**
     * okListener runs only when the user confirms; cancel just closes the dialog.
     */
    public static void showQuestionDialog(Activity activity, String title, String message, String okText, String cancelText,
                                          DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(okText, okListener)
                .setNegativeButton(cancelText, null)
                .show();
    }
}
