package lorrebex.com.compagnon.persistence.tables.generated;

/**
 * ADRESSE names the column mc_adresse1, not mc_adresse, so the constant name and the column name
 * differ. Latitude and longitude are stored as TEXT. QUERY_SELECT_REFERENT matches only
 * mc_referent equal to 1, so a referent must be saved with exactly that value. INSERT_SCRIPT binds
 * eleven parameters in column order and replaces any row with the same mc_id.
 */
public interface VeterinaireDefaultTable {
    /**
     * The table name
     */
    static final String TABLE_NAME = "Veterinaire";

    /**
     * The id column name
     */
    static final String ID = "mc_id";

    /**
     * The place_id column name
     */
    static final String PLACE_ID = "mc_place_id";

    /**
     * The nom column name
     */
    static final String NOM = "mc_nom";

    /**
     * The adresse column name
     */
    static final String ADRESSE = "mc_adresse1";

    /**
     * The telephone column name
     */
    static final String TELEPHONE = "mc_telephone";

    /**
     * The latitude column name
     */
    static final String LATITUDE = "mc_latitude";

    /**
     * The longitude column name
     */
    static final String LONGITUDE = "mc_longitude";

    /**
     * The referent column name
     */
    static final String REFERENT = "mc_referent";

    /**
     * The id_association_avec_utilisateur column name
     */
    static final String ID_ASSOCIATION_AVEC_UTILISATEUR = "mc_id_association_avec_utilisateur";

    /**
     * The id_utilisateur column name
     */
    static final String ID_UTILISATEUR = "mc_id_utilisateur";

    /**
     * The date_maj_serveur column name
     */
    static final String DATE_MAJ_SERVEUR = "mc_date_maj_serveur";

    /**
     * SQL script to delete all {@link Veterinaire}
     */
    static final String QUERY_DELETE_ALL = "delete from Veterinaire";

    /**
     * SQL script to select all {@link Veterinaire}
     */
    static final String QUERY_SELECT_ALL = "select * from Veterinaire";

    /**
     * SQL script to select Veterinaire by it's id
     */
    static final String QUERY_SELECT_BY_PK = "select * from Veterinaire where mc_id=?";

    /**
     * SQL script to delete Veterinaire by it's id
     */
    static final String QUERY_DELETE_BY_PK = "delete from Veterinaire where mc_id=?";

    /**
     * SQL script to retrieve Veterinaire that are referent
     */
    static final String QUERY_SELECT_REFERENT = "select * from Veterinaire where mc_referent=1";

    /**
     * SQL script to create Veterinaire table
     */
    static final String CREATE_SCRIPT = "CREATE TABLE IF NOT EXISTS Veterinaire (mc_id TEXT PRIMARY KEY, mc_place_id TEXT, mc_nom TEXT, mc_adresse1 TEXT, mc_telephone TEXT, mc_latitude TEXT, mc_longitude TEXT, mc_referent INTEGER, mc_id_association_avec_utilisateur TEXT, mc_id_utilisateur TEXT, mc_date_maj_serveur INTEGER )";

    /**
     * SQL script to insert Veterinaire in the table
     */
    static final String INSERT_SCRIPT = "insert or replace INTO Veterinaire (mc_id,mc_place_id,mc_nom,mc_adresse1,mc_telephone,mc_latitude,mc_longitude,mc_referent,mc_id_association_avec_utilisateur,mc_id_utilisateur,mc_date_maj_serveur) values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
}
