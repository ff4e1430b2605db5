/*
 * Lets an insured user review their profile, change the photo, start a password change and delete
 * the account. onCreate loads the current utilisateur and its Assure record through the
 * persistence manager and fills the form. Tapping the photo opens a camera-or-gallery dialog, and
 * the result comes back through onActivityResult into gestionImage, which loads it with Picasso
 * and sets personnalPhoto. Saving validates only the email, then saves directly when the email is
 * unchanged or hands every value to ValidationEditerProfil. Deletion goes through a confirmation
 * dialog, a Runnable, and the DeleteUserAccountListener callback, which logs out.
 */
package lorrebex.com.compagnon.ui.utilisateur.inscription.assure;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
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

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Date;

import lorrebex.com.compagnon.MonCompagnonApplication;
import lorrebex.com.compagnon.R;
import lorrebex.com.compagnon.beans.database.Assure;
import lorrebex.com.compagnon.beans.database.Utilisateur;
import lorrebex.com.compagnon.ui.MonCompagnonActivity;
import lorrebex.com.compagnon.ui.utilisateur.inscription.ValidationEditerProfil;
import lorrebex.com.compagnon.utils.ImageManager;
import lorrebex.com.compagnon.utils.helpers.DateHelper;

/**
 * Vue permettant à un assuré d'editer/modifier un utilisateur, son mot de passe,
 * et supprimer son compte utilisateur
 */

public class AssureEditerProfilActivity extends MonCompagnonActivity implements View.OnClickListener, MonCompagnonActivity.DeleteUserAccountListener {

    /**
     * Constantes, identifiants et variables
     */

    private static final String TAG = " /// MON COMPAGNON /// AssureEditerProfilActivity";
    /**
     * Set by the last save attempt when the email is empty or badly formed. It is reset to false
     * at the start of each attempt, so an earlier error cannot block a later valid save.
     */
    private boolean erreur = false;
    /**
     * True only while the image shown was loaded successfully by gestionImage; it is sent as the
     * photo-modified flag on save.
     */
    private boolean personnalPhoto = false;
    /**
     * Email as loaded in onCreate. On save, the field is compared against it to choose between a
     * direct save and the ValidationEditerProfil screen.
     */
    private String emailTemp = "";
    private String idUtilisateur;

    /**
     * Set when the camera is opened. The request-code-1 branch of onActivityResult reads the image
     * from this uri, not from the returned intent.
     */
    private Uri fileUri; //img uri envoyer pour appareil photo prendre photo


    /**
     * Butterknife ui
     */
    @BindView(R.id.editer_profil_assure_type)
    protected Spinner type;
    @BindView(R.id.editer_profil_assure_nom)
    protected EditText nom;
    @BindView(R.id.editer_profil_assure_prenom)
    protected EditText prenom;
    @BindView(R.id.editer_profil_assure_date_naissance)
    protected EditText dateNaissance;
    @BindView(R.id.editer_profil_assure_tel)
    protected EditText telephone;
    @BindView(R.id.editer_profil_assure_email)
    protected EditText email;
    @BindView(R.id.editer_profil_assure_adresse)
    protected EditText adresse;
    @BindView(R.id.editer_profil_assure_complement_adresse)
    protected EditText complementAdresse;
    @BindView(R.id.editer_profil_assure_code_postal)
    protected EditText codePostal;
    @BindView(R.id.editer_profil_assure_ville)
    protected EditText ville;
    @BindView(R.id.editer_profil_assure_photo)
    protected CircleImageView photo;
    @BindView(R.id.bouton_editer_profil)
    protected Button editerProfil;
    @BindView(R.id.editer_profil_assure_text_view_email)
    protected TextView textViewEmail;
    @BindView(R.id.erreur_edit_email)
    protected TextView erreurEmail;
    @BindView(R.id.bouton_modifier_password)
    protected Button modifierPassword;

    /**
     * Record loaded once in onCreate. Save takes every value except email and photo from it, not
     * from the edit texts.
     */
    private Utilisateur utilisateur;


    /**
     * Linked Assure record, used here only to show its email in textViewEmail.
     */
    private Assure assureUtilisateur;

    /**
     * ###################################################
     * #################  ONCREATE ATTRIBUT ####### ######
     * ###################################################
     */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.assure_editer_profil_layout);
        // Binding must run before any view field below is touched; until then those fields are
        // null.
        ButterKnife.bind(this);
        photo.setOnClickListener(this);
        editerProfil.setOnClickListener(this);

        //TYPE
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.editer_profil_list_type, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Choices come from a resource array. The spinner selection is not read back on save,
        // which uses the stored type instead.
        type.setAdapter(adapter);

        //utilisateur choix idutilisateur
        idUtilisateur = getIdUtilisateurEnCours();
        // The user id comes from the current session, and the code below reads fields from the
        // returned record directly.
        utilisateur = MonCompagnonApplication.getPersistenceManager().getUtilisateurById(idUtilisateur);
        emailTemp = utilisateur.getEmail();
        email.setText(utilisateur.getEmail());
        prenom.setText(utilisateur.getPrenom());
        nom.setText(utilisateur.getNom());
        telephone.setText(utilisateur.getTelephone());
        ville.setText(utilisateur.getVille());
        codePostal.setText(utilisateur.getCodePostal());
        adresse.setText(utilisateur.getAdresse1());
        complementAdresse.setText(utilisateur.getAdresse2());

        //date de naissance
        Date dateDeNaissance = utilisateur.getDateDeNaissance();
        // Shown with the slash format, while save sends the date with the dash format.
        String dateNaissanceTexte = DateHelper.getSdfDateWithSlash().format(dateDeNaissance);
        dateNaissance.setText(dateNaissanceTexte);

        //photo
        if (utilisateur.getPhoto() != null) {
            // Stored photo bytes are decoded straight into the view; without stored bytes the
            // layout's default image stays.
            photo.setImageBitmap(BitmapFactory.decodeByteArray(utilisateur.getPhoto(), 0, utilisateur.getPhoto().length));
        }

        //assure utilisateur
        assureUtilisateur = MonCompagnonApplication.getPersistenceManager().getAssureByIdUtilisateur(idUtilisateur);
        textViewEmail.setText(assureUtilisateur.getEmailAssure());

        modifierPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToModifierMotDePasseUtilisateur("conserver_derniere_activity");
            }
        });

    }

    //#####################################
    //######## PERMISSIONS ACTIONS ########
    //#####################################


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // These are permission request codes, separate from the activity-result codes in
        // onActivityResult: 2 is the camera and 3 is the gallery.
        switch (requestCode) {
            case 2:
                // The fileUri == null test keeps a grant from opening the camera again while a uri
                // is already pending.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && fileUri == null) {  // Si l'autorisation de la caméra est accordée
                    fileUri = openCamera(this);
                }
                break;
            case 3:
                // On refusal nothing happens here, and the user has to tap the photo again.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {   // Si l'autorisation de la galerie est accordé
                    openGallery();
                }
                break;
        }
    }

    /**
     * Traitement de la Gallery ou de la prise de photo (image)
     * Reception image et envoi traitement
     * @param requestCode the request - code -
     * @param resultCode  the result - code -
     * @param data        le traitement de l'image
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Code 1 is a camera capture; the image is read from fileUri, so data is not checked here.
        if (requestCode == 1 && resultCode == RESULT_OK) { //Prendre une photo
            gestionImage(fileUri);
        }
        // Code 2 is a gallery pick, where the chosen image's uri arrives in the returned intent.
        if (requestCode == 2 && resultCode == RESULT_OK && data != null) { //Recup dossier photo existant
            gestionImage(data.getData());
        }
    }

    /**
     * Gestion de l'image
     * @param uri
     */
    public void gestionImage(final Uri uri) {

        // Picasso transformation that rotates the bitmap according to the source uri, then turns
        // it into a circle sized from the editer_profil_photo_size dimension.
        Transformation transformation = new Transformation() {

            @Override
            public Bitmap transform(Bitmap source) {
                //roatation de l'image si necessaire
                Bitmap imgRotation = ImageManager.rotateBitmapIfNeeded(uri, AssureEditerProfilActivity.this, source);
                return ImageManager.createImageCircle(imgRotation, getResources().getDimension(R.dimen.editer_profil_photo_size), getResources().getDisplayMetrics());
            }

            @Override
            public String key() {
                // Picasso uses this string in its cache key, and it is the same for every uri.
                return "transformation" + " / " + "desiredWidth";
            }
        };

        // On failure the error drawable replaces the photo. resize uses the view's measured size,
        // so the view must already be laid out when this runs.
        Picasso.get()
                .load(uri)
                .error(android.R.drawable.stat_notify_error)
                .transform(transformation)
                .centerCrop()
                .resize(photo.getMeasuredWidth(), photo.getMeasuredHeight())
                .into(photo, new Callback() {
                    @Override
                    public void onSuccess() {
                        Log.d(TAG, "Avatar réussi");
                        // Set only once the new image is displayed; it is passed on as the "photo
                        // modified" flag when saving. On error the flag is cleared.
                        personnalPhoto = true;
                    }

                    @Override
                    public void onError(Exception e) {
                        Log.d(TAG, "Avatar échec");
                        // A failed load clears the flag, so a save after it reports the photo as
                        // unchanged.
                        personnalPhoto = false;
                    }
                });
    }

    // //////////////////////////////////////////////////////////////////////////////////////
    // ///////////////////////////// FIN TRAITEMENT IMAGES //////////////////////////////////
    // //////////////////////////////////////////////////////////////////////////////////////


    /**
     * Demande de suppression du compte utilisateur
     * Désinscription d'utilisateur
     */

    Runnable supprimerCompte = new Runnable() {
        // Run by the confirm option of the dialog opened in supprimerCompte(). The deletion result
        // arrives later through onDeletedUserAccountReceive.
        @Override
        public void run() {
            Log.d(TAG, "Demande de suppression du comtpe validée");
            suppressionCompteUtilisateur(AssureEditerProfilActivity.this);
        }
    };

    /**
     * Retour sur la suppresion du profil lorsque le traitement est effectue
     */

    @Override
    public void onDeletedUserAccountReceive() {
        // Logs out once the base activity reports that the account deletion is done.
        deconnexion();
    }

    /**
     * Wired through the view binding rather than onClick, so it is absent from the switch below.
     * The field of the same name is the Runnable above.
     */
    @OnClick(R.id.bouton_supprimer_compte)
    public void supprimerCompte() {
        Log.d(TAG, "Demande de suppression du comtpe utilisateur");
        // Nothing is deleted until the user picks the confirm option in this dialog.
        openCustomTwoOptionsDialog(this,
                getResources().getString(R.string.editer_profil_suppression_dialog_titre),
                getResources().getString(R.string.editer_profil_suppression_dialog_message),
                "Supprimer mon compte", supprimerCompte);
    }

    /**
     * Pour le listener sur les boutons
     */

    @Override
    public void onClick(View v) {
        // Both the photo and the save button register this activity as their listener in onCreate.
        // Other ids fall through with no action.
        switch (v.getId()) {
            case R.id.editer_profil_assure_photo:
                // A photo tap opens a two-button dialog inflated from dialog_document.
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
                View view = getLayoutInflater().inflate(R.layout.dialog_document, null);
                alertDialogBuilder.setView(view);
                alertDialogBuilder.setNegativeButton("Annuler", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                Button buttonCamera = (Button) view.findViewById(R.id.prendre_photo);
                Button buttonGallerie = (Button) view.findViewById(R.id.chercher_gallerie);

                TextView titreDialogDocument = (TextView) view.findViewById(R.id.titre_dialog_document);
                titreDialogDocument.setText("Ajouter un document");
                buttonCamera.setText("Prendre une photo");
                buttonGallerie.setText("Choisir une existante");
                // The dialog is created before the button listeners are set so that each listener
                // can dismiss it.
                final AlertDialog alertDialog = alertDialogBuilder.create();

                //buton prendre une photo
                buttonCamera.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Keeps the uri returned by openCamera for the camera branch of
                        // onActivityResult.
                        fileUri = openCamera(AssureEditerProfilActivity.this);
                        alertDialog.dismiss();
                    }
                });

                buttonGallerie.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openGallery();
                        alertDialog.dismiss();
                    }
                });

                alertDialog.show();
                break;

            case R.id.bouton_editer_profil:

                erreur = false;

                erreurEmail.setVisibility(View.GONE);

                // Email is the only field validated. Empty is checked before format, so at most
                // one message shows.
                if (!checkString(email.getText().toString())) { //Erreur aucun email
                    erreur = true;
                    erreurEmail.setVisibility(View.VISIBLE);
                    erreurEmail.setText(R.string.message_erreur_champs_requis);
                }
                else if (!checkEmail(email.getText().toString())) { //Erreur mauvais format email
                    erreur = true;
                    erreurEmail.setVisibility(View.VISIBLE);
                    erreurEmail.setText(R.string.message_erreur_champs_incorrect_email);
                }

                if (!erreur) {
                    // The locals type, email and dateNaissance shadow the view fields, which is
                    // why the email view is reached through AssureEditerProfilActivity.this below.
                    int type;

                    String email = AssureEditerProfilActivity.this.email.getText().toString();
                    // Saved with the dash format, unlike the slash format shown on screen.
                    String dateNaissance = DateHelper.getSdfDateWithDash().format(utilisateur.getDateDeNaissance());

                    // A stored null type becomes 0. Otherwise the stored string must parse as an
                    // integer, or Integer.valueOf throws NumberFormatException.
                    if (utilisateur.getType() == null) {
                        type = 0;
                    } else {
                        type = Integer.valueOf(utilisateur.getType());
                    }
                    // Whatever the photo view shows is saved, including the default image. The
                    // cast requires its drawable to be a BitmapDrawable.
                    byte[] img = ImageManager.bitmapToByteArray(((BitmapDrawable) photo.getDrawable()).getBitmap());


                    //Modification profil utilisateur
                    if (AssureEditerProfilActivity.this.email.getText().toString().equals(emailTemp)) {
                        // The second argument is null on this path, and null text values are sent
                        // as empty strings.
                        modifierProfilUtilisateur(img, null,
                                type,
                                utilisateur.getPrenom() == null ? "" : utilisateur.getPrenom(),
                                utilisateur.getNom() == null ? "" : utilisateur.getNom(),
                                dateNaissance,
                                utilisateur.getTelephone() == null ? "" : utilisateur.getTelephone(),
                                utilisateur.getAdresse1() == null ? "" : utilisateur.getAdresse1(),
                                utilisateur.getAdresse2() == null ? "" : utilisateur.getAdresse2(),
                                utilisateur.getCodePostal() == null ? "" : utilisateur.getCodePostal(),
                                utilisateur.getVille() == null ? "" : utilisateur.getVille(),
                                personnalPhoto);
                    }
                    //Verification si l'email est déjà ou non connu
                    else {
                        // A changed email is not saved here. Every value goes in extras to
                        // ValidationEditerProfil, with isAssure set to true.
                        Intent intent = new Intent(this, ValidationEditerProfil.class);
                        intent.putExtra("photo", img);
                        intent.putExtra("email", email);
                        // Same null-to-0 rule as the local type above.
                        intent.putExtra("type", utilisateur.getType() != null ? Integer.valueOf(utilisateur.getType()) : 0);
                        intent.putExtra("prenom", utilisateur.getPrenom() == null ? "" : utilisateur.getPrenom());
                        intent.putExtra("nom", utilisateur.getNom() == null ? "" : utilisateur.getNom());
                        intent.putExtra("date", dateNaissance);
                        intent.putExtra("telephone", utilisateur.getTelephone() == null ? "" : utilisateur.getTelephone());
                        intent.putExtra("adresse", utilisateur.getAdresse1() == null ? "" : utilisateur.getAdresse1());
                        intent.putExtra("complement adresse", utilisateur.getAdresse2() == null ? "" : utilisateur.getAdresse2());
                        intent.putExtra("code postal", utilisateur.getCodePostal() == null ? "" : utilisateur.getCodePostal());
                        intent.putExtra("ville", utilisateur.getVille() == null ? "" : utilisateur.getVille());
                        intent.putExtra("isPhotoModifie", personnalPhoto);
                        intent.putExtra("isAssure", true);
                        startActivity(intent);
                    }
                }
                break;
        }
    }
}
