package velbevan.it.tournamentorganizer.Dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.NumberPicker;

import velbevan.it.tournamentorganizer.R;

/**
 * Picks a score. Like the other pickers its state is static: getTextResult reads the picker of
 * the last dialog shown.
 */
public class DialogPickerNumber {
    static NumberPicker mPicker;

    /**
     * current is the score shown so far; -1 (not entered) opens the picker on 0.
     */
    public static void showPickerNumberDialog(Activity activity, int current, DialogInterface.OnClickListener positiveListener) {
        mPicker = new NumberPicker(activity);
        mPicker.setMinValue(0);
        mPicker.setMaxValue(999);
        mPicker.setValue(Math.max(current, 0));
        new AlertDialog.Builder(activity)
                .setView(mPicker)
                .setPositiveButton(activity.getResources().getString(R.string.ok), positiveListener)
                .setNegativeButton(activity.getResources().getString(R.string.cancel), null)
                .show();
    }

    public static String getTextResult() {
        return String.valueOf(mPicker.getValue());
    }
}
