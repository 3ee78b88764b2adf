/*
 * Lists players as colored name labels for a NewTorneoActivity screen. A tap on a label passes its
 * row position to spostaInPartecipanti and a long press passes it to EliminaPlayers. Rows come
 * from getItem on the list given to super, and the name colors come from col1, col2 and col3
 * through Utility.dammiColore.
 */
package velbevan.it.tournamentorganizer.Adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import velbevan.it.tournamentorganizer.Dati.PlayerDataModel;
import velbevan.it.tournamentorganizer.NewTorneoActivity;
import velbevan.it.tournamentorganizer.R;
import velbevan.it.tournamentorganizer.Utility.Utility;

public class AdapterListViewPlayers extends ArrayAdapter<PlayerDataModel> {

    private Activity mActivity;
    private Boolean mTwopane;

    public AdapterListViewPlayers(Context context, Activity activity, Boolean Twopane, int textViewResourceId,
                                  List<PlayerDataModel> objects) {
        super(context, textViewResourceId, objects);
        mActivity = activity;
        mTwopane =Twopane;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled views keep stale listeners and text, so both listeners and the label are reset
        // on every call.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_lv_players_shape, null);
        }
        // Final copy of the position, captured by both anonymous listeners.
        final int p = position;
        TextView nome_p = (TextView) convertView.findViewById(R.id.testosquadra1);
        // Works only when the adapter's context is a NewTorneoActivity; any other context makes
        // the cast throw on tap.
        nome_p.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ((NewTorneoActivity)getContext()).spostaInPartecipanti(p);
            }
        });
        nome_p.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ((NewTorneoActivity) getContext()).EliminaPlayers(p);
                // Returning true consumes the long press, so the click listener does not also fire
                // and spostaInPartecipanti is not called for the same touch.
                return true;
            }
        });
        PlayerDataModel pl = getItem(position);
        nome_p.setText(pl.nome);
        nome_p.setTextColor(getContext().getResources().getColor(Utility.dammiColore(pl.col2)));
        // mutate separates this label's drawable state from other rows using the same shape before
        // fill and stroke are changed.
        GradientDrawable myGrad = (GradientDrawable)nome_p.getBackground().mutate();
        myGrad.setColor(getContext().getResources().getColor(Utility.dammiColore(pl.col1)));
        myGrad.setStroke(3,getContext().getResources().getColor(Utility.dammiColore(pl.col3)));

        return convertView;
    }
}
