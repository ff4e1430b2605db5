package lorrebex.com.compagnon.persistence.tables.generated;

/**
 * Column constants here must match the names in CREATE_SCRIPT and INSERT_SCRIPT. INSERT_SCRIPT
 * binds its ten parameters in the listed column order, from mc_id to mc_photo_animal. Because it
 * uses "insert or replace", a row with an existing mc_id overwrites the old one instead of
 * failing. CREATE_SCRIPT does nothing if the table already exists, so a column added here won't
 * reach databases that were already created.
 */
public interface PartageDefaultTable {
    /**
     * The table name
     */
    static final String TABLE_NAME = "Partage";

    /**
     * The id column name
     */
    static final String ID = "mc_id";

    /**
     * The id_animal column name
     */
    static final String ID_ANIMAL = "mc_id_animal";

    /**
     * The id_beneficiaire column name
     */
    static final String ID_BENEFICIAIRE = "mc_id_beneficiaire";

    /**
     * The date column name
     */
    static final String DATE = "mc_date";

    /**
     * The statut column name
     */
    static final String STATUT = "mc_statut";

    /**
     * The nom column name
     */
    static final String NOM = "mc_nom";

    /**
     * The prenom column name
     */
    static final String PRENOM = "mc_prenom";

    /**
     * The email column name
     */
    static final String EMAIL = "mc_email";

    /**
     * The nom_animal column name
     */
    static final String NOM_ANIMAL = "mc_nom_animal";

    /**
     * The photo_animal column name
     */
    static final String PHOTO_ANIMAL = "mc_photo_animal";

    /**
     * SQL script to delete all {@link Partage}
     */
    static final String QUERY_DELETE_ALL = "delete from Partage";

    /**
     * SQL script to select all {@link Partage}
     */
    static final String QUERY_SELECT_ALL = "select * from Partage";

    /**
     * SQL script to select Partage by it's id
     */
    static final String QUERY_SELECT_BY_PK = "select * from Partage where mc_id=?";

    /**
     * SQL script to delete Partage by it's id
     */
    static final String QUERY_DELETE_BY_PK = "delete from Partage where mc_id=?";

    /**
     * SQL script to create Partage table
     */
    static final String CREATE_SCRIPT = "CREATE TABLE IF NOT EXISTS Partage (mc_id TEXT PRIMARY KEY, mc_id_animal TEXT, mc_id_beneficiaire TEXT, mc_date INTEGER, mc_statut TEXT, mc_nom TEXT, mc_prenom TEXT, mc_email TEXT, mc_nom_animal TEXT, mc_photo_animal BLOB)";

    /**
     * SQL script to insert Partage in the table
     */
    static final String INSERT_SCRIPT = "insert or replace INTO Partage (mc_id,mc_id_animal,mc_id_beneficiaire,mc_date,mc_statut,mc_nom,mc_prenom,mc_email,mc_nom_animal,mc_photo_animal) values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
}
