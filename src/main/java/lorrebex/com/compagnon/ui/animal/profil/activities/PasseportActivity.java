/*
 * Shows and edits the current animal's passport documents as a horizontal list of images. The list
 * is loaded once in onCreate. Photos from the camera (request code 1) or gallery (request code 2)
 * become Document objects with a null id and are appended, while deleting a stored document
 * records its id in documentsDeleted. Nothing reaches storage until the save button, which calls
 * supprimerDocument once per recorded id and passes the unsaved documents either with the last of
 * those calls or to sauvegarderAllDocument. After each change, the count text and the list's left
 * margin are refreshed.
 */
package lorrebex.com.compagnon.ui.animal.profil.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import lorrebex.com.compagnon.MonCompagnonApplication;
import lorrebex.com.compagnon.R;
import lorrebex.com.compagnon.beans.database.Animal;
import lorrebex.com.compagnon.beans.database.Document;
import lorrebex.com.compagnon.ui.MonCompagnonActivity;
import lorrebex.com.compagnon.ui.animal.profil.adapters.DocumentAdapter;

/**
 * Activité du passeport
 */
public class PasseportActivity extends MonCompagnonActivity implements View.OnClickListener, DocumentAdapter.ClickOnMiniature {

    private static final String TAG = " /// MON COMPAGNON /// PasseportActivity";

    @BindView(R.id.list_passeports)
    RecyclerView recyclerView;

    @BindView(R.id.image_bouton_profil_animal_ajouter_photo)
    ImageButton prendrephoto;

    @BindView(R.id.bouton_profil_animal_enregistrer_documents)
    protected Button enregistrer;

    @BindView(R.id.textview_profil_animal_nbr_documents)
    protected TextView nbrDocuments;

    private DocumentAdapter adapter;

    /**
     * Working list passed to the adapter: stored documents have an id, and documents added on this
     * screen have a null id.
     */
    private List<Document> documents;

    private String idAnimal;

    private Uri fileUri;

    /**
     * Ids of stored documents removed on this screen. Unsaved documents are only dropped from
     * documents and never appear here.
     */
    private List<String> documentsDeleted = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.passeport_layout);
        ButterKnife.bind(this);
        idAnimal = getIdAnimalEnCours();
        Animal animal = MonCompagnonApplication.getPersistenceManager().getAnimalById(idAnimal);
        prendrephoto.setOnClickListener(this);
        documents = MonCompagnonApplication.getPersistenceManager().getListPassportByAnimal(idAnimal);
        adapter = new DocumentAdapter(this, documents, this, true, animal.getOwned(), -1);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
        nbrDocuments.setText(String.format(getString(R.string.carnet_medical_acte_document), documents.size()));
        enregistrer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // New documents are recognized by their null id.
                List<Document> documentToSave = new ArrayList<>();
                for (Document document : documents) {
                    if (document.getId() == null) {
                        documentToSave.add(document);
                    }
                }
                if (!documentsDeleted.isEmpty()) {
                    // Every recorded id but the last is deleted on its own, and the last call
                    // carries the new documents if there are any. Example: ids [a, b] and one new
                    // photo give supprimerDocument(a, null) then supprimerDocument(b, [photo]);
                    // with no new photo, both calls pass null and onBackPressed follows the
                    // second.
                    for (int i = 0; i < documentsDeleted.size(); i++) {
                        if (i == documentsDeleted.size() - 1) {
                            if(!documentToSave.isEmpty()){
                                supprimerDocument(idAnimal, documentsDeleted.get(i), documentToSave, "passport");
                            }else{
                                supprimerDocument(idAnimal, documentsDeleted.get(i), null, "passport");
                                onBackPressed();
                            }
                        } else {
                            supprimerDocument(idAnimal, documentsDeleted.get(i), null, "passport");
                        }
                    }
                } else {
                    // With nothing deleted, new documents are saved in one call; with no change at
                    // all, the screen just closes through onBackPressed.
                    if (!documentToSave.isEmpty()) {
                        sauvegarderAllDocument(documentToSave, idAnimal, "passport");
                    } else {
                        onBackPressed();
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_bouton_profil_animal_ajouter_photo:
                final AlertDialog.Builder builder = new AlertDialog.Builder(this);
                LayoutInflater inflater = getLayoutInflater();
                final View dialogView = inflater.inflate(R.layout.dialog_document, null);
                builder.setView(dialogView);
                builder.setNegativeButton("Annuler", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                final Button prendrePhoto = dialogView.findViewById(R.id.prendre_photo);
                Button chercherGallerie = dialogView.findViewById(R.id.chercher_gallerie);
                TextView titreDialogDocument = dialogView.findViewById(R.id.titre_dialog_document);
                titreDialogDocument.setText("Ajouter un document");
                prendrePhoto.setText("Prendre une photo");
                chercherGallerie.setText("Choisir une existante");
                final AlertDialog alertDialog = builder.create();
                prendrePhoto.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Keep the Uri for onActivityResult, which checks that it is non-null
                        // before building a document.
                        fileUri = openCamera(PasseportActivity.this);
                        alertDialog.dismiss();
                    }
                });
                chercherGallerie.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openGallery();
                        alertDialog.dismiss();
                    }
                });
                alertDialog.show();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Permission request code 2 with the first permission granted opens the camera, but only
        // when no camera Uri is pending yet.
        if ((requestCode == 2) && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (fileUri == null) {
                fileUri = openCamera(this);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1 && resultCode == RESULT_OK && fileUri != null) {
            // The image bytes are read from the Uri right away, and the Uri is also kept on the
            // document. The null id marks it as unsaved for the save button.
            Document document = new Document(null, idAnimal, convertImageToByte(this, fileUri), null, "passport", fileUri);
            documents.add(document);
            updateMarginLeft();
            // Setting the adapter again makes the RecyclerView rebind its items, so the appended
            // document is shown.
            recyclerView.setAdapter(adapter);
            nbrDocuments.setText(String.format(getString(R.string.carnet_medical_acte_document), documents.size()));
        }
        if (requestCode == 2 && resultCode == RESULT_OK) {
            if (data != null) {
                Document document = new Document(null, idAnimal, convertImageToByte(this, data.getData()), null, "passport", data.getData());
                documents.add(document);
                updateMarginLeft();
                recyclerView.setAdapter(adapter);
                nbrDocuments.setText(String.format(getString(R.string.carnet_medical_acte_document), documents.size()));
            }
        }
    }

    /**
     * Permet de mettre à jour la marge gauche de la recyclerview en fonction du nombre de documents présents
     */
    public void updateMarginLeft() {
        // Left margin in pixels shifts a short list to the right: 1 document gives 230, 2 give
        // 115, and 0 or 3 or more give 0. The top margin is 50 in every case.
        if (documents.size() == 1) {
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) recyclerView.getLayoutParams();
            mlp.setMargins(230, 50, 0, 0);
            recyclerView.setLayoutParams(mlp);
        } else if (documents.size() == 2) {
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) recyclerView.getLayoutParams();
            mlp.setMargins(115, 50, 0, 0);
            recyclerView.setLayoutParams(mlp);
        } else {
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) recyclerView.getLayoutParams();
            mlp.setMargins(0, 50, 0, 0);
            recyclerView.setLayoutParams(mlp);
        }
    }

    @Override
    public void onClickPhoto(int position) {
        Log.d(TAG, "On ouvre la vue de l'image zoomable");
        // position indexes documents, so the adapter's positions must follow this list's order.
        dialogZoomDocument(documents.get(position));
    }

    @Override
    public void onClickDelete(int position) {
        // Only stored documents (non-null id) need a deletion on save; an unsaved one is simply
        // dropped from the list.
        if (documents.get(position).getId() != null) {
            documentsDeleted.add(documents.get(position).getId());
        }
        // Removal comes after the id is read, since afterwards position would point at a different
        // document.
        documents.remove(position);
        nbrDocuments.setText(String.format(getString(R.string.carnet_medical_acte_document), documents.size()));
        updateMarginLeft();
    }


}
