package lorrebex.com.compagnon.persistence.tables.generated;

// automatically generated
// do not edit

public interface AnimalDefaultTable {

    String TABLE_NAME = "Animal";

    String ID = "mc_id";/* TEXT, primary key */
    String IDV9 = "mc_id_v9";/* TEXT */
    String ID_UTILISATEUR = "mc_id_utilisateur";/* TEXT */
    String NOM = "mc_nom";/* TEXT */
    String DATE_DE_NAISSANCE = "mc_date_de_naissance";/* INTEGER */
    String DATE_ENTREE = "mc_date_entree";/* INTEGER */
    String TYPE = "mc_type";/* TEXT */
    String GENRE = "mc_genre";/* TEXT */
    String RACE = "mc_race";/* TEXT */
    String COULEUR = "mc_couleur";/* TEXT */
    String PHOTO = "mc_photo";/* BLOB */
    String SIGNE_DISTINCTIF1 = "mc_signe_distinctif1";/* TEXT */
    String SIGNE_DISTINCTIF2 = "mc_signe_distinctif2";/* TEXT */
    String SIGNE_DISTINCTIF3 = "mc_signe_distinctif3";/* TEXT */
    String SIGNE_DISTINCTIF4 = "mc_signe_distinctif4";/* TEXT */
    String STERILISATION = "mc_sterilisation";/* INTEGER */
    String NUMERO_PUCE = "mc_numero_puce";/* TEXT */
    String POSITION_PUCE = "mc_position_puce";/* TEXT */
    String NUMERO_PASSEPORT = "mc_numero_passeport";/* TEXT */
    String COMPAGNIE_ASSURANCE = "mc_compagnie_assurance";/* TEXT */
    String ASSURE_SOLLY = "mc_assure_solly";/* INTEGER */
    String DATE_DECES = "mc_date_deces";/* INTEGER */
    String CAUSE_DECES = "mc_cause_deces";/* TEXT */
    String LISTE_DOCUMENTS = "mc_liste_documents";/* TEXT */
    String PROFIL_ACTIF = "mc_profil_actif";/* INTEGER */
    String OWNED = "mc_owned";/* INTEGER */
    String DATE_MAJ_SERVEUR = "mc_date_maj_serveur";/* INTEGER */
    String ELIGIBLE = "mc_eligible";/* INTEGER */

    String CREATE_SCRIPT = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
    ID + " TEXT PRIMARY KEY, " +
    IDV9 + " TEXT, " +
    ID_UTILISATEUR + " TEXT, " +
    NOM + " TEXT, " +
    DATE_DE_NAISSANCE + " INTEGER, " +
    DATE_ENTREE + " INTEGER, " +
    TYPE + " TEXT, " +
    GENRE + " TEXT, " +
    RACE + " TEXT, " +
    COULEUR + " TEXT, " +
    PHOTO + " BLOB, " +
    SIGNE_DISTINCTIF1 + " TEXT, " +
    SIGNE_DISTINCTIF2 + " TEXT, " +
    SIGNE_DISTINCTIF3 + " TEXT, " +
    SIGNE_DISTINCTIF4 + " TEXT, " +
    STERILISATION + " INTEGER, " +
    NUMERO_PUCE + " TEXT, " +
    POSITION_PUCE + " TEXT, " +
    NUMERO_PASSEPORT + " TEXT, " +
    COMPAGNIE_ASSURANCE + " TEXT, " +
    ASSURE_SOLLY + " INTEGER, " +
    DATE_DECES + " INTEGER, " +
    CAUSE_DECES + " TEXT, " +
    LISTE_DOCUMENTS + " TEXT, " +
    PROFIL_ACTIF + " INTEGER, " +
    OWNED + " INTEGER, " +
    DATE_MAJ_SERVEUR + " INTEGER, " +
    ELIGIBLE + " INTEGER)";

    String INSERT_SCRIPT =  "insert or replace INTO " + TABLE_NAME + " (" +
    ID + "," +
    IDV9 + "," +
    ID_UTILISATEUR + "," +
    NOM + "," +
    DATE_DE_NAISSANCE + "," +
    DATE_ENTREE + "," +
    TYPE + "," +
    GENRE + "," +
    RACE + "," +
    COULEUR + "," +
    PHOTO + "," +
    SIGNE_DISTINCTIF1 + "," +
    SIGNE_DISTINCTIF2 + "," +
    SIGNE_DISTINCTIF3 + "," +
    SIGNE_DISTINCTIF4 + "," +
    STERILISATION + "," +
    NUMERO_PUCE + "," +
    POSITION_PUCE + "," +
    NUMERO_PASSEPORT + "," +
    COMPAGNIE_ASSURANCE + "," +
    ASSURE_SOLLY + "," +
    DATE_DECES + "," +
    CAUSE_DECES + "," +
    LISTE_DOCUMENTS + "," +
    PROFIL_ACTIF + "," +
    OWNED + "," +
    DATE_MAJ_SERVEUR + "," +
    ELIGIBLE +
    ") values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

    String QUERY_SELECT_ALL = "select * from " + TABLE_NAME;
    String QUERY_SELECT_BY_PK = QUERY_SELECT_ALL	+ " where " + ID + "=?" ;
    String QUERY_DELETE_ALL = "delete from " + TABLE_NAME;
    String QUERY_DELETE_BY_PK = "delete from " + TABLE_NAME + " where " + ID + "=?";
    String QUERY_SELECT_OWNED = QUERY_SELECT_ALL + " where " + OWNED + "=1";
    String QUERY_SELECT_CHAT_OWNED_BY_DATE_NAISSANCE = QUERY_SELECT_ALL + " where " + OWNED + "=1 AND " + TYPE + "='CHAT' ORDER BY " + DATE_DE_NAISSANCE + " DESC";
    String QUERY_SELECT_CHAT_VIVANT_OWNED_BY_DATE_NAISSANCE = QUERY_SELECT_ALL + " where " + OWNED + "=1 AND " + TYPE + "='CHAT' AND " + DATE_DECES + " IS NULL ORDER BY " + DATE_DE_NAISSANCE + " DESC";
    String QUERY_SELECT_CHIEN_VIVANT_OWNED_BY_DATE_NAISSANCE = QUERY_SELECT_ALL + " where " + OWNED + "=1 AND " + TYPE + "='CHIEN' AND " + DATE_DECES + " IS NULL ORDER BY " + DATE_DE_NAISSANCE + " DESC";
    String QUERY_SELECT_CHIEN_OWNED_BY_DATE_NAISSANCE = QUERY_SELECT_ALL + " where " + OWNED + "=1 AND " + TYPE + "='CHIEN' ORDER BY " + DATE_DE_NAISSANCE + " DESC";
}
