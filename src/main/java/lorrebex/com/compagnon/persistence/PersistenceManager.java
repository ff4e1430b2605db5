/*
 * Keeps the application's data in a local SQLite database of sixteen tables and converts rows to
 * and from bean objects. Building a PersistenceManager opens the database through the inner
 * DbHelper, which creates or migrates the schema and reports it through a listener that sets a
 * flag. Every table follows one pattern: a private populate method maps a cursor row by column
 * position, getters run raw queries with bound arguments, save methods run insert-or-replace keyed
 * on mc_id, and saveList methods delete a scope of rows and then save a new list inside one
 * transaction. Dates are stored as epoch milliseconds and booleans as 1 or 0. All calls share one
 * writable handle, and an SQLException is logged and rethrown wrapped in a RuntimeException.
 */
package lorrebex.com.compagnon.persistence;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDateTime;

import lorrebex.com.compagnon.MonCompagnonApplication;
import lorrebex.com.compagnon.beans.application.Evenement;
import lorrebex.com.compagnon.beans.database.Acte;
import lorrebex.com.compagnon.beans.database.Animal;
import lorrebex.com.compagnon.beans.database.Assure;
import lorrebex.com.compagnon.beans.database.Cause;
import lorrebex.com.compagnon.beans.database.Document;
import lorrebex.com.compagnon.beans.database.Memo;
import lorrebex.com.compagnon.beans.database.Partage;
import lorrebex.com.compagnon.beans.database.Poids;
import lorrebex.com.compagnon.beans.database.Rendezvous;
import lorrebex.com.compagnon.beans.database.Typeacte;
import lorrebex.com.compagnon.beans.database.Typealerte;
import lorrebex.com.compagnon.beans.database.Typecause;
import lorrebex.com.compagnon.beans.database.Typeperiodicite;
import lorrebex.com.compagnon.beans.database.Utilisateur;
import lorrebex.com.compagnon.beans.database.Veterinaire;
import lorrebex.com.compagnon.beans.serveur.retours.ListAnimauxResponseBean;
import lorrebex.com.compagnon.beans.serveur.retours.VeterinaireFavLightBean;
import lorrebex.com.compagnon.ui.MonCompagnonActivity;

/**
 * Cette classe assure la persistence en local des données de l'application
 */
public class PersistenceManager {
    /**
     * Log tag used by every error and debug message of this class: a fixed marker followed by the
     * class's simple name, so these lines can be filtered together in the log.
     */
    private static final String TAG = " /// MON COMPAGNON /// " + PersistenceManager.class.getSimpleName();

    // Identifiants de mes bases de données
    private static final String DATABASE_NAME = "MONCOMPAGNON";
    /**
     * Schema version handed to SQLiteOpenHelper. When a device holds a lower stored version,
     * DbHelper.onUpgrade runs with that old number, so raising this value needs a matching
     * oldVersion block there, or existing installs keep their old tables.
     */
    private static final int DATABASE_VERSION = 3;

    // Variable qui permet de vérifier que la base de données à été créé ou initialisée
    private boolean hasBeenCreatedOrInitialised = false;

    /**
     * Context obtained from MonCompagnonApplication and passed to DbHelper so it can locate and
     * open the database file.
     */
    private Context context;
    /**
     * Helper that owns the schema: it creates the tables on first use and applies migrations when
     * DATABASE_VERSION rises.
     */
    private DbHelper dbHelper;
    /**
     * Single handle for reads as well as writes. Every query, statement and transaction in this
     * class goes through it, so a transaction begun by one method nests inside any transaction
     * already begun by its caller, and only the outermost endTransaction commits.
     */
    private SQLiteDatabase writableDatabase;


    /**
     * Opens the database at construction time, so any method can be called right after the
     * constructor returns. Each instance builds its own helper and handle.
     */
    public PersistenceManager() {

        this.context = MonCompagnonApplication.getContext();
        // The listener is an anonymous class so it can set this instance's
        // hasBeenCreatedOrInitialised field from inside DbHelper's onCreate or onUpgrade
        // callbacks.
        this.dbHelper = new DbHelper(context, new UpgradeOrUpdateDBListener() {
            @Override
            public void onUpgradeOrUpdateDB() {
                hasBeenCreatedOrInitialised = true;
            }
        });
        // getWritableDatabase opens the file and, before returning, runs onCreate on a fresh
        // database or onUpgrade when the stored version is below DATABASE_VERSION. That is why the
        // flag can be tested right after this line.
        this.writableDatabase = dbHelper.getWritableDatabase();

        // Ici on est sûr que si j'avais besoin de faire quelque chose à la création ou à l'initialisation de la base de données, cela a fini de se faire. Tout peut être initialisé.
        if (hasBeenCreatedOrInitialised) {
            // The flag is only logged. Nothing else in this class reads it, so a normal open of an
            // up-to-date database produces no message.
            Log.d(TAG, "Création ou Initialisation de la Base de Données");
        }
    }

    /**
     * Empties every one of the sixteen tables that onCreate creates and keeps their structure.
     * Each delete runs as a separate statement with no transaction of its own, so a failure part
     * way through leaves the earlier tables already emptied. An SQLException from here is not
     * caught and reaches the caller unwrapped.
     */
    public void clearAllData() {
        writableDatabase.execSQL("delete from " + "Acte");
        writableDatabase.execSQL("delete from " + "Animal");
        writableDatabase.execSQL("delete from " + "Assure");
        writableDatabase.execSQL("delete from " + "Cause");
        writableDatabase.execSQL("delete from " + "Document");
        writableDatabase.execSQL("delete from " + "Memo");
        writableDatabase.execSQL("delete from " + "Poids");
        writableDatabase.execSQL("delete from " + "Rendezvous");
        writableDatabase.execSQL("delete from " + "Typeacte");
        writableDatabase.execSQL("delete from " + "Typealerte");
        writableDatabase.execSQL("delete from " + "Typeperiodicite");
        writableDatabase.execSQL("delete from " + "Typecause");
        writableDatabase.execSQL("delete from " + "Utilisateur");
        // Evenement uses an AUTOINCREMENT key, and deleting its rows does not reset SQLite's
        // counter, so events saved after this keep receiving higher ids than any issued before.
        writableDatabase.execSQL("delete from " + "Evenement");
        writableDatabase.execSQL("delete from " + "Partage");
        writableDatabase.execSQL("delete from " + "Veterinaire");
    }

    /**
     * GESTION DE LA TABLE ACTE
     */
    private Acte populateActeFromCursor(Cursor cursor) {
        // Maps one Acte row by column position. Positions match the column order of the CREATE
        // TABLE in onCreate because every query here uses select *, so adding or reordering
        // columns there shifts every index below.
        Acte acte = new Acte();
        acte.setId(cursor.getString(0));
        acte.setNom(cursor.getString(1));
        // Dates are stored in epoch milliseconds. A NULL column leaves the date unset instead of
        // producing the 1970 epoch, which getLong would return as 0.
        if (!cursor.isNull(2)) {
            acte.setDate(new Date(cursor.getLong(2)));
        }
        acte.setIdCause(cursor.getString(3));
        // Column 4 (mc_liste_documents) is not read. Every Acte comes back with a new empty list,
        // and the documents of an acte can be fetched through getListDocumentByActe.
        acte.setListeDocuments(new ArrayList<>());
        acte.setNotes(cursor.getString(5));
        if (!cursor.isNull(6)) {
            // The server update time is rebuilt as a Timestamp from the same millisecond value,
            // again only when the column is not NULL.
            acte.setDateMajServeur(new Timestamp(cursor.getLong(6)));
        }
        acte.setIdTypeacte(cursor.getString(7));
        acte.setMarque(cursor.getString(8));
        acte.setIdAnimal(cursor.getString(9));
        acte.setIdRendezvous(cursor.getString(10));

        return acte;
    }

    /**
     * Removes every Acte row inside its own transaction. When a caller already holds a
     * transaction, this one nests in it and takes effect only when the outer one commits.
     */
    public void deleteAllActe() {
        SQLiteStatement deleteStatement = null;
        try {
            writableDatabase.beginTransaction();

            // Delete
            deleteStatement = writableDatabase.compileStatement("delete from " + "Acte");
            // executeUpdateDelete returns the number of rows removed. The count is ignored, so an
            // already empty table is not an error.
            deleteStatement.executeUpdateDelete();

            writableDatabase.setTransactionSuccessful();
        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
            throw new RuntimeException(e);
        } finally {
            if (deleteStatement != null) {
                deleteStatement.close();
            }
            // endTransaction in finally always closes the transaction. If setTransactionSuccessful
            // was not reached because an exception was thrown, the delete is rolled back.
            writableDatabase.endTransaction();
        }
    }

    /**
     * Returns the Acte whose mc_id equals id, or null when none matches. A null id becomes the
     * text "null" through String.valueOf, so the query looks for that literal value rather than a
     * NULL key and normally finds nothing.
     */
    public Acte getActeById(String id) {
        Cursor cursor = null;
        Acte entity = null;

        String[] selectionArgs = new String[]{String.valueOf(id)};
        String selection = "mc_id=?";

        try {
            cursor = writableDatabase.rawQuery("select * from " + "Acte" + " where " + selection, selectionArgs);

            // The result of moveToFirst is not checked here; the row count test below decides
            // whether the cursor sits on a valid row. When several rows match, only the first is
            // mapped.
            cursor.moveToFirst();

            if (cursor.getCount() != 0) {
                entity = populateActeFromCursor(cursor);
            }

        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
            throw new RuntimeException(e);
        } finally {
            if (cursor != null) {
                // Closing the cursor in finally releases it even when mapping a row throws, for
                // example on a column index out of range.
                cursor.close();
            }
        }
        return entity;
    }

    /**
     * Collects every Acte linked to the given cause id, in the order SQLite returns them. The
     * result is an empty list, never null, when nothing matches; a null id follows the same "null"
     * text rule as getActeById.
     */
    public List<Acte> getlistActeByIdCause(String id) {
        Cursor cursor = null;
        List<Acte> entities = new ArrayList<Acte>();

        String[] selectionArgs = new String[]{String.valueOf(id)};
        String selection = "mc_id_cause=?";

        try {
            cursor = writableDatabase.rawQuery("select * from " + "Acte" + " where " + selection, selectionArgs);

            // moveToFirst is false on an empty result, so the do-while runs only when at least one
            // row exists, maps the first row, and then visits the others with moveToNext until it
            // returns false.
            if (cursor.moveToFirst() && cursor.getCount() != 0) {
                do {
                    Acte temp = populateActeFromCursor(cursor);
                    entities.add(temp);
                } while (cursor.moveToNext());

            }

        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
            throw new RuntimeException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return entities;
    }

    /**
     * Same loop as getlistActeByIdCause, filtering on the appointment column instead of the cause
     * column.
     */
    public List<Acte> getlistActeByIdRendezvous(String idRendezvous) {
        Cursor cursor = null;
        List<Acte> entities = new ArrayList<Acte>();

        String[] selectionArgs = new String[]{String.valueOf(idRendezvous)};
        String selection = "mc_id_rendezvous=?";

        try {
            cursor = writableDatabase.rawQuery("select * from " + "Acte" + " where " + selection, selectionArgs);

            if (cursor.moveToFirst() && cursor.getCount() != 0) {
                do {
                    Acte temp = populateActeFromCursor(cursor);
                    entities.add(temp);
                } while (cursor.moveToNext());

            }

        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
            throw new RuntimeException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return entities;
    }

    /**
     * Returns every Acte with no ORDER BY, so the order is whatever SQLite yields. Used by the
     * in-memory type filters below.
     */
    public List<Acte> getListActe() {
        Cursor cursor = null;
        List<Acte> entities = new ArrayList<Acte>();

        try {
            cursor = writableDatabase.rawQuery("select * from " + "Acte", null);

            if (cursor.moveToFirst() && cursor.getCount() != 0) {
                do {
                    Acte e = populateActeFromCursor(cursor);
                    entities.add(e);
                } while (cursor.moveToNext());

            }

        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
            throw new RuntimeException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return entities;
    }

    /**
     * Writes one Acte with insert or replace: when a row with the same mc_id exists, it is deleted
     * and a new row is inserted in full, so any column not given a value here ends up NULL. Each
     * field is bound by its 1-based position in the column list, and a null field is bound as
     * NULL.
     */
    public void saveActe(Acte entity) {
        SQLiteStatement insertStatement = null;
        try {

            // Parameter positions follow this column list, not the table's; for example position
            // 10 is mc_id_animal and position 11 is mc_id_rendezvous.
            insertStatement = writableDatabase.compileStatement("insert or replace INTO Acte (mc_id,mc_nom,mc_date,mc_id_cause,mc_liste_documents,mc_notes,mc_date_maj_serveur,mc_id_typeacte,mc_marque,mc_id_animal,mc_id_rendezvous) values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");

            if (entity.getId() == null) {
                insertStatement.bindNull(1);
            } else {
                insertStatement.bindString(1, entity.getId());
            }

            if (entity.getNom() == null) {
                insertStatement.bindNull(2);
            } else {
                insertStatement.bindString(2, entity.getNom());
            }

            if (entity.getDate() == null) {
                insertStatement.bindNull(3);
            } else {
                // The date is stored as its millisecond value. For instance a Date 1,000 ms after
                // the epoch is written as 1000 and read back by populateActeFromCursor as the same
                // instant.
                insertStatement.bindLong(3, entity.getDate().getTime());
            }

            if (entity.getIdCause() == null) {
                insertStatement.bindNull(4);
            } else {
                insertStatement.bindString(4, entity.getIdCause());
            }

            // Le contenu de la liste des documents n'est pas stocké : seule une chaîne vide est enregistrée.
            if (entity.getListeDocuments() == null) {
                insertStatement.bindNull(5);
            } else {
                insertStatement.bindString(5, "");
            }

            if (entity.getNotes() == null) {
                insertStatement.bindNull(6);
            } else {
                insertStatement.bindString(6, entity.getNotes());
            }

            if (entity.getIdTypeacte() == null) {
                insertStatement.bindNull(8);
            } else {
                insertStatement.bindString(8, entity.getIdTypeacte());
            }

            if (entity.getMarque() == null) {
                insertStatement.bindNull(9);
            } else {
                insertStatement.bindString(9, entity.getMarque());
            }

            if (entity.getIdAnimal() == null) {
                insertStatement.bindNull(10);
            } else {
                insertStatement.bindString(10, entity.getIdAnimal());
            }

            if (entity.getIdRendezvous() == null) {
                insertStatement.bindNull(11);
            } else {
                insertStatement.bindString(11, entity.getIdRendezvous());
            }

            // No transaction is opened here, so the insert commits on its own unless a caller,
            // such as saveListActe, already holds one.
            insertStatement.executeInsert();

        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
            // The wrapper is a plain RuntimeException, not an SQLException, so a calling saveList
            // method does not catch it; its finally then ends the transaction without success and
            // the whole batch is rolled back.
            throw new RuntimeException(e);
        } finally {
            if (insertStatement != null) {
                insertStatement.close();
            }
        }
    }

    /**
     * Replaces the actes of one type code in one transaction, so the deletions and the saves
     * commit together or not at all. Actes whose type has another code stay untouched, while every
     * entity in the list is saved whatever its own type.
     */
    public void saveListActe(List<Acte> entities, String typeActe) {

        try {
            writableDatabase.beginTransaction();

            // The deletion has to come first: running it after the saves would also remove the new
            // rows whose type carries this code.
            deleteAllActeByTypeActe(typeActe);

            for (Acte entity : entities) {
                saveActe(entity);
            }

            // Reached only when every save succeeded. A RuntimeException from saveActe skips this
            // line and the finally rolls back everything, including the deletions.
            writableDatabase.setTransactionSuccessful();

        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
            throw new RuntimeException(e);
        } finally {

            writableDatabase.endTransaction();
        }
    }

    /**
     * Deletes each Acte whose type id belongs to a Typeacte with the given code, comparing in
     * memory. Example: the code maps to types T1 and T2, and actes A (T2) and B (T3) exist; for A
     * the inner loop matches at j = 1 and deletes it, for B it tries both types and keeps it. Each
     * Acte must have a non-null type id because equals is called on it.
     */
    private void deleteAllActeByTypeActe(String code) {
        List<Typeacte> typeactes = getListTypeacteByCode(code);
        List<Acte> actes = getListActe();

        // isDeleted stops the scan of types once the current Acte has been deleted, so the same id
        // is never deleted twice; it is reset for each new Acte.
        boolean isDeleted = false;
        for (int i = 0; i < actes.size(); i++) {
            isDeleted = false;
            int j = 0;
            while (!isDeleted && j < typeactes.size()) {
                if (actes.get(i).getIdTypeacte().equals(typeactes.get(j).getId())) {
                    // Each deletion runs in its own transaction nested inside the caller's, and
                    // commits only with it.
                    deleteActeById(actes.get(i).getId());
                    isDeleted = true;
                }
                j++;
            }
        }
    }

    /**
     * Deletes the Acte with this id; an unknown id removes nothing. A null id makes bindString
     * throw IllegalArgumentException, which the SQLException catch does not handle, while the
     * finally still closes the statement and ends the transaction.
     */
    public void deleteActeById(String id) {
        SQLiteStatement deleteStatement = null;
        try {
            writableDatabase.beginTransaction();

            deleteStatement = writableDatabase.compileStatement("delete from " + "Acte" + " where mc_id = ?");
            deleteStatement.bindString(1, id);
            deleteStatement.executeUpdateDelete();

            writableDatabase.setTransactionSuccessful();
        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
            throw new RuntimeException(e);
        } finally {
            if (deleteStatement != null) {
                deleteStatement.close();
            }
            writableDatabase.endTransaction();
        }
    }

    /**
     * Filters all actes in memory against the types that carry the given code, keeping table
     * order. Typeacte ids are the table's primary key, so an acte matches at most one type and is
     * added at most once. An unknown code yields an empty list; an Acte with a null type id makes
     * equals throw.
     */
    public List<Acte> getListActeByTypeActe(String code) {
        List<Typeacte> typeactes = getListTypeacteByCode(code);
        List<Acte> actes = getListActe();
        List<Acte> actesClean = new ArrayList<>();
        for (int i = 0; i < actes.size(); i++) {
            for (int j = 0; j < typeactes.size(); j++) {
                if (actes.get(i).getIdTypeacte().equals(typeactes.get(j).getId())) {
                    actesClean.add(actes.get(i));
                }
            }
        }

        return actesClean;
    }


    /**
     * GESTION DE LA TABLE ANIMAL
     */
    private Animal populateAnimalFromCursor(Cursor cursor) {
        // Maps an Animal row by position, in the column order of the Animal CREATE TABLE. The
        // version 3 upgrade recreates that table with the same column list, so fresh installs and
        // upgraded ones share these indices.
        Animal animal = new Animal();
        animal.setId(cursor.getString(0));
        animal.setIdV9(cursor.getString(1));
        animal.setIdUtilisateur(cursor.getString(2));
        animal.setNom(cursor.getString(3));
        if (!cursor.isNull(4)) {
            animal.setDateDeNaissance(new Date(cursor.getLong(4)));
        }
        if (!cursor.isNull(5)) {
            animal.setDateEntree(new Date(cursor.getLong(5)));
        }
        animal.setType(cursor.getString(6));
        animal.setGenre(cursor.getString(7));
        animal.setRace(cursor.getString(8));
        animal.setCouleur(cursor.getString(9));
        // The photo is read as raw bytes; a NULL column gives null.
        animal.setPhoto(cursor.getBlob(10));
        animal.setSigneDistinctif1(cursor.getString(11));
        animal.setSigneDistinctif2(cursor.getString(12));
        animal.setSigneDistinctif3(cursor.getString(13));
        animal.setSigneDistinctif4(cursor.getString(14));
        // Booleans are stored as 1 or 0. Only 1 reads as true, and a NULL column leaves the flag
        // unset rather than false.
        if (!cursor.isNull(15)) {
            animal.setSterilisation(cursor.getInt(15) == 1);
        }
        animal.setNumeroPuce(cursor.getString(16));
        animal.setPositionPuce(cursor.getString(17));
        animal.setNumeroPasseport(cursor.getString(18));
        animal.setCompagnieAssurance(cursor.getString(19));
        if (!cursor.isNull(20)) {
            animal.setAssureSolly(cursor.getInt(20) == 1);
        }
        if (!cursor.isNull(21)) {
            animal.setDateDeces(new Date(cursor.getLong(21)));
        }
        animal.setCauseDeces(cursor.getString(22));
        // Unlike Acte, Animal keeps its document list as the stored text value, written back as is
        // by saveAnimal.
        animal.setListeDocuments(cursor.getString(23));

        if (!cursor.isNull(24)) {
            animal.setProfilActif(cursor.getInt(24) == 1);
        }

        if (!cursor.isNull(25)) {
            // mc_owned separates the user's own animals (1) from animals shared with them (0), as
            // written by saveListeDesAnimaux; getListAnimalOwned and the dog and cat lists filter
            // on it.
            animal.setOwned(cursor.getInt(25) == 1);
        }

        if (!cursor.isNull(26)) {
            animal.setDateMajServeur(new Timestamp(cursor.getLong(26)));
        }

        if (!cursor.isNull(27)) {
            animal.setEligible(cursor.getInt(27) == 1);
        }


        return animal;
    }

    /**
     * Clears the Animal table in its own nested transaction; called by saveListeDesAnimaux before
     * the new list is written.
     */
    private void deleteAllAnimal() {
        SQLiteStatement deleteStatement = null;
        try {
            writableDatabase.beginTransaction();

            // Delete
            deleteStatement = writableDatabase.compileStatement("delete from " + "Animal");
            deleteStatement.executeUpdateDelete();

            writableDatabase.setTransactionSuccessful();

        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
            throw new RuntimeException(e);
        } finally {
            if (deleteStatement != null) {
                deleteStatement.close();
            }
            writableDatabase.endTransaction();
        }
    }

    /**
     * Deletes only the Animal row with this id; a null id throws from bindString as in
     * deleteActeById. No foreign keys are declared in onCreate, so causes, weights, documents,
     * memos and other rows carrying this animal id are kept.
     */
    public void deleteAnimalById(String id) {

        SQLiteStatement deleteStatement = null;
        try {
            writableDatabase.beginTransaction();

            deleteStatement = writableDatabase.compileStatement("delete from " + "Animal" + " where mc_id = ?");
            deleteStatement.bindString(1, id);
            deleteStatement.executeUpdateDelete();

            writableDatabase.setTransactionSuccessful();

        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
            throw new RuntimeException(e);
        } finally {
            if (deleteStatement != null) {
                deleteStatement.close();
            }
            writableDatabase.endTransaction();
        }
    }

    /**
     * Returns the animal with this mc_id, or null when none exists; several matches cannot occur
     * since mc_id is the primary key.
     */
    public Animal getAnimalById(String id) {
        Cursor cursor = null;
        Animal entity = null;

        String[] selectionArgs = new String[]{String.valueOf(id)};
        String selection = "mc_id=?";

        try {
            cursor = writableDatabase.rawQuery("select * from " + "Animal" + " where " + selection, selectionArgs);

            cursor.moveToFirst();

            if (cursor.getCount() != 0) {
                entity = populateAnimalFromCursor(cursor);
            }

        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
            throw new RuntimeException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return entity;
    }

    /**
     * Returns owned and shared animals alike, with no ordering.
     */
    public List<Animal> getListAnimal() {
        Cursor cursor = null;
        List<Animal> entities = new ArrayList<Animal>();

        try {
            cursor = writableDatabase.rawQuery("select * from " + "Animal", null);

            if (cursor.moveToFirst() && cursor.getCount() != 0) {
                do {
                    Animal e = populateAnimalFromCursor(cursor);
                    entities.add(e);
                } while (cursor.moveToNext());
            }


        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
            throw new RuntimeException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return entities;
    }

    /**
     * Only animals with mc_owned = 1. Animals saved by saveListeDesAnimaux from the shared list
     * carry 0 and are left out.
     */
    public List<Animal> getListAnimalOwned() {
        Cursor cursor = null;
        List<Animal> entities = new ArrayList<Animal>();

        try {
            cursor = writableDatabase.rawQuery("select * from " + "Animal" + " where mc_owned=1", null);

            if (cursor.moveToFirst() && cursor.getCount() != 0) {
                do {
                    Animal e = populateAnimalFromCursor(cursor);
                    entities.add(e);
                } while (cursor.moveToNext());
            }


        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
            throw new RuntimeException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return entities;
    }

    /**
     * Living dogs of the user: owned, type exactly 'CHIEN' (SQLite compares text case-sensitively
     * by default) and no death date. DESC on the birth milliseconds lists the youngest first;
     * animals without a birth date come last because SQLite sorts NULL as the smallest value.
     */
    public List<Animal> getListChienVivantOwnedByDateNaissance() {
        Cursor cursor = null;
        List<Animal> entities = new ArrayList<Animal>();

        try {
            cursor = writableDatabase.rawQuery("select * from " + "Animal" + " where mc_owned=1 AND mc_type='CHIEN' AND mc_date_deces IS NULL ORDER BY mc_date_de_naissance DESC", null);

            if (cursor.moveToFirst() && cursor.getCount() != 0) {
                do {
                    Animal e = populateAnimalFromCursor(cursor);
                    entities.add(e);
                } while (cursor.moveToNext());
            }


        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
            throw new RuntimeException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return entities;
    }

    /**
     * Same filter and order as getListChienVivantOwnedByDateNaissance but without the death-date
     * condition, so deceased dogs are included.
     */
    public List<Animal> getListChienOwnedByDateNaissance() {
        Cursor cursor = null;
        List<Animal> entities = new ArrayList<Animal>();

        try {
            cursor = writableDatabase.rawQuery("select * from " + "Animal" + " where mc_owned=1 AND mc_type='CHIEN' ORDER BY mc_date_de_naissance DESC", null);

            if (cursor.moveToFirst() && cursor.getCount() != 0) {
                do {
                    Animal e = populateAnimalFromCursor(cursor);
                    entities.add(e);
                } while (cursor.moveToNext());
            }


        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
            throw new RuntimeException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return entities;
    }

    /**
     * Living cats of the user: owned, type exactly 'CHAT' and no death date, youngest first,
     * undated ones last.
     */
    public List<Animal> getListChatVivantOwnedByDateNaissance() {
        Cursor cursor = null;
        List<Animal> entities = new ArrayList<Animal>();

        try {
            cursor = writableDatabase.rawQuery("select * from " + "Animal" + " where mc_owned=1 AND mc_type='CHAT' AND mc_date_deces IS NULL ORDER BY mc_date_de_naissance DESC", null);

            if (cursor.moveToFirst() && cursor.getCount() != 0) {
                do {
                    Animal e = populateAnimalFromCursor(cursor);
                    entities.add(e);
                } while (cursor.moveToNext());
            }


        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
            throw new RuntimeException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return entities;
    }

    /**
     * Same as getListChatVivantOwnedByDateNaissance without the death-date condition, so deceased
     * cats are listed too.
     */
    public List<Animal> getListChatOwnedByDateNaissance() {
        Cursor cursor = null;
        List<Animal> entities = new ArrayList<Animal>();

        try {
            cursor = writableDatabase.rawQuery("select * from " + "Animal" + " where mc_owned=1 AND mc_type='CHAT' ORDER BY mc_date_de_naissance DESC", null);

            if (cursor.moveToFirst() && cursor.getCount() != 0) {
                do {
                    Animal e = populateAnimalFromCursor(cursor);
                    entities.add(e);
                } while (cursor.moveToNext());
            }


        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
            throw new RuntimeException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return entities;
    }

    /**
     * Writes one Animal with insert or replace on mc_id, binding all 28 columns by position.
     * Nullable Boolean fields are written as 1, 0 or NULL, dates as milliseconds and the photo as
     * a BLOB.
     */
    public void saveAnimal(Animal entity) {
        SQLiteStatement insertStatement = null;
        try {
            insertStatement = writableDatabase.compileStatement("insert or replace INTO Animal (mc_id,mc_id_v9,mc_id_utilisateur,mc_nom,mc_date_de_naissance,mc_date_entree,mc_type,mc_genre,mc_race,mc_couleur,mc_photo,mc_signe_distinctif1,mc_signe_distinctif2,mc_signe_distinctif3,mc_signe_distinctif4,mc_sterilisation,mc_numero_puce,mc_position_puce,mc_numero_passeport,mc_compagnie_assurance,mc_assure_solly,mc_date_deces,mc_cause_deces,mc_liste_documents,mc_profil_actif,mc_owned,mc_date_maj_serveur,mc_eligible) values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");

            if (entity.getId() == null) {
                insertStatement.bindNull(1);
            } else {
                insertStatement.bindString(1, entity.getId());
            }

            if (entity.getIdV9() == null) {
                insertStatement.bindNull(2);
            } else {
                insertStatement.bindString(2, entity.getIdV9());
            }

            if (entity.getIdUtilisateur() == null) {
                insertStatement.bindNull(3);
            } else {
                insertStatement.bindString(3, entity.getIdUtilisateur());
            }

            if (entity.getNom() == null) {
                insertStatement.bindNull(4);
            } else {
                insertStatement.bindString(4, entity.getNom());
            }

            if (entity.getDateDeNaissance() == null) {
                insertStatement.bindNull(5);
            } else {
                insertStatement.bindLong(5, entity.getDateDeNaissance().getTime());
            }

            if (entity.getDateEntree() == null) {
                insertStatement.bindNull(6);
            } else {
                insertStatement.bindLong(6, entity.getDateEntree().getTime());
            }

            if (entity.getType() == null) {
                insertStatement.bindNull(7);
            } else {
                insertStatement.bindString(7, entity.getType());
            }

            if (entity.getGenre() == null) {
                insertStatement.bindNull(8);
            } else {
                insertStatement.bindString(8, entity.getGenre());
            }

            if (entity.getRace() == null) {
                insertStatement.bindNull(9);
            } else {
                insertStatement.bindString(9, entity.getRace());
            }

            if (entity.getCouleur() == null) {
                insertStatement.bindNull(10);
            } else {
                insertStatement.bindString(10, entity.getCouleur());
            }

            if (entity.getPhoto() == null) {
                insertStatement.bindNull(11);
            } else {
                // The photo bytes are stored as a BLOB and come back through getBlob in
                // populateAnimalFromCursor.
                insertStatement.bindBlob(11, entity.getPhoto());
            }

            if (entity.getSigneDistinctif1() == null) {
                insertStatement.bindNull(12);
            } else {
                insertStatement.bindString(12, entity.getSigneDistinctif1());
            }

            if (entity.getSigneDistinctif2() == null) {
                insertStatement.bindNull(13);
            } else {
                insertStatement.bindString(13, entity.getSigneDistinctif2());
            }

            if (entity.getSigneDistinctif3() == null) {
                insertStatement.bindNull(14);
            } else {
                insertStatement.bindString(14, entity.getSigneDistinctif3());
            }

            if (entity.getSigneDistinctif4() == null) {
                insertStatement.bindNull(15);
            } else {
                insertStatement.bindString(15, entity.getSigneDistinctif4());
            }

            if (entity.getSterilisation() == null) {
                insertStatement.bindNull(16);
            } else {
                // Example: Boolean.TRUE is bound as 1 and read back by populateAnimalFromCursor as
                // true; Boolean.FALSE is bound as 0 and read back as false; null stays NULL and
                // leaves the field unset.
                insertStatement.bindLong(16, entity.getSterilisation() ? 1 : 0);
            }

            if (entity.getNumeroPuce() == null) {
                insertStatement.bindNull(17);
            } else {
                insertStatement.bindString(17, entity.getNumeroPuce());
            }

            if (entity.getPositionPuce() == null) {
                insertStatement.bindNull(18);
            } else {
                insertStatement.bindString(18, entity.getPositionPuce());
            }

            if (entity.getNumeroPasseport() == null) {
                insertStatement.bindNull(19);
            } else {
                insertStatement.bindString(19, entity.getNumeroPasseport());
            }

            if (entity.getCompagnieAssurance() == null) {
                insertStatement.bindNull(20);
            } else {
                insertStatement.bindString(20, entity.getCompagnieAssurance());
            }

            if (entity.getAssureSolly() == null) {
                insertStatement.bindNull(21);
            } else {
                insertStatement.bindLong(21, entity.getAssureSolly() ? 1 : 0);
            }

            if (entity.getDateDeces() == null) {
                insertStatement.bindNull(22);
            } else {
                insertStatement.bindLong(22, entity.getDateDeces().getTime());
            }

            if (entity.getCauseDeces() == null) {
                insertStatement.bindNull(23);
            } else {
                insertStatement.bindString(23, entity.getCauseDeces());
            }

            if (entity.getListeDocuments() == null) {
                insertStatement.bindNull(24);
            } else {
                insertStatement.bindString(24, entity.getListeDocuments());
            }

            if (entity.getProfilActif() == null) {
                insertStatement.bindNull(25);
            } else {
                insertStatement.bindLong(25, entity.getProfilActif() ? 1 : 0);
            }

            // Sans indication, l'animal est considéré comme possédé
            if (entity.getOwned() == null) {
                // The owned column is never left NULL by this method, so an animal saved without
                // an owned value still appears in getListAnimalOwned and the dog and cat lists.
                insertStatement.bindLong(26, 1);
            } else {
                insertStatement.bindLong(26, entity.getOwned() ? 1 : 0);
            }

            if (entity.getDateMajServeur() == null) {
                insertStatement.bindNull(27);
            } else {
                // The server update time goes in as its millisecond value, mirroring the Timestamp
                // rebuilt when the row is read.
                insertStatement.bindLong(27, entity.getDateMajServeur().getTime());
            }

            if (entity.getEligible() == null) {
                insertStatement.bindNull(28);
            } else {
                insertStatement.bindLong(28, entity.getEligible() ? 1 : 0);
            }

            // Like saveActe, this opens no transaction itself; it commits at once or with the
            // caller's transaction.
            insertStatement.executeInsert();

        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
            throw new RuntimeException(e);
        } finally {
            if (insertStatement != null) {
                insertStatement.close();
            }
        }
    }

    /**
     * Replaces the whole Animal table with the server response in one transaction: the user's
     * animals are written as owned and the animals shared with them as not owned. The beans inside
     * the response are changed in place by setOwned before being saved.
     */
    public void saveListeDesAnimaux(ListAnimauxResponseBean animaux) {
        try {
            writableDatabase.beginTransaction();

            // Clearing first removes animals absent from the response, including ones that were
            // shared earlier but are no longer.
            deleteAllAnimal();

            // getAnimaux() is read without a null check, unlike getPartagesAvecMoi below, so the
            // response must carry a list of owned animals, possibly empty.
            for (int i = 0; i < animaux.getAnimaux().size(); i++) {
                animaux.getAnimaux().get(i).setOwned(true);
                saveAnimal(animaux.getAnimaux().get(i));
            }

            // s'il y a des animaux partagés qui me sont attribués
            if (animaux.getPartagesAvecMoi() != null && animaux.getPartagesAvecMoi().size() > 0) {
                // Je iteré dessus pour les enregistrés en base
                for (int i = 0; i < animaux.getPartagesAvecMoi().size(); i++) {
                    // Saves use insert or replace, so a shared animal with the same id as an owned
                    // one written just before replaces that row and leaves it marked not owned.
                    animaux.getPartagesAvecMoi().get(i).setOwned(false);
                    saveAnimal(animaux.getPartagesAvecMoi().get(i));
                }

            }

            writableDatabase.setTransactionSuccessful();

        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
            throw new RuntimeException(e);
        } finally {

            writableDatabase.endTransaction();
        }
    }

    /**
     * Upserts the given animals as owned without clearing the table first: animals missing from
     * the list stay stored, and rows with matching ids are overwritten in full. The list's beans
     * are changed in place by setOwned.
     */
    public void saveListeDesAnimauxV9(List<Animal> animaux) {
        try {
            writableDatabase.beginTransaction();

            for (int i = 0; i < animaux.size(); i++) {
                animaux.get(i).setOwned(true);
                saveAnimal(animaux.get(i));
            }

            writableDatabase.setTransactionSuccessful();

        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
            throw new RuntimeException(e);
        } finally {

            writableDatabase.endTransaction();
        }
    }


    /**
     * GESTION DE LA TABLE ASSURE
     */
    private Assure populateAssureFromCursor(Cursor cursor) {
        // Maps an Assure row by position: id, user id, email, client code and contract number, all
        // text.
        Assure assure = new Assure();
        assure.setId(cursor.getString(0));
        assure.setIdUtilisateur(cursor.getString(1));
        assure.setEmailAssure(cursor.getString(2));
        assure.setCodeClientAssure(cursor.getString(3));
        assure.setNumeroContratAssure(cursor.getString(4));
        return assure;
    }

    /**
     * Clears the Assure table in a nested transaction; used by saveAssureEtUtilisateurUnique
     * before writing the new record.
     */
    private void deleteAllAssure() {
        SQLiteStatement deleteStatement = null;
        try {
            writableDatabase.beginTransaction();

            // Delete
            deleteStatement = writableDatabase.compileStatement("delete from " + "Assure");
            deleteStatement.executeUpdateDelete();

            writableDatabase.setTransactionSuccessful();
        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
            throw new RuntimeException(e);
        } finally {
            if (deleteStatement != null) {
                deleteStatement.close();
            }
            writableDatabase.endTransaction();
        }
    }

    /**
     * Looks up the insured record by its user id and returns the first match or null. A null id
     * searches for the text "null", as String.valueOf gives.
     */
    public Assure getAssureByIdUtilisateur(String id) {
        Cursor cursor = null;
        Assure entity = null;

        String[] selectionArgs = new String[]{String.valueOf(id)};
        String selection = "mc_id_utilisateur=?";

        try {
            cursor = writableDatabase.rawQuery("select * from " + "Assure" + " where " + selection, selectionArgs);

            cursor.moveToFirst();

            if (cursor.getCount() != 0) {
                entity = populateAssureFromCursor(cursor);
            }

        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
            throw new RuntimeException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return entity;
    }

    /**
     * Returns the insured record with this mc_id, or null when none exists.
     */
    public Assure getAssureById(String id) {
        Cursor cursor = null;
        Assure entity = null;

        String[] selectionArgs = new String[]{String.valueOf(id)};
        String selection = "mc_id=?";

        try {
            cursor = writableDatabase.rawQuery("select * from " + "Assure" + " where " + selection, selectionArgs);

            cursor.moveToFirst();

            if (cursor.getCount() != 0) {
                entity = populateAssureFromCursor(cursor);
            }

        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
            throw new RuntimeException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return entity;
    }

    /**
     * Returns every insured record; after saveAssureEtUtilisateurUnique the table holds at most
     * one.
     */
    public List<Assure> getListAssure() {
        Cursor cursor = null;
        List<Assure> entities = new ArrayList<Assure>();

        try {
            cursor = writableDatabase.rawQuery("select * from " + "Assure", null);

            if (cursor.moveToFirst() && cursor.getCount() != 0) {
                do {
                    Assure e = populateAssureFromCursor(cursor);
                    entities.add(e);
                } while (cursor.moveToNext());
            }


        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
            throw new RuntimeException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return entities;
    }

    /**
     * Private writer reached only through saveAssureEtUtilisateurUnique, which empties the table
     * beforehand; insert or replace on mc_id with null fields bound as NULL.
     */
    private void saveAssure(Assure entity) {
        SQLiteStatement insertStatement = null;
        try {
            insertStatement = writableDatabase.compileStatement("insert or replace INTO Assure (mc_id,mc_id_utilisateur,mc_email_assure,mc_code_client_assure,mc_numero_contrat_assure) values (?, ?, ?, ?, ?)");

            if (entity.getId() == null) {
                insertStatement.bindNull(1);
            } else {
                insertStatement.bindString(1, entity.getId());
            }

            if (entity.getIdUtilisateur() == null) {
                insertStatement.bindNull(2);
            } else {
                insertStatement.bindString(2, entity.getIdUtilisateur());
            }

            if (entity.getEmailAssure() == null) {
                insertStatement.bindNull(3);
            } else {
                insertStatement.bindString(3, entity.getEmailAssure());
            }

            if (entity.getCodeClientAssure() == null) {
                insertStatement.bindNull(4);
            } else {
                insertStatement.bindString(4, entity.getCodeClientAssure());
            }

            if (entity.getNumeroContratAssure() == null) {
                insertStatement.bindNull(5);
            } else {
                insertStatement.bindString(5, entity.getNumeroContratAssure());
            }

            insertStatement.executeInsert();

        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
            throw new RuntimeException(e);
        } finally {
            if (insertStatement != null) {
                insertStatement.close();
            }
        }
    }


    /**
     * GESTION DE LA TABLE CAUSE
     */
    private Cause populateCauseFromCursor(Cursor cursor) {
        // Maps a Cause row by position; the diagnostic date and server update time come from
        // milliseconds and stay unset when NULL.
        Cause cause = new Cause();
        cause.setId(cursor.getString(0));
        cause.setNom(cursor.getString(1));
        if (!cursor.isNull(2)) {
            cause.setDateDiagnostic(new Date(cursor.getLong(2)));
        }
        cause.setNotes(cursor.getString(3));
        if (!cursor.isNull(4)) {
            cause.setDateMajServeur(new Timestamp(cursor.getLong(4)));
        }
        cause.setIdAnimal(cursor.getString(5));
        cause.setIdTypecause(cursor.getString(6));

        return cause;
    }

    private void deleteAllCause() {
        SQLiteStatement deleteStatement = null;
        try {
            writableDatabase.beginTransaction();

            // Delete
            deleteStatement = writableDatabase.compileStatement("delete from " + "Cause");
            deleteStatement.executeUpdateDelete();

            writableDatabase.setTransactionSuccessful();
        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
            throw new RuntimeException(e);
        } finally {
            if (deleteStatement != null) {
                deleteStatement.close();
            }
            writableDatabase.endTransaction();
        }
    }

    /**
     * Returns the cause with this mc_id, or null when none exists.
     */
    public Cause getCauseById(String id) {
        Cursor cursor = null;
        Cause entity = null;

        String[] selectionArgs = new String[]{String.valueOf(id)};
        String selection = "mc_id=?";

        try {
            cursor = writableDatabase.rawQuery("select * from " + "Cause" + " where " + selection, selectionArgs);

            cursor.moveToFirst();

            if (cursor.getCount() != 0) {
                entity = populateCauseFromCursor(cursor);
            }

        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
            throw new RuntimeException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return entity;
    }

    /**
     * Returns every cause without ordering; also used by the in-memory type filters below.
     */
    public List<Cause> getListCause() {
        Cursor cursor = null;
        List<Cause> entities = new ArrayList<Cause>();

        try {
            cursor = writableDatabase.rawQuery("select * from " + "Cause", null);

            if (cursor.moveToFirst() && cursor.getCount() != 0) {
                do {
                    Cause e = populateCauseFromCursor(cursor);
                    entities.add(e);
                } while (cursor.moveToNext());

            }


        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
            throw new RuntimeException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return entities;
    }

    /**
     * Returns all causes recorded for one animal, an empty list when there are none.
     */
    public List<Cause> getListCauseByIdAnimal(String idAnimal) {
        Cursor cursor = null;
        List<Cause> entities = new ArrayList<Cause>();

        String[] selectionArgs = new String[]{String.valueOf(idAnimal)};
        String selection = "mc_id_animal =?";

        try {
            cursor = writableDatabase.rawQuery("select * from " + "Cause" + " where " + selection, selectionArgs);

            if (cursor.moveToFirst() && cursor.getCount() != 0) {
                do {
                    Cause e = populateCauseFromCursor(cursor);
                    entities.add(e);
                } while (cursor.moveToNext());

            }

        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
            throw new RuntimeException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return entities;
    }

    /**
     * Writes one Cause with insert or replace on mc_id. The name, diagnostic date as milliseconds,
     * notes, animal id and type id are bound by position, with null fields stored as NULL.
     */
    public void saveCause(Cause entity) {
        SQLiteStatement insertStatement = null;
        try {
            insertStatement = writableDatabase.compileStatement("insert or replace INTO Cause (mc_id,mc_nom,mc_date_diagnostic,mc_notes,mc_date_maj_serveur,mc_id_animal,mc_id_typecause) values (?, ?, ?, ?, ?, ?, ?)");

            if (entity.getId() == null) {
                insertStatement.bindNull(1);
            } else {
                insertStatement.bindString(1, entity.getId());
            }

            if (entity.getNom() == null) {
                insertStatement.bindNull(2);
            } else {
                insertStatement.bindString(2, entity.getNom());
            }

            if (entity.getDateDiagnostic() == null) {
                insertStatement.bindNull(3);
            } else {
                insertStatement.bindLong(3, entity.getDateDiagnostic().getTime());
            }

            if (entity.getNotes() == null) {
                insertStatement.bindNull(4);
            } else {
                insertStatement.bindString(4, entity.getNotes());
            }

            if (entity.getIdAnimal() == null) {
                insertStatement.bindNull(6);
            } else {
                insertStatement.bindString(6, entity.getIdAnimal());
            }

            if (entity.getIdTypecause() == null) {
                insertStatement.bindNull(7);
            } else {
                insertStatement.bindString(7, entity.getIdTypecause());
            }

            insertStatement.executeInsert();
        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
            throw new RuntimeException(e);
        } finally {
            if (insertStatement != null) {
                insertStatement.close();
            }
        }
    }

    /**
     * For each cause whose type matches one of the types carrying this code, deletes every cause
     * of that type id in a single statement. Later causes of the same type are still in the
     * in-memory list and repeat the delete, which then finds no rows. Every cause needs a non-null
     * type id because equals is called on it.
     */
    private void deleteAllCauseByTypeCause(String code) {
        List<Typecause> typecauses = getListTypecauseByCode(code);
        List<Cause> causes = getListCause();

        boolean isDeleted = false;
        for (int i = 0; i < causes.size(); i++) {
            isDeleted = false;
            int j = 0;
            // The while loop ends at the first matching type, so each cause triggers at most one
            // delete call.
            while (!isDeleted && j < typecauses.size()) {
                if (causes.get(i).getIdTypecause().equals(typecauses.get(j).getId())) {
                    deleteCauseByIdTypeCause(causes.get(i).getIdTypecause());
                    isDeleted = true;
                }
                j++;

            }
        }
    }

    /**
     * Deletes the cause with this id; an unknown id removes nothing and a null id throws from
     * bindString.
     */
    public void deleteCauseById(String id) {
        SQLiteStatement deleteStatement = null;
        try {
            writableDatabase.beginTransaction();

            deleteStatement = writableDatabase.compileStatement("delete from " + "Cause" + " where mc_id = ?");
            deleteStatement.bindString(1, id);
            deleteStatement.executeUpdateDelete();
            writableDatabase.setTransactionSuccessful();
        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
            throw new RuntimeException(e);
        } finally {
            if (deleteStatement != null) {
                deleteStatement.close();
            }
            writableDatabase.endTransaction();
        }
    }

    /**
     * Removes all causes carrying this type id at once, in a transaction nested in the caller's.
     */
    private void deleteCauseByIdTypeCause(String idTypecause) {
        SQLiteStatement deleteStatement = null;
        try {
            writableDatabase.beginTransaction();

            deleteStatement = writableDatabase.compileStatement("delete from " + "Cause" + " where mc_id_typecause =?");
            deleteStatement.bindString(1, idTypecause);
            deleteStatement.executeUpdateDelete();
            writableDatabase.setTransactionSuccessful();
        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
            throw new RuntimeException(e);
        } finally {
            if (deleteStatement != null) {
                deleteStatement.close();
            }
            writableDatabase.endTransaction();
        }
    }

    /**
     * Replaces the causes of one type code: the matching causes are deleted first, then every
     * given cause is saved, all committed together or rolled back together if a save throws.
     */
    public void saveListCause(List<Cause> entities, String typeCause) {
        try {
            writableDatabase.beginTransaction();

            deleteAllCauseByTypeCause(typeCause);

            for (Cause entity : entities) {
                saveCause(entity);
            }

            writableDatabase.setTransactionSuccessful();

        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
            throw new RuntimeException(e);
        } finally {
            writableDatabase.endTransaction();
        }
    }

    /**
     * Filters all causes in memory against the types carrying the given code, keeping table order;
     * since Typecause ids are unique, each cause is added at most once.
     */
    public List<Cause> getListCauseByTypeCause(String code) {
        List<Typecause> typecauses = getListTypecauseByCode(code);
        List<Cause> causes = getListCause();
        List<Cause> causesClean = new ArrayList<>();
        for (int i = 0; i < causes.size(); i++) {
            for (int j = 0; j < typecauses.size(); j++) {
                if (causes.get(i).getIdTypecause().equals(typecauses.get(j).getId())) {
                    causesClean.add(causes.get(i));
                }
            }
        }

        return causesClean;
    }


    /**
     * GESTION DE LA TABLE DOCUMENT
     */
    private Document populateDocumentFromCursor(Cursor cursor) {
        // Maps a Document row by position; the file content comes back as a byte array from the
        // BLOB column.
        Document document = new Document();
        document.setId(cursor.getString(0));
        document.setIdAnimal(cursor.getString(1));
        document.setDocument(cursor.getBlob(2));
        document.setIdActe(cursor.getString(3));
        document.setType(cursor.getString(4));
        if (!cursor.isNull(5)) {
            document.setDateMajServeur(new Timestamp(cursor.getLong(5)));
        }

        return document;
    }

    private void deleteAllDocument() {
        SQLiteStatement deleteStatement = null;
        try {
            writableDatabase.beginTransaction();

            // Delete
            deleteStatement = writableDatabase.compileStatement("delete from " + "Document");
            deleteStatement.executeUpdateDelete();

            writableDatabase.setTransactionSuccessful();
        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
            throw new RuntimeException(e);
        } finally {
            if (deleteStatement != null) {
                deleteStatement.close();
            }
            writableDatabase.endTransaction();
        }
    }

    /**
     * Deletes the document with this id inside its own nested transaction; a null id throws from
     * bindString.
     */
    public void deleteDocumentById(String id) {
        SQLiteStatement deleteStatement = null;
        try {
            writableDatabase.beginTransaction();

            deleteStatement = writableDatabase.compileStatement("delete from " + "Document" + " where mc_id = ?");
            deleteStatement.bindString(1, id);
            deleteStatement.executeUpdateDelete();
            writableDatabase.setTransactionSuccessful();
        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
            throw new RuntimeException(e);
        } finally {
            if (deleteStatement != null) {
                deleteStatement.close();
            }
            writableDatabase.endTransaction();
        }
    }

    /**
     * Returns the document with this mc_id, or null when none exists.
     */
    public Document getDocumentById(String id) {
        Cursor cursor = null;
        Document entity = null;

        String[] selectionArgs = new String[]{String.valueOf(id)};
        String selection = "mc_id=?";

        try {
            cursor = writableDatabase.rawQuery("select * from " + "Document" + " where " + selection, selectionArgs);

            cursor.moveToFirst();

            if (cursor.getCount() != 0) {
                entity = populateDocumentFromCursor(cursor);
            }

        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
            throw new RuntimeException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return entity;
    }

    /**
     * Returns every document of every animal and acte, passports included.
     */
    public List<Document> getListDocument() {
        Cursor cursor = null;
        List<Document> entities = new ArrayList<Document>();

        try {
            cursor = writableDatabase.rawQuery("select * from " + "Document", null);

            if (cursor.moveToFirst() && cursor.getCount() != 0) {
                do {
                    Document e = populateDocumentFromCursor(cursor);
                    entities.add(e);
                } while (cursor.moveToNext());

            }

        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
            throw new RuntimeException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return entities;
    }

    /**
     * General documents of an animal: those whose type is NULL or an empty string. Documents typed
     * 'passport' are left out and read through getListPassportByAnimal instead.
     */
    public List<Document> getListDocumentByAnimal(String idAnimal) {
        Cursor cursor = null;
        List<Document> entities = new ArrayList<Document>();

        String[] selectionArgs = new String[]{String.valueOf(idAnimal)};
        String selection = "mc_id_animal =?  and (mc_type is null or mc_type='')";

        try {
            cursor = writableDatabase.rawQuery("select * from " + "Document" + " where " + selection, selectionArgs);

            if (cursor.moveToFirst() && cursor.getCount() != 0) {
                do {
                    Document e = populateDocumentFromCursor(cursor);
                    entities.add(e);
                } while (cursor.moveToNext());

            }

        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
            throw new RuntimeException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return entities;
    }

    /**
     * Documents attached to one acte, whatever their type; this is how an Acte's documents are
     * obtained, since populateActeFromCursor leaves its list empty.
     */
    public List<Document> getListDocumentByActe(String idActe) {
        Cursor cursor = null;
        List<Document> entities = new ArrayList<Document>();

        String[] selectionArgs = new String[]{String.valueOf(idActe)};
        String selection = "mc_id_acte=?";

        try {
            cursor = writableDatabase.rawQuery("select * from " + "Document" + " where " + selection, selectionArgs);

            if (cursor.moveToFirst() && cursor.getCount() != 0) {
                do {
                    Document e = populateDocumentFromCursor(cursor);
                    entities.add(e);
                } while (cursor.moveToNext());

            }

        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
            throw new RuntimeException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return entities;
    }

    /**
     * Documents of an animal whose type is exactly 'passport'; they never appear in
     * getListDocumentByAnimal.
     */
    public List<Document> getListPassportByAnimal(String idAnimal) {
        Cursor cursor = null;
        List<Document> entities = new ArrayList<Document>();

        String[] selectionArgs = new String[]{String.valueOf(idAnimal)};
        String selection = "mc_id_animal=? and mc_type = 'passport'";

        try {
            cursor = writableDatabase.rawQuery("select * from " + "Document" + " where " + selection, selectionArgs);
            if (cursor.moveToFirst() && cursor.getCount() != 0) {
                do {
                    Document e = populateDocumentFromCursor(cursor);
                    entities.add(e);
                } while (cursor.moveToNext());

            }

        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
            throw new RuntimeException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return entities;
    }

    /**
     * Upserts each document in one transaction without deleting anything, so stored documents
     * absent from the list remain. If one save throws, none of the list is kept.
     */
    public void saveListDocument(List<Document> entities) {
        try {
            writableDatabase.beginTransaction();

            for (Document entity : entities) {

                saveDocument(entity);
            }

            writableDatabase.setTransactionSuccessful();
        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
            throw new RuntimeException(e);
        } finally {

            writableDatabase.endTransaction();
        }
    }

    /**
     * Writes one Document with insert or replace on mc_id. The bytes go into mc_document as a
     * BLOB, and the type string decides which of the two per-animal queries returns the document.
     */
    public void saveDocument(Document entity) {
        SQLiteStatement insertStatement = null;
        try {
            insertStatement = writableDatabase.compileStatement("insert or replace INTO Document (mc_id,mc_id_animal,mc_document,mc_id_acte,mc_type,mc_date_maj_serveur) values (?, ?, ?, ?, ?, ?)");

            if (entity.getId() == null) {
                insertStatement.bindNull(1);
            } else {
                insertStatement.bindString(1, entity.getId());
            }

            if (entity.getIdAnimal() == null) {
                insertStatement.bindNull(2);
            } else {
                insertStatement.bindString(2, entity.getIdAnimal());
            }

            if (entity.getDocument() == null) {
                insertStatement.bindNull(3);
            } else {
                insertStatement.bindBlob(3, entity.getDocument());
            }

            if (entity.getIdActe() == null) {
                insertStatement.bindNull(4);
            } else {
                insertStatement.bindString(4, entity.getIdActe());
            }

            if (entity.getType() == null) {
                insertStatement.bindNull(5);
            } else {
                insertStatement.bindString(5, entity.getType());
            }

            insertStatement.executeInsert();

        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
            throw new RuntimeException(e);
        } finally {
            if (insertStatement != null) {
                insertStatement.close();
            }
        }
    }


    /**
     * GESTION DE LA TABLE MEMO
     */
    private Memo populateMemoFromCursor(Cursor cursor) {
        // Memo dates become joda LocalDateTime values built from the stored milliseconds, which
        // interprets them in the device's default time zone.
        Memo memo = new Memo();
        memo.setId(cursor.getString(0));
        memo.setSujet(cursor.getString(1));
        if (!cursor.isNull(2)) {
            memo.setDateDebut(new LocalDateTime(cursor.getLong(2)));
        }
        if (!cursor.isNull(3)) {
            memo.setDateFin(new LocalDateTime(cursor.getLong(3)));
        }
        if (!cursor.isNull(4)) {
            // The periodicity is stored as an integer; NULL leaves it unset.
            memo.setPeriodicite(cursor.getInt(4));
        }
        memo.setIdTypePeriodicite(cursor.getString(5));
        memo.setNotes(cursor.getString(6));
        memo.setIdTypeAlert(cursor.getString(7));
        if (!cursor.isNull(8)) {
            memo.setDateMajServeur(new LocalDateTime(cursor.getLong(8)));
        }
        memo.setIdAnimal(cursor.getString(9));

        return memo;

    }

    /**
     * Clears the Memo table in a nested transaction; saveListMemos calls it before writing the new
     * list.
     */
    private void deleteAllMemo() {
        SQLiteStatement deleteStatement = null;
        try {
            writableDatabase.beginTransaction();

            // Delete
            deleteStatement = writableDatabase.compileStatement("delete from " + "Memo");
            deleteStatement.executeUpdateDelete();

            writableDatabase.setTransactionSuccessful();
        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
            throw new RuntimeException(e);
        } finally {
            if (deleteStatement != null) {
                deleteStatement.close();
            }
            writableDatabase.endTransaction();
        }
    }

    /**
     * Deletes the memo with this id; a null id throws from bindString.
     */
    public void deleteMemoById(String id) {
        SQLiteStatement deleteStatement = null;
        try {
            writableDatabase.beginTransaction();

            deleteStatement = writableDatabase.compileStatement("delete from " + "Memo" + " where mc_id = ?");
            deleteStatement.bindString(1, id);
            deleteStatement.executeUpdateDelete();
            writableDatabase.setTransactionSuccessful();
        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
            throw new RuntimeException(e);
        } finally {
            if (deleteStatement != null) {
                deleteStatement.close();
            }
            writableDatabase.endTransaction();
        }
    }

    /**
     * Returns the memo with this mc_id, or null when none exists.
     */
    public Memo getMemoById(String id) {
        Cursor cursor = null;
        Memo entity = null;

        String[] selectionArgs = new String[]{String.valueOf(id)};
        String selection = "mc_id=?";

        try {
            cursor = writableDatabase.rawQuery("select * from " + "Memo" + " where " + selection, selectionArgs);

            cursor.moveToFirst();

            if (cursor.getCount() != 0) {
                entity = populateMemoFromCursor(cursor);
            }

        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
            throw new RuntimeException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return entity;
    }

    /**
     * Returns every memo of every animal, without ordering.
     */
    public List<Memo> getListMemo() {
        Cursor cursor = null;
        List<Memo> entities = new ArrayList<Memo>();

        try {
            cursor = writableDatabase.rawQuery("select * from " + "Memo", null);

            if (cursor.moveToFirst() && cursor.getCount() != 0) {
                do {
                    Memo e = populateMemoFromCursor(cursor);
                    entities.add(e);
                } while (cursor.moveToNext());

            }

        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
            throw new RuntimeException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return entities;
    }

    /**
     * Writes one Memo with insert or replace on mc_id. LocalDateTime values go through toDate()
     * and getTime() in the default time zone, so a memo written and read on the same device keeps
     * its local time: 10:00 in a zone one hour ahead of UTC is stored as the 09:00 UTC instant and
     * read back as 10:00.
     */
    public void saveMemo(Memo entity) {
        SQLiteStatement insertStatement = null;
        try {
            insertStatement = writableDatabase.compileStatement("insert or replace INTO Memo (mc_id,mc_sujet,mc_date_debut,mc_date_fin,mc_periodicite,mc_id_type_periodicite,mc_notes,mc_id_type_alert,mc_date_maj_serveur,mc_id_animal) values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");

            if (entity.getId() == null) {
                insertStatement.bindNull(1);
            } else {
                insertStatement.bindString(1, entity.getId());
            }

            if (entity.getSujet() == null) {
                insertStatement.bindNull(2);
            } else {
                insertStatement.bindString(2, entity.getSujet());
            }

            if (entity.getDateDebut() == null) {
                insertStatement.bindNull(3);
            } else {
                insertStatement.bindLong(3, entity.getDateDebut().toDate().getTime());
            }

            if (entity.getDateFin() == null) {
                insertStatement.bindNull(4);
            } else {
                insertStatement.bindLong(4, entity.getDateFin().toDate().getTime());
            }

            // The periodicity is always bound as a number, so after a successful save this column
            // never holds NULL.
            insertStatement.bindLong(5, entity.getPeriodicite());

            if (entity.getIdTypePeriodicite() == null) {
                insertStatement.bindNull(6);
            } else {
                insertStatement.bindString(6, entity.getIdTypePeriodicite());
            }

            if (entity.getNotes() == null) {
                insertStatement.bindNull(7);
            } else {
                insertStatement.bindString(7, entity.getNotes());
            }

            if (entity.getIdTypeAlert() == null) {
                insertStatement.bindNull(8);
            } else {
                insertStatement.bindString(8, entity.getIdTypeAlert());
            }

            if (entity.getIdAnimal() == null) {
                insertStatement.bindNull(10);
            } else {
                insertStatement.bindString(10, entity.getIdAnimal());
            }

            insertStatement.executeInsert();

        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
            throw new RuntimeException(e);
        } finally {
            if (insertStatement != null) {
                insertStatement.close();
            }
        }
    }

    /**
     * Returns all memos of one animal, an empty list when there are none.
     */
    public List<Memo> getListMemoByIdAnimal(String idAnimal) {
        Cursor cursor = null;
        List<Memo> entities = new ArrayList<Memo>();

        String[] selectionArgs = new String[]{String.valueOf(idAnimal)};
        String selection = "mc_id_animal=?";

        try {
            cursor = writableDatabase.rawQuery("select * from " + "Memo" + " where " + selection, selectionArgs);

            if (cursor.moveToFirst() && cursor.getCount() != 0) {
                do {
                    Memo e = populateMemoFromCursor(cursor);
                    entities.add(e);
                } while (cursor.moveToNext());

            }

        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
            throw new RuntimeException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return entities;
    }

    /**
     * Replaces the entire Memo table, for all animals, with the given list in one transaction;
     * passing an empty list simply clears it.
     */
    public void saveListMemos(List<Memo> entities) {
        try {
            writableDatabase.beginTransaction();

            deleteAllMemo();

            for (Memo entity : entities) {
                saveMemo(entity);
            }

            writableDatabase.setTransactionSuccessful();

        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
            throw new RuntimeException(e);
        } finally {

            writableDatabase.endTransaction();
        }
    }


    /**
     * GESTION DE LA TABLE EVENEMENT
     */
    private Evenement populateEvenementFromCursor(Cursor cursor) {
        // Evenement ids are integers from the AUTOINCREMENT key, read with getInt, unlike the text
        // ids of the other tables.
        Evenement evenement = new Evenement();
        evenement.setId(cursor.getInt(0));
        // mc_id_rdv_memo links an event to its source record; the lookups and deletions by that id
        // below rely on it.
        evenement.setIdRdvMemo(cursor.getString(1));
        evenement.setTypeEvenement(cursor.getString(2));
        evenement.setSujet(cursor.getString(3));
        if (!cursor.isNull(4)) {
            evenement.setDateDebut(new LocalDateTime(cursor.getLong(4)));
        }
        if (!cursor.isNull(5)) {
            evenement.setDateFin(new LocalDateTime(cursor.getLong(5)));
        }
        evenement.setIdAnimal(cursor.getString(6));
        evenement.setIdTypeAlert(cursor.getString(7));

        return evenement;

    }

    /**
     * Clears the Evenement table in a nested transaction; the AUTOINCREMENT counter is kept, so
     * new events get higher ids.
     */
    private void deleteAllEvenement() {
        SQLiteStatement deleteStatement = null;
        try {
            writableDatabase.beginTransaction();

            // Delete
            deleteStatement = writableDatabase.compileStatement("delete from " + "Evenement");
            deleteStatement.executeUpdateDelete();

            writableDatabase.setTransactionSuccessful();
        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
            throw new RuntimeException(e);
        } finally {
            if (deleteStatement != null) {
                deleteStatement.close();
            }
            writableDatabase.endTransaction();
        }
    }

    /**
     * Deletes the event with this integer id; binding a long matches the INTEGER key directly.
     */
    public void deleteEvenementById(int id) {
        SQLiteStatement deleteStatement = null;
        try {
            writableDatabase.beginTransaction();

            deleteStatement = writableDatabase.compileStatement("delete from " + "Evenement" + " where mc_id = ?");
            deleteStatement.bindLong(1, id);
            deleteStatement.executeUpdateDelete();
            writableDatabase.setTransactionSuccessful();
        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
            throw new RuntimeException(e);
        } finally {
            if (deleteStatement != null) {
                deleteStatement.close();
            }
            writableDatabase.endTransaction();
        }
    }

    /**
     * Removes every event sharing this link id at once, not just one; a null id throws from
     * bindString.
     */
    public void deleteEvenementByIdRdvMemo(String id) {
        SQLiteStatement deleteStatement = null;
        try {
            writableDatabase.beginTransaction();

            deleteStatement = writableDatabase.compileStatement("delete from " + "Evenement" + " where mc_id_rdv_memo = ?");
            deleteStatement.bindString(1, id);
            deleteStatement.executeUpdateDelete();
            writableDatabase.setTransactionSuccessful();
        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
            throw new RuntimeException(e);
        } finally {
            if (deleteStatement != null) {
                deleteStatement.close();
            }
            writableDatabase.endTransaction();
        }
    }

    /**
     * The text id is compared with the INTEGER key. SQLite applies the column's numeric affinity
     * to the bound text, so "5" matches the event with id 5.
     */
    public Evenement getEvenementById(String id) {
        Cursor cursor = null;
        Evenement entity = null;

        String[] selectionArgs = new String[]{String.valueOf(id)};
        String selection = "mc_id=?";

        try {
            cursor = writableDatabase.rawQuery("select * from " + "Evenement" + " where " + selection, selectionArgs);

            cursor.moveToFirst();

            if (cursor.getCount() != 0) {
                entity = populateEvenementFromCursor(cursor);
            }

        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
            throw new RuntimeException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return entity;
    }

    /**
     * Returns only the first event linked to this id, or null; getListEvenementsByIdRdvMemo
     * returns all of them.
     */
    public Evenement getEvenementByIdRdvMemo(String idRdvMemo) {
        Cursor cursor = null;
        Evenement entity = null;

        String[] selectionArgs = new String[]{String.valueOf(idRdvMemo)};
        String selection = "mc_id_rdv_memo=?";

        try {
            cursor = writableDatabase.rawQuery("select * from " + "Evenement" + " where " + selection, selectionArgs);

            cursor.moveToFirst();

            if (cursor.getCount() != 0) {
                entity = populateEvenementFromCursor(cursor);
            }

        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
            throw new RuntimeException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return entity;
    }

    /**
     * Returns every event linked to this id, an empty list when there are none.
     */
    public List<Evenement> getListEvenementsByIdRdvMemo(String idRdvMemo) {
        Cursor cursor = null;
        List<Evenement> entities = new ArrayList<Evenement>();

        String[] selectionArgs = new String[]{String.valueOf(idRdvMemo)};
        String selection = "mc_id_rdv_memo=?";

        try {
            cursor = writableDatabase.rawQuery("select * from " + "Evenement" + " where " + selection, selectionArgs);

            if (cursor.moveToFirst() && cursor.getCount() != 0) {
                do {
                    Evenement evenement = populateEvenementFromCursor(cursor);
                    entities.add(evenement);
                } while (cursor.moveToNext());

            }

        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
            throw new RuntimeException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return entities;
    }

    /**
     * Nothing but mc_id is unique and that key is left to SQLite, so the "or replace" clause never
     * triggers and each call adds a new row with a fresh id.
     */
    private void saveEvenement(Evenement entity) {
        SQLiteStatement insertStatement = null;
        try {
            // mc_id n'est pas renseigné pour qu'il soit auto-incrémenté.
            insertStatement = writableDatabase.compileStatement("insert or replace INTO Evenement (mc_id_rdv_memo,mc_type_evenement,mc_sujet,mc_date_debut,mc_date_fin,mc_id_animal,mc_id_type_alert) values (?, ?, ?, ?, ?, ?, ?)");

            if (entity.getIdRdvMemo() == null) {
                insertStatement.bindNull(1);
            } else {
                insertStatement.bindString(1, entity.getIdRdvMemo());
            }

            if (entity.getTypeEvenement() == null) {
                insertStatement.bindNull(2);
            } else {
                insertStatement.bindString(2, entity.getTypeEvenement());
            }

            if (entity.getSujet() == null) {
                insertStatement.bindNull(3);
            } else {
                insertStatement.bindString(3, entity.getSujet());
            }

            if (entity.getDateDebut() == null) {
                insertStatement.bindNull(4);
            } else {
                // The start is stored as epoch milliseconds after conversion through the default
                // time zone, matching how populateEvenementFromCursor rebuilds it.
                insertStatement.bindLong(4, entity.getDateDebut().toDate().getTime());
            }

            if (entity.getDateFin() == null) {
                insertStatement.bindNull(5);
            } else {
                insertStatement.bindLong(5, entity.getDateFin().toDate().getTime());
            }

            if (entity.getIdAnimal() == null) {
                insertStatement.bindNull(6);
            } else {
                insertStatement.bindString(6, entity.getIdAnimal());
            }

            if (entity.getIdTypeAlert() == null) {
                insertStatement.bindNull(7);
            } else {
                insertStatement.bindString(7, entity.getIdTypeAlert());
            }

            insertStatement.executeInsert();

        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
            throw new RuntimeException(e);
        } finally {
            if (insertStatement != null) {
                insertStatement.close();
            }
        }
    }

    /**
     * Updates the subject, start, optional end and alert type of the event with this id, in one
     * transaction; the other columns stay as they are. getDateDebut must not be null. A null end
     * leaves the stored end unchanged instead of clearing it, while a null subject or alert type
     * is written as NULL. With no catch block, any exception propagates after the finally rolls
     * back.
     */
    public void updateEvenement(Evenement evenement) {
        try {
            writableDatabase.beginTransaction();

            final ContentValues values = new ContentValues();

            values.put("mc_sujet", evenement.getSujet());

            values.put("mc_date_debut", evenement.getDateDebut().toDate().getTime());

            if (evenement.getDateFin() != null) {
                values.put("mc_date_fin", evenement.getDateFin().toDate().getTime());
            }

            values.put("mc_id_type_alert", evenement.getIdTypeAlert());

            // When no event has this id, nothing is updated and nothing is reported, since the
            // returned row count is ignored.
            writableDatabase.update("Evenement", values, "mc_id = ?", new String[]{String.valueOf(evenement.getId())});

            writableDatabase.setTransactionSuccessful();

        } finally {
            writableDatabase.endTransaction();
        }
    }

    /**
     * Returns all events of one animal, without ordering.
     */
    public List<Evenement> getListEvenementByIdAnimal(String idAnimal) {
        Cursor cursor = null;
        List<Evenement> entities = new ArrayList<Evenement>();

        String[] selectionArgs = new String[]{String.valueOf(idAnimal)};
        String selection = "mc_id_animal=?";

        try {
            cursor = writableDatabase.rawQuery("select * from " + "Evenement" + " where " + selection, selectionArgs);

            if (cursor.moveToFirst() && cursor.getCount() != 0) {
                do {
                    Evenement e = populateEvenementFromCursor(cursor);
                    entities.add(e);
                } while (cursor.moveToNext());

            }

        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
            throw new RuntimeException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return entities;
    }

    /**
     * Events of an animal starting strictly after dateDuJour. SQLite converts a numeric dateDuJour
     * to a number before comparing it with the INTEGER column, so a millisecond count in text
     * form, as getListFutureRendezvous builds from the current time, compares as a point in time.
     */
    public List<Evenement> getListEvenementProchainementByIdAnimal(String idAnimal, String dateDuJour) {
        Cursor cursor = null;
        List<Evenement> entities = new ArrayList<Evenement>();

        String[] selectionArgs = new String[]{String.valueOf(idAnimal), dateDuJour};
        String selection = "mc_id_animal=? and mc_date_debut>?";

        try {
            cursor = writableDatabase.rawQuery("select * from " + "Evenement" + " where " + selection, selectionArgs);

            if (cursor.moveToFirst() && cursor.getCount() != 0) {
                do {
                    Evenement e = populateEvenementFromCursor(cursor);
                    entities.add(e);
                } while (cursor.moveToNext());
            }
        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
            throw new RuntimeException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return entities;
    }

    /**
     * Events of an animal starting strictly before dateDuJour, with the same text-to-number
     * comparison; an event starting exactly at dateDuJour appears in neither this list nor the
     * upcoming one.
     */
    public List<Evenement> getListEvenementRecemmentByIdAnimal(String idAnimal, String dateDuJour) {
        Cursor cursor = null;
        List<Evenement> entities = new ArrayList<Evenement>();

        String[] selectionArgs = new String[]{String.valueOf(idAnimal), dateDuJour};
        String selection = "mc_id_animal=? and mc_date_debut<?";

        try {
            cursor = writableDatabase.rawQuery("select * from " + "Evenement" + " where " + selection, selectionArgs);

            if (cursor.moveToFirst() && cursor.getCount() != 0) {
                do {
                    Evenement e = populateEvenementFromCursor(cursor);
                    entities.add(e);
                } while (cursor.moveToNext());
            }
        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
            throw new RuntimeException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return entities;
    }

    /**
     * Returns every event of every animal, without ordering.
     */
    public List<Evenement> getListEvenements() {
        Cursor cursor = null;
        List<Evenement> entities = new ArrayList<Evenement>();


        try {
            cursor = writableDatabase.rawQuery("select * from " + "Evenement", null);

            if (cursor.moveToFirst() && cursor.getCount() != 0) {
                do {
                    Evenement e = populateEvenementFromCursor(cursor);
                    entities.add(e);
                } while (cursor.moveToNext());
            }
        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
            throw new RuntimeException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return entities;
    }

    /**
     * Replaces every event with the given list in one transaction, and the ids are assigned again.
     * Example: if the highest id ever issued was 7, saving three events gives ids 8, 9 and 10, so
     * ids held from before the call match no row any more.
     */
    public void saveListEvenements(List<Evenement> entities) {
        try {
            writableDatabase.beginTransaction();

            deleteAllEvenement();

            for (Evenement entity : entities) {
                saveEvenement(entity);
            }

            writableDatabase.setTransactionSuccessful();
        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
            throw new RuntimeException(e);
        } finally {
            writableDatabase.endTransaction();
        }
    }


    /**
     * GESTION DE LA TABLE POIDS
     */
    private Poids populatePoidsFromCursor(Cursor cursor) {
        // Maps a Poids row by position; mc_poids is a REAL column read as a double, and NULL
        // leaves the weight unset.
        Poids poids = new Poids();
        poids.setId(cursor.getString(0));
        poids.setIdAnimal(cursor.getString(1));
        if (!cursor.isNull(2)) {
            poids.setDateMesure(new Date(cursor.getLong(2)));
        }
        if (!cursor.isNull(3)) {
            poids.setPoids(cursor.getDouble(3));
        }
        poids.setIdCause(cursor.getString(4));
        if (!cursor.isNull(5)) {
            poids.setDateMajServeur(new Timestamp(cursor.getLong(5)));
        }

        return poids;
    }

    private void deleteAllPoids() {
        SQLiteStatement deleteStatement = null;
        try {
            writableDatabase.beginTransaction();

            // Delete
            deleteStatement = writableDatabase.compileStatement("delete from " + "Poids");
            deleteStatement.executeUpdateDelete();

            writableDatabase.setTransactionSuccessful();
        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
            throw new RuntimeException(e);
        } finally {
            if (deleteStatement != null) {
                deleteStatement.close();
            }
            writableDatabase.endTransaction();
        }
    }

    /**
     * Deletes the weight with this id; a null id throws from bindString.
     */
    public void deletePoidsById(String id) {
        SQLiteStatement deleteStatement = null;
        try {
            writableDatabase.beginTransaction();

            deleteStatement = writableDatabase.compileStatement("delete from " + "Poids" + " where mc_id = ?");
            deleteStatement.bindString(1, id);
            deleteStatement.executeUpdateDelete();
            writableDatabase.setTransactionSuccessful();
        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
            throw new RuntimeException(e);
        } finally {
            if (deleteStatement != null) {
                deleteStatement.close();
            }
            writableDatabase.endTransaction();
        }
    }

    /**
     * Deletes every weight of one animal in a nested transaction; saveListPoidsByIdAnimal calls it
     * before writing the new list.
     */
    private void deleteAllPoidsByIdAnimal(String id) {
        SQLiteStatement deleteStatement = null;
        try {
            writableDatabase.beginTransaction();

            deleteStatement = writableDatabase.compileStatement("delete from " + "Poids" + " where mc_id_animal=?");
            deleteStatement.bindString(1, id);
            deleteStatement.executeUpdateDelete();
            writableDatabase.setTransactionSuccessful();
        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
            throw new RuntimeException(e);
        } finally {
            if (deleteStatement != null) {
                deleteStatement.close();
            }
            writableDatabase.endTransaction();
        }
    }

    /**
     * Returns the weight with this mc_id, or null when none exists.
     */
    public Poids getPoidsById(String id) {
        Cursor cursor = null;
        Poids entity = null;

        String[] selectionArgs = new String[]{String.valueOf(id)};
        String selection = "mc_id=?";

        try {
            cursor = writableDatabase.rawQuery("select * from " + "Poids" + " where " + selection, selectionArgs);

            cursor.moveToFirst();

            if (cursor.getCount() != 0) {
                entity = populatePoidsFromCursor(cursor);
            }

        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
            throw new RuntimeException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return entity;
    }

    /**
     * Replaces the weights of one animal: its rows are deleted, then the list is written, all or
     * nothing. The entities' own animal ids are not compared with idAnimal, so each weight is
     * stored under the animal id it carries.
     */
    public void saveListPoidsByIdAnimal(List<Poids> entities, String idAnimal) {
        try {
            writableDatabase.beginTransaction();

            deleteAllPoidsByIdAnimal(idAnimal);

            for (Poids entity : entities) {
                savePoids(entity);
            }

            writableDatabase.setTransactionSuccessful();
        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
            throw new RuntimeException(e);
        } finally {
            writableDatabase.endTransaction();
        }
    }

    /**
     * Returns every weight of every animal, without ordering.
     */
    public List<Poids> getListPoids() {
        Cursor cursor = null;
        List<Poids> entities = new ArrayList<Poids>();

        try {
            cursor = writableDatabase.rawQuery("select * from " + "Poids", null);

            if (cursor.moveToFirst() && cursor.getCount() != 0) {
                do {
                    Poids e = populatePoidsFromCursor(cursor);
                    entities.add(e);
                } while (cursor.moveToNext());

            }

        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
            throw new RuntimeException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return entities;
    }

    /**
     * Returns the weights of one animal in table order; getListPoidsByIdAnimalDesc gives them
     * sorted.
     */
    public List<Poids> getListPoidsByIdAnimal(String idAnimal) {
        Cursor cursor = null;
        List<Poids> entities = new ArrayList<Poids>();

        String[] selectionArgs = new String[]{String.valueOf(idAnimal)};
        String selection = "mc_id_animal=?";

        try {
            cursor = writableDatabase.rawQuery("select * from " + "Poids" + " where " + selection, selectionArgs);

            if (cursor.moveToFirst() && cursor.getCount() != 0) {
                do {
                    Poids e = populatePoidsFromCursor(cursor);
                    entities.add(e);
                } while (cursor.moveToNext());

            }

        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
            throw new RuntimeException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return entities;
    }

    /**
     * The ORDER BY is appended inside the selection string after the bound filter, giving the most
     * recent measurement first; weights with no date come last because NULL sorts lowest.
     */
    public List<Poids> getListPoidsByIdAnimalDesc(String idAnimal) {
        Cursor cursor = null;
        List<Poids> entities = new ArrayList<Poids>();

        String[] selectionArgs = new String[]{String.valueOf(idAnimal)};
        String selection = "mc_id_animal=? order by mc_date_mesure desc";

        try {
            cursor = writableDatabase.rawQuery("select * from " + "Poids" + " where " + selection, selectionArgs);

            if (cursor.moveToFirst() && cursor.getCount() != 0) {
                do {
                    Poids e = populatePoidsFromCursor(cursor);
                    entities.add(e);
                } while (cursor.moveToNext());

            }


        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
            throw new RuntimeException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return entities;
    }

    /**
     * Writes one weight with insert or replace on mc_id; the value is bound with bindDouble after
     * its null check, so the REAL column keeps fractional weights.
     */
    public void savePoids(Poids entity) {
        SQLiteStatement insertStatement = null;
        try {
            insertStatement = writableDatabase.compileStatement("insert or replace INTO Poids (mc_id,mc_id_animal,mc_date_mesure,mc_poids,mc_id_cause,mc_date_maj_serveur) values (?, ?, ?, ?, ?, ?)");

            if (entity.getId() == null) {
                insertStatement.bindNull(1);
            } else {
                insertStatement.bindString(1, entity.getId());
            }

            if (entity.getIdAnimal() == null) {
                insertStatement.bindNull(2);
            } else {
                insertStatement.bindString(2, entity.getIdAnimal());
            }

            if (entity.getDateMesure() == null) {
                insertStatement.bindNull(3);
            } else {
                insertStatement.bindLong(3, entity.getDateMesure().getTime());
            }

            if (entity.getPoids() == null) {
                insertStatement.bindNull(4);
            } else {
                insertStatement.bindDouble(4, entity.getPoids());
            }

            if (entity.getIdCause() == null) {
                insertStatement.bindNull(5);
            } else {
                insertStatement.bindString(5, entity.getIdCause());
            }

            insertStatement.executeInsert();

        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
            throw new RuntimeException(e);
        } finally {
            if (insertStatement != null) {
                insertStatement.close();
            }
        }
    }


    /**
     * GESTION DE LA TABLE RENDEZ VOUS
     */
    private Rendezvous populateRendezvousFromCursor(Cursor cursor) {
        // Appointment dates, like memo dates, become LocalDateTime in the default time zone; the
        // rating column is REAL and read as a double, unset when NULL.
        Rendezvous rendezvous = new Rendezvous();

        rendezvous.setId(cursor.getString(0));
        rendezvous.setSujet(cursor.getString(1));
        if (!cursor.isNull(2)) {
            rendezvous.setDateDebut(new LocalDateTime(cursor.getLong(2)));
        }
        if (!cursor.isNull(3)) {
            rendezvous.setDateFin(new LocalDateTime(cursor.getLong(3)));
        }
        rendezvous.setIdActe(cursor.getString(4));
        rendezvous.setIdAnimal(cursor.getString(5));
        rendezvous.setLieu(cursor.getString(6));
        rendezvous.setNomAuteur(cursor.getString(7));
        rendezvous.setIdTypeAlert(cursor.getString(8));
        if (!cursor.isNull(9)) {
            rendezvous.setNotationVeterinaire(cursor.getDouble(9));
        }
        if (!cursor.isNull(10)) {
            rendezvous.setDateMajServeur(new LocalDateTime(cursor.getLong(10)));
        }

        return rendezvous;
    }

    /**
     * Deletes the appointment with this id; a null id throws from bindString.
     */
    public void deleteRendezVousById(String id) {
        SQLiteStatement deleteStatement = null;
        try {
            writableDatabase.beginTransaction();

            deleteStatement = writableDatabase.compileStatement("delete from " + "Rendezvous" + " where mc_id = ?");
            deleteStatement.bindString(1, id);
            deleteStatement.executeUpdateDelete();

            writableDatabase.setTransactionSuccessful();
        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
            throw new RuntimeException(e);
        } finally {
            if (deleteStatement != null) {
                deleteStatement.close();
            }
            writableDatabase.endTransaction();
        }
    }

    /**
     * Clears the Rendezvous table in a nested transaction; saveListRendezVous calls it before
     * writing the new list.
     */
    private void deleteAllRendezvous() {
        SQLiteStatement deleteStatement = null;
        try {
            writableDatabase.beginTransaction();

            // Delete
            deleteStatement = writableDatabase.compileStatement("delete from " + "Rendezvous");
            deleteStatement.executeUpdateDelete();

            writableDatabase.setTransactionSuccessful();
        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
            throw new RuntimeException(e);
        } finally {
            if (deleteStatement != null) {
                deleteStatement.close();
            }
            writableDatabase.endTransaction();
        }
    }

    /**
     * Removes the appointments of one animal in a transaction nested in the caller's; used by
     * saveListRendezVousByIdAnmial.
     */
    private void deleteAllRendezvousByIdAnimal(String idAnimal) {
        SQLiteStatement deleteStatement = null;
        try {
            writableDatabase.beginTransaction();

            // Delete
            deleteStatement = writableDatabase.compileStatement("delete from " + "Rendezvous" + " where mc_id_animal=?");
            if (idAnimal != null) {
                deleteStatement.bindString(1, idAnimal);
            }
            deleteStatement.executeUpdateDelete();

            writableDatabase.setTransactionSuccessful();
        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
            throw new RuntimeException(e);
        } finally {
            if (deleteStatement != null) {
                deleteStatement.close();
            }
            writableDatabase.endTransaction();
        }
    }

    /**
     * Returns the appointment with this mc_id, or null when none exists.
     */
    public Rendezvous getRendezvousById(String id) {
        Cursor cursor = null;
        Rendezvous entity = null;

        String[] selectionArgs = new String[]{String.valueOf(id)};
        String selection = "mc_id=?";

        try {
            cursor = writableDatabase.rawQuery("select * from " + "Rendezvous" + " where " + selection, selectionArgs);

            cursor.moveToFirst();

            if (cursor.getCount() != 0) {
                entity = populateRendezvousFromCursor(cursor);
            }

        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
            throw new RuntimeException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return entity;
    }

    /**
     * Returns every appointment of every animal, without ordering.
     */
    public List<Rendezvous> getListRendezvous() {
        Cursor cursor = null;
        List<Rendezvous> entities = new ArrayList<Rendezvous>();

        try {
            cursor = writableDatabase.rawQuery("select * from " + "Rendezvous", null);

            if (cursor.moveToFirst() && cursor.getCount() != 0) {
                do {
                    Rendezvous e = populateRendezvousFromCursor(cursor);
                    entities.add(e);
                } while (cursor.moveToNext());

            }

        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
            throw new RuntimeException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return entities;
    }

    /**
     * Appointments of all animals whose start lies strictly after the current instant; the
     * threshold is bound as text and SQLite compares it numerically with the INTEGER column.
     */
    public List<Rendezvous> getListFutureRendezvous() {
        Cursor cursor = null;
        List<Rendezvous> entities = new ArrayList<Rendezvous>();

        // LocalDateTime.now().toDate() converts local now back through the default zone, so the
        // value equals the current epoch milliseconds, the same scale used when appointments are
        // saved.
        String[] selectionArgs = new String[]{String.valueOf(LocalDateTime.now().toDate().getTime())};
        String selection = "mc_date_debut>?";

        try {
            cursor = writableDatabase.rawQuery("select * from " + "Rendezvous" + " where " + selection, selectionArgs);

            if (cursor.moveToFirst() && cursor.getCount() != 0) {
                do {
                    Rendezvous e = populateRendezvousFromCursor(cursor);
                    entities.add(e);
                } while (cursor.moveToNext());

            }


        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
            throw new RuntimeException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return entities;
    }

    /**
     * Upcoming appointments of one animal. The arguments follow the placeholder order: the current
     * time first, then the animal id.
     */
    public List<Rendezvous> getListFutureRendezvousByDateAndAnimal(String idAnimal) {
        Cursor cursor = null;
        List<Rendezvous> entities = new ArrayList<Rendezvous>();

        String[] selectionArgs = new String[]{String.valueOf(LocalDateTime.now().toDate().getTime()), idAnimal};
        String selection = "mc_date_debut>? AND +mc_id_animal=? ORDER BY mc_date_debut DESC";// Les rendez vous à venir, triés par date décroissante.

        try {
            cursor = writableDatabase.rawQuery("select * from " + "Rendezvous" + " where " + selection, selectionArgs);

            if (cursor.moveToFirst() && cursor.getCount() != 0) {
                do {
                    Rendezvous e = populateRendezvousFromCursor(cursor);
                    entities.add(e);
                } while (cursor.moveToNext());

            }

        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
            throw new RuntimeException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return entities;
    }

    /**
     * Returns all appointments of one animal, past and future, without ordering.
     */
    public List<Rendezvous> getListRendezvousByIdAnimal(String idAnimal) {
        Cursor cursor = null;
        List<Rendezvous> entities = new ArrayList<Rendezvous>();

        String[] selectionArgs = new String[]{String.valueOf(idAnimal)};
        String selection = "mc_id_animal=?";

        try {
            cursor = writableDatabase.rawQuery("select * from " + "Rendezvous" + " where " + selection, selectionArgs);

            if (cursor.moveToFirst() && cursor.getCount() != 0) {
                do {
                    Rendezvous e = populateRendezvousFromCursor(cursor);
                    entities.add(e);
                } while (cursor.moveToNext());

            }

        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
            throw new RuntimeException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return entities;
    }

    /**
     * Writes one appointment with insert or replace on mc_id. Start and end go in as milliseconds
     * through the default time zone and the rating as a REAL, with null fields stored as NULL.
     */
    public void saveRendezvous(Rendezvous entity) {
        SQLiteStatement insertStatement = null;
        try {
            insertStatement = writableDatabase.compileStatement("insert or replace INTO Rendezvous (mc_id,mc_sujet,mc_date_debut,mc_date_fin,mc_id_acte,mc_id_animal,mc_lieu,mc_nom_auteur,mc_id_type_alert,mc_notation_veterinaire,mc_date_maj_serveur) values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");

            if (entity.getId() == null) {
                insertStatement.bindNull(1);
            } else {
                insertStatement.bindString(1, entity.getId());
            }

            if (entity.getSujet() == null) {
                insertStatement.bindNull(2);
            } else {
                insertStatement.bindString(2, entity.getSujet());
            }

            if (entity.getDateDebut() == null) {
                insertStatement.bindNull(3);
            } else {
                insertStatement.bindLong(3, entity.getDateDebut().toDate().getTime());
            }

            if (entity.getDateFin() == null) {
                insertStatement.bindNull(4);
            } else {
                insertStatement.bindLong(4, entity.getDateFin().toDate().getTime());
            }

            if (entity.getIdActe() == null) {
                insertStatement.bindNull(5);
            } else {
                insertStatement.bindString(5, entity.getIdActe());
            }

            if (entity.getIdAnimal() == null) {
                insertStatement.bindNull(6);
            } else {
                insertStatement.bindString(6, entity.getIdAnimal());
            }

            if (entity.getLieu() == null) {
                insertStatement.bindNull(7);
            } else {
                insertStatement.bindString(7, entity.getLieu());
            }

            if (entity.getNomAuteur() == null) {
                insertStatement.bindNull(8);
            } else {
                insertStatement.bindString(8, entity.getNomAuteur());
            }

            if (entity.getIdTypeAlert() == null) {
                insertStatement.bindNull(9);
            } else {
                insertStatement.bindString(9, entity.getIdTypeAlert());
            }

            if (entity.getNotationVeterinaire() == null) {
                insertStatement.bindNull(10);
            } else {
                insertStatement.bindDouble(10, entity.getNotationVeterinaire());
            }

            insertStatement.executeInsert();

        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
            throw new RuntimeException(e);
        } finally {
            if (insertStatement != null) {
                insertStatement.close();
            }
        }
    }

    /**
     * Replaces all appointments, for every animal, with the given list in one transaction; an
     * empty list simply clears the table.
     */
    public void saveListRendezVous(List<Rendezvous> entities) {
        try {
            writableDatabase.beginTransaction();

            deleteAllRendezvous();

            for (Rendezvous entity : entities) {
                saveRendezvous(entity);
            }

            writableDatabase.setTransactionSuccessful();
        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
            throw new RuntimeException(e);
        } finally {
            writableDatabase.endTransaction();
        }
    }

    /**
     * Replaces only one animal's appointments: its rows are deleted, then the list is saved, all
     * or nothing. Appointments of other animals stay.
     */
    public void saveListRendezVousByIdAnmial(List<Rendezvous> entities, String idAnimal) {
        try {
            writableDatabase.beginTransaction();

            deleteAllRendezvousByIdAnimal(idAnimal);

            for (Rendezvous entity : entities) {
                saveRendezvous(entity);
            }

            writableDatabase.setTransactionSuccessful();
        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
            throw new RuntimeException(e);
        } finally {
            writableDatabase.endTransaction();
        }
    }


    /**
     * GESTION DE LA TABLE TYPE D'ACTE
     */
    private Typeacte populateTypeacteFromCursor(Cursor cursor) {
        // Maps a Typeacte row: id, code and category. mc_code is not unique in the schema, so
        // several types may share a code, which is why lookups by code return lists.
        Typeacte typeacte = new Typeacte();
        typeacte.setId(cursor.getString(0));
        typeacte.setCode(cursor.getString(1));
        typeacte.setCategory(cursor.getString(2));

        return typeacte;
    }

    /**
     * Clears the Typeacte table in a nested transaction; saveListTypeActe calls it before writing
     * the new list.
     */
    private void deleteAllTypeacte() {
        SQLiteStatement deleteStatement = null;
        try {
            writableDatabase.beginTransaction();

            // Delete
            deleteStatement = writableDatabase.compileStatement("delete from " + "Typeacte");
            deleteStatement.executeUpdateDelete();

            writableDatabase.setTransactionSuccessful();
        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
            throw new RuntimeException(e);
        } finally {
            if (deleteStatement != null) {
                deleteStatement.close();
            }
            writableDatabase.endTransaction();
        }
    }

    /**
     * Returns the act type with this mc_id, or null when none exists.
     */
    public Typeacte getTypeacteById(String id) {
        Cursor cursor = null;
        Typeacte entity = null;

        String[] selectionArgs = new String[]{String.valueOf(id)};
        String selection = "mc_id=?";

        try {
            cursor = writableDatabase.rawQuery("select * from " + "Typeacte" + " where " + selection, selectionArgs);

            cursor.moveToFirst();

            if (cursor.getCount() != 0) {
                entity = populateTypeacteFromCursor(cursor);
            }

        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
            throw new RuntimeException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return entity;
    }

    /**
     * Returns every act type, without ordering.
     */
    public List<Typeacte> getListTypeacte() {
        Cursor cursor = null;
        List<Typeacte> entities = new ArrayList<Typeacte>();

        try {
            cursor = writableDatabase.rawQuery("select * from " + "Typeacte", null);

            if (cursor.moveToFirst() && cursor.getCount() != 0) {
                do {
                    Typeacte e = populateTypeacteFromCursor(cursor);
                    entities.add(e);
                } while (cursor.moveToNext());
            }

        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
            throw new RuntimeException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return entities;
    }

    /**
     * Writes one act type with insert or replace on mc_id; null fields are stored as NULL.
     */
    private void saveTypeacte(Typeacte entity) {
        SQLiteStatement insertStatement = null;
        try {
            insertStatement = writableDatabase.compileStatement("insert or replace INTO Typeacte (mc_id,mc_code,mc_category) values (?, ?, ?)");

            if (entity.getId() == null) {
                insertStatement.bindNull(1);
            } else {
                insertStatement.bindString(1, entity.getId());
            }

            if (entity.getCode() == null) {
                insertStatement.bindNull(2);
            } else {
                insertStatement.bindString(2, entity.getCode());
            }

            if (entity.getCategory() == null) {
                insertStatement.bindNull(3);
            } else {
                insertStatement.bindString(3, entity.getCategory());
            }

            insertStatement.executeInsert();

        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
            throw new RuntimeException(e);
        } finally {
            if (insertStatement != null) {
                insertStatement.close();
            }
        }
    }

    /**
     * Private helper feeding the acte filters above. An unknown code gives an empty list, so those
     * filters then keep or delete nothing.
     */
    private List<Typeacte> getListTypeacteByCode(String code) {
        Cursor cursor = null;
        List<Typeacte> entities = new ArrayList<Typeacte>();

        String[] selectionArgs = new String[]{String.valueOf(code)};
        String selection = "mc_code=?";

        try {
            cursor = writableDatabase.rawQuery("select * from " + "Typeacte" + " where " + selection, selectionArgs);

            if (cursor.moveToFirst() && cursor.getCount() != 0) {
                do {
                    Typeacte e = populateTypeacteFromCursor(cursor);
                    entities.add(e);
                } while (cursor.moveToNext());

            }

        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
            throw new RuntimeException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return entities;
    }

    /**
     * Replaces the whole act-type table in one transaction. Actes keep their stored type ids, so
     * an acte whose type is no longer listed stops matching any code in the filters above.
     */
    public void saveListTypeActe(List<Typeacte> entities) {
        try {
            writableDatabase.beginTransaction();

            deleteAllTypeacte();

            for (Typeacte entity : entities) {
                saveTypeacte(entity);
            }

            writableDatabase.setTransactionSuccessful();
        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
            throw new RuntimeException(e);
        } finally {
            writableDatabase.endTransaction();
        }
    }


    /**
     * GESTION DE LA TABLE TYPE D'ALERT
     */
    private Typealerte populateTypealerteFromCursor(Cursor cursor) {
        // Maps a Typealerte row: id and label.
        Typealerte typealerte = new Typealerte();
        typealerte.setId(cursor.getString(0));
        typealerte.setLibelle(cursor.getString(1));

        return typealerte;
    }

    /**
     * Clears the Typealerte table in a nested transaction; saveListTypeAlerte calls it before
     * writing the new list.
     */
    private void deleteAllTypealerte() {
        SQLiteStatement deleteStatement = null;
        try {
            writableDatabase.beginTransaction();

            // Delete
            deleteStatement = writableDatabase.compileStatement("delete from " + "Typealerte");
            deleteStatement.executeUpdateDelete();

            writableDatabase.setTransactionSuccessful();
        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
            throw new RuntimeException(e);
        } finally {
            if (deleteStatement != null) {
                deleteStatement.close();
            }
            writableDatabase.endTransaction();
        }
    }

    /**
     * Returns the alert type with this mc_id, or null when none exists.
     */
    public Typealerte getTypealerteById(String id) {
        Cursor cursor = null;
        Typealerte entity = null;

        String[] selectionArgs = new String[]{String.valueOf(id)};
        String selection = "mc_id=?";

        try {
            cursor = writableDatabase.rawQuery("select * from " + "Typealerte" + " where " + selection, selectionArgs);

            cursor.moveToFirst();

            if (cursor.getCount() != 0) {
                entity = populateTypealerteFromCursor(cursor);
            }

        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
            throw new RuntimeException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return entity;
    }

    /**
     * Returns every alert type, without ordering.
     */
    public List<Typealerte> getListTypealerte() {
        Cursor cursor = null;
        List<Typealerte> entities = new ArrayList<Typealerte>();

        try {
            cursor = writableDatabase.rawQuery("select * from " + "Typealerte", null);

            if (cursor.moveToFirst() && cursor.getCount() != 0) {
                do {
                    Typealerte e = populateTypealerteFromCursor(cursor);
                    entities.add(e);
                } while (cursor.moveToNext());

            }

        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
            throw new RuntimeException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return entities;
    }

    /**
     * Writes one alert type with insert or replace on mc_id; null fields are stored as NULL.
     */
    private void saveTypealerte(Typealerte entity) {
        SQLiteStatement insertStatement = null;
        try {
            insertStatement = writableDatabase.compileStatement("insert or replace INTO Typealerte (mc_id,mc_libelle) values (?, ?)");

            if (entity.getId() == null) {
                insertStatement.bindNull(1);
            } else {
                insertStatement.bindString(1, entity.getId());
            }

            if (entity.getLibelle() == null) {
                insertStatement.bindNull(2);
            } else {
                insertStatement.bindString(2, entity.getLibelle());
            }

            insertStatement.executeInsert();

        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
            throw new RuntimeException(e);
        } finally {
            if (insertStatement != null) {
                insertStatement.close();
            }
        }
    }

    /**
     * Finds an alert type by its exact label: the parameter named type is compared with
     * mc_libelle, case-sensitively. Returns the first match or null.
     */
    public Typealerte getTypealerteByType(String type) {
        Cursor cursor = null;
        Typealerte entitie = null;

        String[] selectionArgs = new String[]{String.valueOf(type)};
        String selection = "mc_libelle=?";

        try {
            cursor = writableDatabase.rawQuery("select * from " + "Typealerte" + " where " + selection, selectionArgs);

            cursor.moveToFirst();

            if (cursor.getCount() != 0) {
                entitie = populateTypealerteFromCursor(cursor);
            }

        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
            throw new RuntimeException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return entitie;
    }

    /**
     * Replaces the whole alert-type table in one transaction; an empty list clears it.
     */
    public void saveListTypeAlerte(List<Typealerte> entities) {

        try {
            writableDatabase.beginTransaction();

            deleteAllTypealerte();

            for (Typealerte entity : entities) {
                saveTypealerte(entity);
            }

            writableDatabase.setTransactionSuccessful();
        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
            throw new RuntimeException(e);
        } finally {
            writableDatabase.endTransaction();
        }
    }


    /**
     * GESTION DE LA TABLE TYPE DE CAUSE
     */
    private Typecause populateTypecauseFromCursor(Cursor cursor) {
        // Maps a Typecause row: id, code and category; as with act types, the code is not unique.
        Typecause typecause = new Typecause();
        typecause.setId(cursor.getString(0));
        typecause.setCode(cursor.getString(1));
        typecause.setCategory(cursor.getString(2));

        return typecause;
    }

    /**
     * Clears the Typecause table in a nested transaction; saveListTypeCause calls it before
     * writing the new list.
     */
    private void deleteAllTypecause() {
        SQLiteStatement deleteStatement = null;
        try {
            writableDatabase.beginTransaction();

            // Delete
            deleteStatement = writableDatabase.compileStatement("delete from " + "Typecause");
            deleteStatement.executeUpdateDelete();

            writableDatabase.setTransactionSuccessful();
        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
            throw new RuntimeException(e);
        } finally {
            if (deleteStatement != null) {
                deleteStatement.close();
            }
            writableDatabase.endTransaction();
        }
    }

    /**
     * Returns the cause type with this mc_id, or null when none exists.
     */
    public Typecause getTypecauseById(String id) {
        Cursor cursor = null;
        Typecause entity = null;

        String[] selectionArgs = new String[]{String.valueOf(id)};
        String selection = "mc_id=?";

        try {
            cursor = writableDatabase.rawQuery("select * from " + "Typecause" + " where " + selection, selectionArgs);

            cursor.moveToFirst();

            if (cursor.getCount() != 0) {
                entity = populateTypecauseFromCursor(cursor);
            }

        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
            throw new RuntimeException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return entity;
    }

    /**
     * Returns every cause type, without ordering.
     */
    public List<Typecause> getListTypecause() {
        Cursor cursor = null;
        List<Typecause> entities = new ArrayList<Typecause>();

        try {
            cursor = writableDatabase.rawQuery("select * from " + "Typecause", null);

            if (cursor.moveToFirst() && cursor.getCount() != 0) {
                do {
                    Typecause e = populateTypecauseFromCursor(cursor);
                    entities.add(e);
                } while (cursor.moveToNext());
            }

        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
            throw new RuntimeException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return entities;
    }

    /**
     * Writes one cause type with insert or replace on mc_id; null fields are stored as NULL.
     */
    private void saveTypecause(Typecause entity) {
        SQLiteStatement insertStatement = null;
        try {
            insertStatement = writableDatabase.compileStatement("insert or replace INTO Typecause (mc_id,mc_code,mc_category) values (?, ?, ?)");

            if (entity.getId() == null) {
                insertStatement.bindNull(1);
            } else {
                insertStatement.bindString(1, entity.getId());
            }

            if (entity.getCode() == null) {
                insertStatement.bindNull(2);
            } else {
                insertStatement.bindString(2, entity.getCode());
            }

            if (entity.getCategory() == null) {
                insertStatement.bindNull(3);
            } else {
                insertStatement.bindString(3, entity.getCategory());
            }

            insertStatement.executeInsert();

        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
            throw new RuntimeException(e);
        } finally {
            if (insertStatement != null) {
                insertStatement.close();
            }
        }
    }

    /**
     * Private helper feeding the cause filters above; an unknown code yields an empty list, so
     * those filters keep or delete nothing.
     */
    private List<Typecause> getListTypecauseByCode(String code) {
        Cursor cursor = null;
        List<Typecause> entities = new ArrayList<Typecause>();

        String[] selectionArgs = new String[]{String.valueOf(code)};
        String selection = "mc_code=?";

        try {
            cursor = writableDatabase.rawQuery("select * from " + "Typecause" + " where " + selection, selectionArgs);

            if (cursor.moveToFirst() && cursor.getCount() != 0) {
                do {
                    Typecause e = populateTypecauseFromCursor(cursor);
                    entities.add(e);
                } while (cursor.moveToNext());

            }
        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
            throw new RuntimeException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return entities;
    }

    /**
     * Replaces the whole cause-type table in one transaction; causes keep their stored type ids.
     */
    public void saveListTypeCause(List<Typecause> entities) {
        try {
            writableDatabase.beginTransaction();

            deleteAllTypecause();

            for (Typecause entity : entities) {
                saveTypecause(entity);
            }

            writableDatabase.setTransactionSuccessful();
        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
            throw new RuntimeException(e);
        } finally {
            writableDatabase.endTransaction();
        }
    }


    /**
     * GESTION DE LA TABLE TYPE DE PERIODICITE
     */
    private Typeperiodicite populateTypeperiodiciteFromCursor(Cursor cursor) {
        // Maps a Typeperiodicite row: id and label.
        Typeperiodicite typeperiodicite = new Typeperiodicite();

        typeperiodicite.setId(cursor.getString(0));
        typeperiodicite.setLibelle(cursor.getString(1));

        return typeperiodicite;
    }

    /**
     * Clears the Typeperiodicite table in a nested transaction; saveListTypeperiodicite calls it
     * before writing the new list.
     */
    private void deleteAllTypeperiodicite() {
        SQLiteStatement deleteStatement = null;
        try {
            writableDatabase.beginTransaction();

            // Delete
            deleteStatement = writableDatabase.compileStatement("delete from " + "Typeperiodicite");
            deleteStatement.executeUpdateDelete();

            writableDatabase.setTransactionSuccessful();
        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
            throw new RuntimeException(e);
        } finally {
            if (deleteStatement != null) {
                deleteStatement.close();
            }
            writableDatabase.endTransaction();
        }
    }

    /**
     * Returns the periodicity type with this mc_id, or null when none exists.
     */
    public Typeperiodicite getTypeperiodiciteById(String id) {
        Cursor cursor = null;
        Typeperiodicite entity = null;

        String[] selectionArgs = new String[]{String.valueOf(id)};
        String selection = "mc_id=?";

        try {
            cursor = writableDatabase.rawQuery("select * from " + "Typeperiodicite" + " where " + selection, selectionArgs);

            cursor.moveToFirst();

            if (cursor.getCount() != 0) {
                entity = populateTypeperiodiciteFromCursor(cursor);
            }

        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
            throw new RuntimeException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return entity;
    }

    /**
     * Returns every periodicity type, without ordering.
     */
    public List<Typeperiodicite> getListTypeperiodicite() {
        Cursor cursor = null;
        List<Typeperiodicite> entities = new ArrayList<Typeperiodicite>();

        try {
            cursor = writableDatabase.rawQuery("select * from " + "Typeperiodicite", null);

            if (cursor.moveToFirst() && cursor.getCount() != 0) {
                do {
                    Typeperiodicite e = populateTypeperiodiciteFromCursor(cursor);
                    entities.add(e);
                } while (cursor.moveToNext());

            }


        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
            throw new RuntimeException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return entities;
    }

    /**
     * Writes one periodicity type with insert or replace on mc_id; null fields are stored as NULL.
     */
    private void saveTypeperiodicite(Typeperiodicite entity) {
        SQLiteStatement insertStatement = null;
        try {
            insertStatement = writableDatabase.compileStatement("insert or replace INTO Typeperiodicite (mc_id,mc_libelle) values (?, ?)");

            if (entity.getId() == null) {
                insertStatement.bindNull(1);
            } else {
                insertStatement.bindString(1, entity.getId());
            }

            if (entity.getLibelle() == null) {
                insertStatement.bindNull(2);
            } else {
                insertStatement.bindString(2, entity.getLibelle());
            }

            insertStatement.executeInsert();

        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
            throw new RuntimeException(e);
        } finally {
            if (insertStatement != null) {
                insertStatement.close();
            }
        }
    }

    /**
     * Replaces the whole periodicity-type table in one transaction; an empty list clears it.
     */
    public void saveListTypeperiodicite(List<Typeperiodicite> entities) {
        try {
            writableDatabase.beginTransaction();

            deleteAllTypeperiodicite();

            for (Typeperiodicite entity : entities) {
                saveTypeperiodicite(entity);
            }

            writableDatabase.setTransactionSuccessful();

        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
            throw new RuntimeException(e);
        } finally {

            writableDatabase.endTransaction();
        }
    }


    /**
     * GESTION DE LA TABLE UTILISATEUR
     */
    private Utilisateur populateUtilisateurFromCursor(Cursor cursor) {
        // Maps a Utilisateur row by position; the birth date and server update time come from
        // milliseconds, and the photo comes from a BLOB.
        Utilisateur utilisateur = new Utilisateur();
        utilisateur.setId(cursor.getString(0));
        utilisateur.setMotDePasse(cursor.getString(1));
        utilisateur.setType(cursor.getString(2));
        utilisateur.setNom(cursor.getString(3));
        utilisateur.setPrenom(cursor.getString(4));
        if (!cursor.isNull(5)) {
            utilisateur.setDateDeNaissance(new Date(cursor.getLong(5)));
        }
        utilisateur.setEmail(cursor.getString(6));
        utilisateur.setAdresse1(cursor.getString(7));
        utilisateur.setAdresse2(cursor.getString(8));
        utilisateur.setCodePostal(cursor.getString(9));
        utilisateur.setVille(cursor.getString(10));
        utilisateur.setTelephone(cursor.getString(11));

        if (!cursor.isNull(12)) {
            utilisateur.setAssureSolly(cursor.getInt(12) == 1);
        }

        utilisateur.setPhoto(cursor.getBlob(13));
        if (!cursor.isNull(14)) {
            utilisateur.setDateMajServeur(new Timestamp(cursor.getLong(14)));
        }

        return utilisateur;
    }

    /**
     * Clears the Utilisateur table in a nested transaction; used by saveAssureEtUtilisateurUnique.
     */
    private void deleteAllUtilisateur() {
        SQLiteStatement deleteStatement = null;
        try {
            writableDatabase.beginTransaction();

            // Delete
            deleteStatement = writableDatabase.compileStatement("delete from " + "Utilisateur");
            deleteStatement.executeUpdateDelete();

            writableDatabase.setTransactionSuccessful();
        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
            throw new RuntimeException(e);
        } finally {
            if (deleteStatement != null) {
                deleteStatement.close();
            }
            writableDatabase.endTransaction();
        }
    }

    /**
     * Exact, case-sensitive match on mc_email, since SQLite's default text comparison is binary;
     * returns the first user or null.
     */
    public Utilisateur getUtilisateurByEmail(String mail) {
        Cursor cursor = null;
        Utilisateur entities = null;

        String[] selectionArgs = new String[]{String.valueOf(mail)};
        String selection = "mc_email=?";

        try {
            cursor = writableDatabase.rawQuery("select * from " + "Utilisateur" + " where " + selection, selectionArgs);

            cursor.moveToFirst();

            if (cursor.getCount() != 0) {
                entities = populateUtilisateurFromCursor(cursor);
            }

        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
            throw new RuntimeException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return entities;
    }

    /**
     * Returns the user with this mc_id, or null when none exists.
     */
    public Utilisateur getUtilisateurById(String id) {
        Cursor cursor = null;
        Utilisateur entities = null;

        String[] selectionArgs = new String[]{String.valueOf(id)};
        String selection = "mc_id=?";

        try {
            cursor = writableDatabase.rawQuery("select * from " + "Utilisateur" + " where " + selection, selectionArgs);

            cursor.moveToFirst();

            if (cursor.getCount() != 0) {
                entities = populateUtilisateurFromCursor(cursor);
            }

        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
            throw new RuntimeException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return entities;
    }

    /**
     * Returns every stored user; after saveAssureEtUtilisateurUnique there is at most one.
     */
    public List<Utilisateur> getListUtilisateur() {
        Cursor cursor = null;
        List<Utilisateur> entities = new ArrayList<Utilisateur>();

        try {
            cursor = writableDatabase.rawQuery("select * from " + "Utilisateur", null);

            if (cursor.moveToFirst() && cursor.getCount() != 0) {
                do {
                    Utilisateur e = populateUtilisateurFromCursor(cursor);
                    entities.add(e);
                } while (cursor.moveToNext());
            }

        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
            throw new RuntimeException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return entities;

    }

    /**
     * Public writer with no transaction and no prior clearing: insert or replace on mc_id, so a
     * user with a new id is added next to any stored ones.
     */
    public void saveUtilisateur(Utilisateur entity) {
        SQLiteStatement insertStatement = null;
        try {
            insertStatement = writableDatabase.compileStatement("insert or replace INTO Utilisateur (mc_id,mc_mot_de_passe,mc_type,mc_nom,mc_prenom,mc_date_de_naissance,mc_email,mc_adresse1,mc_adresse2,mc_code_postal,mc_ville,mc_telephone,mc_assure_solly,mc_photo,mc_date_maj_serveur) values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");

            if (entity.getId() == null) {
                insertStatement.bindNull(1);
            } else {
                insertStatement.bindString(1, entity.getId());
            }

            if (entity.getMotDePasse() == null) {
                insertStatement.bindNull(2);
            } else {
                insertStatement.bindString(2, entity.getMotDePasse());
            }

            if (entity.getType() == null) {
                insertStatement.bindNull(3);
            } else {
                insertStatement.bindString(3, entity.getType());
            }

            if (entity.getNom() == null) {
                insertStatement.bindNull(4);
            } else {
                insertStatement.bindString(4, entity.getNom());
            }

            if (entity.getPrenom() == null) {
                insertStatement.bindNull(5);
            } else {
                insertStatement.bindString(5, entity.getPrenom());
            }

            if (entity.getDateDeNaissance() == null) {
                insertStatement.bindNull(6);
            } else {
                insertStatement.bindLong(6, entity.getDateDeNaissance().getTime());
            }

            if (entity.getEmail() == null) {
                insertStatement.bindNull(7);
            } else {
                insertStatement.bindString(7, entity.getEmail());
            }

            if (entity.getAdresse1() == null) {
                insertStatement.bindNull(8);
            } else {
                insertStatement.bindString(8, entity.getAdresse1());
            }

            if (entity.getAdresse2() == null) {
                insertStatement.bindNull(9);
            } else {
                insertStatement.bindString(9, entity.getAdresse2());
            }

            if (entity.getCodePostal() == null) {
                insertStatement.bindNull(10);
            } else {
                insertStatement.bindString(10, entity.getCodePostal());
            }

            if (entity.getVille() == null) {
                insertStatement.bindNull(11);
            } else {
                insertStatement.bindString(11, entity.getVille());
            }

            if (entity.getTelephone() == null) {
                insertStatement.bindNull(12);
            } else {
                insertStatement.bindString(12, entity.getTelephone());
            }

            if (entity.getAssureSolly() == null) {
                insertStatement.bindNull(13);
            } else {
                insertStatement.bindLong(13, entity.getAssureSolly() ? 1 : 0);
            }

            if (entity.getPhoto() == null) {
                insertStatement.bindNull(14);
            } else {
                insertStatement.bindBlob(14, entity.getPhoto());
            }

            insertStatement.executeInsert();

        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
            throw new RuntimeException(e);
        } finally {
            if (insertStatement != null) {
                insertStatement.close();
            }
        }

    }

    /**
     * Keeps at most one insured record and one user locally: both tables are emptied and the given
     * objects, when not null, are written, in one transaction. Passing null for both simply
     * empties the two tables.
     */
    public void saveAssureEtUtilisateurUnique(Assure assure, Utilisateur utilisateur) {
        try {
            writableDatabase.beginTransaction();

            // Suppression de tous utilisateur et assure en base en local
            deleteAllAssure();
            deleteAllUtilisateur();

            // Enregistrement
            if (assure != null) {
                saveAssure(assure);
            }
            if (utilisateur != null) {
                saveUtilisateur(utilisateur);
            }

            // Enregistrement de l'identifiant de l'utilisateur dans les préférences
            if (utilisateur != null)
                MonCompagnonActivity.getPreferences().edit().putString("idUtilidateur", utilisateur.getId()).apply();

            // The preference written just above goes through apply(), which stores it
            // asynchronously and independently of this transaction; only the table changes depend
            // on setTransactionSuccessful.
            writableDatabase.setTransactionSuccessful();
        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
            throw new RuntimeException(e);
        } finally {

            writableDatabase.endTransaction();
        }
    }


    /**
     * GESTION DE LA TABLE PARTAGE
     */
    private Partage populatePartageFromCursor(Cursor cursor) {
        // Maps a Partage row by position: share id, animal and beneficiary ids, date from
        // milliseconds, status, contact details and the animal's name and photo.
        Partage partage = new Partage();
        partage.setId(cursor.getString(0));
        partage.setIdAnimal(cursor.getString(1));
        partage.setIdBeneficiaire(cursor.getString(2));
        if (!cursor.isNull(3)) {
            partage.setDate(new Date(cursor.getLong(3)));
        }
        partage.setStatut(cursor.getString(4));
        partage.setNom(cursor.getString(5));
        partage.setPrenom(cursor.getString(6));
        partage.setEmail(cursor.getString(7));
        partage.setNomAnimal(cursor.getString(8));
        partage.setPhotoAnimal(cursor.getBlob(9));

        return partage;
    }

    /**
     * Public writer with no transaction of its own: insert or replace on mc_id, the animal photo
     * bound as a BLOB and null fields stored as NULL.
     */
    public void savePartage(Partage partage) {
        SQLiteStatement insertStatement = null;
        try {

            insertStatement = writableDatabase.compileStatement("insert or replace INTO Partage (mc_id,mc_id_animal,mc_id_beneficiaire,mc_date,mc_statut,mc_nom,mc_prenom,mc_email,mc_nom_animal,mc_photo_animal) values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");

            if (partage.getId() == null) {
                insertStatement.bindNull(1);
            } else {
                insertStatement.bindString(1, partage.getId());
            }

            if (partage.getIdAnimal() == null) {
                insertStatement.bindNull(2);
            } else {
                insertStatement.bindString(2, partage.getIdAnimal());
            }

            if (partage.getIdBeneficiaire() == null) {
                insertStatement.bindNull(3);
            } else {
                insertStatement.bindString(3, partage.getIdBeneficiaire());
            }

            if (partage.getDate() == null) {
                insertStatement.bindNull(4);
            } else {
                insertStatement.bindLong(4, partage.getDate().getTime());
            }

            if (partage.getStatut() == null) {
                insertStatement.bindNull(5);
            } else {
                insertStatement.bindString(5, partage.getStatut());
            }

            if (partage.getNom() == null) {
                insertStatement.bindNull(6);
            } else {
                insertStatement.bindString(6, partage.getNom());
            }

            if (partage.getPrenom() == null) {
                insertStatement.bindNull(7);
            } else {
                insertStatement.bindString(7, partage.getPrenom());
            }

            if (partage.getEmail() == null) {
                insertStatement.bindNull(8);
            } else {
                insertStatement.bindString(8, partage.getEmail());
            }

            if (partage.getNomAnimal() == null) {
                insertStatement.bindNull(9);
            } else {
                insertStatement.bindString(9, partage.getNomAnimal());
            }

            if (partage.getPhotoAnimal() == null) {
                insertStatement.bindNull(10);
            } else {
                insertStatement.bindBlob(10, partage.getPhotoAnimal());
            }

            insertStatement.executeInsert();

        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
            throw new RuntimeException(e);
        } finally {
            if (insertStatement != null) {
                insertStatement.close();
            }
        }
    }

    /**
     * Clears the Partage table in a nested transaction; saveAllPartage calls it before writing the
     * new list.
     */
    private void deleteAllPartage() {
        SQLiteStatement deleteStatement = null;
        try {
            writableDatabase.beginTransaction();

            // Delete
            deleteStatement = writableDatabase.compileStatement("delete from " + "Partage");
            deleteStatement.executeUpdateDelete();

            writableDatabase.setTransactionSuccessful();

        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
            throw new RuntimeException(e);
        } finally {
            if (deleteStatement != null) {
                deleteStatement.close();
            }
            writableDatabase.endTransaction();
        }
    }

    /**
     * Returns every share of one animal, an empty list when there are none.
     */
    public List<Partage> getListPartageByIdAnimal(String idanimal) {
        Cursor cursor = null;
        List<Partage> partages = new ArrayList<Partage>();

        String[] selectionArgs = new String[]{String.valueOf(idanimal)};
        String selection = "mc_id_animal=?";
        try {
            cursor = writableDatabase.rawQuery("select * from " + "Partage" + " where " + selection, selectionArgs);
            if (cursor.moveToFirst() && cursor.getCount() != 0) {
                do {
                    partages.add(populatePartageFromCursor(cursor));
                } while (cursor.moveToNext());
            }
        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
            throw new RuntimeException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return partages;
    }

    /**
     * Returns every share granted to one beneficiary id.
     */
    public List<Partage> getListPartageByIdBeneficiaire(String idbenficiaire) {
        Cursor cursor = null;
        List<Partage> partages = new ArrayList<Partage>();

        String[] selectionArgs = new String[]{String.valueOf(idbenficiaire)};
        String selection = "mc_id_beneficiaire=?";
        try {
            cursor = writableDatabase.rawQuery("select * from " + "Partage" + " where " + selection, selectionArgs);
            if (cursor.moveToFirst() && cursor.getCount() != 0) {
                do {
                    partages.add(populatePartageFromCursor(cursor));
                } while (cursor.moveToNext());
            }
        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
            throw new RuntimeException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return partages;
    }

    /**
     * Returns the shares whose status text matches exactly.
     */
    public List<Partage> getListPartageByStatut(String statut) {
        Cursor cursor = null;
        List<Partage> partages = new ArrayList<Partage>();

        String[] selectionArgs = new String[]{String.valueOf(statut)};
        String selection = "mc_statut=?";
        try {
            cursor = writableDatabase.rawQuery("select * from " + "Partage" + " where " + selection, selectionArgs);
            if (cursor.moveToFirst() && cursor.getCount() != 0) {
                do {
                    partages.add(populatePartageFromCursor(cursor));
                } while (cursor.moveToNext());
            }
        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
            throw new RuntimeException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return partages;
    }

    /**
     * Returns every share, without ordering.
     */
    public List<Partage> getListPartage() {
        Cursor cursor = null;
        List<Partage> entities = new ArrayList<Partage>();

        try {
            cursor = writableDatabase.rawQuery("select * from " + "Partage", null);

            if (cursor.moveToFirst() && cursor.getCount() != 0) {
                do {
                    Partage e = populatePartageFromCursor(cursor);
                    entities.add(e);
                } while (cursor.moveToNext());
            }
        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
            throw new RuntimeException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return entities;
    }

    /**
     * Replaces all shares in one transaction; an empty list just clears the table. partages must
     * not be null, since size() is called on it.
     */
    public void saveAllPartage(List<Partage> partages) {
        try {
            writableDatabase.beginTransaction();

            deleteAllPartage();

            if (partages.size() > 0) {
                for (int i = 0; i < partages.size(); i++) {
                    savePartage(partages.get(i));
                }
            }

            writableDatabase.setTransactionSuccessful();
        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
            throw new RuntimeException(e);
        } finally {
            writableDatabase.endTransaction();
        }
    }

    /**
     * Deletes the share with this id; a null id throws from bindString.
     */
    public void deletePartageById(String id) {
        SQLiteStatement deleteStatement = null;
        try {
            writableDatabase.beginTransaction();

            deleteStatement = writableDatabase.compileStatement("delete from " + "Partage" + " where mc_id = ?");
            deleteStatement.bindString(1, id);
            deleteStatement.executeUpdateDelete();
            writableDatabase.setTransactionSuccessful();
        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
            throw new RuntimeException(e);
        } finally {
            if (deleteStatement != null) {
                deleteStatement.close();
            }
            writableDatabase.endTransaction();
        }
    }

    /**
     * Returns the share with this mc_id, or null when none exists.
     */
    public Partage getPartageById(String id) {
        Cursor cursor = null;
        Partage entity = null;

        String[] selectionArgs = new String[]{String.valueOf(id)};
        String selection = "mc_id=?";

        try {
            cursor = writableDatabase.rawQuery("select * from " + "Partage" + " where " + selection, selectionArgs);

            cursor.moveToFirst();

            if (cursor.getCount() != 0) {
                entity = populatePartageFromCursor(cursor);
            }

        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
            throw new RuntimeException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return entity;
    }

    /**
     * Returns only the first share of this animal, or null; getListPartageByIdAnimal returns them
     * all.
     */
    public Partage getPartageByIdAnimal(String idAnimal) {
        Cursor cursor = null;
        Partage entity = null;

        String[] selectionArgs = new String[]{String.valueOf(idAnimal)};
        String selection = "mc_id_animal=?";

        try {
            cursor = writableDatabase.rawQuery("select * from " + "Partage" + " where " + selection, selectionArgs);

            cursor.moveToFirst();

            if (cursor.getCount() != 0) {
                entity = populatePartageFromCursor(cursor);
            }

        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
            throw new RuntimeException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return entity;
    }

    /**
     * Writes only the status of the share with this id, in one transaction; other columns stay. No
     * catch block is present, so an exception propagates after the finally rolls back, and an
     * unknown id updates nothing silently.
     */
    public void updateStatut(Partage partage) {
        try {
            writableDatabase.beginTransaction();

            final ContentValues values = new ContentValues();

            values.put("mc_statut", partage.getStatut());

            writableDatabase.update("Partage", values, "mc_id = ?", new String[]{String.valueOf(partage.getId())});

            writableDatabase.setTransactionSuccessful();

        } finally {
            writableDatabase.endTransaction();
        }
    }


    /**
     * GESTION DE LA TABLE VETERINAIRE
     */
    private Veterinaire populateVeterinaireFromCursor(Cursor cursor) {
        // Maps a Veterinaire row by position. Index 3 is the mc_adresse1 column, filled through
        // setAdresse; latitude and longitude stay text.
        Veterinaire veterinaire = new Veterinaire();
        veterinaire.setId(cursor.getString(0));
        veterinaire.setPlaceId(cursor.getString(1));
        veterinaire.setNom(cursor.getString(2));
        veterinaire.setAdresse(cursor.getString(3));
        veterinaire.setTelephone(cursor.getString(4));
        veterinaire.setLatitude(cursor.getString(5));
        veterinaire.setLongitude(cursor.getString(6));
        if (!cursor.isNull(7)) {
            veterinaire.setReferent(cursor.getInt(7) == 1);
        }
        veterinaire.setIdAssociationAvecUtilisateur(cursor.getString(8));
        veterinaire.setIdUtilisateur(cursor.getString(9));

        if (!cursor.isNull(10)) {
            veterinaire.setDateMajServeur(new Timestamp(cursor.getLong(10)));
        }
        return veterinaire;
    }

    /**
     * Clears the Veterinaire table in a nested transaction; saveListVeterinaire calls it before
     * writing the new list.
     */
    private void deleteAllVeterinaire() {
        SQLiteStatement deleteStatement = null;
        try {
            writableDatabase.beginTransaction();

            // Delete
            deleteStatement = writableDatabase.compileStatement("delete from " + "Veterinaire");
            deleteStatement.executeUpdateDelete();

            writableDatabase.setTransactionSuccessful();
        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
            throw new RuntimeException(e);
        } finally {
            if (deleteStatement != null) {
                deleteStatement.close();
            }
            writableDatabase.endTransaction();
        }
    }

    /**
     * Returns the vet with this mc_id, or null when none exists.
     */
    public Veterinaire getVeterinaireById(String id) {
        Cursor cursor = null;
        Veterinaire entity = null;

        String[] selectionArgs = new String[]{String.valueOf(id)};
        String selection = "mc_id=?";

        try {
            cursor = writableDatabase.rawQuery("select * from " + "Veterinaire" + " where " + selection, selectionArgs);

            cursor.moveToFirst();

            if (cursor.getCount() != 0) {
                entity = populateVeterinaireFromCursor(cursor);
            }

        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
            throw new RuntimeException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return entity;
    }

    /**
     * Returns the first vet flagged as referent (mc_referent = 1), or null. The table may hold
     * several such rows, in which case only the first SQLite yields is returned.
     */
    public Veterinaire getVeterinaireReferent() {
        Cursor cursor = null;
        Veterinaire entity = null;

        String selection = "mc_referent=1";

        try {
            cursor = writableDatabase.rawQuery("select * from " + "Veterinaire" + " where " + selection, null);

            cursor.moveToFirst();

            if (cursor.getCount() != 0) {
                entity = populateVeterinaireFromCursor(cursor);
            }

        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
            throw new RuntimeException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return entity;
    }

    /**
     * Returns every stored vet, without ordering.
     */
    public List<Veterinaire> getListVeterinaire() {
        Cursor cursor = null;
        List<Veterinaire> listeVeterinaires = new ArrayList<Veterinaire>();

        try {
            cursor = writableDatabase.rawQuery("select * from " + "Veterinaire", null);

            if (cursor.moveToFirst() && cursor.getCount() != 0) {
                do {
                    Veterinaire e = populateVeterinaireFromCursor(cursor);
                    listeVeterinaires.add(e);
                } while (cursor.moveToNext());
            }
        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
            throw new RuntimeException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return listeVeterinaires;
    }

    /**
     * Writes one vet with insert or replace on mc_id. The address getter is bound to the
     * mc_adresse1 column, and the referent flag is stored as 1, 0 or NULL.
     */
    public void saveVeterinaire(Veterinaire veterinaire) {
        SQLiteStatement insertStatement = null;
        try {

            insertStatement = writableDatabase.compileStatement("insert or replace INTO Veterinaire (mc_id,mc_place_id,mc_nom,mc_adresse1,mc_telephone,mc_latitude,mc_longitude,mc_referent,mc_id_association_avec_utilisateur,mc_id_utilisateur,mc_date_maj_serveur) values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");

            if (veterinaire.getId() == null) {
                insertStatement.bindNull(1);
            } else {
                insertStatement.bindString(1, veterinaire.getId());
            }

            if (veterinaire.getPlaceId() == null) {
                insertStatement.bindNull(2);
            } else {
                insertStatement.bindString(2, veterinaire.getPlaceId());
            }

            if (veterinaire.getNom() == null) {
                insertStatement.bindNull(3);
            } else {
                insertStatement.bindString(3, veterinaire.getNom());
            }

            if (veterinaire.getAdresse() == null) {
                insertStatement.bindNull(4);
            } else {
                insertStatement.bindString(4, veterinaire.getAdresse());
            }

            if (veterinaire.getTelephone() == null) {
                insertStatement.bindNull(5);
            } else {
                insertStatement.bindString(5, veterinaire.getTelephone());
            }

            if (veterinaire.getLatitude() == null) {
                insertStatement.bindNull(6);
            } else {
                insertStatement.bindString(6, veterinaire.getLatitude());
            }

            if (veterinaire.getLongitude() == null) {
                insertStatement.bindNull(7);
            } else {
                insertStatement.bindString(7, veterinaire.getLongitude());
            }

            if (veterinaire.getReferent() == null) {
                insertStatement.bindNull(8);
            } else {
                insertStatement.bindLong(8, veterinaire.getReferent() ? 1 : 0);
            }

            if (veterinaire.getIdAssociationAvecUtilisateur() == null) {
                insertStatement.bindNull(9);
            } else {
                insertStatement.bindString(9, veterinaire.getIdAssociationAvecUtilisateur());
            }

            if (veterinaire.getIdUtilisateur() == null) {
                insertStatement.bindNull(10);
            } else {
                insertStatement.bindString(10, veterinaire.getIdUtilisateur());
            }

            insertStatement.executeInsert();
        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
            throw new RuntimeException(e);
        } finally {
            if (insertStatement != null) {
                insertStatement.close();
            }
        }
    }

    /**
     * Replaces all vets in one transaction with the vet carried by each favourite entry; every
     * entry must hold a vet, since saveVeterinaire reads its fields without a null check.
     */
    public void saveListVeterinaire(List<VeterinaireFavLightBean> veterinaireFavLightBeanList) {
        try {
            writableDatabase.beginTransaction();

            deleteAllVeterinaire();

            for (int i = 0; i < veterinaireFavLightBeanList.size(); i++) {
                saveVeterinaire(veterinaireFavLightBeanList.get(i).getVeterinaireLightBean());
            }

            writableDatabase.setTransactionSuccessful();
        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
            throw new RuntimeException(e);
        } finally {

            writableDatabase.endTransaction();
        }
    }

    /**
     * Deletes the vet with this id; a null id throws from bindString.
     */
    public void deleteVeterinaireById(String id) {
        SQLiteStatement deleteStatement = null;
        try {
            writableDatabase.beginTransaction();

            deleteStatement = writableDatabase.compileStatement("delete from " + "Veterinaire" + " where mc_id = ?");
            deleteStatement.bindString(1, id);
            deleteStatement.executeUpdateDelete();
            writableDatabase.setTransactionSuccessful();
        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
            throw new RuntimeException(e);
        } finally {
            if (deleteStatement != null) {
                deleteStatement.close();
            }
            writableDatabase.endTransaction();
        }
    }


    /**
     * Methodes générales
     */
    public String getDatabaseName() {
        // Gives callers the same file name the helper opens.
        return DATABASE_NAME;
    }

    /**
     * Creates and migrates the schema, telling the owning manager through the callback whenever
     * either happens.
     */
    private class DbHelper extends SQLiteOpenHelper {

        /**
         * Listener supplied by PersistenceManager; may be null, which both callbacks check.
         */
        private UpgradeOrUpdateDBListener callback;

        DbHelper(Context context, UpgradeOrUpdateDBListener callback) {
            // The null factory selects default cursors. The name and version decide which file
            // opens and whether onCreate or onUpgrade runs.
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
            this.callback = callback;
        }

        /**
         * Runs once, when the database file has no schema yet. IF NOT EXISTS makes each statement
         * harmless if a table already exists. Every table except Evenement keys on a text mc_id,
         * which the insert-or-replace saves rely on.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {

            // Création de la table actes
            db.execSQL("CREATE TABLE IF NOT EXISTS Acte (mc_id TEXT PRIMARY KEY, mc_nom TEXT, mc_date INTEGER, mc_id_cause TEXT, mc_liste_documents TEXT, mc_notes TEXT, mc_date_maj_serveur INTEGER, mc_id_typeacte TEXT, mc_marque TEXT, mc_id_animal TEXT, mc_id_rendezvous TEXT)");

            // Création de la table animal
            db.execSQL("CREATE TABLE IF NOT EXISTS Animal (mc_id TEXT PRIMARY KEY, mc_id_v9 TEXT, mc_id_utilisateur TEXT, mc_nom TEXT, mc_date_de_naissance INTEGER, mc_date_entree INTEGER, mc_type TEXT, mc_genre TEXT, mc_race TEXT, mc_couleur TEXT, mc_photo BLOB, mc_signe_distinctif1 TEXT, mc_signe_distinctif2 TEXT, mc_signe_distinctif3 TEXT, mc_signe_distinctif4 TEXT, mc_sterilisation INTEGER, mc_numero_puce TEXT, mc_position_puce TEXT, mc_numero_passeport TEXT, mc_compagnie_assurance TEXT, mc_assure_solly INTEGER, mc_date_deces INTEGER, mc_cause_deces TEXT, mc_liste_documents TEXT, mc_profil_actif INTEGER, mc_owned INTEGER, mc_date_maj_serveur INTEGER, mc_eligible INTEGER)");

            // Création de la table assure
            db.execSQL("CREATE TABLE IF NOT EXISTS Assure (mc_id TEXT PRIMARY KEY, mc_id_utilisateur TEXT, mc_email_assure TEXT, mc_code_client_assure TEXT, mc_numero_contrat_assure TEXT)");

            // Création de la table causes
            db.execSQL("CREATE TABLE IF NOT EXISTS Cause (mc_id TEXT PRIMARY KEY, mc_nom TEXT, mc_date_diagnostic INTEGER, mc_notes TEXT, mc_date_maj_serveur INTEGER, mc_id_animal TEXT, mc_id_typecause TEXT)");

            // Création de la table documents
            db.execSQL("CREATE TABLE IF NOT EXISTS Document (mc_id TEXT PRIMARY KEY, mc_id_animal TEXT, mc_document BLOB, mc_id_acte TEXT, mc_type TEXT, mc_date_maj_serveur INTEGER)");

            // Création de la table memos
            db.execSQL("CREATE TABLE IF NOT EXISTS Memo (mc_id TEXT PRIMARY KEY, mc_sujet TEXT, mc_date_debut INTEGER, mc_date_fin INTEGER, mc_periodicite INTEGER, mc_id_type_periodicite TEXT, mc_notes TEXT, mc_id_type_alert TEXT, mc_date_maj_serveur INTEGER, mc_id_animal TEXT)");

            // Création de la table poids
            db.execSQL("CREATE TABLE IF NOT EXISTS Poids (mc_id TEXT PRIMARY KEY, mc_id_animal TEXT, mc_date_mesure INTEGER, mc_poids REAL, mc_id_cause TEXT, mc_date_maj_serveur INTEGER)");

            // Création de la table rendez vous
            db.execSQL("CREATE TABLE IF NOT EXISTS Rendezvous (mc_id TEXT PRIMARY KEY, mc_sujet TEXT, mc_date_debut INTEGER, mc_date_fin INTEGER, mc_id_acte TEXT, mc_id_animal TEXT, mc_lieu TEXT, mc_nom_auteur TEXT, mc_id_type_alert TEXT, mc_notation_veterinaire REAL, mc_date_maj_serveur INTEGER)");

            // Création de la table type d'acte.
            db.execSQL("CREATE TABLE IF NOT EXISTS Typeacte (mc_id TEXT PRIMARY KEY, mc_code TEXT, mc_category TEXT)");

            // Création de la table type d'alert.
            db.execSQL("CREATE TABLE IF NOT EXISTS Typealerte (mc_id TEXT PRIMARY KEY, mc_libelle TEXT)");

            // Création de la table type de périodicite.
            db.execSQL("CREATE TABLE IF NOT EXISTS Typeperiodicite (mc_id TEXT PRIMARY KEY, mc_libelle TEXT)");

            // Création de la table type de cause.
            db.execSQL("CREATE TABLE IF NOT EXISTS Typecause (mc_id TEXT PRIMARY KEY, mc_code TEXT, mc_category TEXT)");

            // Création de la table utilisateur
            db.execSQL("CREATE TABLE IF NOT EXISTS Utilisateur (mc_id TEXT PRIMARY KEY, mc_mot_de_passe TEXT, mc_type TEXT, mc_nom TEXT, mc_prenom TEXT, mc_date_de_naissance INTEGER, mc_email TEXT, mc_adresse1 TEXT, mc_adresse2 TEXT, mc_code_postal TEXT, mc_ville TEXT, mc_telephone TEXT, mc_assure_solly INTEGER, mc_photo BLOB, mc_date_maj_serveur INTEGER)");

            // Création de la table evenements
            db.execSQL("CREATE TABLE IF NOT EXISTS Evenement (mc_id INTEGER PRIMARY KEY AUTOINCREMENT, mc_id_rdv_memo TEXT, mc_type_evenement TEXT, mc_sujet TEXT, mc_date_debut INTEGER, mc_date_fin INTEGER, mc_id_animal TEXT, mc_id_type_alert TEXT)");

            // Création de la table partage
            db.execSQL("CREATE TABLE IF NOT EXISTS Partage (mc_id TEXT PRIMARY KEY, mc_id_animal TEXT, mc_id_beneficiaire TEXT, mc_date INTEGER, mc_statut TEXT, mc_nom TEXT, mc_prenom TEXT, mc_email TEXT, mc_nom_animal TEXT, mc_photo_animal BLOB)");

            // Création de la table vétérinaire
            db.execSQL("CREATE TABLE IF NOT EXISTS Veterinaire (mc_id TEXT PRIMARY KEY, mc_place_id TEXT, mc_nom TEXT, mc_adresse1 TEXT, mc_telephone TEXT, mc_latitude TEXT, mc_longitude TEXT, mc_referent INTEGER, mc_id_association_avec_utilisateur TEXT, mc_id_utilisateur TEXT, mc_date_maj_serveur INTEGER )");

            // on avertit que la création ou l'initialisation vient d'avoir lieu
            if (callback != null) {
                callback.onUpgradeOrUpdateDB();
            }
        }

        /**
         * Steps are cumulative by old version: a device at version 1 runs both blocks, one at
         * version 2 only the second. Each step drops and recreates its tables, so their stored
         * rows are lost and have to be written again through the save methods. The listener fires
         * before the migration steps run.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // on avertit que la création ou l'initialisation vient d'avoir lieu
            if (callback != null) {
                callback.onUpgradeOrUpdateDB();
            }
            // Databases at version 1 get Partage and Veterinaire rebuilt with the current columns.
            if (oldVersion < 2) {
                db.execSQL("DROP TABLE IF EXISTS Partage");
                // Création de la table partage
                db.execSQL("CREATE TABLE IF NOT EXISTS Partage (mc_id TEXT PRIMARY KEY, mc_id_animal TEXT, mc_id_beneficiaire TEXT, mc_date INTEGER, mc_statut TEXT, mc_nom TEXT, mc_prenom TEXT, mc_email TEXT, mc_nom_animal TEXT, mc_photo_animal BLOB)");

                db.execSQL("DROP TABLE IF EXISTS Veterinaire");
                // Création de la table vétérinaire
                db.execSQL("CREATE TABLE IF NOT EXISTS Veterinaire (mc_id TEXT PRIMARY KEY, mc_place_id TEXT, mc_nom TEXT, mc_adresse1 TEXT, mc_telephone TEXT, mc_latitude TEXT, mc_longitude TEXT, mc_referent INTEGER, mc_id_association_avec_utilisateur TEXT, mc_id_utilisateur TEXT, mc_date_maj_serveur INTEGER )");
            }
            // Databases at version 2 or below get Animal rebuilt. Its column list equals the one
            // in onCreate, so populateAnimalFromCursor's indices hold on upgraded devices.
            if (oldVersion < 3) {
                db.execSQL("DROP TABLE IF EXISTS Animal");
                // Création de la table animal
                db.execSQL("CREATE TABLE IF NOT EXISTS Animal (mc_id TEXT PRIMARY KEY, mc_id_v9 TEXT, mc_id_utilisateur TEXT, mc_nom TEXT, mc_date_de_naissance INTEGER, mc_date_entree INTEGER, mc_type TEXT, mc_genre TEXT, mc_race TEXT, mc_couleur TEXT, mc_photo BLOB, mc_signe_distinctif1 TEXT, mc_signe_distinctif2 TEXT, mc_signe_distinctif3 TEXT, mc_signe_distinctif4 TEXT, mc_sterilisation INTEGER, mc_numero_puce TEXT, mc_position_puce TEXT, mc_numero_passeport TEXT, mc_compagnie_assurance TEXT, mc_assure_solly INTEGER, mc_date_deces INTEGER, mc_cause_deces TEXT, mc_liste_documents TEXT, mc_profil_actif INTEGER, mc_owned INTEGER, mc_date_maj_serveur INTEGER, mc_eligible INTEGER)");

            }
        }
    }

    /**
     * One-method callback through which DbHelper tells PersistenceManager that the schema was just
     * created or upgraded.
     */
    interface UpgradeOrUpdateDBListener {
        void onUpgradeOrUpdateDB();
    }

}
