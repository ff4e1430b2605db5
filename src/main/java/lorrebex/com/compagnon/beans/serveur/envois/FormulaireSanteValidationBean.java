/*
 * Groups an animal id, the list of FormulaireSanteReponseBean answers and a validation flag so the
 * whole form can travel as a Parcelable. writeToParcel and the Parcel constructor must handle the
 * three values in the same order, and each answer in the list is written and rebuilt through
 * FormulaireSanteReponseBean's own parceling.
 */
package lorrebex.com.compagnon.beans.serveur.envois;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class FormulaireSanteValidationBean implements Parcelable {

    public static final Creator<FormulaireSanteValidationBean> CREATOR = new Creator<FormulaireSanteValidationBean>() {
        @Override
        public FormulaireSanteValidationBean createFromParcel(Parcel in) {
            return new FormulaireSanteValidationBean(in);
        }

        @Override
        public FormulaireSanteValidationBean[] newArray(int size) {
            return new FormulaireSanteValidationBean[size];
        }
    };
    private Long idAnimal;


    private List<FormulaireSanteReponseBean> responses;

    /**
     * A Boolean, so it can be null when the form was built with the no-argument constructor and
     * never set. isFormValidated() reports null as false.
     */
    private Boolean isFormValidated;


    public FormulaireSanteValidationBean() {

    }

    protected FormulaireSanteValidationBean(Parcel in) {
        // Read order matches the write order: idAnimal, then responses, then the flag byte.
        idAnimal = in.readLong();
        // Rebuilds the answers through FormulaireSanteReponseBean.CREATOR into a new ArrayList.
        responses = in.createTypedArrayList(FormulaireSanteReponseBean.CREATOR);
        isFormValidated = in.readByte() != 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flag) {
        // idAnimal is unboxed to a long here, so it must be non-null before the object is written.
        dest.writeLong(idAnimal);
        dest.writeTypedList(responses);
        // A null flag is written as 0, so after a round trip through a Parcel it comes back as
        // false, not null.
        if (isFormValidated != null) {
            dest.writeByte((byte) (isFormValidated ? 1 : 0));
        } else {
            dest.writeByte((byte) 0);
        }

    }


    @Override
    public int describeContents() {
        return 0;
    }

    public Long getIdAnimal() {
        return idAnimal;
    }

    public void setIdAnimal(Long idAnimal) {
        this.idAnimal = idAnimal;
    }

    public List<FormulaireSanteReponseBean> getResponses() {
        return responses;
    }

    public void setResponses(List<FormulaireSanteReponseBean> responses) {
        this.responses = responses;
    }

    public boolean isFormValidated() {
        return isFormValidated != null && isFormValidated;
    }

    public void setFormValidated(boolean formValidated) {
        isFormValidated = formValidated;
    }


}
