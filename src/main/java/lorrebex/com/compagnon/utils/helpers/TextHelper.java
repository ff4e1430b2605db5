/*
 * Turns nullable values into display strings, and each overload returns an empty string for null.
 * A Boolean becomes the app's localized yes or no string, read through the application context. A
 * Date is formatted with the shared dd/MM/yyyy formatter from DateHelper, and a String is returned
 * as it is.
 */
package lorrebex.com.compagnon.utils.helpers;

import java.util.Date;

import lorrebex.com.compagnon.MonCompagnonApplication;
import lorrebex.com.compagnon.R;

public class TextHelper {
    public static String setText(Boolean object){
        if(object!=null){
            if(object){
                return MonCompagnonApplication.getContext().getResources().getString(R.string.oui);
            }
            else{
                return MonCompagnonApplication.getContext().getResources().getString(R.string.non);
            }
        }
        else{
            return "";
        }
    }

    public static String setText(Date date){
        if(date!=null){
            // Uses the day/month/year formatter with slashes, so a date is shown with its day
            // first.
            return DateHelper.getSdfDateWithSlash().format(date);
        }
        else{
            return "";
        }
    }

    public static String setText(String string){
        if(string!=null){
            return string;
        }
        else{
            return "";
        }
    }
}
