/*
 * Wraps an Android SQLiteDatabase and gives create, read, update, delete and count operations for
 * players, tournaments, tournament phases, matches and participations. Callers must call open() or
 * openRead() before any other method, because only those assign the database handle, and close()
 * releases it through the helper. Table and column names come from the static import of
 * DBTO_Helper.DBMetaDataVar. Each table section has a private ContentValues builder that its
 * create and update methods share. Query methods hand the Cursor back open to the caller, while
 * the counting methods close their own cursor before returning.
 */
package velbevan.it.tournamentorganizer.DatabaseFiles;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import velbevan.it.tournamentorganizer.Dati.FaseDataModel;
import velbevan.it.tournamentorganizer.Dati.IncontroDataModel;
import velbevan.it.tournamentorganizer.Dati.TorneoDataModel;

import static velbevan.it.tournamentorganizer.DatabaseFiles.DBTO_Helper.DBMetaDataVar.*;

public class DBTO_adapter {
	/**
	 * Stays null until open() or openRead() runs; every data method dereferences it, so calling
	 * one first fails.
	 */
	private SQLiteDatabase mDatabase;
	private Context mContext;
	/**
	 * Recreated on each open() or openRead(); close() acts on the most recently created helper, so
	 * it needs one of those calls first.
	 */
	private DBTO_Helper dbTOHelper;

	/**
	 * Only stores the context; no database work happens until open() or openRead().
	 */
	public DBTO_adapter(Context context) { this.mContext = context; }
	/**
	 * Open or create the database for writing.
	 * If the database could not be accessed or recreated, a
	 * SQLException will be thrown
	 */	public DBTO_adapter open() throws SQLException {
		dbTOHelper = new DBTO_Helper(mContext);
		mDatabase = dbTOHelper.getWritableDatabase();
		return this;
	}
	/**
	 * Open the database for reading.
	 */	public DBTO_adapter openRead() throws SQLException {
		dbTOHelper = new DBTO_Helper(mContext);
		mDatabase = dbTOHelper.getReadableDatabase();
		return this;
	}
	/**
	 * closes the Open or Read database
	 */	public void close() {
		dbTOHelper.close();
	}

	//	******************************************************************************************
//	*************************************** PLAYERS		****************************************

	/** Costruisce i valori da inserire nella tabella dei PLAYERS nel DB */
	private ContentValues createPlayerCV( String nomePlayer, Integer c1, Integer c2, Integer c3, Integer numplayers, Integer canceled ) {
		// All six columns are filled, including the canceled flag passed by the caller.
		ContentValues values = new ContentValues();
		values.put( PLAYER_NOME, nomePlayer );
		values.put( PLAYER_COLOR1, c1 );
		values.put( PLAYER_COLOR2, c2 );
		values.put( PLAYER_COLOR3, c3 );
		values.put( PLAYER_NUMPLAYERS_TEAM, numplayers );
		values.put( PLAYER_CANCELLATO, canceled );
		return values;
	}
	/** Create a new player in database and return the new rowId for that player;
	 * throws if the insert fails. */
	public long createPlayer( String nomePlayer, Integer c1, Integer c2, Integer c3, Integer numplayers ){
		// New players always start with the canceled flag at 0.
		ContentValues initialValues = createPlayerCV( nomePlayer, c1,c2,c3, numplayers, 0);
		return mDatabase.insertOrThrow( PLAYER_TABLE, null, initialValues );
	}

	/** Delete the player with the given rowId */
	public boolean deletePlayer( long myIDplayer ) {
		// The numeric id is concatenated into the where clause rather than bound; returns true
		// only if at least one row was removed, so an unknown id gives false.
		return mDatabase.delete(PLAYER_TABLE, PLAYER_ID+"="+myIDplayer , null) > 0;
	}

	/** Return a Cursor over the list of all PLAYER info in the database */
	public Cursor fetchAll_Players_sorted() {
		// With no selection every player row is returned, canceled ones included, but only id,
		// name and the three colors; the team-size and canceled columns are not read.
		return mDatabase.query( PLAYER_TABLE, new String[] {PLAYER_ID, PLAYER_NOME, PLAYER_COLOR1, PLAYER_COLOR2, PLAYER_COLOR3}, null, null, null, null, PLAYER_NOME + " ASC");
	}

	public Cursor getIdPlayer( String nome ) {
		// The name is bound as a ? argument; the returned cursor holds PLAYER_ID at column index 0
		// for each matching row.
		return mDatabase.query(PLAYER_TABLE, new String[] {PLAYER_ID}, PLAYER_NOME + " = ?", new String[] {nome}, null, null, null, null);
	}

	/** Return a Cursor positioned at the Player that matches the given rowId */
	public Cursor getPlayerFromId( String Idp ) {
		// Columns come back in the order name, color1, color2, color3, at indices 0 to 3; the id
		// is compared as a bound string argument.
		return mDatabase.query(PLAYER_TABLE, new String[] {PLAYER_NOME, PLAYER_COLOR1, PLAYER_COLOR2, PLAYER_COLOR3}, PLAYER_ID + " = ?", new String[]{Idp}, null, null, null, null);
	}

	public Cursor all_Players_Partecipated( String tid ) {
		// Reads the participations table, not the players table, returning one participant id per
		// participation row of the tournament.
		return mDatabase.query(PARTECIPAZIONI_TABLE, new String[] {PARTECIPAZIONE_IDPARTECIPANTE}, PARTECIPAZIONE_IDTORNEO + " = ?", new String[]{tid}, null, null, null, null);
	}

//	******************************************************************************************
//	*************************************** TOURNAMENT	****************************************
	/** Costruisce i valori da inserire nella tabella TORNEI nel DB */
	private ContentValues createTournamentCV( String nome, Integer tipo, String data, Integer numfasi, Integer faseatto, Integer canc) {
		// Foto and winner are not set here, so on insert those columns keep their defaults; in the
		// schema built by deleteTabs both are nullable.
		ContentValues values = new ContentValues();
		values.put( TORNEO_NOME, nome );
		values.put( TORNEO_TIPO, tipo );
		values.put( TORNEO_DATA, data );
		values.put( TORNEO_NUMFASI, numfasi );
		values.put( TORNEO_FASEINATTO, faseatto );
		values.put( TORNEO_CANCELLATO, canc );
		return values;
	}
	/**
	 * Unlike the create builder this also writes foto and winner, so an update rewrites every
	 * tournament column except the id.
	 */
	private ContentValues updateTournamentCV( String nome, Integer tipo, String data, Integer numfasi, Integer faseatto, String foto, Long Winner, Integer canc) {
		ContentValues values = new ContentValues();
		values.put( TORNEO_NOME, nome );
		values.put( TORNEO_TIPO, tipo );
		values.put( TORNEO_DATA, data );
		values.put( TORNEO_NUMFASI, numfasi );
		values.put( TORNEO_FASEINATTO, faseatto );
		values.put( TORNEO_FOTO, foto );
		values.put( TORNEO_WINNER, Winner );
		values.put( TORNEO_CANCELLATO, canc );
		return values;
	}

	/** Create a new TOURNAMENT in database and return the new rowId for that tournament;
	 * throws if the insert fails. */
	public long createTorneo( String nome, Integer tipo, String data, Integer numfasi ){
		// A new tournament starts with faseinatto 1 and canceled 0, so it satisfies the faseinatto
		// > 0 filter of fetchAll_TournamentLive right away.
		ContentValues initialValues = createTournamentCV( nome, tipo, data, numfasi, 1, 0 );
		return mDatabase.insertOrThrow( TORNEI_TABLE, null, initialValues );
	}

	/** Return a Cursor over the id of the Tournament that matches the given nome */
	public Cursor getIdTorneo( String nome ) {
		// In the table built by deleteTabs, nome_torneo carries a UNIQUE constraint, so there at
		// most one row matches.
		return mDatabase.query( TORNEI_TABLE,
				new String[] {TORNEO_ID},
				TORNEO_NOME + " = ?",
				new String[] {nome}, null, null, null, null );
	}

	/** Return a long rowId positioned at the Tournament that matches the given nome
	 * @param nome */
	public long getLongIdTorneo( String nome ) {
		Cursor myc = getIdTorneo( nome );
		// Stays 0 when no row matches; elimina_TournamentNonConcluso relies on this and treats 0
		// as not found. If several rows matched, the loop would keep the last id.
		long id = 0;

		while (myc.moveToNext())
			id = myc.getLong( 0 );
		myc.close();
		return id;
	}

	public Cursor getTorneofromId( String id ) {
		// Columns at indices 0 to 7 are id, name, type, date, number of phases, current phase,
		// canceled and winner; foto is not read.
		return mDatabase.query( TORNEI_TABLE,
				new String[] {TORNEO_ID, TORNEO_NOME, TORNEO_TIPO,
						TORNEO_DATA, TORNEO_NUMFASI, TORNEO_FASEINATTO,
						TORNEO_CANCELLATO, TORNEO_WINNER},
				TORNEO_ID + " = ?", new String[]{id}, null, null, null );
	}
	public Cursor getTorneofromNome( String nometor ) {
		// Same column list and order as getTorneofromId, with the tournament name as the key.
		return mDatabase.query( TORNEI_TABLE,
				new String[] {TORNEO_ID, TORNEO_NOME, TORNEO_TIPO,
						TORNEO_DATA, TORNEO_NUMFASI, TORNEO_FASEINATTO,
						TORNEO_CANCELLATO, TORNEO_WINNER},
				TORNEO_NOME + " = ?", new String[]{nometor}, null, null, null );
	}
	/**
	 * Overwrites the whole row from the model and matches on T.id; returns false when no row has
	 * that id.
	 */
	public boolean updateTorneo( TorneoDataModel T ) {
		ContentValues updateValues = updateTournamentCV( T.nome, T.tipo, T.data, T.numfasi, T.faseinatto, T.foto, T.vincitore, T.cancellato );
		return mDatabase.update( TORNEI_TABLE, updateValues, TORNEO_ID +"="+ T.id, null) > 0;
	}
	/** Return a Cursor over the list of all TOURNAMENTs still in progress */
	public Cursor fetchAll_TournamentLive() {
		// Live means faseinatto above 0, newest first; the date is a text column, so the DESC
		// ordering compares strings, not calendar values.
		return mDatabase.query( TORNEI_TABLE,
				new String[] {TORNEO_ID, TORNEO_NOME},
				TORNEO_FASEINATTO+" > 0", null, null, null, TORNEO_DATA+" DESC" );
	}
	public Cursor fetchAll_TournamentConclusi() {
		// Concluded tournaments are those with faseinatto exactly 0, also newest date first.
		return mDatabase.query( TORNEI_TABLE,
				new String[] {TORNEO_ID, TORNEO_NOME},
				TORNEO_FASEINATTO+"=0", null, null, null, TORNEO_DATA+" DESC" );
	}
	/** Delete the tournament with the given rowId */
	public boolean deleteTournament( long myIDtorneo ) {
		// Removes only the tournament row; its phases, matches and participations need the
		// separate delete methods.
		return mDatabase.delete( TORNEI_TABLE, TORNEO_ID+"="+myIDtorneo, null) > 0;
	}
	/**
	 * Deletes by name whatever the tournament's faseinatto value is; nothing is checked beyond the
	 * id lookup.
	 */
	public boolean elimina_TournamentNonConcluso( String nomeTorneo  ) {
		boolean result = false;
		Long id = getLongIdTorneo( nomeTorneo );
		// An id of 0 means getLongIdTorneo found no match, so nothing is deleted and false is
		// returned.
		if( id > 0){
			// The result reflects only the tournament row; the outcomes of the three child deletes
			// that follow are ignored.
			result = deleteTournament( id );
			deletIncontriTorneo( id );
			deletFasiTorneo( id );
			deletePartecipazioniTorneo( id );
		}
		return result;
	}

	public Integer contaTorneiVintiPlayers( long idpl ) {
		// DISTINCT on the tournament id, with the player id converted to a string and bound
		// against the winner column; the count is the number of tournaments won.
		Cursor mCursor = mDatabase.query( true, TORNEI_TABLE, new String[] {TORNEO_ID},
				TORNEO_WINNER + " = ?",
				new String[]{String.valueOf( idpl )}, null, null, null, null );
		int count = mCursor.getCount();
		mCursor.close();
		return count;
	}




	//	******************************************************************************************
//	*************************************** FASE TORNEO	****************************************

	/** Costruisce i valori da inserire nella tabella dei FASI nel DB */
	private ContentValues createFaseCV( String idnome, long idtorneo, Integer OrdProg, String nomevisual, Integer numIncont, Integer finita ) {
		// FASE_ID is a text key supplied by the caller, not generated; in the deleteTabs schema it
		// is the primary key.
		ContentValues values = new ContentValues();
		values.put( FASE_ID, idnome );
		values.put( FASE_IDTORNEO, idtorneo );
		values.put( FASE_ORDINEPROGRESSIVO, OrdProg );
		values.put( FASE_NOME, nomevisual );
		values.put( FASE_NUMINCONTRI, numIncont );
		values.put( FASE_FINITA, finita );
		return values;
	}
	/** Create a new phase in database and return the new rowId for that phase;
	 * throws if the insert fails. */
	public long createFase(String idnome, long idtorneo, Integer ordProg, String NomeVisual, Integer numinc, Integer finita ){
		// Because id_fase is the primary key in that schema, inserting an idnome that already
		// exists makes insertOrThrow throw.
		ContentValues initialValues = createFaseCV( idnome, idtorneo, ordProg, NomeVisual, numinc, finita);
		return mDatabase.insertOrThrow( FASI_TABLE, null, initialValues );
	}
	/** Return a Cursor over the list of all Fasi of the given tournament */
	public Cursor All_FaseFromTournamentID(String idtor ) {
		// No ORDER BY is given, so phases do not come back sorted by ordprogressivo; columns are
		// at indices 0 to 5 in the listed order.
		return mDatabase.query( FASI_TABLE,
				new String[] {FASE_ID, FASE_IDTORNEO, FASE_ORDINEPROGRESSIVO,
						FASE_NOME, FASE_NUMINCONTRI, FASE_FINITA},
				FASE_IDTORNEO + " = ?", new String[]{idtor}, null, null, null );
	}
	public boolean updateFase( FaseDataModel I ) {
		// Reuses the create builder, so all six columns, including the key itself, are rewritten;
		// the row is matched on I.id as a bound string.
		ContentValues updateValues = createFaseCV( I.id, I.idTorneo, I.ordineProgressivo, I.nome, I.numIncontri, I.finita );
		return mDatabase.update( FASI_TABLE, updateValues, FASE_ID + " = ?", new String[]{String.valueOf( I.id )}) > 0;
	}
	/** Delete all the phases of the given tournament */
	public boolean deletFasiTorneo( long myIDtorneo ) {
		// The tournament id is concatenated into the clause; returns true if any phase row was
		// removed.
		return mDatabase.delete( FASI_TABLE, FASE_IDTORNEO+"="+myIDtorneo, null) > 0;
	}




	//	******************************************************************************************
//	*************************************** INCONTRI	****************************************

	/** Costruisce i valori da inserire nella tabella INCONTRI nel DB */
	private ContentValues createIncontroCV( long idtorneo, int idsq1, int idsq2, String id_fase, int numrdine, int isx, int isBye ) {
		// New matches start with both scores at -1, winner and loser at 0 and disputato at 0; the
		// date is left unset and stays null, which the nullable data_incontro column allows.
		ContentValues values = new ContentValues();
		values.put( INCONTRO_ID_TORNEO, idtorneo );
		values.put( INCONTRO_ID_PLAYER1, idsq1 );
		values.put( INCONTRO_ID_PLAYER2, idsq2 );
		values.put( INCONTRO_ID_FASE, id_fase );
		values.put( INCONTRO_ID_PUNTI1, -1 );
		values.put( INCONTRO_ID_PUNTI2, -1 );
		values.put( INCONTRO_WINNER, 0 );
		values.put( INCONTRO_LOSER, 0 );
		values.put( INCONTRO_X, isx );
		values.put( INCONTRO_NUMORDINEFASE, numrdine );
		values.put( INCONTRO_DISPUTATO, 0 );
		values.put( INCONTRO_BYE, isBye );
		return values;
	}
	/**
	 * Adds the date and lets the caller set scores, winner, loser and disputato, which the create
	 * builder fixes to defaults.
	 */
	private ContentValues updateIncontroCV( long idtorneo, int idsq1, int idsq2, String data, String id_fase, int pt1, int pt2, int win, int los, int isx, int numrdine, int disp, int isBye ) {
		ContentValues values = new ContentValues();
		values.put( INCONTRO_ID_TORNEO, idtorneo );
		values.put( INCONTRO_ID_PLAYER1, idsq1 );
		values.put( INCONTRO_ID_PLAYER2, idsq2 );
		values.put( INCONTRO_DATA, data );
		values.put( INCONTRO_ID_FASE, id_fase );
		values.put( INCONTRO_ID_PUNTI1, pt1 );
		values.put( INCONTRO_ID_PUNTI2, pt2 );
		values.put( INCONTRO_WINNER, win );
		values.put( INCONTRO_LOSER, los );
		values.put( INCONTRO_X, isx );
		values.put( INCONTRO_NUMORDINEFASE, numrdine );
		values.put( INCONTRO_DISPUTATO, disp );
		values.put( INCONTRO_BYE, isBye );
		return values;
	}

	/** Create a new Match in database and return the new rowId for that match;
	 * throws if the insert fails. */
	public long createIncontro( long idtorneo, int idsq1, int idsq2, String id_fase, int numrdine, int isx, int isBye ){
		// Returns the autoincrement id_incontro of the new row.
		ContentValues initialValues = createIncontroCV( idtorneo, idsq1, idsq2, id_fase, numrdine, isx, isBye );
		return mDatabase.insertOrThrow( INCONTRI_TABLE, null, initialValues );
	}
	/** Return a Cursor over the list of all matches of the given tournament */
	public Cursor All_IncontriFromTournamentID(String idtor ) {
		// Columns come back at indices 0 to 13 in the listed order; no sort is applied.
		return mDatabase.query( INCONTRI_TABLE,
				new String[] {INCONTRO_ID, INCONTRO_ID_TORNEO,
						INCONTRO_ID_PLAYER1, INCONTRO_ID_PLAYER2, INCONTRO_DATA, INCONTRO_ID_FASE,
						INCONTRO_ID_PUNTI1, INCONTRO_ID_PUNTI2, INCONTRO_WINNER, INCONTRO_LOSER,
						INCONTRO_X, INCONTRO_NUMORDINEFASE, INCONTRO_DISPUTATO, INCONTRO_BYE},
				INCONTRO_ID_TORNEO + " = ?", new String[]{idtor}, null, null, null );
	}
	public boolean updateIncontro( IncontroDataModel I ) {
		// The two team ids are narrowed to int to fit the builder signature; the disputato and bye
		// flags come through the model's int getters.
		ContentValues updateValues = updateIncontroCV( I.idTorneo, (int) I.idSq1, (int) I.idSq2, I.data, I.idFase, I.pt1, I.pt2, I.winnerid, I.loserid, I.x, I.numordinefase, I.getDisputatoInt(), I.getIsByeInt() );
		// The row is matched on the model's integer id, concatenated into the clause.
		return mDatabase.update( INCONTRI_TABLE, updateValues, INCONTRO_ID +"="+ I.getIdInt(), null) > 0;
	}
	/** Delete all the matches of the given tournament */
	public boolean deletIncontriTorneo( long myIDtorneo ) {
		return mDatabase.delete( INCONTRI_TABLE, INCONTRO_ID_TORNEO+"="+myIDtorneo, null) > 0;
	}

	public Integer contaIncontriDisputatoPlayers( long idpl ) {
		// Counts played matches (disputato above 0) with the player in either slot; each match row
		// is counted once, even if the player filled both slots.
		Cursor mCursor = mDatabase.query( true, INCONTRI_TABLE, new String[] {INCONTRO_ID},
				INCONTRO_DISPUTATO + " > 0 AND ("+ INCONTRO_ID_PLAYER1 + " = ? OR "+ INCONTRO_ID_PLAYER2 +" = ? )",
				new String[]{String.valueOf( idpl ), String.valueOf( idpl )}, null, null, null, null );
		int count = mCursor.getCount();
		mCursor.close();
		return count;
	}
	public Integer contaIncontriVintiPlayers( long idpl ) {
		// Winner defaults to 0 on creation, so passing 0 here counts every match whose winner was
		// never set.
		Cursor mCursor = mDatabase.query( true, INCONTRI_TABLE, new String[] {INCONTRO_ID},
				INCONTRO_WINNER + " = ?",
				new String[]{String.valueOf( idpl )}, null, null, null, null );
		int count = mCursor.getCount();
		mCursor.close();
		return count;
	}
	public Integer contaIncontriPersiPlayers( long idpl ) {
		// Mirrors the wins count on the loser column, with the same caveat for id 0.
		Cursor mCursor = mDatabase.query( true, INCONTRI_TABLE, new String[] {INCONTRO_ID},
				INCONTRO_LOSER + " = ?",
				new String[]{String.valueOf( idpl )}, null, null, null, null );
		int count = mCursor.getCount();
		mCursor.close();
		return count;
	}




	//	******************************************************************************************
//	*************************************** PARTECIPAZIONE	****************************************

	/** Costruisce i valori da inserire nella tabella PARTECIPAZIONI nel DB */
	private ContentValues createPartecipazioneCV( long idtorneo, long idsq1 ) {
		// Only the tournament and participant ids are stored; the row id is autoincremented.
		ContentValues values = new ContentValues();
		values.put( PARTECIPAZIONE_IDTORNEO,  idtorneo );
		values.put( PARTECIPAZIONE_IDPARTECIPANTE, idsq1 );
		return values;
	}

	/** Register a player's participation in a tournament and return the new rowId;
	 * throws if the insert fails. */
	public long createPartecipazione( long idtorneo, int idsq1 ){
		// The int participant id is widened to long by the builder call.
		ContentValues initialValues = createPartecipazioneCV( idtorneo, idsq1 );
		return mDatabase.insertOrThrow( PARTECIPAZIONI_TABLE, null, initialValues );
	}
	/** Delete all the participations of the given tournament */
	public boolean deletePartecipazioniTorneo( long myIDtorneo ) {
		// Clears every participation of the tournament; returns true if at least one row was
		// removed.
		return mDatabase.delete( PARTECIPAZIONI_TABLE, PARTECIPAZIONE_IDTORNEO+"="+myIDtorneo, null) > 0;
	}

	public Integer contaPartecipazioniPlayers( long idpl ) {
		// DISTINCT on the tournament id, so several participation rows of one player in the same
		// tournament count as one.
		Cursor mCursor = mDatabase.query( true, PARTECIPAZIONI_TABLE, new String[] {PARTECIPAZIONE_IDTORNEO},
				PARTECIPAZIONE_IDPARTECIPANTE + " = ?",
				new String[]{String.valueOf( idpl )}, null, null, null, null );
		int count = mCursor.getCount();
		mCursor.close();
		return count;
	}



	//	******************************************************************************************
//	***************************************		OTHERS		****************************************
	public void deleteTabs() throws SQLException {

		// Drops and recreates the tournament, participation, phase and match tables, losing all
		// their rows; the names are literals and have to match the DBMetaDataVar constants that
		// the other methods use.
		mDatabase.execSQL( "DROP TABLE IF EXISTS tab_tornei" );
		// The UNIQUE constraint on nome_torneo makes createTorneo throw for a name already in use.
		mDatabase.execSQL("create table tab_tornei (id_torneo integer primary key autoincrement, "
				+ "nome_torneo text not null, tipo_torneo integer not null, data_torneo text not null, numfasi_torneo integer not null, "
				+ "faseinatto_torneo integer not null, foto_torneo blob, winner_torneo text, cancellato_torneo integer not null, "
				+ "CONSTRAINT unq_CoNom UNIQUE (nome_torneo)"
				+");");

		mDatabase.execSQL( "DROP TABLE IF EXISTS tab_partecipazioni" );
		// No uniqueness is enforced here, so the same player can be registered in a tournament
		// more than once.
		mDatabase.execSQL("create table tab_partecipazioni (id_partecipazione integer primary key autoincrement, "
				+"id_torneo_partecipazione integer not null, id_partecipante_partecipazione integer not null "
				+");");

		// Dropped and not recreated by this method.
		mDatabase.execSQL( "DROP TABLE IF EXISTS tab_programmati");
		mDatabase.execSQL( "DROP TABLE IF EXISTS tab_fasi" );
		// The phase id is text and is the primary key, matching the caller-supplied idnome in
		// createFase.
		mDatabase.execSQL("create table tab_fasi (id_fase text primary key, "
				+"idtorneo_fase integer not null, ordprogressivo_fase integer not null, nome_fase text not null, numincontri_fase integer not null, "
				+"finita_fase integer not null "
				+");");

		mDatabase.execSQL( "DROP TABLE IF EXISTS tab_incontri" );
		// The player columns are the only nullable ones besides the date; scores, winner, loser
		// and flags are not null, which the create builder always supplies.
		mDatabase.execSQL("create table tab_incontri (id_incontro integer primary key autoincrement, "
				+"id_torneo_incontro integer not null, id_player1_incontro integer, id_player2_incontro integer, data_incontro text, "
				+"id_fase_incontro text not null, id_punti1_incontro integer not null, id_punti2_incontro integer not null, "
				+"winner_incontro integer not null, loser_incontro integer not null, X_incontro integer not null, "
				+"numordfase_incontro integer not null, disputato_incontro integer not null, "
				+"bye_incontro integer not null "
				+");");

		// Dropped and not recreated, like tab_programmati.
		mDatabase.execSQL( "DROP TABLE IF EXISTS tab_farparte" );
	}

}
