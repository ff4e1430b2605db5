package lorrebex.com.compagnon.persistence.tables.generated;

// automatically generated
// do not edit

public interface EvenementDefaultTable {

    String TABLE_NAME = "Evenement";

    String ID = "mc_id";/* INTEGER, primary key */
    String ID_RDV_MEMO = "mc_id_rdv_memo";/* TEXT */
    String TYPE_EVENEMENT = "mc_type_evenement";/* TEXT */
    String SUJET = "mc_sujet";/* TEXT */
    String DATE_DEBUT = "mc_date_debut";/* INTEGER */
    String DATE_FIN = "mc_date_fin";/* INTEGER */
    String ID_ANIMAL = "mc_id_animal";/* TEXT */
    String ID_TYPE_ALERT = "mc_id_type_alert";/* TEXT */

    String CREATE_SCRIPT = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
    ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
    ID_RDV_MEMO + " TEXT, " +
    TYPE_EVENEMENT + " TEXT, " +
    SUJET + " TEXT, " +
    DATE_DEBUT + " INTEGER, " +
    DATE_FIN + " INTEGER, " +
    ID_ANIMAL + " TEXT, " +
    ID_TYPE_ALERT + " TEXT)";

    String INSERT_SCRIPT =  "insert or replace INTO " + TABLE_NAME + " (" +
    ID_RDV_MEMO + "," +
    TYPE_EVENEMENT + "," +
    SUJET + "," +
    DATE_DEBUT + "," +
    DATE_FIN + "," +
    ID_ANIMAL + "," +
    ID_TYPE_ALERT +
    ") values (?, ?, ?, ?, ?, ?, ?)";

    String QUERY_SELECT_ALL = "select * from " + TABLE_NAME;
    String QUERY_SELECT_BY_PK = QUERY_SELECT_ALL	+ " where " + ID + "=?" ;
    String QUERY_DELETE_ALL = "delete from " + TABLE_NAME;
    String QUERY_DELETE_BY_PK = "delete from " + TABLE_NAME + " where " + ID + "=?";
    String QUERY_DELETE_BY_ID_RDV_MEMO = "delete from " + TABLE_NAME + " where " + ID_RDV_MEMO + "=?";
}
