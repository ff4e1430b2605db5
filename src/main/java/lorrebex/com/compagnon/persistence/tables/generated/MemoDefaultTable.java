package lorrebex.com.compagnon.persistence.tables.generated;

// automatically generated
// do not edit

public interface MemoDefaultTable {

    String TABLE_NAME = "Memo";

    String ID = "mc_id";/* TEXT, primary key */
    String SUJET = "mc_sujet";/* TEXT */
    String DATE_DEBUT = "mc_date_debut";/* INTEGER */
    String DATE_FIN = "mc_date_fin";/* INTEGER */
    String PERIODICITE = "mc_periodicite";/* INTEGER */
    String ID_TYPE_PERIODICITE = "mc_id_type_periodicite";/* TEXT */
    String NOTES = "mc_notes";/* TEXT */
    String ID_TYPE_ALERT = "mc_id_type_alert";/* TEXT */
    String DATE_MAJ_SERVEUR = "mc_date_maj_serveur";/* INTEGER */
    String ID_ANIMAL = "mc_id_animal";/* TEXT */

    String CREATE_SCRIPT = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
    ID + " TEXT PRIMARY KEY, " +
    SUJET + " TEXT, " +
    DATE_DEBUT + " INTEGER, " +
    DATE_FIN + " INTEGER, " +
    PERIODICITE + " INTEGER, " +
    ID_TYPE_PERIODICITE + " TEXT, " +
    NOTES + " TEXT, " +
    ID_TYPE_ALERT + " TEXT, " +
    DATE_MAJ_SERVEUR + " INTEGER, " +
    ID_ANIMAL + " TEXT)";

    String INSERT_SCRIPT =  "insert or replace INTO " + TABLE_NAME + " (" +
    ID + "," +
    SUJET + "," +
    DATE_DEBUT + "," +
    DATE_FIN + "," +
    PERIODICITE + "," +
    ID_TYPE_PERIODICITE + "," +
    NOTES + "," +
    ID_TYPE_ALERT + "," +
    DATE_MAJ_SERVEUR + "," +
    ID_ANIMAL +
    ") values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

    String QUERY_SELECT_ALL = "select * from " + TABLE_NAME;
    String QUERY_SELECT_BY_PK = QUERY_SELECT_ALL	+ " where " + ID + "=?" ;
    String QUERY_DELETE_ALL = "delete from " + TABLE_NAME;
    String QUERY_DELETE_BY_PK = "delete from " + TABLE_NAME + " where " + ID + "=?";
}
