package lorrebex.com.compagnon.persistence.tables.generated;

// automatically generated
// do not edit

public interface DocumentDefaultTable {

    String TABLE_NAME = "Document";

    String ID = "mc_id";/* TEXT, primary key */
    String ID_ANIMAL = "mc_id_animal";/* TEXT */
    String DOCUMENT = "mc_document";/* BLOB */
    String ID_ACTE = "mc_id_acte";/* TEXT */
    String TYPE = "mc_type";/* TEXT */
    String DATE_MAJ_SERVEUR = "mc_date_maj_serveur";/* INTEGER */

    String CREATE_SCRIPT = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
    ID + " TEXT PRIMARY KEY, " +
    ID_ANIMAL + " TEXT, " +
    DOCUMENT + " BLOB, " +
    ID_ACTE + " TEXT, " +
    TYPE + " TEXT, " +
    DATE_MAJ_SERVEUR + " INTEGER)";

    String INSERT_SCRIPT =  "insert or replace INTO " + TABLE_NAME + " (" +
    ID + "," +
    ID_ANIMAL + "," +
    DOCUMENT + "," +
    ID_ACTE + "," +
    TYPE + "," +
    DATE_MAJ_SERVEUR +
    ") values (?, ?, ?, ?, ?, ?)";

    String QUERY_SELECT_ALL = "select * from " + TABLE_NAME;
    String QUERY_SELECT_BY_PK = QUERY_SELECT_ALL	+ " where " + ID + "=?" ;
    String QUERY_DELETE_ALL = "delete from " + TABLE_NAME;
    String QUERY_DELETE_BY_PK = "delete from " + TABLE_NAME + " where " + ID + "=?";
}
