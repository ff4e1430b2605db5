/*
 * Holds a franchise code and its level label, and can travel inside an Android parcel, as it does
 * within FormuleTarifOutType's franchise list.
 */
package lorrebex.com.compagnon.beans.serveur.retours;

import android.os.Parcel;
import android.os.Parcelable;

@SuppressWarnings("unused")
public class Franchise implements Parcelable {

    private String code;
    private String niveauLib;

    public Franchise() {

    }

    /**
     * Reads code and then niveauLib, the same order writeToParcel writes them. Both are strings,
     * so swapping the order would not fail; it would silently exchange their values.
     */
    private Franchise(Parcel in) {
        code = in.readString();
        niveauLib = in.readString();
    }



    public static final Creator<Franchise> CREATOR = new Creator<Franchise>() {
        @Override
        public Franchise createFromParcel(Parcel in) {
            return new Franchise(in);
        }

        @Override
        public Franchise[] newArray(int size) {
            return new Franchise[size];
        }
    };

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getNiveauLib() {
        return niveauLib;
    }

    public void setNiveauLib(String niveauLib) {
        this.niveauLib = niveauLib;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(niveauLib);
    }
}
