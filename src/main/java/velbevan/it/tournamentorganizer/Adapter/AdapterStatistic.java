/*
 * Lists players as colored name labels on a Stat_Activity screen. Tapping a label passes that
 * row's PlayerDataModel object, not its position, to caricascriviStatPlayer. Rows come from
 * getItem on the list given to super.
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
import velbevan.it.tournamentorganizer.R;
import velbevan.it.tournamentorganizer.Stat_Activity;
import velbevan.it.tournamentorganizer.Utility.Utility;

public class AdapterStatistic extends ArrayAdapter<PlayerDataModel> {
    private Activity mActivity;
    private Boolean mTwopane;

    public AdapterStatistic(Context context, Activity activity, Boolean Twopane, int textViewResourceId,
                            List<PlayerDataModel> objects) {
        super(context, textViewResourceId, objects);
        mActivity = activity;
        mTwopane =Twopane;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is rebound below, including a new click listener, so it never keeps the
        // previous player.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_lv_players_shape, null);
        }
        // Final so the click listener can capture it; the listener hands over the object itself,
        // so the callee gets this player even if positions shift.
        final PlayerDataModel pl = getItem(position);
        TextView nome_p = (TextView) convertView.findViewById(R.id.testosquadra1);
        // The context must be a Stat_Activity, otherwise the cast throws when the label is tapped.
        nome_p.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ((Stat_Activity)getContext()).caricascriviStatPlayer(pl);
            }
        });


        nome_p.setText(pl.nome);
        nome_p.setTextColor(getContext().getResources().getColor(Utility.dammiColore(pl.col2)));
        // mutate keeps this label's color changes from reaching other labels that share the shape
        // resource.
        GradientDrawable myGrad = (GradientDrawable)nome_p.getBackground().mutate();
        myGrad.setColor(getContext().getResources().getColor(Utility.dammiColore(pl.col1)));
        myGrad.setStroke(3,getContext().getResources().getColor(Utility.dammiColore(pl.col3)));
        return convertView;
    }


}
