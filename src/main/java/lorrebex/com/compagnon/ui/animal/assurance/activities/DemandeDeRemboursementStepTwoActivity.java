/*
 * Second refund-request screen: the user adds a single document image by camera or gallery, sees
 * it as a thumbnail, and continues to step three with the animal id and the image URI. The photo
 * button opens a chooser dialog; the result arrives in onActivityResult, which builds document and
 * calls displayPhoto. displayPhoto loads the thumbnail with Picasso and, on success, hides the
 * button area and enables continue; the delete and zoom listeners it registers act on that
 * thumbnail. fileUri and document are the shared state read by the continue button, the permission
 * callback and the zoom dialog.
 */
package lorrebex.com.compagnon.ui.animal.assurance.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.util.ArrayList;
import java.util.List;

import lorrebex.com.compagnon.R;
import lorrebex.com.compagnon.beans.database.Document;
import lorrebex.com.compagnon.ui.MonCompagnonActivity;
import lorrebex.com.compagnon.utils.ImageManager;

public class DemandeDeRemboursementStepTwoActivity extends MonCompagnonActivity {

    private static final String TAG = " /// MON COMPAGNON /// DemandeDeRemboursementStepTwoActivity";

    private String idAnimal;
    /**
     * The last picked image as a Document; only the thumbnail's zoom listener reads it.
     */
    private Document document;
    /**
     * Rebuilt on each thumbnail click to hold just document, so dialogZoomDocument always receives
     * the entry at index 0.
     */
    private List<Document> documents;

    /**
     * URI of the current image: set by openCamera for captures and by the gallery result, then
     * passed on by the continue button.
     */
    private android.net.Uri fileUri = null;

    @BindView(R.id.miniature_container)
    protected View miniatureContainer;

    @BindView(R.id.miniature)
    protected ImageView miniature;

    @BindView(R.id.delete_miniature)
    protected ImageButton miniatureDelete;

    @BindView(R.id.continuer)
    protected View continuer;

    @BindView(R.id.continuer_disable)
    protected View continuerDisable;

    @BindView(R.id.photo)
    protected ImageView photo;

    @BindView(R.id.buttonContainer)
    protected View buttonContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.assurance_demande_remboursement_step_two);
        ButterKnife.bind(this);

        idAnimal = getIntent().getStringExtra("assurance_animal_choice");

        photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Inline chooser dialog: the camera button keeps the URI that openCamera returns,
                // while the gallery button relies on the URI in the returned Intent; each button
                // dismisses the dialog afterwards.
                AlertDialog.Builder builder = new AlertDialog.Builder(DemandeDeRemboursementStepTwoActivity.this);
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
                        fileUri = openCamera(DemandeDeRemboursementStepTwoActivity.this);
                        alertDialog.dismiss();
                    }
                });

                loadGallery.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openGallery();
                        alertDialog.dismiss();
                    }
                });

                alertDialog.show();

            }
        });

        continuer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The continue view is made visible in the Picasso success callback and hidden
                // again on delete; fileUri is forwarded as it stands at click time.
                goToDemandeDeRemboursementStepThree("conserver_derniere_activity", idAnimal, fileUri);
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Handles only request code 2 with a non-empty result; when the first permission is
        // granted, the camera is relaunched only if no URI is held yet, which also skips the
        // relaunch after a gallery pick because that sets fileUri.
        if (requestCode == 2 && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (fileUri == null) {
                    fileUri = openCamera(DemandeDeRemboursementStepTwoActivity.this);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode == 1 && resultCode == RESULT_OK){
            // A capture is used only when fileUri was set by openCamera; otherwise the OK result
            // is ignored.
            if(fileUri != null) {
                document = new Document(null,idAnimal,convertImageToByteUnder4MO(fileUri),null,null,fileUri);
                displayPhoto(fileUri);
            }
        }

        if(requestCode == 2 && resultCode == RESULT_OK && data != null){
            // Copying the gallery URI into fileUri lets the continue button forward it in the same
            // way as a camera capture.
            fileUri = data.getData();
            document = new Document(null,idAnimal,convertImageToByteUnder4MO(data.getData()),null,null,data.getData());
            displayPhoto(data.getData());
        }

    }

    /**
     * Loads imageUri into the miniature, then registers the delete and zoom listeners again; it is
     * called once for each accepted camera or gallery result.
     */
    private void displayPhoto(Uri imageUri){
        Transformation transformation = new Transformation() {

            @Override
            public Bitmap transform(Bitmap source) {
                // applyDimension with COMPLEX_UNIT_DIP multiplies the getDimension value by the
                // display density, and the cast truncates: 75.0 at density 2.625 gives 196.875,
                // stored as 196.
                int desiredWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, getResources().getDimension(R.dimen.profil_animal_miniature_width), getResources().getDisplayMetrics());
                int desiredHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, getResources().getDimension(R.dimen.profil_animal_miniature_height), getResources().getDisplayMetrics());
                Bitmap result;

                Bitmap rotatedImage = ImageManager.rotateBitmapIfNeeded(imageUri, DemandeDeRemboursementStepTwoActivity.this, source);

                // Scales to the exact target size without keeping the aspect ratio; the false
                // argument turns off bilinear filtering.
                result = Bitmap.createScaledBitmap(rotatedImage, desiredWidth, desiredHeight, false);

                if (result != rotatedImage) {
                    // Same bitmap is returned if sizes are the same
                    rotatedImage.recycle();
                }
                return result;
            }

            @Override
            public String key() {
                // Picasso uses this key to tell transformed results apart in its cache, so the key
                // must change if the transformation's output changes.
                return "transformation / desiredWidth";
            }
        };

        // On failure Picasso shows the stock error icon in the miniature and onError only logs, so
        // the button area and the disabled continue view stay as they were.
        Picasso.get().load(imageUri)
                .error(android.R.drawable.stat_notify_error)
                .transform(transformation)
                .into(miniature, new Callback() {
                    @Override
                    public void onSuccess() {
                        Log.d(TAG,"Avatar réussi");
                        // Success swaps the chooser buttons for the thumbnail and enables
                        // continue.
                        buttonContainer.setVisibility(View.GONE);
                        miniatureContainer.setVisibility(View.VISIBLE);
                        continuerDisable.setVisibility(View.GONE);
                        continuer.setVisibility(View.VISIBLE);

                    }

                    @Override
                    public void onError(Exception e) {
                        Log.d(TAG,"Avatar échec");
                    }
                });

        miniatureDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delete asks for confirmation; accepting restores the chooser buttons and the
                // disabled continue view, and hides the thumbnail.
                AlertDialog.Builder builder = new AlertDialog.Builder(DemandeDeRemboursementStepTwoActivity.this);
                builder
                        .setMessage("Voulez-vous supprimer ce document ?")
                        .setTitle("Suppression ?")
                        .setPositiveButton("Valider", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                buttonContainer.setVisibility(View.VISIBLE);
                                miniatureContainer.setVisibility(View.GONE);
                                continuerDisable.setVisibility(View.VISIBLE);
                                continuer.setVisibility(View.GONE);
                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton("Annuler", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });
                builder.show();

            }
        });

        miniature.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh one-element list is built from the current document on every click.
                documents = new ArrayList<Document>();
                documents.add(document);
                Log.d(TAG,"On ouvre la vue de l'image zoomable");
                dialogZoomDocument(documents.get(0));
            }
        });

    }

}
