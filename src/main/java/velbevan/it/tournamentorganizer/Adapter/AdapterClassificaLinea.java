/*
 * Builds one striped row of a standings list. getView takes the SquadraClassifica entry at the row
 * position, finds the matching PlayerDataModel in a second list by the entry's idsquadra, and uses
 * it for the name and the three colors of the name label. It then writes the entry's punti,
 * giocate, vinte, pareggiate, perse, golfatti and golsubiti counts into their columns. The
 * standings list goes to the ArrayAdapter and is also kept in a field, and getView reads that
 * field.
 */
package velbevan.it.tournamentorganizer.Adapter;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import velbevan.it.tournamentorganizer.Dati.PlayerDataModel;
import velbevan.it.tournamentorganizer.Dati.TorneoDataModel;
import velbevan.it.tournamentorganizer.R;
import velbevan.it.tournamentorganizer.Utility.Utility;

public class AdapterClassificaLinea extends ArrayAdapter<TorneoDataModel.SquadraClassifica> {
    /**
     * Same list object given to super, so the position handed to getView indexes the same rows the
     * adapter counts.
     */
    private ArrayList<TorneoDataModel.SquadraClassifica> mListMapCLassifica;
    /**
     * Never indexed by position; each getView call passes it with the entry's idsquadra to
     * Utility.getPlayerFromList.
     */
    private ArrayList<PlayerDataModel> mArraPlayers;
    private Activity mActivity;
    private Boolean mTwopane;

    public AdapterClassificaLinea(Context context, Activity activity, Boolean Twopane, int textViewResourceId,
                                  ArrayList<TorneoDataModel.SquadraClassifica> objects, ArrayList<PlayerDataModel> oggetti) {
        super(context, textViewResourceId, objects);
        mActivity = activity;
        mTwopane =Twopane;
        mArraPlayers = oggetti;
        mListMapCLassifica = objects;
    }

    /**
     * setBackground(Drawable) exists from API 16; the annotation only silences the lint check for
     * that call and adds no runtime guard.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is, so every view below is reset on each call rather than
        // only when the row is first inflated.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_classifica, null);
        }
        LinearLayout ll_linea = (LinearLayout)convertView.findViewById(R.id.ll_linaclassifica);
        TextView nome_p = (TextView) convertView.findViewById(R.id.nomesqclassifica);
        TextView puntisq=(TextView)convertView.findViewById(R.id.punticlassifica);
        TextView giocatesq=(TextView)convertView.findViewById(R.id.giocateclassifica);
        TextView vintesq=(TextView)convertView.findViewById(R.id.vinteclassifica);
        TextView pareggiatesq=(TextView)convertView.findViewById(R.id.pareggiateclassifica);
        TextView persesq=(TextView)convertView.findViewById(R.id.perseclassifica);
        TextView puntifatti=(TextView)convertView.findViewById(R.id.golfatticlassifica);
        TextView puntisubiti=(TextView)convertView.findViewById(R.id.golsubiticlassifica);

        int resto;
        // Position parity picks the stripe, e.g. position 3 gives 1 and shape_class1, position 4
        // gives 0 and shape_class0.
        resto = position % 2;
        if (resto==0){
            ll_linea.setBackground(getContext().getResources().getDrawable(R.drawable.shape_class0));
        }else{
            ll_linea.setBackground(getContext().getResources().getDrawable(R.drawable.shape_class1));
        }
        // Done after setBackground because setting a background can apply the drawable's own
        // padding, which this overrides.
        ll_linea.setPadding(6,0,0,0);
        TorneoDataModel.SquadraClassifica squadra = mListMapCLassifica.get(position);
        // Player looked up by id, so the standings order need not match the order of the players
        // list.
        PlayerDataModel pl = Utility.getPlayerFromList(mArraPlayers,squadra.idsquadra);

        nome_p.setText(pl.nome);
        // col2 colors the text, col1 fills the label background and col3 draws its 3 px stroke,
        // each mapped by Utility.dammiColore to a color resource id.
        nome_p.setTextColor(getContext().getResources().getColor(Utility.dammiColore(pl.col2)));
        // mutate gives this label its own drawable state, so the fill and stroke set here do not
        // spread to other rows inflated from the same shape resource; the cast needs the label
        // background to be a GradientDrawable.
        GradientDrawable myGrad = (GradientDrawable)nome_p.getBackground().mutate();
        myGrad.setColor(getContext().getResources().getColor(Utility.dammiColore(pl.col1)));
        myGrad.setStroke(3,getContext().getResources().getColor(Utility.dammiColore(pl.col3)));
        // Integer.toString is needed because TextView.setText(int) would treat the number as a
        // string resource id.
        String punts = Integer.toString(squadra.punti);
        puntisq.setText(punts);
        giocatesq.setText(Integer.toString(squadra.giocate));
        vintesq.setText(Integer.toString(squadra.vinte));
        pareggiatesq.setText(Integer.toString(squadra.pareggiate));
        persesq.setText(Integer.toString(squadra.perse));
        puntifatti.setText(Integer.toString(squadra.golfatti));
        puntisubiti.setText(Integer.toString(squadra.golsubiti));
        return convertView;
    }
}
