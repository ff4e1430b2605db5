package lorrebex.com.compagnon.persistence.tables.generated;

/**
 * INSERT_SCRIPT binds fifteen parameters in the exact order of its column list. Adding or moving a
 * column means changing CREATE_SCRIPT, INSERT_SCRIPT and the binding code together. mc_code_postal
 * and mc_telephone are TEXT, so leading zeros are kept. mc_assure_solly and mc_date_de_naissance
 * are INTEGER, and mc_photo is a BLOB. An existing mc_id is overwritten by "insert or replace".
 */
public interface UtilisateurDefaultTable {
    /**
     * The table name
     */
    static final String TABLE_NAME = "Utilisateur";

    /**
     * The id column name
     */
    static final String ID = "mc_id";

    /**
     * The mot_de_passe column name
     */
    static final String MOT_DE_PASSE = "mc_mot_de_passe";

    /**
     * The type column name
     */
    static final String TYPE = "mc_type";

    /**
     * The nom column name
     */
    static final String NOM = "mc_nom";

    /**
     * The prenom column name
     */
    static final String PRENOM = "mc_prenom";

    /**
     * The date_de_naissance column name
     */
    static final String DATE_DE_NAISSANCE = "mc_date_de_naissance";

    /**
     * The email column name
     */
    static final String EMAIL = "mc_email";

    /**
     * The adresse1 column name
     */
    static final String ADRESSE1 = "mc_adresse1";

    /**
     * The adresse2 column name
     */
    static final String ADRESSE2 = "mc_adresse2";

    /**
     * The code_postal column name
     */
    static final String CODE_POSTAL = "mc_code_postal";

    /**
     * The ville column name
     */
    static final String VILLE = "mc_ville";

    /**
     * The telephone column name
     */
    static final String TELEPHONE = "mc_telephone";

    /**
     * The assure_solly column name
     */
    static final String ASSURE_SOLLY = "mc_assure_solly";

    /**
     * The photo column name
     */
    static final String PHOTO = "mc_photo";

    /**
     * The date_maj_serveur column name
     */
    static final String DATE_MAJ_SERVEUR = "mc_date_maj_serveur";

    /**
     * SQL script to delete all {@link Utilisateur}
     */
    static final String QUERY_DELETE_ALL = "delete from Utilisateur";

    /**
     * SQL script to select all {@link Utilisateur}
     */
    static final String QUERY_SELECT_ALL = "select * from Utilisateur";

    /**
     * SQL script to select Utilisateur by it's id
     */
    static final String QUERY_SELECT_BY_PK = "select * from Utilisateur where mc_id=?";

    /**
     * SQL script to delete Utilisateur by it's id
     */
    static final String QUERY_DELETE_BY_PK = "delete from Utilisateur where mc_id=?";

    /**
     * SQL script to create Utilisateur table
     */
    static final String CREATE_SCRIPT = "CREATE TABLE IF NOT EXISTS Utilisateur (mc_id TEXT PRIMARY KEY, mc_mot_de_passe TEXT, mc_type TEXT, mc_nom TEXT, mc_prenom TEXT, mc_date_de_naissance INTEGER, mc_email TEXT, mc_adresse1 TEXT, mc_adresse2 TEXT, mc_code_postal TEXT, mc_ville TEXT, mc_telephone TEXT, mc_assure_solly INTEGER, mc_photo BLOB, mc_date_maj_serveur INTEGER)";

    /**
     * SQL script to insert Utilisateur in the table
     */
    static final String INSERT_SCRIPT = "insert or replace INTO Utilisateur (mc_id,mc_mot_de_passe,mc_type,mc_nom,mc_prenom,mc_date_de_naissance,mc_email,mc_adresse1,mc_adresse2,mc_code_postal,mc_ville,mc_telephone,mc_assure_solly,mc_photo,mc_date_maj_serveur) values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
}
