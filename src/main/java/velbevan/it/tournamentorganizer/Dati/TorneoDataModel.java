/*
 * Holds a tournament with its phases, participants and a standings table. CalcolaClassifica
 * rebuilds the standings from scratch. It adds one zeroed row per participant, then applies every
 * played non-bye match of phases 1 to numfasi, giving 3 points for a win and 1 each for a draw,
 * and finally sorts the rows. aggiornaClassificaIncontro applies one match to the existing rows
 * with the same scoring but does not re-sort. It therefore needs rows for both teams to be
 * present. A faseinatto of 0 marks the tournament as concluded.
 */
package velbevan.it.tournamentorganizer.Dati;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import velbevan.it.tournamentorganizer.Utility.Utility;

public class TorneoDataModel {
	public final long id;
	public final String nome;
	public final int tipo;
	public final String data;
	public final int numfasi;
	public int  faseinatto;
	public ArrayList<FaseDataModel> ArrayFasi;
	/**
	 * The constructor does not set this list, so it stays null until setArrayPartecipants is
	 * called. The participant lookup and CalcolaClassifica both read it.
	 */
	public ArrayList<PlayerDataModel> ArrayPartecipants;
	private TorneoDataModel(long id, String nome, int tipo, String data,int numfasi, int faseinatto,long win) {
		this.id = id;
		this.nome = nome;
		this.tipo=tipo;
		this.data=data;
		this.numfasi=numfasi;
		this.faseinatto=faseinatto;
		this.vincitore=win;
		// The capacity is only a hint, so the phase list starts empty and is filled from outside.
		this.ArrayFasi=new ArrayList<FaseDataModel>(numfasi);
		ClassificaMap = new ArrayList<SquadraClassifica>();
		}
	public long vincitore=0;
	public String foto="";
	public int cancellato=0;
	public ArrayList<PlayerDataModel> getArrayPartecipants() {
		return ArrayPartecipants;
	}


	public void setArrayPartecipants(ArrayList<PlayerDataModel> arrayPartecipants) {
		ArrayPartecipants = arrayPartecipants;
	}



	public static TorneoDataModel create(long id2, String nome, int tipo, String data,int numfasi,int faseinatto, long win) {
		return new TorneoDataModel (id2,  nome, tipo,data,numfasi,faseinatto,win);
	}

	public boolean torneoConcluso(){
		boolean ret=false;
		if(faseinatto==0)ret=true;
		return ret;
	}
	
	/**
	 * Linear scan that returns the first participant whose id equals idPlayers, or null if none
	 * does.
	 */
	public PlayerDataModel getPartecipantsConID(int idPlayers)
	{ //ritorna il partecipante con ID specificato
		PlayerDataModel ret=null;
		for(int i=0; i<ArrayPartecipants.size();i++)
		{
			if(ArrayPartecipants.get(i).id==idPlayers) {ret=ArrayPartecipants.get(i);break;}
		}
		return ret;
	}
	
	
	/**
	 * Matches on ordineProgressivo, not on list position, and returns null when no phase has that
	 * number.
	 */
	public FaseDataModel getFaseI(int idFase)
	{
		FaseDataModel ret=null;
		for(int i=0; i<ArrayFasi.size();i++)
		{
			if(ArrayFasi.get(i).ordineProgressivo==idFase) {ret=ArrayFasi.get(i);break;}
		}
		return ret;
	}
	
	
	
	public ArrayList<SquadraClassifica> ClassificaMap;

	
	public void CalcolaClassifica() {
		ClassificaMap = new ArrayList<SquadraClassifica>();
		for(int s=0;s<this.getArrayPartecipants().size(); s++)
        { 	
        	long key=this.getArrayPartecipants().get(s).id;
        	ClassificaMap.add(new SquadraClassifica(key)); //inizializza la classifica
        }
		for(int i=0; i<this.numfasi; i++)
		{
			// Every phase numbered 1 to numfasi must be in ArrayFasi, because the result is
			// dereferenced directly.
			FaseDataModel fase=this.getFaseI(i+1);
			for(int j=0; j<fase.ArrayIncontri.size();j++)
			{
				IncontroDataModel inc=(IncontroDataModel) fase.ArrayIncontri.get(j);
				// Bye matches and unplayed matches leave the standings untouched.
				if(!inc.isBye && inc.disputato)
				{
					long ids1=inc.idSq1;long ids2=inc.idSq2;int go1=inc.pt1; int go2=inc.pt2;
					SquadraClassifica s1 = ClassificaMap.get(Utility.getPosPlayerFromListSquadraClassifica(ClassificaMap,ids1));
					SquadraClassifica s2 = ClassificaMap.get(Utility.getPosPlayerFromListSquadraClassifica(ClassificaMap,ids2));
					s1.giocate++;s2.giocate++;
					s1.golfatti+=go1;s1.golsubiti+=go2;
					s2.golfatti+=go2;s2.golsubiti+=go1;
					// A winnerid of 0 counts as a draw. Otherwise team 1 gets the win only when
					// its id equals winnerid, and team 2 gets it in every other case. For example,
					// 2-1 with winnerid=idSq1 gives s1 3 points and a win, and gives s2 a loss.
					if(inc.winnerid==0)
					{
						s1.pareggiate++;s2.pareggiate++;
						s1.punti++;s2.punti++;
					}else{
						if(ids1==inc.winnerid)
						{
							s1.vinte++;s1.punti+=3;
							s2.perse++;
						}
						else {
							s2.vinte++;
							s2.punti+=3;
							s1.perse++;
						}
					}	
					}
			}
		}
		
		
		// Sorts in descending order by points, then by goal difference, then by goals scored. For
		// example, A with 7 points and +3 against B with 7 points and +1 gives ret = 1-3 = -2, so
		// A comes first.
		Collections.sort(ClassificaMap, new Comparator<SquadraClassifica>(){
			@Override
			public int compare(SquadraClassifica p1, SquadraClassifica p2) { //ritorna negativo, p1<p2, se ritorna positivo p1>p2
			int ret=p2.punti-p1.punti;
	        if(ret==0){
	        	Integer x2=p2.golfatti-p2.golsubiti,x1=p1.golfatti-p1.golsubiti;
	        	ret=x2-x1;
	        	if(ret==0)ret=p2.golfatti-p1.golfatti;
	        }
	        return ret;
			}
		});
	
	}
	
	
	public void aggiornaClassificaIncontro(IncontroDataModel inc)
	{
		SquadraClassifica s1 = ClassificaMap.get(Utility.getPosPlayerFromListSquadraClassifica(ClassificaMap,inc.idSq1));
		SquadraClassifica s2 = ClassificaMap.get(Utility.getPosPlayerFromListSquadraClassifica(ClassificaMap,inc.idSq2));
		s1.giocate++;s2.giocate++;
		s1.golfatti+=inc.pt1;s2.golfatti+=inc.pt2;
		s1.golsubiti+=inc.pt2;s2.golsubiti+=inc.pt1;
		// Any winnerid of 0 or less is scored as a draw.
		if(inc.winnerid>0)
		{
			if(inc.winnerid==inc.idSq1){s1.punti+=3;s1.vinte++;s2.perse++;}
			else{s2.punti+=3;s2.vinte++;s1.perse++;}
		}else
		{
			s1.punti++;s2.punti++;
			s1.pareggiate++;s2.pareggiate++;
		}
	}
	
	/**
	 * A non-static inner class, so each row needs an enclosing TorneoDataModel instance to be
	 * created.
	 */
	public class SquadraClassifica
	{
		public long idsquadra;
		public int punti;
		public int giocate;
		public int vinte;
		public int pareggiate;
		public int perse;
		public int golfatti;
		public int golsubiti;

		public SquadraClassifica(long ids) 
		{
			this.idsquadra=ids;
			this.punti=0;
			this.giocate=0;
			this.vinte=0;
			this.pareggiate=0;
			this.perse=0;
			this.golfatti=0;
			this.golsubiti=0;
		}
	}
}
