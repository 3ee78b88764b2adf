/*
 * Static helpers for a tournament app: reformatting date strings between stored and display
 * layouts by fixed character positions, mapping slots 1 to 20 to color resources and back, naming
 * knockout phases, and building match schedules. For knockout play, contaPartecipantiKnockout
 * rounds the entrant count up to a power of two, contaFasiKnockout gives the matching number of
 * phases, and generaTabIncontri pairs the bracket slots. For round-robin play,
 * contaPartecipantiItaliana pads to an even count, generaTabIncontriItaliana builds each round by
 * rotating two slot arrays with shiftLeft and shiftRight, and aggiungiRitornoTabIncontriItaliana
 * appends a mirrored return leg. Each match is a two-element list of slot indexes, not player ids.
 */
package velbevan.it.tournamentorganizer.Utility;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import velbevan.it.tournamentorganizer.Dati.PlayerDataModel;
import velbevan.it.tournamentorganizer.Dati.TorneoDataModel;
import velbevan.it.tournamentorganizer.R;

public class Utility {

    public static final int TORNEO_KONCKOUT=1;
    public static final int TORNEO_KONCKOUT_REDRAW=2;
    public static final int TORNEO_ITALIANA=3;
    public static final int TORNEO_ITALIANA_AR=4;

    //data nel db è in questo formato YYYY-MM-DD
    public static String DataFormattata_DBtoView( String mydataFormattata){

      String dataform="";
      String giorno="";
      String mese="";
      String anno="";
      // Reads year, month and day by position, so yyyy-mm-dd becomes dd-mm-yyyy; any input shorter
      // than ten characters throws StringIndexOutOfBoundsException.
      anno=mydataFormattata.substring(0,4);
      mese=mydataFormattata.substring(5,7);
      giorno=mydataFormattata.substring(8,10);

      dataform=giorno+"-"+mese+"-"+anno;
        return dataform;
    }

    //la view fa select con date formate DD/MM/YYYY
    public static String DataFormattata_ViewtoDB( String mydataFormattata){

        String dataform="";
        String giorno="";
        String mese="";
        String anno="";
        // The characters at positions 2 and 5 are skipped whatever they are, so dd/mm/yyyy and
        // dd-mm-yyyy both become yyyy-mm-dd.
        giorno=mydataFormattata.substring(0,2);
        mese=mydataFormattata.substring(3,5);
        anno=mydataFormattata.substring(6,10);

        dataform=anno+"-"+mese+"-"+giorno;
        return dataform;
    }
    public static String StringTo_DataFormattata( String mydata){

        String dataform="";
        String giorno="";
        String mese="";
        String anno="";
        // Takes the compact yyyymmdd form with no separators and inserts dashes, giving
        // yyyy-mm-dd.
        anno=mydata.substring(0,4);
        mese=mydata.substring(4,6);
        giorno=mydata.substring(6,8);

        dataform=anno+"-"+mese+"-"+giorno;
        return dataform;
    }

    public static String StringTo_DataDB_GMA_Formattata( String mydata){

        String dataform="";
        String giorno="";
        String mese="";
        String anno="";
        // Same compact yyyymmdd input as StringTo_DataFormattata, but the output is in day-first
        // order, dd-mm-yyyy.
        anno=mydata.substring(0,4);
        mese=mydata.substring(4,6);
        giorno=mydata.substring(6,8);

        dataform=giorno+"-"+mese+"-"+anno;
        return dataform;
    }

    public static String StringTo_Data_label_Formattata( String mydata){

        String dataform="";
        String giorno="";
        String mese="";
        String anno="";

        // Input is the compact day-first form ddmmyyyy; only dashes are inserted, and the order is
        // unchanged.
        giorno=mydata.substring(0,2);
        mese=mydata.substring(2,4);
        anno=mydata.substring(4,8);

        dataform=giorno+"-"+mese+"-"+anno;
        return dataform;
    }

    public static String Datalabel_toDBformat(String mydata){
        String result="";
        // An empty label yields an empty result instead of failing in substring. Otherwise
        // ddmmyyyy is reordered to yyyymmdd, the compact form that StringTo_DataFormattata and
        // StringTo_DataDB_GMA_Formattata expect.
        if(!"".equals(mydata)) {
            String giorno = "";
            String mese = "";
            String anno = "";

            giorno = mydata.substring(0, 2);
            mese = mydata.substring(2, 4);
            anno = mydata.substring(4, 8);

            result = anno + mese + giorno;
        }
        return result;
    }

    /**
     * Maps slot numbers 1 to 20 to the color resources s01 to s20. Any other number, including 0
     * or 21, falls through the switch and returns 0.
     */
    public static int dammiColore(int numCol){
        int result=0;
        switch (numCol) {
            case 1:
                result = R.color.s01;
                break;
            case 2:
                result = R.color.s02;
                break;
            case 3:
                result = R.color.s03;
                break;
            case 4:
                result = R.color.s04;
                break;
            case 5:
                result = R.color.s05;
                break;
            case 6:
                result = R.color.s06;
                break;
            case 7:
                result = R.color.s07;
                break;
            case 8:
                result = R.color.s08;
                break;
            case 9:
                result = R.color.s09;
                break;
            case 10:
                result = R.color.s10;
                break;
            case 11:
                result = R.color.s11;
                break;
            case 12:
                result = R.color.s12;
                break;
            case 13:
                result = R.color.s13;
                break;
            case 14:
                result = R.color.s14;
                break;
            case 15:
                result = R.color.s15;
                break;
            case 16:
                result = R.color.s16;
                break;
            case 17:
                result = R.color.s17;
                break;
            case 18:
                result = R.color.s18;
                break;
            case 19:
                result = R.color.s19;
                break;
            case 20:
                result = R.color.s20;
                break;
        }
        return result;
    }


    /**
     * Inverse of dammiColore: it takes a resource id, not a slot number. Any unknown id gives 0,
     * so dammiColore(dammiNumeroColore(x)) returns x only for the twenty slot colors.
     */
    public static int dammiNumeroColore(int numCol){
        int result=0;
        switch (numCol) {
            case R.color.s01:
                result = 1;
                break;
            case R.color.s02:
                result = 2;
                break;
            case R.color.s03:
                result = 3;
                break;
            case R.color.s04:
                result = 4;
                break;
            case R.color.s05:
                result = 5;
                break;
            case R.color.s06:
                result = 6;
                break;
            case R.color.s07:
                result = 7;
                break;
            case R.color.s08:
                result = 8;
                break;
            case R.color.s09:
                result = 9;
                break;
            case R.color.s10:
                result = 10;
                break;
            case R.color.s11:
                result = 11;
                break;
            case R.color.s12:
                result = 12;
                break;
            case R.color.s13:
                result = 13;
                break;
            case R.color.s14:
                result = 14;
                break;
            case R.color.s15:
                result = 15;
                break;
            case R.color.s16:
                result = 16;
                break;
            case R.color.s17:
                result = 17;
                break;
            case R.color.s18:
                result = 18;
                break;
            case R.color.s19:
                result = 19;
                break;
            case R.color.s20:
                result = 20;
                break;
        }
        return result;
    }

    public static String getNomefase(Context cont, int numfase,int numfasi){
        String result="fase_errata";
        // Counts the phases still to come after this one. For example, numfasi 4 with numfase 3
        // gives 1 and selects the semifinal string. A gap above 4 or below 0 returns the literal
        // "fase_errata", which is not localized.
        int avanzamento=numfasi-numfase;
        switch (avanzamento) {
            case 0:
                result = cont.getResources().getString(R.string.finale);
                break;
            case 1:
                result = cont.getResources().getString(R.string.semifinale);
                break;
            case 2:
                result = cont.getResources().getString(R.string.quarti);
                break;
            case 3:
                result = cont.getResources().getString(R.string.ottavi);
                break;
            case 4:
                result = cont.getResources().getString(R.string.sedicesimi);
                break;
        }
        return result;
    }


    /**
     * Unlike the other helpers this is an instance method, so it needs a Utility object. A draw
     * gives "X", a first-side win "1" and a second-side win "2".
     */
    public String calcola1x2(int goal1,int goal2){
        String risultatofinale;

        if(goal1==goal2){
            risultatofinale="X";
        }
        else if(goal1<goal2){
            risultatofinale="2";
        }
        else {
            risultatofinale="1";
        }


    return risultatofinale;
    }


    /**
     * Gives the number of halvings needed for a bracket big enough for the entrants. For example,
     * 6 entrants fit an 8-slot bracket, so 3 phases. Counts below 3, including 0 or negative
     * values, give 1, and every count above 32 is capped at 6.
     */
    public static int contaFasiKnockout(int numPartecipants){
        int result=0;
        if(numPartecipants<3){result=1;}
        else if(numPartecipants<5){result=2;}
        else if(numPartecipants<9){result=3;}
        else if(numPartecipants<17){result=4;}
        else if(numPartecipants<33){result=5;}
        else{result=6;}

        return result;
    }


    public static int contaFasiItaliana(int numPartecipants){
        int result=0;
      // n-1 is the round count of a single round-robin for an even n. For an odd count, the padded
      // value from contaPartecipantiItaliana matches what generaTabIncontriItaliana produces: 5
      // becomes 6, which gives 5 rounds.
      result=numPartecipants-1;
        return result;
    }



    /**
     * Smallest power of two at least the count, capped at 64. For example, 10 entrants give a
     * 16-slot bracket with 6 empty slots, and anything over 32 gives 64.
     */
    public static int contaPartecipantiKnockout(int numPartecipants){
        int result=0;
        if(numPartecipants<3){result=2;}
        else if(numPartecipants<5){result=4;}
        else if(numPartecipants<9){result=8;}
        else if(numPartecipants<17){result=16;}
        else if(numPartecipants<33){result=32;}
        else{result=64;}

        return result;
    }


    public static int contaPartecipantiItaliana(int numPartecipants){
        int result=0;
        // An odd count gets one extra slot so that every round can pair all slots.
        int resto2=numPartecipants%2;
        if(resto2==0){
            result=numPartecipants;

        }
        else{
            result=numPartecipants+1;
        }

        return result;
    }

    /**
     * Expects a bracket size from contaPartecipantiKnockout and pairs slots from both ends inward,
     * as in 0 with the last slot and 1 with the second-to-last. A size below 4 gives the single
     * match (0,1).
     */
    public static ArrayList generaTabIncontri(int numPartecipants){
    int numPartite=numPartecipants/2;
    int numPassate = numPartite/2;
    ArrayList<ArrayList<Integer>> result = new ArrayList<>(numPartite);

    if (numPassate==0)
    {
        ArrayList<Integer> myp=new ArrayList<>(2);
      myp.add(0,0);myp.add(1,1);
        result.add(myp);
    }

    else {
        for (int i = 0; i < numPassate; i++) {
            ArrayList<Integer> myp=new ArrayList<>(2);
            myp.add(0, i * 2);myp.add(1, numPartecipants-1-i*2);
            ArrayList<Integer> mys=new ArrayList<>(2);
            mys.add(0, i * 2+1);mys.add(1, numPartecipants-2-i * 2);

            // Inserting at index i and then i+1 pushes earlier second pairs toward the end. For 8
            // slots, i=0 gives [(0,7),(1,6)], and i=1 gives [(0,7),(2,5),(3,4),(1,6)].
            result.add(i, myp);
            result.add(i + 1, mys);
        }
    } //else

    return result;

}



      /**
       * Circle-method round robin for an even count: casa[0] stays fixed while every other slot
       * rotates one step per round. For 4 teams, casa starts as [2,3] and trasferta as [0,1], and
       * the rounds are (0,2),(1,3); (2,3),(1,0); (1,2),(3,0). That covers all six pairs exactly
       * once.
       */
      public static ArrayList generaTabIncontriItaliana(int numero_squadre){
          int giornate=numero_squadre-1;
          int numPartite=numero_squadre/2;


          // Three levels: a list of rounds, each round a list of matches, and each match a
          // two-element list of slot indexes.
          ArrayList<ArrayList<ArrayList<Integer>>> resultGiornate = new ArrayList<>(giornate);

        int[] casa = new int[numPartite];
        int[] trasferta = new int[numPartite];
        for (int i = 0; i < numPartite; i++) {
            casa[i] = numPartite + i;
            trasferta[i] = i;
        }


            ArrayList<Integer> myp;
            ArrayList<ArrayList<Integer>> partite;
        for (int i = 0; i < giornate; i++) {

            partite = new ArrayList<>(numPartite);
            // Even-numbered rounds list the trasferta slot first and odd-numbered rounds list the
            // casa slot first. This alternates which side the fixed casa[0] slot appears on.
            if (i % 2 == 0) {
            //la fase di andata ha casa e trasferta alternate quindi devo cambiare ogni volta
                for (int j = 0; j < numero_squadre / 2; j++) {
                     myp = new ArrayList<>(2);
                    myp.add(0, trasferta[j]);
                    myp.add(1, casa[j]);
                    partite.add(myp);
                }
            } else {
                for (int j = 0; j < numero_squadre / 2; j++) {
                    myp = new ArrayList<>(2);
                    myp.add(0, casa[j]);myp.add(1, trasferta[j]);
                    partite.add(myp);
                }
            }
            //dopo ogni giornata devo shiftare i vettori (con una sola partita non c'è nulla da ruotare)
            if (numPartite > 1) {
                // The rotation must read casa[0], casa[1] and the last trasferta element before
                // either array is replaced. For 4 teams after round 0, trasferta [0,1] becomes
                // [3,0] and casa [2,3] becomes [3,1], and restoring the pivot gives [2,1].
                int pivot = casa[0];
                int riporto = trasferta[trasferta.length - 1];

                trasferta = shiftRight(trasferta, casa[1]);
                casa = shiftLeft(casa, riporto);
                casa[0] = pivot;
            }

            resultGiornate.add(partite);
        }



        return resultGiornate;
    }



    /**
     * Appends to and returns the very list passed in, so the caller's table grows in place. The
     * size is read before the loop, so only the original rounds are visited: with 3 rounds, rounds
     * 3 to 5 are copies of rounds 0 to 2 with the two sides swapped.
     */
    public static ArrayList aggiungiRitornoTabIncontriItaliana(ArrayList tabIncontri){
        ArrayList<ArrayList<ArrayList<Integer>>> resultGiornate= tabIncontri;
        int numgiornate=tabIncontri.size();
        for (int i = 0; i < numgiornate; i++) {
            ArrayList<ArrayList<Integer>> partiteGiornata=new ArrayList<>();
            ArrayList<ArrayList<Integer>> partiteGiornatanuova=new ArrayList<>(partiteGiornata.size());
            partiteGiornata=resultGiornate.get(i);

            ArrayList<Integer> myp;
            for (int j = 0; j < partiteGiornata.size(); j++) {
                myp=new ArrayList<>(2);
                ArrayList<Integer> partita=partiteGiornata.get(j);
                myp.add(0,partita.get(1));
                myp.add(1,partita.get(0));
                partiteGiornatanuova.add(myp);
            }
            resultGiornate.add(partiteGiornatanuova);
        }


        return resultGiornate;
    }


   /*
    Sposta a sinistra S1 squadra resta al suo posto
     */
    private static int[] shiftLeft(int[] data, int add) {
        // Builds a new array: it drops data[0], moves every other element one place left and puts
        // add at the end. For example, [2,3] with add 1 gives [3,1].
        final int[] temp = new int[data.length];
        for (int i = 0; i < data.length - 1; i++) {
            temp[i] = data[i + 1];
        }
        temp[data.length - 1] = add;
        return temp;
    }

   /*
    Sposta a destra le squadre escluso S1
     */
    private static int[] shiftRight(int[] data, int add) {
        // Builds a new array: it drops the last element, moves the rest one place right and puts
        // add at the front. For example, [0,1] with add 3 gives [3,0].
        final int[] temp = new int[data.length];
        for (int i = 1; i < data.length; i++) {
            temp[i] = data[i - 1];
        }
        temp[0] = add;
        return temp;
    }



    /**
     * Linear scan that returns the first player whose id matches. It returns null when none
     * matches, so callers must check for null before use.
     */
    public static PlayerDataModel getPlayerFromList(List<PlayerDataModel> arrayPlayer, long ids){
        PlayerDataModel result=null;

        for(int i=0;i<arrayPlayer.size();i++){
            if(arrayPlayer.get(i).id==ids) {
                result = arrayPlayer.get(i);
                break;
            }
        }


        return result;
    }


    /**
     * Returns the index of the first entry with a matching idsquadra. A missing id also returns 0,
     * which cannot be told apart from a match at the first position.
     */
    public static int getPosPlayerFromListSquadraClassifica(ArrayList<TorneoDataModel.SquadraClassifica> arrayPlayer, long ids){
        int result=0;

        for(int i=0;i<arrayPlayer.size();i++){
            if(arrayPlayer.get(i).idsquadra==ids) {
                result = i;
                break;
            }
        }


        return result;
    }

}
