/*
 * Exposes the generated Veterinaire table constants unchanged and adds no queries.
 */
package lorrebex.com.compagnon.persistence.tables;

import lorrebex.com.compagnon.persistence.tables.generated.VeterinaireDefaultTable;

public interface VeterinaireTable extends VeterinaireDefaultTable {

}
