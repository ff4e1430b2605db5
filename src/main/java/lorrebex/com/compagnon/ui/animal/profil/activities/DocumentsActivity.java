/*
 * Manages all documents of the current animal: loads them from the persistence manager and shows
 * them in a horizontal strip with a count label. The user can add images from the camera or a
 * picked item and delete thumbnails. Unlike the act screen, saving happens here: deleted stored
 * documents are removed by id through supprimerDocument, and documents without an id are passed on
 * to be stored. The documents list is shared with the adapter, and each add or delete also
 * refreshes the count label and the left margin.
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

public class DocumentsActivity extends MonCompagnonActivity implements View.OnClickListener, DocumentAdapter.ClickOnMiniature {

    private static final String TAG = " /// MON COMPAGNON /// DocumentsActivity";
    /**
     * Loaded by animal id and shared with the adapter; entries added in this screen have a null id
     * until stored.
     */
    private List<Document> documents;
    private DocumentAdapter adapter;


    /**
     * Pending camera URI; onActivityResult reads it for code 1, and while it is set the permission
     * callback does not reopen the camera.
     */
    private Uri fileUri;

    protected @BindView(R.id.liste_documents)
    RecyclerView recyclerView;
    protected @BindView(R.id.image_bouton_profil_animal_ajouter_photo)
    ImageButton prendrephoto;
    protected @BindView(R.id.bouton_profil_animal_enregistrer_documents)
    Button enregistrer;
    protected @BindView(R.id.textview_profil_animal_nbr_documents)
    TextView nbrDocuments;

    /**
     * Only ids are kept, because unsaved documents need nothing removed.
     */
    private List<String> documentsDeleted = new ArrayList<>(); //liste des documents supprimes


    private String idAnimal;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gestion_documents_layout);
        ButterKnife.bind(this);
        idAnimal = getIdAnimalEnCours();

        Animal animal;

        animal = MonCompagnonApplication.getPersistenceManager().getAnimalById(idAnimal);
        prendrephoto.setOnClickListener(this);
        documents = MonCompagnonApplication.getPersistenceManager().getListDocumentByAnimal(idAnimal);
        adapter = new DocumentAdapter(this, documents, this,
                true, animal.getOwned(), -1
        );
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
        ImageButton supprimer = (ImageButton) findViewById(R.id.image_bouton_profil_animal_suppression_document);
        // The count is formatted into the carnet_medical_acte_document string from the current
        // list size.
        nbrDocuments.setText(String.format(getString(R.string.carnet_medical_acte_document), documents.size()));


        enregistrer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Documents with a null id are the unsaved ones to store.
                List<Document> documentsEnileverId = new ArrayList<>();
                for (Document d : documents) {
                    // si le document n'a pas d'id alors c'est un nouveau document (pas encore enregistré en bases donc je le mets dans une autre liste.)
                    if (d.getId() == null)
                        documentsEnileverId.add(d);
                }


                // Example: deleted ids x and y with one new document n give supprimerDocument(x,
                // null), then supprimerDocument(y, [n]), so only the last call carries the new
                // documents. onBackPressed is called here only when there are none. With no
                // deletions, new documents go to sauvegarderAllDocument; with none of either,
                // onBackPressed runs directly.
                if (!documentsDeleted.isEmpty()) {
                    for (int i = 0; i < documentsDeleted.size(); i++) {
                        if (i == documentsDeleted.size() - 1) {
                            if (!documentsEnileverId.isEmpty()) {
                                supprimerDocument(idAnimal, documentsDeleted.get(i), documentsEnileverId,
                                        "");

                            } else {
                                supprimerDocument(idAnimal, documentsDeleted.get(i), null, "");
                                onBackPressed();
                            }
                        } else {
                            supprimerDocument(idAnimal, documentsDeleted.get(i), null, "");
                        }
                    }
                } else {

                    if (!documentsEnileverId.isEmpty())
                        sauvegarderAllDocument(documentsEnileverId, idAnimal, "");
                    else onBackPressed();
                }
            }
        });


    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.image_bouton_profil_animal_ajouter_photo) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            LayoutInflater inflater = getLayoutInflater();
            View dialogView = inflater.inflate(R.layout.dialog_document, null);
            builder.setView(dialogView);

            builder.setNegativeButton("Annuler", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            Button prendrePhoto = (Button) dialogView.findViewById(R.id.prendre_photo);
            Button choisirGalerie = (Button) dialogView.findViewById(R.id.chercher_gallerie);
            TextView titreDialog = (TextView) dialogView.findViewById(R.id.titre_dialog_document);
            titreDialog.setText("Ajouter un document");
            prendrePhoto.setText("Prendre une photo");
            choisirGalerie.setText("Choisir une existante");

            final AlertDialog alertDialog = builder.create();

            prendrePhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // openCamera's result is kept for onActivityResult; a null result leaves the
                    // permission callback free to retry.
                    fileUri = openCamera(DocumentsActivity.this);
                    alertDialog.dismiss();
                }
            });


            choisirGalerie.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openGallery();
                    alertDialog.dismiss();
                }
            });

            alertDialog.show();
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
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 2:
                // Opens the camera for request code 2 only when the first permission is granted
                // and no photo URI is pending.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && fileUri == null)
                    fileUri = openCamera(this);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Code 1 results are read through fileUri; code 2 results carry the picked URI in data.
        if (requestCode == 1 && resultCode == RESULT_OK && fileUri != null) {

            Document document = new Document(null, idAnimal, convertImageToByte(this, fileUri), null,
                    null, fileUri);
            documents.add(document);
            // The document is added first because updateMarginLeft and the count read
            // documents.size().
            updateMarginLeft();
            recyclerView.setAdapter(adapter);
            nbrDocuments.setText(String.format(getString(R.string.carnet_medical_acte_document), documents.size()));


        }

        if (requestCode == 2 && resultCode == RESULT_OK && data != null) {
            Document document = new Document(null, idAnimal, convertImageToByte(this, data.getData()),
                    null, null, data.getData());
            documents.add(document);
            updateMarginLeft();
            recyclerView.setAdapter(adapter);
            nbrDocuments.setText(String.format(getString(R.string.carnet_medical_acte_document), documents.size()));
        }

    }

    /**
     * Sets the left margin in pixels to 230 for exactly one document, 115 for two, and 0 for none
     * or three or more; the top margin is always 50. It is called only after adds and deletes, so
     * the first layout keeps the layout file's margins.
     */
    public void updateMarginLeft() {
        if (documents.size() == 1) {
            ViewGroup.MarginLayoutParams vg = (ViewGroup.MarginLayoutParams) recyclerView.getLayoutParams();
            vg.setMargins(230, 50, 0, 0);
            recyclerView.setLayoutParams(vg);
        } else if (documents.size() == 2) {
            ViewGroup.MarginLayoutParams vg = (ViewGroup.MarginLayoutParams) recyclerView.getLayoutParams();
            vg.setMargins(115, 50, 0, 0);
            recyclerView.setLayoutParams(vg);
        } else {
            ViewGroup.MarginLayoutParams vg = (ViewGroup.MarginLayoutParams) recyclerView.getLayoutParams();
            vg.setMargins(0, 50, 0, 0);
            recyclerView.setLayoutParams(vg);
        }
    }

    @Override
    public void onClickPhoto(int i) {
        Log.d(TAG, "On ouvre la vue de l'image zoomable");

        Document d = documents.get(i);
        dialogZoomDocument(d);
        //nous gérons ici le clique de la photo dans la photo slide;
    }

    @Override
    public void onClickDelete(int i) {
        // Unsaved documents are only dropped from the list, since save reads only the list and
        // documentsDeleted.
        if(documents.get(i).getId()!=null){
            documentsDeleted.add(documents.get(i).getId());
        }
        // Removed after its id is read, then the count and margin are refreshed from the new size.
        documents.remove(i);
        nbrDocuments.setText(String.format(getString(R.string.carnet_medical_acte_document), documents.size()));
        updateMarginLeft();
    }
}
