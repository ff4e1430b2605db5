package lorrebex.com.compagnon.persistence.tables.generated;

/**
 * Weights are stored as REAL in mc_poids and dates as INTEGER. INSERT_SCRIPT binds six parameters
 * in column order. Because of "insert or replace", inserting an existing mc_id overwrites that
 * measurement.
 */
public interface PoidsDefaultTable {
    /**
     * The table name
     */
    static final String TABLE_NAME = "Poids";

    /**
     * The id column name
     */
    static final String ID = "mc_id";

    /**
     * The id_animal column name
     */
    static final String ID_ANIMAL = "mc_id_animal";

    /**
     * The date_mesure column name
     */
    static final String DATE_MESURE = "mc_date_mesure";

    /**
     * The poids column name
     */
    static final String POIDS = "mc_poids";

    /**
     * The id_cause column name
     */
    static final String ID_CAUSE = "mc_id_cause";

    /**
     * The date_maj_serveur column name
     */
    static final String DATE_MAJ_SERVEUR = "mc_date_maj_serveur";

    /**
     * SQL script to delete all {@link Poids}
     */
    static final String QUERY_DELETE_ALL = "delete from Poids";

    /**
     * SQL script to select all {@link Poids}
     */
    static final String QUERY_SELECT_ALL = "select * from Poids";

    /**
     * SQL script to select Poids by it's id
     */
    static final String QUERY_SELECT_BY_PK = "select * from Poids where mc_id=?";

    /**
     * SQL script to delete Poids by it's id
     */
    static final String QUERY_DELETE_BY_PK = "delete from Poids where mc_id=?";
    /**
     * Removes every weight row for the one animal id bound to the single parameter. If no row
     * matches, nothing is deleted and no error is raised.
     */
    static final String QUERY_DELETE_ALL_BY_ID_ANIMAL = "delete from Poids where mc_id_animal=?";

    /**
     * SQL script to create Poids table
     */
    static final String CREATE_SCRIPT = "CREATE TABLE IF NOT EXISTS Poids (mc_id TEXT PRIMARY KEY, mc_id_animal TEXT, mc_date_mesure INTEGER, mc_poids REAL, mc_id_cause TEXT, mc_date_maj_serveur INTEGER)";

    /**
     * SQL script to insert Poids in the table
     */
    static final String INSERT_SCRIPT = "insert or replace INTO Poids (mc_id,mc_id_animal,mc_date_mesure,mc_poids,mc_id_cause,mc_date_maj_serveur) values (?, ?, ?, ?, ?, ?)";
}
