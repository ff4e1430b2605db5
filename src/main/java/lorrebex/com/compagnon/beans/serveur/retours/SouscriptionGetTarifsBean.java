/*
 * Holds a list of FormuleTarifOutType formulas with the numTarif string, and can be passed between
 * Android components as a Parcelable. Writing the list hands each formula to its own
 * writeToParcel, which nests its franchise and guarantee lists. Reading rebuilds them through the
 * matching CREATOR fields.
 */
package lorrebex.com.compagnon.beans.serveur.retours;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

@SuppressWarnings("unused")
public class SouscriptionGetTarifsBean implements Parcelable {

    private List<FormuleTarifOutType> formuleTarifOutType;
    private String numTarif;

    public SouscriptionGetTarifsBean() {

    }

    /**
     * Reads the list before numTarif, mirroring writeToParcel; a list written as null comes back
     * as null.
     */
    private SouscriptionGetTarifsBean(Parcel in) {
        formuleTarifOutType = in.createTypedArrayList(FormuleTarifOutType.CREATOR);
        numTarif = in.readString();
    }

    public static final Creator<SouscriptionGetTarifsBean> CREATOR = new Creator<SouscriptionGetTarifsBean>() {
        @Override
        public SouscriptionGetTarifsBean createFromParcel(Parcel in) {
            return new SouscriptionGetTarifsBean(in);
        }

        @Override
        public SouscriptionGetTarifsBean[] newArray(int size) {
            return new SouscriptionGetTarifsBean[size];
        }
    };

    public List<FormuleTarifOutType> getFormuleTarifOutType() {
        return formuleTarifOutType;
    }

    public void setFormuleTarifOutType(List<FormuleTarifOutType> formuleTarifOutType) {
        this.formuleTarifOutType = formuleTarifOutType;
    }

    public String getNumTarif() {
        return numTarif;
    }

    public void setNumTarif(String numTarif) {
        this.numTarif = numTarif;
    }

    @Override
    public int describeContents() {
        // Zero because nothing here holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(formuleTarifOutType);
        dest.writeString(numTarif);
    }
}
