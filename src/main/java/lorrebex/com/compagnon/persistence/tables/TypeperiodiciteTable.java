/*
 * Exposes the generated Typeperiodicite table constants unchanged and adds no queries.
 */
package lorrebex.com.compagnon.persistence.tables;

import lorrebex.com.compagnon.persistence.tables.generated.TypeperiodiciteDefaultTable;

public interface TypeperiodiciteTable extends TypeperiodiciteDefaultTable {

}
