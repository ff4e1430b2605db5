package lorrebex.com.compagnon.persistence.tables.generated;

// automatically generated
// do not edit

public interface AssureDefaultTable {

    String TABLE_NAME = "Assure";

    String ID = "mc_id";/* TEXT, primary key */
    String ID_UTILISATEUR = "mc_id_utilisateur";/* TEXT */
    String EMAIL_ASSURE = "mc_email_assure";/* TEXT */
    String CODE_CLIENT_ASSURE = "mc_code_client_assure";/* TEXT */
    String NUMERO_CONTRAT_ASSURE = "mc_numero_contrat_assure";/* TEXT */

    String CREATE_SCRIPT = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
    ID + " TEXT PRIMARY KEY, " +
    ID_UTILISATEUR + " TEXT, " +
    EMAIL_ASSURE + " TEXT, " +
    CODE_CLIENT_ASSURE + " TEXT, " +
    NUMERO_CONTRAT_ASSURE + " TEXT)";

    String INSERT_SCRIPT =  "insert or replace INTO " + TABLE_NAME + " (" +
    ID + "," +
    ID_UTILISATEUR + "," +
    EMAIL_ASSURE + "," +
    CODE_CLIENT_ASSURE + "," +
    NUMERO_CONTRAT_ASSURE +
    ") values (?, ?, ?, ?, ?)";

    String QUERY_SELECT_ALL = "select * from " + TABLE_NAME;
    String QUERY_SELECT_BY_PK = QUERY_SELECT_ALL	+ " where " + ID + "=?" ;
    String QUERY_DELETE_ALL = "delete from " + TABLE_NAME;
    String QUERY_DELETE_BY_PK = "delete from " + TABLE_NAME + " where " + ID + "=?";
}
