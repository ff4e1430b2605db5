/*
 * Runs a sign-up form for a non-insured user: it binds the layout's fields with ButterKnife,
 * checks input while it is typed and again when the create control is pressed, and passes the
 * collected values to inscriptionNonAssure. The password and confirmation watchers keep two flags
 * that the submit handler reads instead of checking again, so those flags must stay in step with
 * the field text. The avatar comes from the camera or the gallery through onActivityResult and
 * Picasso, whose callback sets personnalPhoto. On submit, either that image or a default picture
 * is encoded as JPEG bytes. The birth date is written by the date picker and converted between two
 * DateHelper formats before it is sent.
 */
package lorrebex.com.compagnon.ui.utilisateur.inscription.nonassure;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Switch;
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
import java.util.regex.Pattern;

import lorrebex.com.compagnon.R;
import lorrebex.com.compagnon.beans.database.TypeUtilisateur;
import lorrebex.com.compagnon.ui.MonCompagnonActivity;
import lorrebex.com.compagnon.ui.utilisateur.TypeUtilisateurSpinnerAdapter;
import lorrebex.com.compagnon.utils.ImageManager;
import lorrebex.com.compagnon.utils.helpers.DateHelper;

/**
 * Implements the date picker callback and a focus listener itself, so the activity instance is
 * passed directly as the listener to the dialog and to the password field.
 */
public class NonAssureFormulaireInscriptionActivity extends MonCompagnonActivity implements DatePickerDialog.OnDateSetListener, View.OnFocusChangeListener {

    /**
     * Log tag made of a fixed prefix followed by the class's simple name.
     */
    private static final String TAG = " /// MON COMPAGNON /// " + NonAssureFormulaireInscriptionActivity.class.getSimpleName();

    /**
     * Typed as TextView, so the binding accepts any TextView subclass in the layout, a Button
     * included; only its click listener is used.
     */
    @BindView(R.id.creer_button)
    protected TextView creerBouton;

    /**
     * Shows the avatar; on submit its drawable is read back as a BitmapDrawable when
     * personnalPhoto is true.
     */
    @BindView(R.id.photo)
    protected CircleImageView photo;

    /**
     * Tapping this area, not the image itself, opens the camera or gallery dialog set up in
     * onResume.
     */
    @BindView(R.id.photo_layout)
    protected View photoLayout;

    @BindView(R.id.email_edittext)
    protected EditText email;

    /**
     * Hidden at the start of each submit, then shown with either the required message or the
     * invalid-email message.
     */
    @BindView(R.id.erreur_edit_email)
    protected TextView erreurEmail;

    @BindView(R.id.prenom_edittext)
    protected EditText prenom;

    @BindView(R.id.erreur_edit_prenom)
    protected TextView erreurPrenom;

    @BindView(R.id.nom_edittext)
    protected EditText nom;

    @BindView(R.id.erreur_edit_nom)
    protected TextView erreurNom;

    @BindView(R.id.telephone_edittext)
    protected EditText telephone;

    @BindView(R.id.erreur_edit_telephone)
    protected TextView erreurTelephone;

    @BindView(R.id.motdepasse_edittext)
    protected EditText password;

    @BindView(R.id.erreur_edit_password)
    protected TextView erreurPassword;

    /**
     * Check icon that the password watcher shows while checkPassword accepts the current text.
     */
    @BindView(R.id.inscription_icon_check_password)
    protected ImageView validationPassword;

    /**
     * Password hints shown only while the password field has focus, toggled by onFocusChange.
     */
    @BindView(R.id.message_informations_password)
    protected TextView messageInformationPassword;

    @BindView(R.id.repeter_motdepasse_edittext)
    protected EditText passwordConfirmation;

    @BindView(R.id.erreur_edit_password_confirmation)
    protected TextView erreurPasswordConfirmation;

    /**
     * Check icon for a matching confirmation; both watchers update it, because editing either
     * field can make the two texts match or differ.
     */
    @BindView(R.id.inscription_icon_check_password_confirmation)
    protected ImageView validationPasswordConfirmation;

    /**
     * Filled in onCreate; its selected position is what the submit sends as the user type.
     */
    @BindView(R.id.type_utilisateur)
    protected Spinner type;

    @BindView(R.id.erreur_edit_type_utilisateur)
    protected TextView erreurType;

    /**
     * Filled by onDateSet; a click on it opens the date picker.
     */
    @BindView(R.id.date_de_naissance)
    protected EditText dateDeNaissance;

    @BindView(R.id.erreur_edit_naissance)
    protected TextView erreurNaissance;

    @BindView(R.id.adresse_edittext)
    protected EditText adresse;

    @BindView(R.id.erreur_edit_adresse)
    protected TextView erreurAdresse;

    @BindView(R.id.complement_adresse_edittext)
    protected EditText complementAdresse;

    @BindView(R.id.erreur_edit_complement_adresse)
    protected TextView erreurComplementAdresse;

    @BindView(R.id.code_postal_edittext)
    protected EditText codePostal;

    @BindView(R.id.erreur_edit_code_postal)
    protected TextView erreurCodePostal;

    @BindView(R.id.ville_edittext)
    protected EditText ville;

    @BindView(R.id.erreur_edit_ville)
    protected TextView erreurVille;

    @BindView(R.id.text_view_lien_CGU_1)
    protected TextView textViewLienCGU1;

    @BindView(R.id.text_view_lien_CGU_2)
    protected TextView textViewLienCGU2;

    /**
     * Its state is copied into canCollecte on every resume and on every click.
     */
    @BindView(R.id.switch_collecte_donnees)
    protected Switch switchCollecte;


    /**
     * Uri returned by openCamera, later given to setAvatar when the camera result with request
     * code 1 arrives; also checked for null before the camera is opened after a permission grant.
     */
    private Uri fileUri;

    /**
     * Set true by any failed check in the submit handler and reset at the start of every click, so
     * errors from one click do not block the next.
     */
    private boolean erreur = false;
    /**
     * Cleared before each password edit and set again afterwards only if checkPassword accepts the
     * new text, so it reflects the latest password when submit reads it.
     */
    private boolean isPasswordGood = false;
    /**
     * Whether the confirmation equals the password; written by both text watchers.
     */
    private boolean isPasswordConfirmationGood = false;
    /**
     * True only after Picasso has loaded a chosen image into the avatar; decides whether submit
     * encodes that image or the default picture.
     */
    private boolean personnalPhoto = false;

    /**
     * Consent to data collection, read from the switch when it is clicked and in onResume.
     */
    private boolean canCollecte = false;

    /**
     * Sets up what only needs doing once: binding, the CGU links, the password watchers, the type
     * spinner and the linked consent text. Click handlers for the photo, the date and submit are
     * set in onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.non_assure_formulaire_inscription_layout);
        // Must run after setContentView, because ButterKnife looks the bound views up in the
        // inflated layout; every @BindView field is null before this call.
        ButterKnife.bind(this);

        // Lien vers les CGU
        textViewLienCGU1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToConditionsGeneralesReglages("conserver_derniere_activity");
            }
        });
        textViewLienCGU2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToConditionsGeneralesReglages("conserver_derniere_activity");
            }
        });

        // Affichage d'une TextView contenant les informations usuelles concernant les mots de passe, seulement si le champ
        // de saisie est selectionné
        password.setOnFocusChangeListener(this);
        // Gives both password fields the email field's typeface so they look like the other
        // inputs.
        password.setTypeface(email.getTypeface());
        passwordConfirmation.setTypeface(email.getTypeface());

        // Vérification du mot de passe et de sa confirmation pendant la saisie, avec affichage d'une icône de validation
        password.addTextChangedListener(new TextWatcher() {
            // Clearing the flag before every change means a stale true cannot survive an edit;
            // afterTextChanged sets it again when the new text passes.
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                isPasswordGood = false;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the field, which already holds the new text at this point, so the icon
                // follows checkPassword on each keystroke.
                if (!checkPassword(password.getText().toString())) {
                    validationPassword.setVisibility(View.GONE);
                } else {
                    validationPassword.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (checkPassword(password.getText().toString())) {
                    isPasswordGood = true;
                }
                // Recomputed here as well, because changing the password can break or create a
                // match with an unchanged confirmation: with confirmation "abc1", typing the
                // password from "abc" to "abc1" turns the icon on.
                isPasswordConfirmationGood = passwordConfirmation.getText().toString().equals(password.getText().toString());
                validationPasswordConfirmation.setVisibility(isPasswordConfirmationGood ? View.VISIBLE : View.GONE);
            }
        });

        passwordConfirmation.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Same pattern as the password watcher: cleared before the change and set again in
                // afterTextChanged only on an exact match.
                isPasswordConfirmationGood = false;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                {
                    // String.equals compares exactly, so "Abc" against "abc", or a trailing space,
                    // counts as different.
                    if (!passwordConfirmation.getText().toString().equals(password.getText().toString())) {
                        validationPasswordConfirmation.setVisibility(View.GONE);
                    } else {
                        validationPasswordConfirmation.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This flag is recomputed here and also when the password field is edited, which
                // updates the check icon as well.
                if (passwordConfirmation.getText().toString().equals(password.getText().toString())) {
                    isPasswordConfirmationGood = true;
                }
            }
        });

        //Paramétrage du spinner de sélection du TypeUtilisateur
        TypeUtilisateur[] utilisateurs = new TypeUtilisateur[]{
                new TypeUtilisateur(String.valueOf(0), getResources().getString(R.string.non_assure_formulaire_type_utilisateur_aucun)),
                new TypeUtilisateur(String.valueOf(1), getResources().getString(R.string.non_assure_formulaire_type_utilisateur_proprietaire_animaux)),
                new TypeUtilisateur(String.valueOf(2), getResources().getString(R.string.non_assure_formulaire_type_utilisateur_pet_sitter)),
                new TypeUtilisateur(String.valueOf(3), getResources().getString(R.string.non_assure_formulaire_type_utilisateur_autres))
        };
        // Submit sends the spinner position, so the ids 0 to 3 line up with positions only while
        // the array keeps this order.
        TypeUtilisateurSpinnerAdapter adapter = new TypeUtilisateurSpinnerAdapter(this, R.layout.item_spinner_type_utilisateur, utilisateurs);

        type.setAdapter(adapter);


        // Lien hypertexte
        String string = getString(R.string.non_assure_formulaire_collecte_donnees);
        // Wraps the consent text so part of it can become a coloured, clickable link.
        SpannableString ss = new SpannableString(string);
        // The span covers the fixed character offsets 224 to 272 of the string resource. If that
        // text is edited or translated, the offsets must change with it, and a string shorter than
        // 272 characters makes setSpan throw.
        ss.setSpan(new URLSpan("http://www.assurance-animaux.example/conditions-generales#protectiondesdonnees"),
                224, 272, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Colours the same range as the link so it stands out from the rest of the text.
        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.orange_app)), 224, 272, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView textView = (TextView) findViewById(R.id.politique_confidentialite);
        textView.setText(ss, TextView.BufferType.SPANNABLE);
        // Without LinkMovementMethod the URLSpan would be drawn, but taps on it would not follow
        // the link.
        textView.setMovementMethod(LinkMovementMethod.getInstance());

        // At this point canCollecte still has its initial value, false. It is read from the switch
        // on click and in onResume.
        Log.d(TAG, "Est-ce qu'on peut collecter les données de l'utilisateur ? " + canCollecte);

    }

    /**
     * Registered only on the password field in onCreate; the switch on the view id means any other
     * view is ignored.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {
            case R.id.motdepasse_edittext:
                if (!hasFocus) {
                    messageInformationPassword.setVisibility(View.GONE);
                } else {
                    messageInformationPassword.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * Listeners set here replace those from the previous resume, since setOnClickListener keeps
     * one listener per view.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Read again on every resume so the flag matches the switch as it stands when the screen
        // comes back to the foreground.
        canCollecte = switchCollecte.isChecked();

        photoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a chooser dialog from a custom layout each time the photo area is tapped.
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(NonAssureFormulaireInscriptionActivity.this);

                View view = getLayoutInflater().inflate(R.layout.dialog_document, null);
                alertDialog.setView(view);

                alertDialog.setNegativeButton("Annuler", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                Button openCamera = (Button) view.findViewById(R.id.prendre_photo);
                Button openGallery = (Button) view.findViewById(R.id.chercher_gallerie);
                TextView title = (TextView) view.findViewById(R.id.titre_dialog_document);

                title.setText("Ajouter un document");
                openCamera.setText("Prendre une photo");
                openGallery.setText("Choisir une existante");

                // The dialog is created before the button listeners so that they can dismiss it
                // through this final reference.
                final AlertDialog a = alertDialog.create();

                openCamera.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Keeps the Uri that openCamera returns so onActivityResult can load the
                        // photo from it.
                        fileUri = openCamera(NonAssureFormulaireInscriptionActivity.this);
                        a.dismiss();
                    }
                });

                openGallery.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The gallery result is handled in onActivityResult under request code 2.
                        openGallery();
                        a.dismiss();
                    }
                });

                a.show();
            }
        });


        // Date Picker de sélection de date de naissance
        dateDeNaissance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePickerDialog();
            }
        });

        // Gestion des erreurs des EditText et passage à l'inscription
        creerBouton.setOnClickListener(new View.OnClickListener() {
            // Checks email, password, confirmation, phone and postal code in that order, and every
            // check runs even after one fails, so all error messages appear together.
            @Override
            public void onClick(View v) {
                // On remet la variable d'erreur à false
                erreur = false;
                // On met les TextViews de message d'erreur à visibility = gone
                // Partie connexion
                erreurEmail.setVisibility(View.GONE);
                // Partie Identité
                erreurPrenom.setVisibility(View.GONE);
                erreurNom.setVisibility(View.GONE);
                erreurNaissance.setVisibility(View.GONE);
                erreurTelephone.setVisibility(View.GONE);
                // Partie adresse
                erreurAdresse.setVisibility(View.GONE);
                erreurComplementAdresse.setVisibility(View.GONE);
                erreurCodePostal.setVisibility(View.GONE);
                erreurVille.setVisibility(View.GONE);
                // Partie mot de passe
                erreurPassword.setVisibility(View.GONE);
                erreurPasswordConfirmation.setVisibility(View.GONE);

                // Partie vérification des informations.

                // Si le champ "Email" est vide.
                if (!checkString(email.getText().toString())) {
                    // TextView de message d'erreur du champ Email.
                    erreurEmail.setVisibility(View.VISIBLE);
                    // An email that checkString rejects gets the required message; only one it
                    // accepts goes on to checkEmail.
                    erreurEmail.setText(R.string.message_erreur_champs_requis);
                    // Erreur = true.
                    erreur = true;
                } else {
                    // Si le champ "Email" est incorrect.
                    if (!checkEmail(email.getText().toString())) {
                        // TextView d'erreur du champ Email.
                        erreurEmail.setVisibility(View.VISIBLE);
                        erreurEmail.setText(R.string.message_erreur_champs_incorrect_email);
                        // Erreur = true.
                        erreur = true;
                    }
                }

                // Si le champ "Mot de Passe" est vide.
                if (!checkString(password.getText().toString())) {
                    // TextView d'erreur du champ mot de passe.
                    erreurPassword.setVisibility(View.VISIBLE);
                    erreurPassword.setText(R.string.message_erreur_champs_requis);
                    // Variable Erreur = true.
                    erreur = true;
                    // Si le mot de passe n'a pas le format attendu.
                } else if (!isPasswordGood) {
                    // TextView d'erreur du champ mot de passe.
                    erreurPassword.setVisibility(View.VISIBLE);
                    // Uses the flag kept by the watcher rather than calling checkPassword again.
                    erreurPassword.setText(R.string.message_erreur_champs_incorrect_mdp_1);
                    // Variable Erreur = true.
                    erreur = true;
                }
                // Si le champ "Confirmation du Mot de Passe" est vide.
                if (!checkString(passwordConfirmation.getText().toString())) {
                    // TextView d'erreur du champ de confirmation du mot de passe.
                    erreurPasswordConfirmation.setVisibility(View.VISIBLE);
                    erreurPasswordConfirmation.setText(R.string.message_erreur_champs_requis);
                    // Variable Erreur = true.
                    erreur = true;
                    // Si le mot de passe de confirmation est différent.
                } else {
                    // The flag reflects the last edit of either password field, as both watchers
                    // write it.
                    if (!isPasswordConfirmationGood) {
                        // TextView d'erreur du champ de confirmation du mot de passe.
                        erreurPasswordConfirmation.setText(R.string.message_erreur_champs_incorrect_mdp_2);
                        erreurPasswordConfirmation.setVisibility(View.VISIBLE);
                        // Variable Erreur = true.
                        erreur = true;
                    }
                }
                // Si le téléphone est non-vide et ne match pas le pattern indiqué.

                Pattern pTelephone = Pattern.compile("(0|\\+33|)[1-9][0-9]{8}");

                // The phone is optional: the pattern runs only when checkString accepts the text.
                // matches() must cover the whole string, so "0612345678" passes as 0 followed by
                // nine digits starting with 1 to 9, "+33612345678" passes, and "612345678" passes
                // with the empty prefix. "06 12 34 56 78" fails on the spaces, and "0012345678"
                // fails because the digit after the prefix must be 1 to 9.
                if (checkString(telephone.getText().toString())) {
                    if (!pTelephone.matcher(telephone.getText().toString()).matches()) {
                        // TextView d'erreur du champ numéro de téléphone.
                        erreurTelephone.setText(R.string.message_erreur_champs_incorrect);
                        erreurTelephone.setVisibility(View.VISIBLE);
                        // Variable Erreur = true.
                        erreur = true;
                    }
                }

                // A length of exactly 5 passes with no digit check, so "75001" and "ABCDE" both
                // pass. "7500" fails, and a value that checkString rejects raises no error.
                if (!(codePostal.getText().toString().length()==5)) {
                    if (checkString(codePostal.getText().toString())) {
                        // TextView d'erreur du champ Code Postal.
                        erreurCodePostal.setText(R.string.message_erreur_champs_incorrect_code_postal);
                        erreurCodePostal.setVisibility(View.VISIBLE);
                        // Variable Erreur = true.
                        erreur = true;
                    }
                }

                //Si il n'y a pas d'erreur, on créé
                if (!erreur) {

                    // Reached only when every check passed; the photo payload is built first.
                    byte[] photoByteArray;
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    // personnalPhoto stays false until a Picasso load succeeds, so a failed or
                    // missing choice falls back to the default picture.
                    if (!personnalPhoto) {
                        // Récupération d'une image par défaut si l'utilsiateur n'a pas renseigné son image
                        Drawable drawable = getResources().getDrawable(R.drawable.menu_default_picture);
                        // The cast requires this resource to load as a BitmapDrawable; any other
                        // drawable type would throw ClassCastException here.
                        Bitmap tempBitmap = ((BitmapDrawable) drawable).getBitmap();

                        // JPEG at quality 100, the highest setting; the user's own avatar below is
                        // encoded with the same settings.
                        tempBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                    } else {
                        ((BitmapDrawable) photo.getDrawable()).getBitmap().compress(Bitmap.CompressFormat.JPEG, 100, stream);
                    }
                    // Only one of the two branches writes to the stream, so the array holds
                    // exactly one encoded image.
                    photoByteArray = stream.toByteArray();

                    // Stays empty when no date was picked or parsing fails, so the sign-up still
                    // goes ahead without a birth date.
                    String dateNaissance = "";
                    if (!"".equals(dateDeNaissance.getText().toString())) {
                        try {
                            // Conversion du format avec slash vers le format avec tiret
                            Date tmpDate = DateHelper.getSdfDateWithSlash().parse(dateDeNaissance.getText().toString());
                            // Parses the text written by onDateSet with getSdfDateWithSlash and
                            // reformats it with getSdfDateWithDash for sending.
                            dateNaissance = DateHelper.getSdfDateWithDash().format(tmpDate);
                        } catch (ParseException e) {
                            // A parse failure is only logged; dateNaissance keeps its empty value.
                            Log.e("Erreur", e.toString());
                        }
                    }

                    // Sends the raw text of each field, the spinner position as the user type and
                    // canCollecte as the consent flag.
                    inscriptionNonAssure(photoByteArray, email.getText().toString(), password.getText().toString(),
                            passwordConfirmation.getText().toString(), type.getSelectedItemPosition(), prenom.getText().toString(),
                            nom.getText().toString(), dateNaissance, telephone.getText().toString(), adresse.getText().toString(),
                            complementAdresse.getText().toString(), codePostal.getText().toString(), ville.getText().toString(), canCollecte);


                }
            }
        });

    }

    @OnClick(R.id.switch_collecte_donnees)
    public void switchCollecteDonnees() {
        // Reads the switch after the click has toggled it, so the flag takes the new state.
        canCollecte = switchCollecte.isChecked();
        Log.d(TAG, "Est-ce qu'on peut collecter les données de l'utilisateur ? " + canCollecte);
    }

    /**
     * Request code 2 here belongs to a permission request. When it is granted and no camera Uri is
     * held yet, the camera is opened and its Uri is kept.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 2: {
                // grantResults can be empty when the request is interrupted, hence the length
                // check before the first entry is read.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && fileUri == null) {
                    fileUri = openCamera(NonAssureFormulaireInscriptionActivity.this);
                }
                break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1 : photo prise avec l'appareil, 2 : image choisie dans la galerie
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // The camera branch does not read data; it loads the fileUri saved when the camera was
            // opened.
            setAvatar(fileUri);
        }
        if (requestCode == 2 && resultCode == RESULT_OK) {
            // A gallery result can arrive with null data, so it is checked before the Uri is read.
            if (data != null) {
                setAvatar(data.getData());
            }
        }
    }

    /**
     * Loads the image asynchronously: the avatar and personnalPhoto change only once Picasso calls
     * back, so a submit made before then still uses the previous state.
     */
    public void setAvatar(Uri uri) {

        Transformation transformation = new Transformation() {

            @Override
            public Bitmap transform(Bitmap source) {
                // Crops the loaded bitmap into a circle sized from the avatar_size dimension,
                // converted to pixels with this screen's display metrics.
                Bitmap result = ImageManager.createImageCircle(source, getResources().getDimension(R.dimen.avatar_size), getResources().getDisplayMetrics());
                return result;
            }

            @Override
            public String key() {
                // Picasso includes this key in its cache key, so the same Uri with this
                // transformation is cached apart from the untransformed image.
                return "circle";
            }
        };

        // On failure Picasso shows the error icon in the avatar and personnalPhoto is set to
        // false.
        Picasso.get().load(uri).error(android.R.drawable.stat_notify_error).transform(transformation).into(photo, new Callback() {
            @Override
            public void onSuccess() {
                Log.d(TAG, "Avatar réussi");
                // Only a successful load marks the avatar as the user's own image.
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
     * Showing Date Picker
     */
    public void showDatePickerDialog() {
        // The picker opens on today's date.
        Calendar now = Calendar.getInstance();

        DatePickerDialog dpd = DatePickerDialog.newInstance(
                NonAssureFormulaireInscriptionActivity.this,
                now.get(Calendar.YEAR),
                now.get(Calendar.MONTH),
                now.get(Calendar.DAY_OF_MONTH)
        );
        // The tag names the dialog fragment within the fragment manager.
        dpd.show(getFragmentManager(), "DatePickerDialog");
    }

    /**
     * Callback received when a date is picked
     */
    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // Submit later parses this text with getSdfDateWithSlash, so formatDateWithZero and that
        // format must agree. monthOfYear arrives in the same zero-based numbering as the
        // Calendar.MONTH value the picker was opened with.
        dateDeNaissance.setText(DateHelper.formatDateWithZero(dayOfMonth, monthOfYear, year));
    }

}
