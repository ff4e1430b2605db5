/*
 * Exposes the generated Animal table constants unchanged and adds no queries.
 */
package lorrebex.com.compagnon.persistence.tables;

import lorrebex.com.compagnon.persistence.tables.generated.AnimalDefaultTable;

public interface AnimalTable extends AnimalDefaultTable {

}
