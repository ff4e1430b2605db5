/*
 * Represents a file attached to an act. It holds the raw bytes, the owning animal and act ids, a
 * type string and a local file Uri. It can be passed on in two ways: as a Parcelable, through
 * writeToParcel and the Parcel constructor, or as a Serializable, through writeObject and
 * readObject. Both paths turn the Uri into a string on write and parse it back on read.
 */
package lorrebex.com.compagnon.beans.database;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonFormat;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.sql.Timestamp;

public class Document implements Parcelable, Serializable {

    private String id;
    private String idAnimal;
    private byte[] document;
    private String idActe;
    private String type;
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss")
    private Timestamp dateMajServeur;
    /**
     * Marked transient so default Java serialization skips it; writeObject and readObject carry it
     * as a string instead.
     */
    private transient Uri fileUri;

    public Document() {
    }

    /**
     * The string must come after defaultWriteObject, because readObject reads it back at that same
     * position.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        out.writeObject(this.fileUri != null ? this.fileUri.toString() : null);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        String uri = (String) in.readObject();
        // A null string means no Uri was set, so the field is restored as null without parsing.
        this.fileUri = uri != null ? Uri.parse(uri) : null;
    }

    public Document(String id, String idAnimal, byte[] document, String idActe, String type, Uri fileUri) {
        this.id = id;
        this.idAnimal = idAnimal;
        this.document = document;
        this.idActe = idActe;
        this.type = type;
        this.fileUri = fileUri;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIdAnimal() {
        return idAnimal;
    }

    public void setIdAnimal(String idAnimal) {
        this.idAnimal = idAnimal;
    }

    public byte[] getDocument() {
        return document;
    }

    public void setDocument(byte[] document) {
        this.document = document;
    }

    public String getIdActe() {
        return idActe;
    }

    public void setIdActe(String idActe) {
        this.idActe = idActe;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Timestamp getDateMajServeur() {
        return dateMajServeur;
    }

    public void setDateMajServeur(Timestamp dateMajServeur) {
        this.dateMajServeur = dateMajServeur;
    }

    public Uri getFileUri() {
        return fileUri;
    }

    public void setFileUri(Uri fileUri) {
        this.fileUri = fileUri;
    }

    /**
     * Android uses this to rebuild a Document from a parcel through the protected constructor, and
     * to allocate typed arrays.
     */
    public static final Creator<Document> CREATOR = new Creator<Document>() {
        @Override
        public Document createFromParcel(Parcel in) {
            return new Document(in);
        }

        @Override
        public Document[] newArray(int size) {
            return new Document[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here is a contract with the Parcel constructor: id, idAnimal, bytes, idActe,
     * type, then the Uri string. Reordering one side without the other shifts every later field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.idAnimal);
        // Always written (a null array is marked) so the reader stays aligned
        dest.writeByteArray(this.document);
        dest.writeString(this.idActe);
        dest.writeString(this.type);
        dest.writeString(this.fileUri != null ? this.fileUri.toString() : null);
    }

    protected Document(Parcel in) {
        this.id = in.readString();
        this.idAnimal = in.readString();
        this.document = in.createByteArray();
        this.idActe = in.readString();
        this.type = in.readString();
        String uri = in.readString();
        // When the written Uri string was null, fileUri is left at its default null.
        if (uri != null)
        this.fileUri = Uri.parse(uri);
    }
}
