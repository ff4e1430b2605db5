/*
 * Orders dates in ascending order and places null after every non-null date; two nulls compare as
 * equal.
 */
package lorrebex.com.compagnon.utils.comparators;

import java.util.Comparator;
import java.util.Date;

public class DateComparator implements Comparator<Date> {
    @Override
    public int compare(Date firstDate, Date secondDate) {
        if( firstDate == null && secondDate == null){
            return 0;
        } else if( firstDate == null){
            // Returning 1 for a null first argument sorts null entries to the end of the list.
            return 1;
        } else if( secondDate == null){
            return -1;
        } else {
            return firstDate.compareTo(secondDate);
        }
    }
}
