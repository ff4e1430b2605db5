/*
 * Lets the user change the current animal's name and profile photo. onCreate loads the animal
 * whose id is stored under the preference key application_animal_choice, fills the name field and
 * shows the stored photo bytes. Tapping the photo opens a dialog to take a picture or pick one
 * from the gallery. The result arrives in onActivityResult, which hands the Uri to gestionImage;
 * that method loads a rotated, circular version into the photo view. The save button copies the
 * name back unless the animal is flagged by getAssureSolly, and writes photo bytes only when
 * photoChanged shows that a new image loaded.
 */
package lorrebex.com.compagnon.ui.animal.profil.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;

import lorrebex.com.compagnon.MonCompagnonApplication;
import lorrebex.com.compagnon.R;
import lorrebex.com.compagnon.beans.database.Animal;
import lorrebex.com.compagnon.ui.MonCompagnonActivity;
import lorrebex.com.compagnon.utils.ImageManager;
import lorrebex.com.compagnon.utils.helpers.TextHelper;

/**
 * Activité de modification de la photo et du nom de l'animal
 */
public class ModifierNomPhotoActivity extends MonCompagnonActivity implements View.OnClickListener {

    private static final String TAG = " /// MON COMPAGNON /// ModifierNomPhotoActivity";

    @BindView(R.id.profil_animal_modifier_photo)
    protected CircleImageView photoProfil;

    @BindView(R.id.edit_profil_animal_name)
    protected EditText nomAnimal;

    @BindView(R.id.lock)
    protected ImageView lock;

    @BindView(R.id.bouton_profil_animal_enregistrer_photo_nom)
    protected Button enregister;

    /**
     * Loaded once in onCreate, then updated in place by the save button before it is handed to
     * modifierProfilAnimal.
     */
    private Animal animal;
    /**
     * Target Uri returned by openCamera. It is kept across recreation through onSaveInstanceState,
     * so the camera result (request code 1) can still find it after the activity is rebuilt.
     */
    private Uri fileUri;
    /**
     * True only after Picasso has put a newly chosen image into photoProfil. It decides whether
     * save writes photo bytes, so the stored photo is not re-encoded when only the name changed.
     */
    private boolean photoChanged = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.modifier_photo_nom_layout);
        ButterKnife.bind(this);
        // Restore the pending camera Uri written in onSaveInstanceState, so a camera result
        // delivered to a recreated activity still has its target.
        if (savedInstanceState != null) {
            fileUri = savedInstanceState.getParcelable("fileUri");
        }
        photoProfil.setOnClickListener(this);
        enregister.setOnClickListener(this);
        String identifiantAnimal = getPreferences().getString("application_animal_choice", "");
        animal = MonCompagnonApplication.getPersistenceManager().getAnimalById(identifiantAnimal);
        nomAnimal.setText(TextHelper.setText(animal.getNom()));
        // Boolean.TRUE.equals treats a null flag as false. When the flag is set, the lock icon is
        // shown and the name field cannot take focus, and the save branch also skips setNom.
        if (Boolean.TRUE.equals(animal.getAssureSolly())) {
            lock.setVisibility(View.VISIBLE);
            nomAnimal.setFocusable(false);
        }
        if (animal.getPhoto() != null) {
            // Any exception while decoding the stored bytes is only logged, and the screen
            // continues without the photo being set.
            try {
                photoProfil.setImageBitmap(BitmapFactory.decodeByteArray(animal.getPhoto(), 0, animal.getPhoto().length));
            } catch (Exception e) {
                Log.d(TAG,e.toString());
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("fileUri", fileUri);
    }

    /**
     * Loads the image at uri into photoProfil through Picasso, resized and center-cropped to the
     * view's measured size, then rotated if needed and cut into a circle sized from
     * R.dimen.avatar_size. photoChanged is cleared first and becomes true only in a success
     * callback. On failure the image is reloaded by picassoWithoutResize.
     */
    public void gestionImage(final Uri uri) {
        photoChanged = false;
        final Transformation transformation = new Transformation() {

            @Override
            public Bitmap transform(Bitmap bitmap) {
                // Rotation runs first, so the circle is cut from the already rotated bitmap.
                return ImageManager.createImageCircle(ImageManager.rotateBitmapIfNeeded(uri, ModifierNomPhotoActivity.this, bitmap), getResources().getDimension(R.dimen.avatar_size), getResources().getDisplayMetrics());
            }

            @Override
            public String key() {
                return "transformation" + " / desiredWidth";
            }
        };
        // The first attempt loads from the Uri's path string; the fallback uses the Uri object
        // itself.
        Picasso.get().load(uri.getPath())
                .error(android.R.drawable.stat_notify_error)
                .transform(transformation)
                .centerCrop()
                .resize(photoProfil.getMeasuredWidth(), photoProfil.getMeasuredHeight())
                .into(photoProfil, new Callback() {
                    @Override
                    public void onSuccess() {
                        Log.d(TAG,"Avatar réussi");
                        photoChanged = true;
                    }

                    @Override
                    public void onError(Exception e) {
                        Log.d(TAG,"Avatar échec");
                        // Retry with the Uri directly and without resize or crop, reusing the same
                        // transformation.
                        picassoWithoutResize(uri, transformation);
                    }
                });

    }

    /**
     * Fallback load from the Uri itself, with no resize or crop. Only the circle transformation is
     * applied. A second failure leaves the error icon, and photoChanged stays false.
     */
    private void picassoWithoutResize(Uri uri, final Transformation transformation) {
        Picasso.get().load(uri)
                .error(android.R.drawable.stat_notify_error)
                .transform(transformation)
                .into(photoProfil, new Callback() {
                    @Override
                    public void onSuccess() {
                        Log.d(TAG,"Avatar réussi");
                        photoChanged = true;
                    }

                    @Override
                    public void onError(Exception e) {
                        Log.d(TAG,"Avatar échec");
                    }
                });
    }

    /**
     * Permission request code 2 with the first permission granted opens the camera, but only when
     * no camera Uri is pending, so an existing one is not replaced.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        if ((requestCode == 2) && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (fileUri == null) {
                fileUri = openCamera(this);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the camera: the image is read from the Uri stored when openCamera ran,
        // and the result Intent is not used. Request code 2 is the gallery, whose Uri comes from
        // the returned Intent.
        if(requestCode == 1 && resultCode == RESULT_OK){
            gestionImage(fileUri);
        }
        if(requestCode == 2 && resultCode == RESULT_OK){
            if(data != null){
                gestionImage(data.getData());
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.profil_animal_modifier_photo:
                // The dialog reuses R.layout.dialog_document, so its title and button labels are
                // set here in code.
                final AlertDialog.Builder builder=new AlertDialog.Builder(this);
                LayoutInflater inflater = getLayoutInflater();
                final View dialogView = inflater.inflate(R.layout.dialog_document,null);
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
                final AlertDialog alertDialog=builder.create();
                prendrePhoto.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Store the Uri now so onActivityResult and onSaveInstanceState can reach
                        // it when the camera returns.
                        fileUri = openCamera(ModifierNomPhotoActivity.this);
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
            case R.id.bouton_profil_animal_enregistrer_photo_nom:
                // Same guard as in onCreate: a flagged animal keeps its stored name whatever the
                // field holds.
                if (!Boolean.TRUE.equals(animal.getAssureSolly())) {
                    animal.setNom(nomAnimal.getText().toString());
                }
                if (photoChanged) {
                    // Get the data from an ImageView as bytes
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    // photoChanged is true only after a Picasso success, so this is the image
                    // Picasso set, already rotated and cut into a circle. It is stored as JPEG at
                    // quality 100, not as the original file.
                    Bitmap bitmap = ((BitmapDrawable) photoProfil.getDrawable()).getBitmap();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                    byte[] byteArray = stream.toByteArray();
                    animal.setPhoto(byteArray);
                    // The second argument is true only on this branch, where new photo bytes were
                    // set on the animal; the other arguments are the same in both calls.
                    modifierProfilAnimal(animal, true, true, false);
                } else {
                    modifierProfilAnimal(animal, false, true, false);
                }
                break;
        }
    }
}
