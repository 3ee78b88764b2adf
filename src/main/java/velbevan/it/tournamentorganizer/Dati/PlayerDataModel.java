/*
 * An immutable participant record holding an id, a name and three colour codes. create builds a
 * regular participant, and createBye builds a placeholder named BYE with the fixed id 999.
 */
package velbevan.it.tournamentorganizer.Dati;

public class PlayerDataModel {
	public final long id;
	public final String nome;
	public final int col1;
	public final int col2;
	public final int col3;
	/*aggiunto solo per gestire il bye nei turni*/
	public final boolean squadraBye;
	public static PlayerDataModel create(long id2, String nome, int col1, int col2,	int col3) {
		return new PlayerDataModel (id2,  nome, col1,  col2,  col3);
	}
	
	/**
	 * Goes through the five-argument constructor, so squadraBye is false on this instance.
	 */
	public static PlayerDataModel createBye() {
		return new PlayerDataModel (999,  "BYE", 9,  20,  9);
	}
	
	private PlayerDataModel(long id, String nome, int col1, int col2,	int col3) {
		this.id = id;
		this.nome = nome;
		this.col1=col1;
		this.col2=col2;
		this.col3=col3;
		this.squadraBye=false;
	}

	
	/**
	 * The only constructor that sets squadraBye to true.
	 */
	private PlayerDataModel() {
		this.id=999;
		this.nome="BYE";
		this.col1=9;
		this.col2=20;
		this.col3=9;
		this.squadraBye=true;
	}

	
	   public String toSting() {
	      return nome;    
	   }
	  /**
	   * Narrows the long id to int.
	   */
	  public int getIdPlayers()
	  {
		  return (int) id;
	  }
	
}
