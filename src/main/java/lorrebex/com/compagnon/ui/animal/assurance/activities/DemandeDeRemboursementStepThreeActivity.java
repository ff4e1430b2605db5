/*
 * Third refund-request screen: it gathers the document images for one animal, starting from the
 * image URI handed over in the launching Intent, shows them in a horizontal RecyclerView and
 * submits them after a confirmation dialog. The documents list is the shared state: onCreate seeds
 * it with one entry, onActivityResult appends camera or gallery results, onClickDelete removes
 * entries, and each change is followed by setting the adapter again. A request code 1 result is
 * read back through the fileUri captured when the camera was opened, and a code 2 result through
 * the URI in the returned Intent. updateVisibility switches between the empty and filled layouts
 * from the list size.
 */
package lorrebex.com.compagnon.ui.animal.assurance.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import lorrebex.com.compagnon.R;
import lorrebex.com.compagnon.beans.database.Document;
import lorrebex.com.compagnon.ui.MonCompagnonActivity;
import lorrebex.com.compagnon.ui.animal.profil.adapters.DocumentAdapter;

public class DemandeDeRemboursementStepThreeActivity extends MonCompagnonActivity implements DocumentAdapter.ClickOnMiniature {

    private static final String TAG = " /// MON COMPAGNON /// DemandeDeRemboursementStepOneActivity";

    private String idAnimal;
    /**
     * Holds every Document to be submitted; the adapter is built on this list, and onClickPhoto
     * and onClickDelete use their int argument directly as an index into it.
     */
    private List<Document> documents;
    private DocumentAdapter adapter;
    /**
     * Set by openCamera and read by onActivityResult for request code 1; the permission callback
     * relaunches the camera only while it is still null.
     */
    private android.net.Uri fileUri = null;

    @BindView(R.id.liste_documents)
    protected RecyclerView listeDocuments;

    @BindView(R.id.titre)
    protected TextView titre;
    @BindView(R.id.titre_with_photo)
    protected TextView titreWithPhoto;

    @BindView(R.id.text_with_photo)
    protected TextView textWithPhoto;

    @BindView(R.id.text_attention)
    protected TextView textAttention;

    @BindView(R.id.continuer)
    protected TextView continuer;

    @BindView(R.id.continuer_disable)
    protected TextView continuerDisable;

    @BindView(R.id.photo)
    protected ImageView photo;

    @BindView(R.id.image_view_fake_image_espace)
    protected ImageView fakeImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.assurance_demande_remboursement_step_three);
        ButterKnife.bind(this);

        idAnimal = getIntent().getStringExtra("assurance_animal_choice");
        // The previous step must put a URI string in this extra; that image becomes the first
        // entry of the list.
        Uri documentImageUri = Uri.parse(getIntent().getStringExtra("photo_assurance_animal_choice"));

        documents = new ArrayList<Document>();
        // The picked image is stored both as bytes from convertImageToByteUnder4MO and as its URI;
        // every document added later is built with the same constructor shape.
        documents.add(new Document(null,idAnimal,convertImageToByteUnder4MO(documentImageUri),null,null, documentImageUri));
        adapter = new DocumentAdapter(this, documents, this, true,true,0);
        // Horizontal, non-reversed layout, so the thumbnails scroll sideways in insertion order.
        listeDocuments.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        listeDocuments.setAdapter(adapter);

        photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                displayDialogChoosePictureOrGallery();
            }
        });

        continuer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submission goes through a confirm dialog: only the positive button calls
                // rembourserAssurance with the animal id and the whole documents list, and the
                // negative one just closes the dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(DemandeDeRemboursementStepThreeActivity.this);
                builder
                        .setMessage(getResources().getString(R.string.assurance_demande_remboursement_step_three_message_dialog_confirmation))
                        .setTitle(getResources().getString(R.string.assurance_demande_remboursement_step_three_titre_dialog_confirmation))
                        .setPositiveButton("Valider", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                rembourserAssurance(idAnimal, documents);
                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton("Refuser", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });
                builder.show();
            }
        });

    }

    /**
     * Shows the chooser dialog for adding a document; both buttons hide the fakeImage placeholder
     * and dismiss the dialog after launching camera or gallery, and the picked image comes back
     * through onActivityResult.
     */
    private void displayDialogChoosePictureOrGallery(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.dialog_document, null);
        builder.setView(dialogLayout);

        builder.setNegativeButton("Annuler", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });

        Button takePicture = dialogLayout.findViewById(R.id.prendre_photo);
        Button loadGallery = dialogLayout.findViewById(R.id.chercher_gallerie);

        TextView titreDialog = dialogLayout.findViewById(R.id.titre_dialog_document);
        titreDialog.setText("Ajouter un document");
        takePicture.setText("Prendre une photo");
        loadGallery.setText("Choisir une existante");

        final AlertDialog alertDialog = builder.create();

        takePicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Keeping the returned URI lets onActivityResult find the captured file, because
                // the request code 1 branch reads fileUri rather than the returned Intent.
                fileUri = openCamera(DemandeDeRemboursementStepThreeActivity.this);
                fakeImage.setVisibility(View.GONE);
                alertDialog.dismiss();
            }
        });

        loadGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openGallery();
                fakeImage.setVisibility(View.GONE);
                alertDialog.dismiss();
            }
        });

        alertDialog.show();

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Recomputing here also covers added documents: when returning from camera or gallery,
        // onActivityResult runs before onResume, and onActivityResult does not call
        // updateVisibility itself.
        updateVisibility();
    }

    private void updateVisibility() {
        // The seeded image alone does not count. With 1 document, the plain title and the disabled
        // continue view show. After one addition the size is 2, so the list, both texts and the
        // active continue view appear. Deleting down to 0 also gives the empty layout.
        boolean isDataFull = documents.size() > 1;

        titreWithPhoto.setVisibility(isDataFull? View.VISIBLE: View.GONE);
        titre.setVisibility(isDataFull? View.GONE: View.VISIBLE);
        listeDocuments.setVisibility(isDataFull? View.VISIBLE: View.GONE);
        textWithPhoto.setVisibility(isDataFull? View.VISIBLE: View.GONE);
        textAttention.setVisibility(isDataFull? View.VISIBLE: View.GONE);
        continuer.setVisibility(isDataFull? View.VISIBLE: View.GONE);
        continuerDisable.setVisibility(isDataFull? View.GONE: View.VISIBLE);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Only request code 2 with a non-empty result is handled, and only the first grant is
        // read; once granted, the camera is relaunched unless a URI from an earlier capture is
        // still held.
        if (requestCode == 2 && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (fileUri == null) {
                    fileUri = openCamera(DemandeDeRemboursementStepThreeActivity.this);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Camera result: the file is located through fileUri, so a null fileUri or a cancelled
        // capture adds nothing.
        if(requestCode == 1 && resultCode == RESULT_OK && fileUri != null){
            Document document = new Document(null,idAnimal,convertImageToByteUnder4MO(fileUri),null,null,fileUri);
            documents.add(document);
            // Setting the same adapter again makes the RecyclerView rebind every item, so the new
            // entry appears.
            listeDocuments.setAdapter(adapter);
        }

        if(requestCode == 2 && resultCode == RESULT_OK && data != null){
            // Gallery result: the picked URI comes from the returned Intent and supplies both the
            // bytes and the stored URI.
            Document document = new Document(null,idAnimal,convertImageToByteUnder4MO(data.getData()),null,null,data.getData());
            documents.add(document);
            listeDocuments.setAdapter(adapter);
        }

    }

    @Override
    public void onClickPhoto(int i) {
        // The position i is passed unchanged to documents.get, so the zoom dialog shows the entry
        // at that index.
        Log.d(TAG,"On ouvre la vue de l'image zoomable");
        dialogZoomDocument(documents.get(i));
    }

    @Override
    public void onClickDelete(int i) {
        // Any entry can be removed, index 0 included. The visibility switches are recomputed
        // after the removal.
        documents.remove(i);
        listeDocuments.setAdapter(adapter);
        updateVisibility();
    }
}
