/*
 * Serves three roles. It is the JSON object exchanged with the server, where Jackson's JsonFormat
 * patterns fix the date text. It is a Parcelable for passing between Android components, and it is
 * also Serializable. writeToParcel and the Parcel constructor must handle the fields in the same
 * order and with the same types, or every later field is read from the wrong bytes. Null dates
 * travel through the parcel as -1, and nullable Booleans travel through writeValue and readValue
 * so null stays distinct from false.
 */
package lorrebex.com.compagnon.beans.database;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonFormat;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.Date;

/**
 * Un animal. Les champs suivent l'ordre des colonnes de la table Animal. owned n'existe que sur le
 * téléphone (animal possédé ou partagé avec moi).
 */
public class Animal implements Parcelable, Serializable {

    private String id;
    private String idV9;
    private String idUtilisateur;
    private String nom;
    /**
     * Jackson reads and writes this as a day-only year-month-day text, so any time of day in the
     * Date is dropped when it is sent.
     */
    @JsonFormat(pattern = "yyyy-MM-dd")
    private Date dateDeNaissance;
    @JsonFormat(pattern = "yyyy-MM-dd")
    private Date dateEntree;
    private String type;
    private String genre;
    private String race;
    private String couleur;
    /**
     * Raw image bytes, possibly null. Jackson carries a byte array in JSON as Base64 text.
     */
    private byte[] photo;
    private String signeDistinctif1;
    private String signeDistinctif2;
    private String signeDistinctif3;
    private String signeDistinctif4;
    /**
     * A Boolean wrapper, so "not filled in" (null) differs from false. The same holds for
     * assureSolly, profilActif, owned and eligible.
     */
    private Boolean sterilisation;
    private String numeroPuce;
    private String positionPuce;
    private String numeroPasseport;
    private String compagnieAssurance;
    private Boolean assureSolly;
    @JsonFormat(pattern = "yyyy-MM-dd")
    private Date dateDeces;
    private String causeDeces;
    private String listeDocuments;
    private Boolean profilActif;
    private Boolean owned;
    /**
     * Date and time to the second, with no zone and no fraction, so milliseconds are lost when the
     * value is written to JSON.
     */
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss")
    private Timestamp dateMajServeur;
    private Boolean eligible;

    /**
     * No-argument constructor that lets Jackson create the object before filling its fields
     * through the setters.
     */
    public Animal() {
    }

    /**
     * A light animal holding only id, name and photo; every other field stays null.
     */
    public Animal(String id, String nom, byte[] photo) {
        this.id = id;
        this.nom = nom;
        this.photo = photo;
    }

    /**
     * dateMajServeur n'est pas un paramètre.
     */
    public Animal(String id, String idV9, String idUtilisateur, String nom, Date dateDeNaissance, Date dateEntree, String type, String genre, String race, String couleur, byte[] photo, String signeDistinctif1, String signeDistinctif2, String signeDistinctif3, String signeDistinctif4, Boolean sterilisation, String numeroPuce, String positionPuce, String numeroPasseport, String compagnieAssurance, Boolean assureSolly, Date dateDeces, String causeDeces, String listeDocuments, Boolean profilActif, Boolean owned, Boolean eligible) {
        // Arguments map one-to-one onto fields in declaration order. Many are same-typed Strings
        // or Booleans, so a swapped argument compiles without error.
        this.id = id;
        this.idV9 = idV9;
        this.idUtilisateur = idUtilisateur;
        this.nom = nom;
        this.dateDeNaissance = dateDeNaissance;
        this.dateEntree = dateEntree;
        this.type = type;
        this.genre = genre;
        this.race = race;
        this.couleur = couleur;
        this.photo = photo;
        this.signeDistinctif1 = signeDistinctif1;
        this.signeDistinctif2 = signeDistinctif2;
        this.signeDistinctif3 = signeDistinctif3;
        this.signeDistinctif4 = signeDistinctif4;
        this.sterilisation = sterilisation;
        this.numeroPuce = numeroPuce;
        this.positionPuce = positionPuce;
        this.numeroPasseport = numeroPasseport;
        this.compagnieAssurance = compagnieAssurance;
        this.assureSolly = assureSolly;
        this.dateDeces = dateDeces;
        this.causeDeces = causeDeces;
        this.listeDocuments = listeDocuments;
        this.profilActif = profilActif;
        this.owned = owned;
        this.eligible = eligible;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIdV9() {
        return idV9;
    }

    public void setIdV9(String idV9) {
        this.idV9 = idV9;
    }

    public String getIdUtilisateur() {
        return idUtilisateur;
    }

    public void setIdUtilisateur(String idUtilisateur) {
        this.idUtilisateur = idUtilisateur;
    }

    public String getNom() {
        return nom;
    }

    public void setNom(String nom) {
        this.nom = nom;
    }

    public Date getDateDeNaissance() {
        return dateDeNaissance;
    }

    public void setDateDeNaissance(Date dateDeNaissance) {
        this.dateDeNaissance = dateDeNaissance;
    }

    public Date getDateEntree() {
        return dateEntree;
    }

    public void setDateEntree(Date dateEntree) {
        this.dateEntree = dateEntree;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getGenre() {
        return genre;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public String getRace() {
        return race;
    }

    public void setRace(String race) {
        this.race = race;
    }

    public String getCouleur() {
        return couleur;
    }

    public void setCouleur(String couleur) {
        this.couleur = couleur;
    }

    public byte[] getPhoto() {
        return photo;
    }

    public void setPhoto(byte[] photo) {
        this.photo = photo;
    }

    public String getSigneDistinctif1() {
        return signeDistinctif1;
    }

    public void setSigneDistinctif1(String signeDistinctif1) {
        this.signeDistinctif1 = signeDistinctif1;
    }

    public String getSigneDistinctif2() {
        return signeDistinctif2;
    }

    public void setSigneDistinctif2(String signeDistinctif2) {
        this.signeDistinctif2 = signeDistinctif2;
    }

    public String getSigneDistinctif3() {
        return signeDistinctif3;
    }

    public void setSigneDistinctif3(String signeDistinctif3) {
        this.signeDistinctif3 = signeDistinctif3;
    }

    public String getSigneDistinctif4() {
        return signeDistinctif4;
    }

    public void setSigneDistinctif4(String signeDistinctif4) {
        this.signeDistinctif4 = signeDistinctif4;
    }

    public Boolean getSterilisation() {
        return sterilisation;
    }

    public void setSterilisation(Boolean sterilisation) {
        this.sterilisation = sterilisation;
    }

    public String getNumeroPuce() {
        return numeroPuce;
    }

    public void setNumeroPuce(String numeroPuce) {
        this.numeroPuce = numeroPuce;
    }

    public String getPositionPuce() {
        return positionPuce;
    }

    public void setPositionPuce(String positionPuce) {
        this.positionPuce = positionPuce;
    }

    public String getNumeroPasseport() {
        return numeroPasseport;
    }

    public void setNumeroPasseport(String numeroPasseport) {
        this.numeroPasseport = numeroPasseport;
    }

    public String getCompagnieAssurance() {
        return compagnieAssurance;
    }

    public void setCompagnieAssurance(String compagnieAssurance) {
        this.compagnieAssurance = compagnieAssurance;
    }

    public Boolean getAssureSolly() {
        return assureSolly;
    }

    public void setAssureSolly(Boolean assureSolly) {
        this.assureSolly = assureSolly;
    }

    public Date getDateDeces() {
        return dateDeces;
    }

    public void setDateDeces(Date dateDeces) {
        this.dateDeces = dateDeces;
    }

    public String getCauseDeces() {
        return causeDeces;
    }

    public void setCauseDeces(String causeDeces) {
        this.causeDeces = causeDeces;
    }

    public String getListeDocuments() {
        return listeDocuments;
    }

    public void setListeDocuments(String listeDocuments) {
        this.listeDocuments = listeDocuments;
    }

    public Boolean getProfilActif() {
        return profilActif;
    }

    public void setProfilActif(Boolean profilActif) {
        this.profilActif = profilActif;
    }

    public Boolean getOwned() {
        return owned;
    }

    public void setOwned(Boolean owned) {
        this.owned = owned;
    }

    public Timestamp getDateMajServeur() {
        return dateMajServeur;
    }

    public void setDateMajServeur(Timestamp dateMajServeur) {
        this.dateMajServeur = dateMajServeur;
    }

    public Boolean getEligible() {
        return eligible;
    }

    public void setEligible(Boolean eligible) {
        this.eligible = eligible;
    }

    /**
     * Android finds this factory through the static field named CREATOR. createFromParcel
     * delegates to the protected Parcel constructor.
     */
    public static final Creator<Animal> CREATOR = new Creator<Animal>() {
        @Override
        public Animal createFromParcel(Parcel in) {
            return new Animal(in);
        }

        @Override
        public Animal[] newArray(int size) {
            return new Animal[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is the contract with Animal(Parcel). Each write here has a read at the same
        // position there, so adding or moving a field means changing both.
        dest.writeString(this.id);
        dest.writeString(this.idV9);
        dest.writeString(this.idUtilisateur);
        dest.writeString(this.nom);
        // writeLong cannot carry null, so a missing date is written as -1 and turned back into
        // null on reading. A date at the epoch is written as 0 and comes back as Date(0).
        dest.writeLong(this.dateDeNaissance != null ? this.dateDeNaissance.getTime() : -1);
        dest.writeLong(this.dateEntree != null ? this.dateEntree.getTime() : -1);
        dest.writeString(this.type);
        dest.writeString(this.genre);
        dest.writeString(this.race);
        dest.writeString(this.couleur);
        // writeByteArray accepts null, and createByteArray gives null back, so a missing photo
        // survives the round trip.
        dest.writeByteArray(this.photo);
        dest.writeString(this.signeDistinctif1);
        dest.writeString(this.signeDistinctif2);
        dest.writeString(this.signeDistinctif3);
        dest.writeString(this.signeDistinctif4);
        // writeValue records the value's type with it, so a null Boolean reads back as null rather
        // than false.
        dest.writeValue(this.sterilisation);
        dest.writeString(this.numeroPuce);
        dest.writeString(this.positionPuce);
        dest.writeString(this.numeroPasseport);
        dest.writeString(this.compagnieAssurance);
        dest.writeValue(this.assureSolly);
        dest.writeLong(this.dateDeces != null ? this.dateDeces.getTime() : -1);
        dest.writeString(this.causeDeces);
        dest.writeString(this.listeDocuments);
        dest.writeValue(this.profilActif);
        dest.writeValue(this.owned);
        // getTime gives whole milliseconds, so any finer precision in the Timestamp is lost in the
        // parcel.
        dest.writeLong(this.dateMajServeur != null ? this.dateMajServeur.getTime() : -1);
        dest.writeValue(this.eligible);
    }

    /**
     * Reached only through CREATOR. It reads the fields in the exact order writeToParcel wrote
     * them.
     */
    protected Animal(Parcel in) {
        this.id = in.readString();
        this.idV9 = in.readString();
        this.idUtilisateur = in.readString();
        this.nom = in.readString();
        long tmpDateDeNaissance = in.readLong();
        // -1 is the null marker written by writeToParcel.
        this.dateDeNaissance = tmpDateDeNaissance == -1 ? null : new Date(tmpDateDeNaissance);
        long tmpDateEntree = in.readLong();
        this.dateEntree = tmpDateEntree == -1 ? null : new Date(tmpDateEntree);
        this.type = in.readString();
        this.genre = in.readString();
        this.race = in.readString();
        this.couleur = in.readString();
        this.photo = in.createByteArray();
        this.signeDistinctif1 = in.readString();
        this.signeDistinctif2 = in.readString();
        this.signeDistinctif3 = in.readString();
        this.signeDistinctif4 = in.readString();
        // readValue returns Object, hence the cast. Boolean's class loader is enough to rebuild a
        // platform type.
        this.sterilisation = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.numeroPuce = in.readString();
        this.positionPuce = in.readString();
        this.numeroPasseport = in.readString();
        this.compagnieAssurance = in.readString();
        this.assureSolly = (Boolean) in.readValue(Boolean.class.getClassLoader());
        long tmpDateDeces = in.readLong();
        this.dateDeces = tmpDateDeces == -1 ? null : new Date(tmpDateDeces);
        this.causeDeces = in.readString();
        this.listeDocuments = in.readString();
        this.profilActif = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.owned = (Boolean) in.readValue(Boolean.class.getClassLoader());
        long tmpDateMajServeur = in.readLong();
        // Rebuilt as a Timestamp rather than a Date so the field keeps its declared type.
        this.dateMajServeur = tmpDateMajServeur == -1 ? null : new Timestamp(tmpDateMajServeur);
        this.eligible = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }
}
