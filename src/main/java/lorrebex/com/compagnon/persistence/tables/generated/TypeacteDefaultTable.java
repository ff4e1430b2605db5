package lorrebex.com.compagnon.persistence.tables.generated;

/**
 * Same layout as Typecause: an id with a code and a category, all TEXT. INSERT_SCRIPT binds three
 * parameters in column order and overwrites a row with the same mc_id.
 */
public interface TypeacteDefaultTable {
    /**
     * The table name
     */
    static final String TABLE_NAME = "Typeacte";

    /**
     * The id column name
     */
    static final String ID = "mc_id";

    /**
     * The code column name
     */
    static final String CODE = "mc_code";

    /**
     * The category column name
     */
    static final String CATEGORY = "mc_category";

    /**
     * SQL script to delete all {@link Typeacte}
     */
    static final String QUERY_DELETE_ALL = "delete from Typeacte";

    /**
     * SQL script to select all {@link Typeacte}
     */
    static final String QUERY_SELECT_ALL = "select * from Typeacte";

    /**
     * SQL script to select Typeacte by it's id
     */
    static final String QUERY_SELECT_BY_PK = "select * from Typeacte where mc_id=?";

    /**
     * SQL script to delete Typeacte by it's id
     */
    static final String QUERY_DELETE_BY_PK = "delete from Typeacte where mc_id=?";

    /**
     * SQL script to create Typeacte table
     */
    static final String CREATE_SCRIPT = "CREATE TABLE IF NOT EXISTS Typeacte (mc_id TEXT PRIMARY KEY, mc_code TEXT, mc_category TEXT)";

    /**
     * SQL script to insert Typeacte in the table
     */
    static final String INSERT_SCRIPT = "insert or replace INTO Typeacte (mc_id,mc_code,mc_category) values (?, ?, ?)";
}
