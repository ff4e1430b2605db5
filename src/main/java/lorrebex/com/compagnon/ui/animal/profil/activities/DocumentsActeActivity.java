/*
 * Edits the document list of one act without touching the database. It shows the act's stored
 * documents, minus those the caller already marked deleted, plus unsaved images passed in as URI
 * strings. The user can add a photo from the camera or a picked item, and delete thumbnails.
 * Changes are only tracked in three lists (new URIs, deleted passed-in URIs, deleted stored ids),
 * and the save button returns them to the caller as result extras, while back returns
 * RESULT_CANCELED. onCreate sets idAnimal, idActe, documents and adapter, which every later
 * callback relies on.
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
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lorrebex.com.compagnon.MonCompagnonApplication;
import lorrebex.com.compagnon.R;
import lorrebex.com.compagnon.beans.database.Animal;
import lorrebex.com.compagnon.beans.database.Document;
import lorrebex.com.compagnon.ui.MonCompagnonActivity;
import lorrebex.com.compagnon.ui.animal.profil.adapters.DocumentAdapter;

public class DocumentsActeActivity extends MonCompagnonActivity  implements View.OnClickListener, DocumentAdapter.ClickOnMiniature {

    private static final String TAG = " /// MON COMPAGNON /// DocumentsActivity";
    protected @BindView(R.id.liste_documents)
    RecyclerView recyclerView;
    protected @BindView(R.id.image_bouton_profil_animal_ajouter_photo)
    ImageButton prendrephoto;
    protected @BindView(R.id.bouton_profil_animal_enregistrer_documents)
    Button enregistrer;

    /**
     * The same list object the adapter displays, so the positions passed to onClickPhoto and
     * onClickDelete index straight into it.
     */
    private List<Document> documents;
    /**
     * URI returned by openCamera for the pending photo; onActivityResult reads it, and while it is
     * non-null onRequestPermissionsResult does not open the camera again.
     */
    private Uri fileUri;
    private DocumentAdapter adapter;


    /**
     * String forms of passed-in URIs (from listTemp) whose documents were deleted here; returned
     * on save.
     */
    private List<String> documentsDeleted = new ArrayList<>();
    private String idAnimal;
    private String idActe;
    /**
     * URIs added in this screen: a camera URI as soon as the camera is opened (removed again if
     * the capture is not OK), a picked URI only once its result is OK.
     */
    private List<String> newDocumentsUri = new ArrayList<>();
    /**
     * URI strings received under "liste des documents actuels"; onClickDelete searches it again to
     * match unsaved deletions.
     */
    private List<String> listTemp = new ArrayList<>();
    private List<String> listDocumentByIDNotShow = new ArrayList<>();
    /**
     * Stored documents of the act; when null, no stored document is shown.
     */
    private List<Document> oldDocument;
    /**
     * Ids of stored documents deleted in this screen; returned on save.
     */
    private List<String> documentsDeletedById = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gestion_documents_layout);
        ButterKnife.bind(this);


        idAnimal = getIdAnimalEnCours();
        // getStringExtra gives null when the extra is absent; onActivityResult then builds
        // documents with no act id.
        idActe = getIntent().getStringExtra("id_acte");
        prendrephoto.setOnClickListener(this);
        documents = new ArrayList<>();
        oldDocument = new ArrayList<>();

        //on récupère l'ancienne liste des documents (base de données)pour cacher ceux qui ont été supprimés (sauf si : enregistré)
        oldDocument = MonCompagnonApplication.getPersistenceManager().getListDocumentByActe(idActe);

        // on recupère la liste des documents supprimés par id version 2
        List<String> list = getIntent().getStringArrayListExtra("liste des documents supprimés par id version 2");

        listDocumentByIDNotShow = list;
        //on remplit la liste documents -->
            // il faut s'assurer que cette liste contient les documents qui n'ont pas été supprimés
            // donc je parcours la liste oldDocument
                // pour chaque élément de cette liste , je regarde son id
                // je parcours la liste des documents supprimés par id version 2
                    // si cet id y figure
                        // je ne l'ajoute pas à la liste documents
                    // sinon
                        //je l'ajoute à la liste documents
        if(oldDocument!=null && list!=null){
            // Reached only when both oldDocument and list are non-null, otherwise documents stays
            // empty. An empty list keeps every stored document.
            if(!list.isEmpty()){
                // Example: stored ids a, b, c with b in the list gives documents a, c; each stored
                // document costs one linear scan of the list.
                for(int i = 0; i<oldDocument.size(); i++){
                    boolean exist = false;
                    int j = 0;
                    while(!exist && j<listDocumentByIDNotShow.size()){
                        if (listDocumentByIDNotShow.get(j).equals(oldDocument.get(i).getId())){
                            exist = true;
                        }
                        else {
                            j++;
                        }
                    }
                    if(!exist){
                        documents.add(oldDocument.get(i));
                    }
                }
            }
            else{
                // documents now refers to the list returned by getListDocumentByActe itself, so
                // later adds and removes change that same list object.
                documents = oldDocument;
            }
        }



        // Null when the extra is absent; then no passed-in image is added.
        listTemp = getIntent().getStringArrayListExtra("liste des documents actuels");
        if (listTemp != null) {
            //si la liste documents contient des éléments
            if(listTemp.size()>0){
                for (int i = 0; i < listTemp.size(); i++) {
                    // Each URI is read into bytes; a null result skips that URI, so documents can
                    // end up with fewer new entries than listTemp holds.
                    byte[] byteArray = convertImageToByte(this, Uri.parse(listTemp.get(i)));
                    if (byteArray != null) {
                        // Built with a null id, which is what onClickDelete uses to tell it apart
                        // from a stored document.
                        Document document = new Document(null, idAnimal, byteArray,
                                null, null, Uri.parse(listTemp.get(i)));
                        documents.add(document);
                    }
                }
            }
        }

        Animal animal;
        animal = MonCompagnonApplication.getPersistenceManager().getAnimalById(idAnimal);
        // The adapter receives documents itself, so what it draws follows later changes to that
        // list.
        adapter = new DocumentAdapter(this, documents, this,
                true, animal.getOwned(), -1
        );
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);

        enregistrer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each extra gets a fresh ArrayList copy, so the result does not share the
                // activity's lists.
                Intent intent = new Intent();
                //liste des nouveaux documents
                intent.putStringArrayListExtra("liste des nouveaux documents", new ArrayList<String>(newDocumentsUri));
                //liste des documents supprimés par son uri version 2 (non enregistré en base donc juste l'uri)
                intent.putStringArrayListExtra("liste des documents supprimés", new ArrayList<String>(documentsDeleted));

                //liste des documents supprimés par id version 2
                intent.putStringArrayListExtra("liste des documents supprimés par id", new ArrayList<String>(documentsDeletedById));

                setResult(RESULT_OK, intent);
                finish();

            }
        });


    }

    @Override
    public void onBackPressed() {
        // Returns RESULT_CANCELED with no extras, so none of the tracked lists reaches the caller.
        setResult(RESULT_CANCELED, new Intent());
        finish();
    }

    @Override
    public void onClick(View v) {
        // Only the add-photo button is given this listener.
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
                    // When openCamera returns null nothing is recorded; onRequestPermissionsResult
                    // may open it again for request code 2 while fileUri is still null.
                    fileUri = openCamera(DocumentsActeActivity.this);
                    if (fileUri != null) {
                        // Recorded before the capture finishes; onActivityResult removes it again
                        // if the result is not OK.
                        newDocumentsUri.add(fileUri.toString());
                    }
                    alertDialog.dismiss();
                }
            });


            choisirGalerie.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The picked URI is recorded only when onActivityResult receives it.
                    openGallery();
                    alertDialog.dismiss();
                }
            });

            alertDialog.show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 2:
                // Requires the first permission to be granted and no pending photo URI, so an
                // existing fileUri prevents a second camera launch.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && fileUri == null) {
                    fileUri = openCamera(this);
                    if (fileUri != null) {
                        newDocumentsUri.add(fileUri.toString());
                    }
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Code 1 results are read through fileUri, which the camera button set, not through data.
        if (requestCode == 1 && resultCode == RESULT_OK && fileUri != null) {

            Document document = null;
            // With an act id the document is linked to the act, otherwise its act id is null; both
            // keep a null id, so deletion treats them as unsaved.
            if (idActe != null) {
                document = new Document(null, idAnimal, convertImageToByte(this, fileUri), idActe,
                        null, fileUri);
                documents.add(document );

            }
            else {
                document = new Document(null, idAnimal, convertImageToByte(this, fileUri), null,
                        null, fileUri);
                documents.add(document );
            }

            // Setting the adapter again makes the RecyclerView rebind from documents, so the added
            // item appears.
            recyclerView.setAdapter(adapter);
        }

        // Drops the URI recorded when the camera opened, so a capture that did not succeed is not
        // returned as new.
        if (requestCode == 1 && resultCode != RESULT_OK && fileUri != null) {
            newDocumentsUri.remove(fileUri.toString());
        }

        if (requestCode == 2 && resultCode == RESULT_OK && data != null) {
            // Code 2 results carry their URI in data; it is recorded only on success, unlike the
            // camera path.
            newDocumentsUri.add(data.getData().toString());
            Document document = null;
            if (idActe != null) {
                document = new Document(null, idAnimal, convertImageToByte(this, data.getData()),
                        idActe, null, data.getData());
                documents.add(document);
            }
            else {
                document = new Document(null, idAnimal, convertImageToByte(this, data.getData()),
                        null, null, data.getData());
                documents.add(document );
            }
            recyclerView.setAdapter(adapter);

        }
    }

    @Override
    public void onClickPhoto(int i) {
        Log.d(TAG, "On ouvre la vue de l'image zoomable");

        // i must be a valid index into documents, as given by the adapter.
        Document d = documents.get(i);
        dialogZoomDocument(d);
        //nous gérons ici le clique de la photo dans la photo slide;
    }

    @Override
    public void onClickDelete(int i) {
        // A stored document (non-null id) is recorded by id only.
        if(documents.get(i).getId()!=null){
            documentsDeletedById.add(documents.get(i).getId());
        }
        else{
            // Unsaved documents are matched by re-reading each new URI's bytes and comparing them
            // with the document's bytes; the first equal URI is removed. Example: with two new
            // URIs of identical images, the one earlier in newDocumentsUri is removed.
            boolean remove= false;
            int j = 0;
            while(!remove && j< newDocumentsUri.size()){
                byte[] byteArray = convertImageToByte(this,Uri.parse(newDocumentsUri.get(j)));
                if(Arrays.equals(byteArray, documents.get(i).getDocument())){
                    newDocumentsUri.remove(j);
                    remove = true;
                }
                j++;
            }
            // Only checked when no new uri matched. The first passed-in uri with equal bytes that is
            // not yet recorded is added, so one delete records one uri.
            if(!remove && listTemp != null){
                for(int k = 0; k<listTemp.size(); k++){
                    byte[] byteArray = convertImageToByte(this,Uri.parse(listTemp.get(k)));
                    if(!documentsDeleted.contains(listTemp.get(k)) && Arrays.equals(byteArray, documents.get(i).getDocument())){
                        documentsDeleted.add(listTemp.get(k));
                        break;
                    }
                }
            }

        }

        // Removal comes last because the matching above reads documents.get(i).
        documents.remove(i);
    }

}
