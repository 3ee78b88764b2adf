/*
 * Opens the app's SQLite file DBTO.db through SQLiteOpenHelper and creates its tables. Table
 * names, column names and CREATE statements are constants in the nested DBMetaDataVar. The
 * framework calls onCreate when the file does not exist yet. It calls onUpgrade when the stored
 * version is lower than DATABASE_VERSION, and onUpgrade ends by calling onCreate again.
 */
package velbevan.it.tournamentorganizer.DatabaseFiles;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBTO_Helper extends SQLiteOpenHelper {
    private final Context myContext;
    private static final String DATABASE_NAME = "DBTO.db";
    /**
     * Raising this number is what makes SQLiteOpenHelper run onUpgrade on devices that already
     * have version 1 stored.
     */
    private static final int DATABASE_VERSION = 1;

    public DBTO_Helper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.myContext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        // No foreign keys are declared, so the order of these statements carries no dependency
        // between tables.
        database.execSQL(DBMetaDataVar.TABELLA_PLAYER_CREATE);
        database.execSQL(DBMetaDataVar.TABELLA_TORNEI_CREATE);
        database.execSQL(DBMetaDataVar.TABELLA_INCONTRI_CREATE);
        database.execSQL(DBMetaDataVar.PARTECIPAZIONI_TABLE_CREATE);
        database.execSQL(DBMetaDataVar.TABELLA_FASI_CREATE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // The name dropped here is a literal, not one of the DBMetaDataVar table constants.
        database.execSQL("DROP TABLE IF EXISTS " + "contact");
        // Each create statement run here uses if not exists, so tables that already exist keep
        // their current columns and only absent tables are added.
        onCreate(database);
    }

    /**
     * Package-private, so even its public constants are reachable only from this package.
     */
    static class DBMetaDataVar {
        // nomi delle tabelle
        static final String PLAYER_TABLE = "tab_player";
        static final String TORNEI_TABLE = "tab_tornei";
        static final String INCONTRI_TABLE = "tab_incontri";
        static final String PARTECIPAZIONI_TABLE = "tab_partecipazioni";
        static final String FASI_TABLE = "tab_fasi";

        // colonne della tabella PLAYER_TABLE
        static final String PLAYER_ID = "id_player";
        static final String PLAYER_NOME = "nome_player";
        static final String PLAYER_COLOR1 = "color1_player";
        static final String PLAYER_COLOR2 = "color2_player";
        static final String PLAYER_COLOR3 = "color3_player";
        static final String PLAYER_NUMPLAYERS_TEAM = "numplayersteam_player";
        static final String PLAYER_CANCELLATO = "cancellato_player";
        static final String PLAYER_FOTO = "foto_player";

        // colonne della tabella TORNEI_TABLE
        static final String TORNEO_ID = "id_torneo";
        static final String TORNEO_NOME = "nome_torneo";
        static final String TORNEO_TIPO = "tipo_torneo";
        static final String TORNEO_DATA = "data_torneo";
        static final String TORNEO_NUMFASI = "numfasi_torneo";
        static final String TORNEO_FASEINATTO = "faseinatto_torneo";
        static final String TORNEO_WINNER = "winner_torneo";
        static final String TORNEO_CANCELLATO = "cancellato_torneo";
        static final String TORNEO_FOTO = "foto_torneo";

        // colonne della tabella INCONTRI_TABLE
        static final String INCONTRO_ID = "id_incontro";
        static final String INCONTRO_ID_TORNEO = "id_torneo_incontro";
        static final String INCONTRO_ID_PLAYER1 = "id_player1_incontro";
        static final String INCONTRO_ID_PLAYER2 = "id_player2_incontro";
        static final String INCONTRO_DATA = "data_incontro";
        static final String INCONTRO_ID_FASE = "id_fase_incontro";
        static final String INCONTRO_ID_PUNTI1 = "id_punti1_incontro";
        static final String INCONTRO_ID_PUNTI2 = "id_punti2_incontro";
        static final String INCONTRO_WINNER = "winner_incontro";
        static final String INCONTRO_LOSER = "loser_incontro";
        static final String INCONTRO_X = "X_incontro";
        static final String INCONTRO_NUMORDINEFASE = "numordfase_incontro";
        static final String INCONTRO_DISPUTATO = "disputato_incontro";
        static final String INCONTRO_BYE = "bye_incontro";

        // colonne della tabella PARTECIPAZIONI_TABLE
        static final String PARTECIPAZIONE_ID = "id_partecipazione";
        static final String PARTECIPAZIONE_IDTORNEO = "id_torneo_partecipazione";
        static final String PARTECIPAZIONE_IDPARTECIPANTE = "id_partecipante_partecipazione";

        // colonne della tabella FARPARTE_TABLE
        static final String FARPARTE_TABLE = "tab_farparte";
        static final String FARPARTE_ID = "id_farparte";
        static final String FARPARTE_IDTEAM = "idteam_farparte";
        static final String FARPARTE_IDPLAYER = "idplayer_farparte";

        // nome della tabella PROGRAMMATI_TABLE
        static final String PROGRAMMATI_TABLE = "tab_programmati";

        // colonne della tabella FASI_TABLE
        public static final String FASE_ID = "id_fase";
        public static final String FASE_IDTORNEO = "idtorneo_fase";
        public static final String FASE_ORDINEPROGRESSIVO = "ordprogressivo_fase";
        public static final String FASE_NOME = "nome_fase";
        public static final String FASE_NUMINCONTRI = "numincontri_fase";
        public static final String FASE_FINITA = "finita_fase";

        /**
         * The UNIQUE constraint on the name column makes a second player with the same name fail
         * to insert; the three colors are stored as integers and the photo blob is the only
         * nullable column.
         */
        static final String TABELLA_PLAYER_CREATE = "create table if not exists " + PLAYER_TABLE
                + " (" + PLAYER_ID + " integer primary key autoincrement, "
                + PLAYER_NOME + " text not null, "
                + PLAYER_COLOR1 + " integer not null, "
                + PLAYER_COLOR2 + " integer not null, "
                + PLAYER_COLOR3 + " integer not null, "
                + PLAYER_NUMPLAYERS_TEAM + " integer not null, "
                + PLAYER_CANCELLATO + " integer not null, "
                + PLAYER_FOTO + " blob, "
                + "CONSTRAINT unq_CoNom UNIQUE " + "(" + PLAYER_NOME + "));";

        /**
         * Tournament names are unique like player names; the date is stored as text, and the
         * winner and photo columns may be null.
         */
        static final String TABELLA_TORNEI_CREATE = "create table if not exists " + TORNEI_TABLE
                + " (" + TORNEO_ID + " integer primary key autoincrement, "
                + TORNEO_NOME + " text not null, "
                + TORNEO_TIPO + " integer not null, "
                + TORNEO_DATA + " text not null, "
                + TORNEO_NUMFASI + " integer not null, "
                + TORNEO_FASEINATTO + " integer not null, "
                + TORNEO_FOTO + " blob, "
                + TORNEO_WINNER + " text, "
                + TORNEO_CANCELLATO + " integer not null, "
                + "CONSTRAINT unq_CoNom UNIQUE " + "(" + TORNEO_NOME + "));";

        /**
         * Both player id columns and the date may be null, while the fase id is declared text to
         * match the text type of FASE_ID.
         */
        static final String TABELLA_INCONTRI_CREATE = "create table if not exists " + INCONTRI_TABLE
                + " (" + INCONTRO_ID + " integer primary key autoincrement, "
                + INCONTRO_ID_TORNEO + " integer not null, "
                + INCONTRO_ID_PLAYER1 + " integer, "
                + INCONTRO_ID_PLAYER2 + " integer, "
                + INCONTRO_DATA + " text, "
                + INCONTRO_ID_FASE + " text not null, "
                + INCONTRO_ID_PUNTI1 + " integer not null, "
                + INCONTRO_ID_PUNTI2 + " integer not null, "
                + INCONTRO_WINNER + " integer not null, "
                + INCONTRO_LOSER + " integer not null, "
                + INCONTRO_X + " integer not null, "
                + INCONTRO_NUMORDINEFASE + " integer not null, "
                + INCONTRO_DISPUTATO + " integer not null, "
                + INCONTRO_BYE + " integer not null );";

        /**
         * Only the two ids are stored; nothing here stops the same tournament and participant pair
         * from being inserted twice.
         */
        static final String PARTECIPAZIONI_TABLE_CREATE = "create table if not exists " + PARTECIPAZIONI_TABLE
                + " (" + PARTECIPAZIONE_ID + " integer primary key autoincrement, "
                + PARTECIPAZIONE_IDTORNEO + " integer not null, "
                + PARTECIPAZIONE_IDPARTECIPANTE + " integer not null );";

        /**
         * Unlike the other statements it has no if not exists, so running it against a database
         * that already holds this table throws.
         */
        static final String TABELLA_FARPARTE_CREATE = "create table " + FARPARTE_TABLE
                + " (" + FARPARTE_ID + " integer primary key autoincrement, "
                + FARPARTE_IDTEAM+" integer not null, "
                + FARPARTE_IDPLAYER + " integer not null );";

        /**
         * FASE_ID is a text primary key with no autoincrement, so every insert must supply its own
         * id and a repeated id is rejected.
         */
        static final String TABELLA_FASI_CREATE = "create table if not exists "+ FASI_TABLE
                + " (" + FASE_ID + " text primary key, "
                + FASE_IDTORNEO+" integer not null, "
                + FASE_ORDINEPROGRESSIVO + " integer not null, "
                + FASE_NOME + " text not null, "
                + FASE_NUMINCONTRI + " integer not null, "
                + FASE_FINITA + " integer not null );";

    }
}
