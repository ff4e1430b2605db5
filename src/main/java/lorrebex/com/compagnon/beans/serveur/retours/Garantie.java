/*
 * Holds one guarantee with five strings and the souscrite flag, and is parcelled field by field so
 * that FormuleTarifOutType can carry a list of them. The private parcel constructor and
 * writeToParcel must keep the same sequence of six fields.
 */
package lorrebex.com.compagnon.beans.serveur.retours;

import android.os.Parcel;
import android.os.Parcelable;

@SuppressWarnings("unused")
public class Garantie implements Parcelable {

    private String code;
    private String libelleIHM;
    private String niveauDesc;
    private String ordreIHM;
    /**
     * Defaults to false when built with the no-argument constructor.
     */
    private boolean souscrite;
    private String type;

    public Garantie() {

    }

    private Garantie(Parcel in) {
        code = in.readString();
        libelleIHM = in.readString();
        niveauDesc = in.readString();
        ordreIHM = in.readString();
        // The flag travels as one byte: writeToParcel stores 1 for true and 0 for false, and any
        // non-zero byte reads back as true.
        souscrite = in.readByte() != 0;
        type = in.readString();

    }

    public static final Creator<Garantie> CREATOR = new Creator<Garantie>() {
        @Override
        public Garantie createFromParcel(Parcel in) {
            return new Garantie(in);
        }

        @Override
        public Garantie[] newArray(int size) {
            return new Garantie[size];
        }
    };

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getLibelleIHM() {
        return libelleIHM;
    }

    public void setLibelleIHM(String libelleIHM) {
        this.libelleIHM = libelleIHM;
    }

    public String getNiveauDesc() {
        return niveauDesc;
    }

    public void setNiveauDesc(String niveauDesc) {
        this.niveauDesc = niveauDesc;
    }

    public String getOrdreIHM() {
        return ordreIHM;
    }

    public void setOrdreIHM(String ordreIHM) {
        this.ordreIHM = ordreIHM;
    }

    public boolean isSouscrite() {
        return souscrite;
    }

    public void setSouscrite(boolean souscrite) {
        this.souscrite = souscrite;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(libelleIHM);
        dest.writeString(niveauDesc);
        dest.writeString(ordreIHM);
        // Must stay the fifth item, between ordreIHM and type, because the constructor reads the
        // byte at that position.
        dest.writeByte((byte) (souscrite ? 1 : 0));
        dest.writeString(type);

    }
}
