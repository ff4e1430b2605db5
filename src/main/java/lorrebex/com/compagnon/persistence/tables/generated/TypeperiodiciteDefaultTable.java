package lorrebex.com.compagnon.persistence.tables.generated;

/**
 * A two-column lookup of id and label, both TEXT. INSERT_SCRIPT binds two parameters in order, and
 * "insert or replace" overwrites an entry whose mc_id already exists.
 */
public interface TypeperiodiciteDefaultTable {
    /**
     * The table name
     */
    static final String TABLE_NAME = "Typeperiodicite";

    /**
     * The id column name
     */
    static final String ID = "mc_id";

    /**
     * The libelle column name
     */
    static final String LIBELLE = "mc_libelle";

    /**
     * SQL script to delete all {@link Typeperiodicite}
     */
    static final String QUERY_DELETE_ALL = "delete from Typeperiodicite";

    /**
     * SQL script to select all {@link Typeperiodicite}
     */
    static final String QUERY_SELECT_ALL = "select * from Typeperiodicite";

    /**
     * SQL script to select Typeperiodicite by it's id
     */
    static final String QUERY_SELECT_BY_PK = "select * from Typeperiodicite where mc_id=?";

    /**
     * SQL script to delete Typeperiodicite by it's id
     */
    static final String QUERY_DELETE_BY_PK = "delete from Typeperiodicite where mc_id=?";

    /**
     * SQL script to create Typeperiodicite table
     */
    static final String CREATE_SCRIPT = "CREATE TABLE IF NOT EXISTS Typeperiodicite (mc_id TEXT PRIMARY KEY, mc_libelle TEXT)";

    /**
     * SQL script to insert Typeperiodicite in the table
     */
    static final String INSERT_SCRIPT = "insert or replace INTO Typeperiodicite (mc_id,mc_libelle) values (?, ?)";
}
