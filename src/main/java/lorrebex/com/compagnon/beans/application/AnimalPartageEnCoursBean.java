/*
 * Bundles one animal's identifier, name and photo bytes with the list of Partage records tied to
 * that animal, so a caller can carry them together as one object.
 */
package lorrebex.com.compagnon.beans.application;

import java.util.List;

import lorrebex.com.compagnon.beans.database.Partage;

public class AnimalPartageEnCoursBean {
    String idAnimal;
    String nomAnimal;
    /**
     * The array is stored and returned as the same reference, so changes a caller makes through it
     * show up in this bean too.
     */
    byte[] photoAnimal;
    List<Partage> listPartageByAnimal;

    /**
     * Leaves every field null until the setters are called.
     */
    public AnimalPartageEnCoursBean() {
    }

    public AnimalPartageEnCoursBean(String idAnimal, String nomAnimal, byte[] photoAnimal, List<Partage> listPartageByAnimal) {
        this.idAnimal = idAnimal;
        this.nomAnimal = nomAnimal;
        this.photoAnimal = photoAnimal;
        this.listPartageByAnimal = listPartageByAnimal;
    }

    public String getNomAnimal() {
        return nomAnimal;
    }

    public void setNomAnimal(String nomAnimal) {
        this.nomAnimal = nomAnimal;
    }

    public byte[] getPhotoAnimal() {
        return photoAnimal;
    }

    public void setPhotoAnimal(byte[] photoAnimal) {
        this.photoAnimal = photoAnimal;
    }

    public List<Partage> getListPartageByAnimal() {
        return listPartageByAnimal;
    }

    public void setListPartageByAnimal(List<Partage> listPartageByAnimal) {
        this.listPartageByAnimal = listPartageByAnimal;
    }

    public String getIdAnimal() {
        return idAnimal;
    }

    public void setIdAnimal(String idAnimal) {
        this.idAnimal = idAnimal;
    }
}
