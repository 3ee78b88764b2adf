/*
 * Shows a draw as a dialog in which each consecutive pair of participant ids from the given list
 * becomes one row with the two names. Each name is drawn with that participant's text, fill and
 * border colours. showPickerSorteggiDialog stores the activity and list in static fields, clears
 * the OK flag, then builds and shows the dialog. The OK button sets the flag and getResult reports
 * it. Because this state is static, it always reflects the most recently shown dialog.
 */
package velbevan.it.tournamentorganizer.Dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import velbevan.it.tournamentorganizer.Dati.PlayerDataModel;
import velbevan.it.tournamentorganizer.Dati.TorneoDataModel;
import velbevan.it.tournamentorganizer.R;
import velbevan.it.tournamentorganizer.Utility.Utility;

/**
 * Implementa una dialog che contiene un elenco di coppie di squadre
 * per presentare il sorteggio
 */
public class DialogPickerSorteggi
{
    /**
     * Static state shared by the show method and getResult; each call to showPickerSorteggiDialog
     * overwrites it.
     */
    static Activity mActivity;
    public static ArrayList mQualificati;
    /**
     * False from each show until that dialog's OK button is pressed; the cancel button leaves it
     * false.
     */
    static boolean premutoOK;

    public static void showPickerSorteggiDialog(Activity activity, TorneoDataModel mioTorneo, ArrayList qualified)
    {
        AlertDialog.Builder alert = new AlertDialog.Builder(activity);
        mActivity = activity;
        LayoutInflater inflater = activity.getLayoutInflater();
        mQualificati = qualified;
        premutoOK = false;

        View miaListadialog = inflater.inflate(R.layout.dialog_pickersorteggi, null);
        LinearLayout ll = (LinearLayout) miaListadialog.findViewById(R.id.lldialogpickersorteggi);
        // Empties the container so that it holds only the rows generated below.
        ll.removeAllViews();

        // gli id dei qualificati sono letti a coppie
        for (int i=0; i<qualified.size(); i=i+2)
        {
            // The list must hold an even number of Long ids, since elements i and i+1 form one
            // row. With five ids the third pass reads index 5 and throws
            // IndexOutOfBoundsException, and a non-Long element fails the (long) cast.
            View miaviewdialog = inflater.inflate(R.layout.aa_incontro_shape_horiz_end, null);
            long idsq1 = (long) qualified.get(i);
            long idsq2 = (long) qualified.get(i+1);

            // Ids are narrowed to int because the participant lookup takes an int.
            PlayerDataModel p1 = mioTorneo.getPartecipantsConID((int) idsq1);
            PlayerDataModel p2 = mioTorneo.getPartecipantsConID((int) idsq2);

            //------------------------------------------------------------------
            // riga 1
            //------------------------------------------------------------------
            int mycolrr = p1.col3;
            String nome1 = p1.nome;
            int mycolsf = p1.col1;
            int mycolsc = p1.col2;

            TextView myPlayer1;
            myPlayer1 = (TextView) miaviewdialog.findViewById(R.id.tvPlayer1);
            myPlayer1.setText(nome1);
            // col2 sets the text colour, col1 the fill and col3 the border; Utility.dammiColore
            // maps each code to a colour resource id.
            myPlayer1.setTextColor(activity.getResources().getColor(Utility.dammiColore(mycolsc)));
            // mutate gives this view its own drawable state, so recolouring one row's background
            // does not change other views that share the same drawable.
            GradientDrawable myGrad = (GradientDrawable) myPlayer1.getBackground().mutate();
            myGrad.setColor(activity.getResources().getColor(Utility.dammiColore(mycolsf)));
            // The border is 3 pixels wide.
            myGrad.setStroke(3, activity.getResources().getColor(Utility.dammiColore(mycolrr)));

            //------------------------------------------------------------------
            // riga 2
            //------------------------------------------------------------------
            int mycolrr2 = p2.col3;
            String nome2 = p2.nome;
            int mycolsf2 = p2.col1;
            int mycolsc2 = p2.col2;

            TextView myPlayer2 = (TextView) miaviewdialog.findViewById(R.id.tvPlayer2);
            myPlayer2.setText(nome2);
            myPlayer2.setTextColor(activity.getResources().getColor(Utility.dammiColore(mycolsc2)));
            GradientDrawable myGrad2 = (GradientDrawable) myPlayer2.getBackground().mutate();
            myGrad2.setColor(activity.getResources().getColor(Utility.dammiColore(mycolsf2)));
            myGrad2.setStroke(3, activity.getResources().getColor(Utility.dammiColore(mycolrr2)));

            ll.addView(miaviewdialog);

        }

        //set the layout for the dialog
        alert.setView(miaListadialog)
                .setPositiveButton("OK", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int id)
                    {
                        // se ho premuto OK lo segno per getResult()
                        premutoOK = true;
                    }
                })
                //negative button
                .setNegativeButton("annulla", new DialogInterface.OnClickListener()
                {
                    // Empty listener: the dialog just closes and the flag stays false.
                    public void onClick(DialogInterface dialog, int id)
                    {

                    }
                });
        //shows the dialog
        alert.show();

    }


    /**
     * show returns without waiting for the user, so this reads true only after OK has actually
     * been clicked on the latest dialog.
     */
    public static boolean getResult ()
    {
        return premutoOK;
    }

}
