/*
 * Carries one animal offered for subscription, with its eligibility flag and its error text, and
 * can pass between Android components through a Parcel. writeToParcel and the protected Parcel
 * constructor must write and read the seven fields in the same order with matching calls, because
 * a Parcel holds no field names; CREATOR is what Android uses to rebuild the bean. The birth date
 * travels as ISO text and is parsed back, and a null id, date, string or photo comes back as null.
 */
package lorrebex.com.compagnon.beans.serveur.retours;

import android.os.Parcel;
import android.os.Parcelable;

import org.joda.time.LocalDate;

/**
 * Un animal proposé à la souscription. Un messErreur vide veut dire que l'animal est éligible.
 */
public class AnimalEligibleBean implements Parcelable {

    private Long id;
    private String nom;
    private LocalDate dateDeNaissance;
    private String race;
    private byte[] photo;
    private String messErreur;
    /**
     * Stored separately from messErreur; the bean derives neither one from the other.
     */
    private boolean eligible;

    public AnimalEligibleBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getNom() {
        return nom;
    }

    public void setNom(String nom) {
        this.nom = nom;
    }

    public LocalDate getDateDeNaissance() {
        return dateDeNaissance;
    }

    public void setDateDeNaissance(LocalDate dateDeNaissance) {
        this.dateDeNaissance = dateDeNaissance;
    }

    public String getRace() {
        return race;
    }

    public void setRace(String race) {
        this.race = race;
    }

    public byte[] getPhoto() {
        return photo;
    }

    public void setPhoto(byte[] photo) {
        this.photo = photo;
    }

    public String getMessErreur() {
        return messErreur;
    }

    public void setMessErreur(String messErreur) {
        this.messErreur = messErreur;
    }

    public boolean isEligible() {
        return eligible;
    }

    public void setEligible(boolean eligible) {
        this.eligible = eligible;
    }

    public static final Creator<AnimalEligibleBean> CREATOR = new Creator<AnimalEligibleBean>() {
        @Override
        public AnimalEligibleBean createFromParcel(Parcel in) {
            return new AnimalEligibleBean(in);
        }

        @Override
        public AnimalEligibleBean[] newArray(int size) {
            return new AnimalEligibleBean[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue also records the value's type, so a null id survives the trip; it must be
        // read back with readValue.
        dest.writeValue(this.id);
        dest.writeString(this.nom);
        // La date voyage sous forme de texte ISO (yyyy-MM-dd)
        dest.writeString(this.dateDeNaissance != null ? this.dateDeNaissance.toString() : null);
        dest.writeString(this.race);
        // A null photo is written as length -1 and comes back as null from createByteArray.
        dest.writeByteArray(this.photo);
        dest.writeString(this.messErreur);
        // The flag goes as one byte, 1 for true and 0 for false; the reader treats any non-zero
        // byte as true.
        dest.writeByte((byte) (this.eligible ? 1 : 0));
    }

    /**
     * Reads in exactly the order writeToParcel writes; a new field must be added at the same
     * position in both methods.
     */
    protected AnimalEligibleBean(Parcel in) {
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.nom = in.readString();
        String date = in.readString();
        // Reverses the writer's toString: a null string stays null, otherwise LocalDate.parse
        // rebuilds the same day.
        this.dateDeNaissance = date != null ? LocalDate.parse(date) : null;
        this.race = in.readString();
        this.photo = in.createByteArray();
        this.messErreur = in.readString();
        this.eligible = in.readByte() != 0;
    }
}
