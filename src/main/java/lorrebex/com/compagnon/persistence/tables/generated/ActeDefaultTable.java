package lorrebex.com.compagnon.persistence.tables.generated;

// automatically generated
// do not edit

public interface ActeDefaultTable {

    String TABLE_NAME = "Acte";

    String ID = "mc_id";/* TEXT, primary key */
    String NOM = "mc_nom";/* TEXT */
    String DATE = "mc_date";/* INTEGER */
    String ID_CAUSE = "mc_id_cause";/* TEXT */
    String LISTE_DOCUMENTS = "mc_liste_documents";/* TEXT */
    String NOTES = "mc_notes";/* TEXT */
    String DATE_MAJ_SERVEUR = "mc_date_maj_serveur";/* INTEGER */
    String ID_TYPEACTE = "mc_id_typeacte";/* TEXT */
    String MARQUE = "mc_marque";/* TEXT */
    String ID_ANIMAL = "mc_id_animal";/* TEXT */
    String ID_RENDEZ_VOUS = "mc_id_rendezvous";/* TEXT */

    String CREATE_SCRIPT = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
    ID + " TEXT PRIMARY KEY, " +
    NOM + " TEXT, " +
    DATE + " INTEGER, " +
    ID_CAUSE + " TEXT, " +
    LISTE_DOCUMENTS + " TEXT, " +
    NOTES + " TEXT, " +
    DATE_MAJ_SERVEUR + " INTEGER, " +
    ID_TYPEACTE + " TEXT, " +
    MARQUE + " TEXT, " +
    ID_ANIMAL + " TEXT, " +
    ID_RENDEZ_VOUS + " TEXT)";

    String INSERT_SCRIPT =  "insert or replace INTO " + TABLE_NAME + " (" +
    ID + "," +
    NOM + "," +
    DATE + "," +
    ID_CAUSE + "," +
    LISTE_DOCUMENTS + "," +
    NOTES + "," +
    DATE_MAJ_SERVEUR + "," +
    ID_TYPEACTE + "," +
    MARQUE + "," +
    ID_ANIMAL + "," +
    ID_RENDEZ_VOUS +
    ") values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

    String QUERY_SELECT_ALL = "select * from " + TABLE_NAME;
    String QUERY_SELECT_BY_PK = QUERY_SELECT_ALL	+ " where " + ID + "=?" ;
    String QUERY_DELETE_ALL = "delete from " + TABLE_NAME;
    String QUERY_DELETE_BY_PK = "delete from " + TABLE_NAME + " where " + ID + "=?";
}
