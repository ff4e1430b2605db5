package lorrebex.com.compagnon.persistence.tables.generated;

/**
 * INSERT_SCRIPT binds eleven parameters in the order of its column list and replaces any row with
 * the same mc_id. mc_date_debut is an INTEGER, so every date bound to the queries below must use
 * the same unit as the stored values.
 */
public interface RendezvousDefaultTable {
    /**
     * The table name
     */
    static final String TABLE_NAME = "Rendezvous";

    /**
     * The id column name
     */
    static final String ID = "mc_id";

    /**
     * The sujet column name
     */
    static final String SUJET = "mc_sujet";

    /**
     * The date_debut column name
     */
    static final String DATE_DEBUT = "mc_date_debut";

    /**
     * The date_fin column name
     */
    static final String DATE_FIN = "mc_date_fin";

    /**
     * The id_acte column name
     */
    static final String ID_ACTE = "mc_id_acte";

    /**
     * The id_animal column name
     */
    static final String ID_ANIMAL = "mc_id_animal";

    /**
     * The lieu column name
     */
    static final String LIEU = "mc_lieu";

    /**
     * The nom_auteur column name
     */
    static final String NOM_AUTEUR = "mc_nom_auteur";

    /**
     * The id_type_alert column name
     */
    static final String ID_TYPE_ALERT = "mc_id_type_alert";

    /**
     * The notation_veterinaire column name
     */
    static final String NOTATION_VETERINAIRE = "mc_notation_veterinaire";

    /**
     * The date_maj_serveur column name
     */
    static final String DATE_MAJ_SERVEUR = "mc_date_maj_serveur";

    /**
     * SQL script to delete all {@link Rendezvous}
     */
    static final String QUERY_DELETE_ALL = "delete from Rendezvous";

    /**
     * SQL script to select all {@link Rendezvous}
     */
    static final String QUERY_SELECT_ALL = "select * from Rendezvous";

    /**
     * SQL script to select Rendezvous by it's id
     */
    static final String QUERY_SELECT_BY_PK = "select * from Rendezvous where mc_id=?";

    /**
     * SQL script to delete Rendezvous by it's id
     */
    static final String QUERY_DELETE_BY_PK = "delete from Rendezvous where mc_id=?";
    /**
     * Deletes every appointment of the one animal id bound to the parameter.
     */
    static final String QUERY_DELETE_BY_ID_ANIMAL = "delete from Rendezvous where mc_id_animal=?";
    /**
     * Covers all animals and has no ORDER BY, so row order is undefined. The comparison is strict:
     * an appointment starting exactly at the bound is left out.
     */
    static final String QUERY_SELECT_FUTURE_RDV = "select * from Rendezvous where mc_date_debut>?";
    /**
     * Parameters bind in order: first the date bound, then the animal id. In SQLite the unary + on
     * mc_id_animal stops an index on that column from serving this term. Results come latest start
     * first.
     */
    static final String QUERY_SELECT_FUTURE_RDV_BY_DATE = "select * from Rendezvous where mc_date_debut>? AND +mc_id_animal=? ORDER BY mc_date_debut DESC";

    /**
     * SQL script to create Rendezvous table
     */
    static final String CREATE_SCRIPT = "CREATE TABLE IF NOT EXISTS Rendezvous (mc_id TEXT PRIMARY KEY, mc_sujet TEXT, mc_date_debut INTEGER, mc_date_fin INTEGER, mc_id_acte TEXT, mc_id_animal TEXT, mc_lieu TEXT, mc_nom_auteur TEXT, mc_id_type_alert TEXT, mc_notation_veterinaire REAL, mc_date_maj_serveur INTEGER)";

    /**
     * SQL script to insert Rendezvous in the table
     */
    static final String INSERT_SCRIPT = "insert or replace INTO Rendezvous (mc_id,mc_sujet,mc_date_debut,mc_date_fin,mc_id_acte,mc_id_animal,mc_lieu,mc_nom_auteur,mc_id_type_alert,mc_notation_veterinaire,mc_date_maj_serveur) values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
}
