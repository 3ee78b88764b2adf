/*
 * Holds one phase of a tournament: its identity, position, expected number of matches, an untyped
 * list of matches and a finished flag where 1 means done. calcolaterminata walks the matches and
 * sets the flag to 1 only when at least one match exists and every one has been played.
 */
package velbevan.it.tournamentorganizer.Dati;

import java.util.ArrayList;

public class FaseDataModel {
	public final String id;
	public final long idTorneo;
	public final String nome;
	public final int numIncontri; 
	public final int ordineProgressivo;
	public ArrayList ArrayIncontri;
	public int finita=0;
	private FaseDataModel( String id, long idTo, int ordineProgressivo,	        String nome, int numIncontri,	      int terminata) {
		this.id = id;
		this.idTorneo = idTo;
		this.nome = nome;
		this.numIncontri = numIncontri;
		this.ordineProgressivo = ordineProgressivo;
		// The capacity is only a size hint, so the list starts empty. Items are later cast to
		// IncontroDataModel by calcolaterminata.
		this.ArrayIncontri=new ArrayList(numIncontri);
		this.finita=terminata;
	}
	
	
	public static FaseDataModel create( String id, 					long idTo, int ordineProgressivo,
		    String nome,
				int numIncontri,
				int terminata) {
			return new FaseDataModel( id,  idTo,  ordineProgressivo,
					 nome,
					 numIncontri,terminata);
		}

	/**
	 * Returns false at the first unplayed match. An empty list also gives false, because ret is
	 * set only inside the loop. The method never sets finita back to 0.
	 */
	public boolean calcolaterminata()
	{
		boolean ret=false;
		if(!ArrayIncontri.equals(null))
		{
			for(int i=0;i<ArrayIncontri.size();i++)
			{
				IncontroDataModel inc=(IncontroDataModel) ArrayIncontri.get(i);
				if(inc.disputato==false)return false;
				else
				{
					ret=true;
				}
			}
		}
		if(ret)finita=1;
		return ret;
	}
	
}
