/*
 * Lets a non-insured user edit their profile. onCreate fills the form from the Utilisateur passed
 * in the intent, and the camera, gallery and date-picker callbacks then update the form. On submit
 * the email, phone and postal code are checked before anything is sent. The flag personnalPhoto
 * links the image path to the save path: gestionImage sets it when a new picture loads, and
 * bitmapToByteArray then re-encodes the shown bitmap instead of passing the stored bytes. An
 * unchanged email saves directly through modifierProfilUtilisateur; a changed one hands every
 * value to ValidationEditerProfil as intent extras.
 */
package lorrebex.com.compagnon.ui.utilisateur.inscription.nonassure;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.PhoneNumberUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import lorrebex.com.compagnon.R;
import lorrebex.com.compagnon.beans.database.TypeUtilisateur;
import lorrebex.com.compagnon.beans.database.Utilisateur;
import lorrebex.com.compagnon.ui.MonCompagnonActivity;
import lorrebex.com.compagnon.ui.utilisateur.TypeUtilisateurSpinnerAdapter;
import lorrebex.com.compagnon.ui.utilisateur.inscription.ValidationEditerProfil;
import lorrebex.com.compagnon.utils.ImageManager;
import lorrebex.com.compagnon.utils.helpers.DateHelper;

/**
 * Activité d'édition du profil utilisateur agissant en tant que non-assuré
 */

public class NonAssureEditerProfilActivity extends MonCompagnonActivity implements View.OnClickListener, DatePickerDialog.OnDateSetListener, MonCompagnonActivity.DeleteUserAccountListener {
    /**
     * Log tag used by every Log call in this class except the date parse error, which logs under
     * "Erreur".
     */
    private static  final String TAG = " /// MON COMPAGNON /// NonAssureEditerProfilActivity";

    @BindView(R.id.editer_profil_assure_type) protected Spinner type;
    @BindView(R.id.editer_profil_assure_complement_adresse) protected EditText complementAdresse;
    @BindView(R.id.editer_profil_assure_tel) protected EditText telephone;
    @BindView(R.id.editer_profil_assure_adresse) protected EditText adresse;
    @BindView(R.id.editer_profil_assure_code_postal) protected EditText codePostal;
    @BindView(R.id.editer_profil_assure_date_naissance) protected EditText dateNaissance;
    @BindView(R.id.editer_profil_assure_email) protected EditText email;
    @BindView(R.id.editer_profil_assure_nom) protected EditText nom;
    @BindView(R.id.editer_profil_assure_prenom) protected EditText prenom;
    @BindView(R.id.editer_profil_assure_ville) protected EditText ville;
    @BindView(R.id.editer_profil_assure_photo) protected CircleImageView photo;
    @BindView(R.id.bouton_editer_profil) protected Button editerProfil;
    /**
     * Error labels under the fields; the submit handler hides all of them first, and only the
     * email, telephone and postal code checks show theirs again.
     */
    @BindView(R.id.erreur_edit_email) protected TextView erreurEmail;
    @BindView(R.id.erreur_edit_prenom) protected TextView erreurPrenom;
    @BindView(R.id.erreur_edit_nom) protected TextView erreurNom;
    @BindView(R.id.erreur_edit_naissance) protected TextView erreurNaissance;
    @BindView(R.id.erreur_edit_adresse) protected TextView erreurAdresse;
    @BindView(R.id.erreur_edit_code_postal) protected TextView erreurCodePostal;
    @BindView(R.id.erreur_edit_tel) protected TextView erreurTelephone;
    @BindView(R.id.erreur_edit_ville) protected TextView erreurVille;
    @BindView(R.id.bouton_modifier_password) protected Button modifierPassword;

    private TypeUtilisateurSpinnerAdapter adapter;
    /**
     * Birth date formatted with the slash pattern, set only in onCreate when the user has one; on
     * save the text field itself is read back, not this value.
     */
    private String dateUtilisateur;
    /**
     * URI returned by openCamera; onActivityResult passes it to gestionImage when the camera
     * result (request 1) comes back.
     */
    private Uri fileUri;

    /**
     * Set by any failed check during a submit and reset at the start of each submit, so an earlier
     * failure does not block the next attempt.
     */
    private boolean erreur = false;
    /**
     * True only after Picasso has loaded a newly picked image into photo. It decides whether
     * bitmapToByteArray re-encodes the displayed image, and it is also sent as the photo-changed
     * flag.
     */
    private boolean personnalPhoto = false;
    /**
     * Email as loaded in onCreate; comparing the field against it chooses between saving directly
     * and going through ValidationEditerProfil.
     */
    private String emailTemp = "";

    /**
     * User received through the "utilisateur" extra; onCreate dereferences it without a null
     * check, so the extra is required.
     */
    private Utilisateur utilisateur;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.non_assure_editer_profil);

        // Must run after setContentView and before the bound fields are used by the listener setup
        // below.
        ButterKnife.bind(this);

        // Both views go to this activity's onClick, which switches on the view id.
        photo.setOnClickListener(this);
        editerProfil.setOnClickListener(this);

        // Spinner positions double as type codes: onCreate selects position parseInt(type) and the
        // save path sends getSelectedItemPosition(). The array order must therefore stay aligned
        // with the ids 0 to 3.
        TypeUtilisateur[] Types = new TypeUtilisateur[]{
                new TypeUtilisateur(String.valueOf(0), getResources().getString(R.string.non_assure_formulaire_type_utilisateur_aucun)),
                new TypeUtilisateur(String.valueOf(1), getResources().getString(R.string.non_assure_formulaire_type_utilisateur_proprietaire_animaux)),
                new TypeUtilisateur(String.valueOf(2), getResources().getString(R.string.non_assure_formulaire_type_utilisateur_pet_sitter)),
                new TypeUtilisateur(String.valueOf(3), getResources().getString(R.string.non_assure_formulaire_type_utilisateur_autres))
        };

        adapter = new TypeUtilisateurSpinnerAdapter(this, R.layout.item_spinner_type_utilisateur, Types);

        type.setAdapter(adapter);

        utilisateur = (Utilisateur) getIntent().getSerializableExtra("utilisateur");

        // The stored type string is used directly as a position, so "2" selects the third entry;
        // if checkString rejects it, the spinner keeps its default position.
        if (checkString(utilisateur.getType())) {
            type.setSelection(Integer.parseInt(utilisateur.getType()));
        }

        email.setText(utilisateur.getEmail());
        // Kept to detect on submit whether the user changed the email.
        emailTemp = utilisateur.getEmail();
        prenom.setText(utilisateur.getPrenom());
        nom.setText(utilisateur.getNom());
        telephone.setText(utilisateur.getTelephone());
        ville.setText(utilisateur.getVille());
        codePostal.setText(utilisateur.getCodePostal());
        adresse.setText(utilisateur.getAdresse1());
        complementAdresse.setText(utilisateur.getAdresse2());

        if (utilisateur.getDateDeNaissance() != null) {
            Date date = utilisateur.getDateDeNaissance();
            dateUtilisateur = DateHelper.getSdfDateWithSlash().format(date);
            dateNaissance.setText(dateUtilisateur);
        }

        // The picker's result replaces the field's text through onDateSet.
        dateNaissance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePickerDialog();
            }
        });

        // The stored bytes are decoded in full, and this bitmap stays shown until a newly picked
        // image replaces it.
        if (utilisateur.getPhoto() != null) {
            Bitmap bitmap = BitmapFactory.decodeByteArray(utilisateur.getPhoto(), 0, utilisateur.getPhoto().length);
            photo.setImageBitmap(bitmap);
        }

        modifierPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToModifierMotDePasseUtilisateur("conserver_derniere_activity");
            }
        });
    }

    /**
     * Opens the picker on today's date rather than the stored birth date; the chosen date comes
     * back through onDateSet.
     */
    public void showDatePickerDialog() {
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show(getFragmentManager(), "DatePickerDialog");
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // The month is passed as the picker's monthOfYear value unchanged; the text written here
        // is what the submit path later parses with the slash date pattern.
        dateNaissance.setText(DateHelper.formatDateWithZero(dayOfMonth, monthOfYear, year));
    }

    /**
     * Loads the image at uri into photo with Picasso, rotating it through ImageManager and
     * cropping it to a circle. Success or failure is recorded in personnalPhoto for the save path.
     */
    public void gestionImage(final Uri uri){
        Transformation transformation = new Transformation() {
            @Override
            public Bitmap transform(Bitmap bitmap) {
                // Target width comes from the editer_profil_photo_size dimension, in pixels as
                // getDimension returns them.
                final float desiredWidth = NonAssureEditerProfilActivity.this.getResources().getDimension(R.dimen.editer_profil_photo_size);
                final DisplayMetrics displayMetrics = NonAssureEditerProfilActivity.this.getResources().getDisplayMetrics();
                // The source uri is captured so ImageManager can decide the rotation for this
                // particular image.
                Bitmap rotatedBitmap = ImageManager.rotateBitmapIfNeeded(uri, NonAssureEditerProfilActivity.this, bitmap);
                Bitmap circleBitmap = ImageManager.createImageCircle(rotatedBitmap, desiredWidth, displayMetrics);
                return circleBitmap;
            }
            @Override
            public String key() {
                // Picasso uses this key to tell transformed results apart in its cache; it is
                // constant, so it does not vary with the image or the size.
                return "transformation / desiredWidth";
            }
        };

        // The resize uses the view's measured size, so photo must already be laid out; on a load
        // failure the platform error drawable is shown instead.
        Picasso.get().load(uri).error(android.R.drawable.stat_notify_error).
                transform(transformation).centerCrop().
                resize(photo.getMeasuredWidth(), photo.getMeasuredHeight()).into(photo, new Callback(){
            @Override
            public void onSuccess() {
                Log.d(TAG, "Avatar réussi");
                // Set only on success, cleared on a load error. After a load error the previous
                // photo bytes are kept.
                personnalPhoto = true;
            }

            @Override
            public void onError(Exception e) {
                Log.d(TAG, "Avatar échec");
                personnalPhoto = false;
            }
        });
    }

    /**
     * Returns image unchanged unless a new picture was loaded; in that case the bitmap shown in
     * photo is re-encoded as JPEG at quality 100. With personnalPhoto false, for example, the
     * stored bytes from utilisateur pass straight through, null included.
     */
    public byte[] bitmapToByteArray(byte[] image){
        if(personnalPhoto) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // The cast requires the drawable currently in photo to be a BitmapDrawable.
            Bitmap bitmap = ((BitmapDrawable) photo.getDrawable()).getBitmap();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            image = baos.toByteArray();
        }

        return image;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // These are permission request codes, handled separately from the activity result codes in
        // onActivityResult.
        switch (requestCode) {
            // Autorisation pour la prise de photo
            case 2:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    if (fileUri == null){
                        fileUri = openCamera(this);
                    }
                break;
            // Autorisation pour la galerie
            case 3:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openGallery();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1 : photo prise, 2 : image choisie dans la galerie
        if (requestCode == 1 && resultCode == RESULT_OK) {
            gestionImage(fileUri);
        }
        // Gallery results carry the chosen image in data.getData(); a null intent is ignored.
        if (requestCode == 2 && resultCode == RESULT_OK) {
            if (data != null) {
                gestionImage(data.getData());
            }
        }
    }

    /**
     * Action run when the user confirms the deletion dialog; it asks the inherited helper to
     * delete the account with this activity as context.
     */
    Runnable supprimerCompte = new Runnable() {
        @Override
        public void run() {
            Log.d(TAG, "Demande de suppression du comtpe validée");
            suppressionCompteUtilisateur(NonAssureEditerProfilActivity.this);
        }
    };

    /**
     * Wired through the view binding class instead of a listener set in onCreate.
     */
    @OnClick(R.id.bouton_supprimer_compte)
    public void supprimerCompte(){
        Log.d(TAG, "Demande de suppression du comtpe utilisateur");
        openCustomTwoOptionsDialog(this, getResources().getString(R.string.editer_profil_suppression_dialog_titre), getResources().getString(R.string.editer_profil_suppression_dialog_message), "Supprimer mon compte", supprimerCompte);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.editer_profil_assure_photo:
                // Builds a chooser from dialog_document with a camera button and a gallery button;
                // each button dismisses the dialog after starting its action.
                final AlertDialog.Builder builder = new AlertDialog.Builder(this);
                LayoutInflater inflater = this.getLayoutInflater();
                View dialogView = inflater.inflate(R.layout.dialog_document, null);
                builder.setView(dialogView);
                builder.setNegativeButton("Annuler", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                final Button takePhoto = (Button) dialogView.findViewById(R.id.prendre_photo);
                final Button getPhoto = (Button) dialogView.findViewById(R.id.chercher_gallerie);
                final TextView title = (TextView) dialogView.findViewById(R.id.titre_dialog_document);

                title.setText("Ajouter un document");
                takePhoto.setText("Prendre une photo");
                getPhoto.setText("Choisir une existante");

                final AlertDialog alertDialog = builder.create();

                takePhoto.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The returned URI is stored so that onActivityResult can load the
                        // captured picture.
                        fileUri = openCamera(NonAssureEditerProfilActivity.this);
                        alertDialog.dismiss();
                    }
                });

                getPhoto.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openGallery();
                        alertDialog.dismiss();
                    }
                });

                alertDialog.show();

                break;
            case R.id.bouton_editer_profil:
                // Clear the flag and hide every label so that only failures from this submit are
                // shown.
                erreur = false;
                erreurEmail.setVisibility(View.GONE);
                erreurPrenom.setVisibility(View.GONE);
                erreurNom.setVisibility(View.GONE);
                erreurNaissance.setVisibility(View.GONE);
                erreurAdresse.setVisibility(View.GONE);
                erreurCodePostal.setVisibility(View.GONE);
                erreurTelephone.setVisibility(View.GONE);
                erreurVille.setVisibility(View.GONE);

                // An email is required: a string rejected by checkString shows the required
                // message, otherwise checkEmail decides whether the format message appears.
                if ((!checkString(email.getText().toString()))) {
                    erreurEmail.setVisibility(View.VISIBLE);
                    erreurEmail.setText(R.string.message_erreur_champs_requis);
                    erreur = true;
                } else if (!checkEmail(email.getText().toString())) {
                    erreurEmail.setVisibility(View.VISIBLE);
                    erreurEmail.setText(R.string.message_erreur_champs_incorrect_email);
                    erreur = true;
                }

                // Nine digits starting with 1-9, with an optional 0 or +33 prefix. "0612345678",
                // "+33612345678" and "612345678" all match; "0012345678" does not.
                Pattern pattern = Pattern.compile("(0|\\+33|)[1-9][0-9]{8}");

                // The phone is only checked when checkString accepts it. It must first pass the
                // platform global-number test and then the pattern; either failure shows the same
                // message.
                if (!PhoneNumberUtils.isGlobalPhoneNumber(telephone.getText().toString()) && checkString(telephone.getText().toString())){
                    erreurTelephone.setText(R.string.message_erreur_champs_incorrect);
                    erreurTelephone.setVisibility(View.VISIBLE);
                    erreur = true;
                }
                else if(checkString(telephone.getText().toString()))
                {
                    Matcher matcher =  pattern.matcher(telephone.getText().toString());

                    if(!matcher.matches()) {
                        erreurTelephone.setText(R.string.message_erreur_champs_incorrect);
                        erreurTelephone.setVisibility(View.VISIBLE);
                        erreur = true;
                    }

                }

                // The postal code is only checked when checkString accepts it, and then it must be
                // exactly five characters: "7500" fails.
                if (codePostal.getText().toString().length() != 5 && checkString(codePostal.getText().toString())) {
                    erreurCodePostal.setText(R.string.message_erreur_champs_incorrect_code_postal);
                    erreurCodePostal.setVisibility(View.VISIBLE);
                    erreur = true;
                }

                // Nothing is sent while any check has failed, and the shown labels stay visible
                // for correction.
                if(erreur == false)
                {
                    String date = "";

                    // Converts the birth date from the slash pattern shown in the form to the dash
                    // pattern sent on save. An empty field or unparsable text leaves date as the
                    // empty string.
                    if(!"".equals(dateNaissance.getText().toString()))
                    {
                        try {
                            date = DateHelper.getSdfDateWithDash().format(DateHelper.getSdfDateWithSlash().parse(dateNaissance.getText().toString()));
                        }
                        catch (ParseException e){
                            Log.e("Erreur", e.toString());
                        }
                    }

                    // An unchanged email saves directly with null in the email slot; a changed
                    // email goes through ValidationEditerProfil instead.
                    if(email.getText().toString().equals(emailTemp)) {
                        modifierProfilUtilisateur(bitmapToByteArray(utilisateur.getPhoto()), null, type.getSelectedItemPosition(), prenom.getText().toString(),
                                nom.getText().toString(), date, telephone.getText().toString(), adresse.getText().toString(), complementAdresse.getText().toString(),
                                codePostal.getText().toString(), ville.getText().toString(), personnalPhoto);
                    }
                    else
                    {
                        // Every value travels as an extra under these exact keys, including the
                        // ones containing spaces, with isAssure false for the non-insured form.
                        // The receiving screen has to read the same keys.
                        Intent intent = new Intent(NonAssureEditerProfilActivity.this, ValidationEditerProfil.class);
                        intent.putExtra("photo", bitmapToByteArray(utilisateur.getPhoto()));
                        intent.putExtra("email", email.getText().toString());
                        intent.putExtra("type", type.getSelectedItemPosition());
                        intent.putExtra("prenom", prenom.getText().toString());
                        intent.putExtra("nom", nom.getText().toString());
                        intent.putExtra("date", date);
                        intent.putExtra("telephone", telephone.getText().toString());
                        intent.putExtra("adresse", adresse.getText().toString());
                        intent.putExtra("complement adresse", complementAdresse.getText().toString());
                        intent.putExtra("code postal", codePostal.getText().toString());
                        intent.putExtra("ville", ville.getText().toString());
                        intent.putExtra("isPhotoModifie", personnalPhoto);
                        intent.putExtra("isAssure", false);

                        startActivity(intent);
                    }
                }
        }
    }

    @Override
    public void onDeletedUserAccountReceive() {
        deconnexion();
    }
}
