package lorrebex.com.compagnon.beans.serveur.envois;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Holds one answer to a health form question: a code, a yes/no answer and a sexe string. It can be
 * passed between Android components as a Parcelable.
 */
public class FormulaireSanteReponseBean implements Parcelable {


    /**
     * Android calls createFromParcel to rebuild an instance from a Parcel, and newArray to
     * allocate typed arrays of it.
     */
    public static final Creator<FormulaireSanteReponseBean> CREATOR = new Creator<FormulaireSanteReponseBean>() {
        @Override
        public FormulaireSanteReponseBean createFromParcel(Parcel in) {
            return new FormulaireSanteReponseBean(in);
        }

        @Override
        public FormulaireSanteReponseBean[] newArray(int size) {
            return new FormulaireSanteReponseBean[size];
        }
    };
    private String code;
    private boolean answer;
    private String sexe;

    public FormulaireSanteReponseBean(String code, boolean answer, String sexe) {
        this.code = code;
        this.answer = answer;
        this.sexe = sexe;
    }

    /**
     * The reads must follow the exact order of writeToParcel: code, then the answer byte, then
     * sexe. Changing one order without the other shifts every later value.
     */
    protected FormulaireSanteReponseBean(Parcel in) {
        code = in.readString();
        // Any nonzero byte reads back as true. writeToParcel only ever writes 1 or 0.
        answer = in.readByte() != 0;
        sexe = in.readString();
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public boolean isAnswer() {
        return answer;
    }

    public void setAnswer(boolean answer) {
        this.answer = answer;
    }

    public String getSexe() {
        return sexe;
    }

    public void setSexe(String sexe) {
        this.sexe = sexe;
    }

    /**
     * Returns 0 because no file descriptors are written into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeByte((byte) (answer ? 1 : 0));
        dest.writeString(sexe);
    }
}
