package velbevan.it.tournamentorganizer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import velbevan.it.tournamentorganizer.DatabaseFiles.DBTO_adapter;
import velbevan.it.tournamentorganizer.Dati.PlayerDataModel;
import velbevan.it.tournamentorganizer.Utility.Utility;

/** Steps the tests share: what a user does on the screens, through the app's own code. */
class AppSteps {

    static DBTO_adapter db() {
        return new DBTO_adapter(RuntimeEnvironment.getApplication()).open();
    }

    static long player(String name, int c1, int c2, int c3) {
        DBTO_adapter db = db();
        long id = db.createPlayer(name, c1, c2, c3, 0);
        db.close();
        return id;
    }

    /** The stored colours of the named player, or null when there is none. */
    static int[] colours(String name) {
        DBTO_adapter db = db();
        Cursor id = db.getIdPlayer(name);
        int[] result = null;
        if (id.moveToFirst()) {
            Cursor p = db.getPlayerFromId(id.getString(0));
            p.moveToFirst();
            result = new int[] {p.getInt(1), p.getInt(2), p.getInt(3)};
            p.close();
        }
        id.close();
        db.close();
        return result;
    }

    /** Rows of a query, each as its columns' text. */
    static List<List<String>> rows(Cursor c) {
        List<List<String>> rows = new ArrayList<>();
        while (c.moveToNext()) {
            List<String> row = new ArrayList<>();
            for (int i = 0; i < c.getColumnCount(); i++) row.add(c.getString(i));
            rows.add(row);
        }
        c.close();
        return rows;
    }

    /** The stored tournament row, as getTorneofromId gives it. */
    static List<String> torneo(long id) {
        DBTO_adapter db = db();
        List<String> row = rows(db.getTorneofromId(String.valueOf(id))).get(0);
        db.close();
        return row;
    }

    /** The stored matches, as All_IncontriFromTournamentID gives them. */
    static List<List<String>> matches(long id) {
        DBTO_adapter db = db();
        List<List<String>> rows = rows(db.All_IncontriFromTournamentID(String.valueOf(id)));
        db.close();
        return rows;
    }

    /** The id of the named player, as stored. */
    static String idOf(String name) {
        DBTO_adapter db = db();
        String id = rows(db.getIdPlayer(name)).get(0).get(0);
        db.close();
        return id;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String string(int id, Object... args) {
        return RuntimeEnvironment.getApplication().getString(id, args);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static AlertDialog dialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    static String message(AlertDialog dialog) {
        return shadowOf(dialog).getMessage().toString();
    }

    static void ok() {
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    static void cancel() {
        dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** The row view the list's adapter makes for position. */
    static View row(Activity activity, int listId, int position) {
        ListView list = (ListView) activity.findViewById(listId);
        return list.getAdapter().getView(position, null, list);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** True when each named view that shows a stored player is filled with that player's colour. */
    static boolean ownFill(View view, int... ids) {
        for (int id : ids) {
            int[] c = colours(text(view, id));
            int fill = ((GradientDrawable) view.findViewById(id).getBackground()).getColor().getDefaultColor();
            if (c != null && fill != RuntimeEnvironment.getApplication().getResources().getColor(Utility.dammiColore(c[0]))) return false;
        }
        return true;
    }

    /** True when the list shows more than one row and each row's named view has its own fill. */
    static boolean ownFills(Activity activity, int listId, int id) {
        ListView list = (ListView) activity.findViewById(listId);
        for (int i = 0; i < list.getChildCount(); i++) if (!ownFill(list.getChildAt(i), id)) return false;
        return list.getChildCount() > 1;
    }

    static String rowName(Activity activity, int listId, int position) {
        return text(row(activity, listId, position), R.id.testosquadra1);
    }

    static void tapRow(Activity activity, int listId, int position) {
        row(activity, listId, position).findViewById(R.id.testosquadra1).performClick();
        idle();
    }

    static int count(Activity activity, int listId) {
        return ((ListView) activity.findViewById(listId)).getAdapter().getCount();
    }

    /** Picks value in the score picker that is open, and confirms it. */
    static void score(int value) {
        find(dialog().getWindow().getDecorView(), NumberPicker.class).setValue(value);
        ok();
    }

    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    static NewTorneoActivity newTorneo() {
        return Robolectric.buildActivity(NewTorneoActivity.class).setup().get();
    }

    /**
     * Creates players name1..nameN, takes them as participants in the first step and goes on to
     * the setup step of the type at spinner position typePosition.
     */
    static NewTorneoActivity setup(String name, int typePosition, int players) {
        for (int i = 1; i <= players; i++) player(name + i, i, 21 - i, i);
        NewTorneoActivity activity = newTorneo();
        ((TextView) activity.findViewById(R.id.editTextNomeTorneo)).setText(name);
        ((Spinner) activity.findViewById(R.id.spinner)).setSelection(typePosition);
        ListView list = (ListView) activity.findViewById(R.id.lvPlayers);
        for (int i = 1; i <= players; i++) {
            for (int pos = 0; pos < list.getAdapter().getCount(); pos++) {
                if (((PlayerDataModel) list.getAdapter().getItem(pos)).nome.equals(name + i)) tapRow(activity, R.id.lvPlayers, pos);
            }
        }
        click(activity, R.id.button_go_setting_new_torneo);
        return activity;
    }

    /** Creates a tournament as a user does and returns the id the activity hands back. */
    static long create(String name, int typePosition, int players, boolean checkbox) {
        NewTorneoActivity activity = setup(name, typePosition, players);
        if (checkbox) click(activity, typePosition == 0 ? R.id.cbRisorrteggia : R.id.cbAndataRitorno);
        click(activity, R.id.button_new_torneo);
        return shadowOf(activity).getResultIntent().getLongExtra("nuovotorneoid", 0);
    }

    static LiveTorneoActivity live(long id) {
        return open(LiveTorneoActivity.class, "idtorneo", String.valueOf(id));
    }

    static <T extends Activity> T open(Class<T> type, String extra, String value) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra(extra, value);
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
