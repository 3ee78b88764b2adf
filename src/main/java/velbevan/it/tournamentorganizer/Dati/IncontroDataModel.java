/*
 * Represents one match between two team ids, with its score, outcome ids, a draw marker x, and
 * played and bye flags. A score of -1 means no score has been entered yet. Objects come from
 * create, which gives a bye slot with no teams or score, or from caricate, which restores every
 * stored field and turns int flags into booleans. calcolaWinnerLoser derives the outcome fields
 * from the points. The int getters expose the flags and id as plain ints.
 */
package velbevan.it.tournamentorganizer.Dati;

public class IncontroDataModel {
	public  final long id;
	public final long idTorneo;
	public  long idSq1 =0; //id della squadra
	public long idSq2 =0; //id della squadra
	public  String data ="";
	/**
	 * -1 marks a score not yet entered. getPt1String and getPt2String show it as "--".
	 */
	public int pt1=-1;
	public int pt2=-1;
	public int winnerid=0;
	public int loserid=0;
	public int x=0;
	public  boolean disputato;
	public final int numordinefase;
	public final String idFase;
	public boolean isBye;
	/*serve ad aggiungere un incontro in creazione*/
	private IncontroDataModel(long id, long idtor, long idtsq1, long idtsq2, String idFase, int numord) {
		this.id = id;
		this.idTorneo = idtor;
		this.idSq1 = idtsq1;
		this.idSq2 = idtsq2;
		this.idFase = idFase;
		this.numordinefase=numord;
		
	}
	/*serve a caricare un incontro già disputato*/
	private IncontroDataModel(long id2, long idtor, long idtsq1, long idtsq2, 
			String data, String idFase, int pt1, int pt2, long winnerid, long loserid, int isx, int numord,int disputato,int bye) {
		this.id = id2;
		this.idTorneo = idtor;
		this.idSq1 = idtsq1;
		this.idSq2 = idtsq2;
		this.data=data;
		this.pt1=pt1;
		this.pt2=pt2;
		// Ids are narrowed from long to int, so values outside the int range wrap.
		this.winnerid=(int) winnerid;
		this.loserid=(int) loserid;
		x=isx;
		// Any positive value counts as true. Zero or a negative value leaves the flag false, and
		// the same rule holds for bye.
		if(disputato>0)this.disputato=true;
		this.idFase = idFase;
		this.numordinefase=numord;
		if(bye>0)this.isBye=true;
	
	}
	
	private IncontroDataModel(long id, long idtor, String idFase, int numord ) 
	{ //BYE crea una partita di BYE
		this.id = id;
		this.idTorneo = idtor;
		this.idFase = idFase;
		this.numordinefase=numord;
	}

	public static IncontroDataModel create(long id, long idtor, String idFase, int numord ) {
		return new IncontroDataModel (id,  idtor,idFase,numord);
	}	
	public static IncontroDataModel caricate(long id, long idtor, long idtsq1, long idtsq2,String data, String idFase, int pt1, int pt2,
			                    long winnerid, long loserid, int isx, int numord, int disputato, int bye) {
		return new IncontroDataModel (id,  idtor,idtsq1, idtsq2, data, idFase,pt1,pt2, winnerid, loserid,isx, numord,disputato,bye);
	}
   	 
	public String getPt1String() {
		String ret="--";
		if(this.pt1>=0)ret=String.valueOf(this.pt1);
		return ret ;
	}

	public String getPt2String() {
		String ret="--";
		if(this.pt2>=0)ret=String.valueOf(this.pt2);
		return ret;
	}
	
	public int getIdInt()
	{
		return (int)this.id;
	}
	public int getDisputatoInt() {
		return(this.disputato ? 1 : 0);
	}
	
	public int getIsByeInt() {
		return(this.isBye ? 1 : 0);
	}
	
	public String getStrRisultato() {
		// Joins both scores with a dash. For example, pt1=2 and an unscored pt2 of -1 give "2---".
		return getPt1String() + "-" + getPt2String();
	}

	/**
	 * Also true before any score is entered, because both points start at -1.
	 */
	public boolean getIsLivePareggio() {
		return (this.pt2 == this.pt1) ? true : false;
	}
	public long getIdQualificato() {
		// For a bye the qualifier is whichever team id is set, checking idSq1 first. For example,
		// idSq1=0 and idSq2=7 return 7. Otherwise winnerid is returned, which is 0 after a draw.
		if(isBye) return idSq1>0?idSq1 : idSq2;
		else  return winnerid;
	}
	/**
	 * On a draw x is set to 1 and winnerid and loserid to 0.
	 */
	public void calcolaWinnerLoser(){
		// The three conditions exclude one another. For example, pt1=2 and pt2=3 give
		// winnerid=idSq2 and loserid=idSq1. Unscored points of -1 and -1 fall into the draw
		// branch.
		if(this.pt2>this.pt1){winnerid=(int) this.idSq2;loserid=(int)this.idSq1;}
		if(this.pt1>this.pt2){winnerid=(int) this.idSq1;loserid=(int)this.idSq2;}
		if(this.pt1==this.pt2){x=1;winnerid=0;loserid=0;}//partita pari 
	
	  }


	
}
