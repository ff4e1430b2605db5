package lorrebex.com.compagnon.persistence.tables.generated;

// automatically generated
// do not edit

public interface CauseDefaultTable {

    String TABLE_NAME = "Cause";

    String ID = "mc_id";/* TEXT, primary key */
    String NOM = "mc_nom";/* TEXT */
    String DATE_DIAGNOSTIC = "mc_date_diagnostic";/* INTEGER */
    String NOTES = "mc_notes";/* TEXT */
    String DATE_MAJ_SERVEUR = "mc_date_maj_serveur";/* INTEGER */
    String ID_ANIMAL = "mc_id_animal";/* TEXT */
    String ID_TYPECAUSE = "mc_id_typecause";/* TEXT */

    String CREATE_SCRIPT = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
    ID + " TEXT PRIMARY KEY, " +
    NOM + " TEXT, " +
    DATE_DIAGNOSTIC + " INTEGER, " +
    NOTES + " TEXT, " +
    DATE_MAJ_SERVEUR + " INTEGER, " +
    ID_ANIMAL + " TEXT, " +
    ID_TYPECAUSE + " TEXT)";

    String INSERT_SCRIPT =  "insert or replace INTO " + TABLE_NAME + " (" +
    ID + "," +
    NOM + "," +
    DATE_DIAGNOSTIC + "," +
    NOTES + "," +
    DATE_MAJ_SERVEUR + "," +
    ID_ANIMAL + "," +
    ID_TYPECAUSE +
    ") values (?, ?, ?, ?, ?, ?, ?)";

    String QUERY_SELECT_ALL = "select * from " + TABLE_NAME;
    String QUERY_SELECT_BY_PK = QUERY_SELECT_ALL	+ " where " + ID + "=?" ;
    String QUERY_DELETE_ALL = "delete from " + TABLE_NAME;
    String QUERY_DELETE_BY_PK = "delete from " + TABLE_NAME + " where " + ID + "=?";
}
