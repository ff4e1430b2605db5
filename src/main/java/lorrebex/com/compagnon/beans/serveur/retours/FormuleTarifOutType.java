/*
 * Describes one tariff formula with its franchises, guarantees, amount and number, and can be
 * passed between Android components as a Parcelable. writeToParcel puts the seven fields in a
 * fixed order. The private constructor, reached through CREATOR, reads them back in that same
 * order and hands the two lists to the Franchise and Garantie creators.
 */
package lorrebex.com.compagnon.beans.serveur.retours;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

@SuppressWarnings("unused")
public class FormuleTarifOutType implements Parcelable {

    private String codeFormule;
    private String fraction;
    private List<Franchise> franchises;
    private List<Garantie> garanties;
    private Double montantTTC;
    private Long numeroFormule;
    private String numeroFormuleLibelle;

    public FormuleTarifOutType() {

    }

    /**
     * Must read in exactly the order writeToParcel writes. Swapping two reads would make every
     * later field read the wrong data, for example putting fraction's text into codeFormule.
     */
    private FormuleTarifOutType(Parcel in) {
        codeFormule = in.readString();
        fraction = in.readString();
        // A list that writeTypedList wrote as null comes back here as null, not as an empty list.
        franchises = in.createTypedArrayList(Franchise.CREATOR);
        garanties = in.createTypedArrayList(Garantie.CREATOR);
        // Read as values that may be null, into the Double and Long fields.
        montantTTC = (Double) in.readValue(Double.class.getClassLoader());
        numeroFormule = (Long) in.readValue(Long.class.getClassLoader());
        numeroFormuleLibelle = in.readString();
    }

    /**
     * Android uses this static field to rebuild instances from a parcel; newArray only allocates
     * an array of the given size whose slots are null.
     */
    public static final Creator<FormuleTarifOutType> CREATOR = new Creator<FormuleTarifOutType>() {
        @Override
        public FormuleTarifOutType createFromParcel(Parcel in) {
            return new FormuleTarifOutType(in);
        }

        @Override
        public FormuleTarifOutType[] newArray(int size) {
            return new FormuleTarifOutType[size];
        }
    };

    public String getCodeFormule() {
        return codeFormule;
    }

    public void setCodeFormule(String codeFormule) {
        this.codeFormule = codeFormule;
    }

    public String getFraction() {
        return fraction;
    }

    public void setFraction(String fraction) {
        this.fraction = fraction;
    }

    public List<Franchise> getFranchises() {
        return franchises;
    }

    public void setFranchises(List<Franchise> franchises) {
        this.franchises = franchises;
    }

    public List<Garantie> getGaranties() {
        return garanties;
    }

    public void setGaranties(List<Garantie> garanties) {
        this.garanties = garanties;
    }

    public Double getMontantTTC() {
        return montantTTC;
    }

    public void setMontantTTC(Double montantTTC) {
        this.montantTTC = montantTTC;
    }

    public Long getNumeroFormule() {
        return numeroFormule;
    }

    public void setNumeroFormule(Long numeroFormule) {
        this.numeroFormule = numeroFormule;
    }

    public String getNumeroFormuleLibelle() {
        return numeroFormuleLibelle;
    }

    public void setNumeroFormuleLibelle(String numeroFormuleLibelle) {
        this.numeroFormuleLibelle = numeroFormuleLibelle;
    }

    @Override
    public int describeContents() {
        // Zero because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(codeFormule);
        dest.writeString(fraction);
        dest.writeTypedList(franchises);
        dest.writeTypedList(garanties);
        // writeValue records a type tag before the number, which lets a null amount or number
        // survive and come back as null from readValue.
        dest.writeValue(montantTTC);
        dest.writeValue(numeroFormule);
        dest.writeString(numeroFormuleLibelle);

    }
}
