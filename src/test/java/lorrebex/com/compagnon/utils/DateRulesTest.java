package lorrebex.com.compagnon.utils;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.junit.Test;

import lorrebex.com.compagnon.utils.comparators.DateComparator;
import lorrebex.com.compagnon.utils.helpers.DateHelper;

/** The date rules that the forms and the medical record lists rest on. */
public class DateRulesTest {

    @Test
    public void datePickerResultIsShownWithOneBasedPaddedMonth() {
        // The pickers hand a zero-based month, as Calendar does.
        assertEquals("05/01/1990", DateHelper.formatDateWithZero(5, 0, 1990));
        assertEquals("31/12/2024", DateHelper.formatDateWithZero(31, 11, 2024));
        assertEquals("09:05", DateHelper.formatTimeWithZero("9", "5"));
    }

    @Test
    public void recordsSortByDateWithUndatedLast() {
        Date earlier = new Date(1000L), later = new Date(2000L);
        List<Date> dates = new ArrayList<>(Arrays.asList(null, later, earlier));
        Collections.sort(dates, new DateComparator());
        assertEquals(Arrays.asList(earlier, later, null), dates);
    }
}
