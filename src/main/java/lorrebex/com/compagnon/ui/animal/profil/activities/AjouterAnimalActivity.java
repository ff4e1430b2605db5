/*
 * Screen for creating a new pet profile: the user picks dog or cat, fills in name, breed and birth
 * date, and may set a photo from the camera or the gallery. Choosing dog locks the breed field,
 * and tapping it opens RaceActivity, whose choice comes back through preferences read in onResume.
 * A photo goes from openCamera or the gallery intent to onActivityResult, then to setAvatar, which
 * loads it into the round avatar with Picasso and sets personnalAvatar only on success. The
 * continue button validates all three fields, builds an Animal from them and hands it to
 * ajouterAnimal.
 */
package lorrebex.com.compagnon.ui.animal.profil.activities;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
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
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

import lorrebex.com.compagnon.MonCompagnonApplication;
import lorrebex.com.compagnon.R;
import lorrebex.com.compagnon.beans.database.Animal;
import lorrebex.com.compagnon.ui.MonCompagnonActivity;
import lorrebex.com.compagnon.utils.ImageManager;
import lorrebex.com.compagnon.utils.helpers.DateHelper;

/**
 * Registers itself as the date picker's listener so that onDateSet receives the chosen birth date.
 */
public class AjouterAnimalActivity extends MonCompagnonActivity implements DatePickerDialog.OnDateSetListener {
    private static final String TAG = " /// MON COMPAGNON /// AjouterAnimalActivity";

    /**
     * Type label that is upper-cased into the Animal; the default matches the dog tab that
     * onCreate highlights.
     */
    private String typeChoice = "Chien";
    /**
     * True only after Picasso has put a picked photo into the avatar view; the continue button
     * uses it to decide whether the avatar image is compressed into the Animal.
     */
    private boolean personnalAvatar = false;

    /**
     * Uri returned by openCamera, kept across the camera round trip so onActivityResult can load
     * the photo; a non-null value also stops the permission callback from launching the camera
     * again.
     */
    private Uri fileUri;
    /**
     * Date parts saved by onDateSet and used by the birth-date check; they stay 0 until a date is
     * picked.
     */
    private int year;
    private int month;
    private int day;

    /**
     * Reset at each tap on continue and set by any failing field, so every error is shown before
     * the profile is refused.
     */
    private boolean erreur = false;

    @BindView(R.id.imageTitle)
    protected CircleImageView avatarAnimal;

    @BindView(R.id.type_chat)
    protected View typeChat;
    @BindView(R.id.icon_chat)
    protected ImageView iconChat;
    @BindView(R.id.text_chat)
    protected TextView textChat;

    @BindView(R.id.type_chien)
    protected View typeChien;
    @BindView(R.id.icon_chien)
    protected ImageView iconChien;
    @BindView(R.id.text_chien)
    protected TextView textChien;

    @BindView(R.id.bouton_profil_animal_continuer)
    protected Button continuer;

    @BindView(R.id.edit_profil_animal_nom)
    protected EditText nomAnimal;
    @BindView(R.id.edit_profil_animal_race)
    protected EditText raceAnimal;
    @BindView(R.id.edit_profil_animal_naissance)
    protected EditText dateNaissanceEdit;

    @BindView(R.id.erreur_edit_race)
    protected TextView erreurRace;
    @BindView(R.id.erreur_edit_nom)
    protected TextView erreurNom;
    @BindView(R.id.erreur_edit_naissance)
    protected TextView erreurNaissance;

    /**
     * Binds the views, starts in the dog state and wires the type tabs, breed field, date field,
     * avatar and continue button.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ajouter_animal_layout);
        ButterKnife.bind(this);
        // Same look as the dog tab listener gives, so the first screen matches the default
        // typeChoice.
        iconChien.setImageResource(R.drawable.icon_dog_dark);
        textChien.setTextColor(ContextCompat.getColor(MonCompagnonApplication.getContext(), R.color.black));
        // Not focusable for dogs, so a tap reaches the click listener and opens the breed list
        // instead of the keyboard.
        raceAnimal.setClickable(false);
        raceAnimal.setFocusable(false);
        raceAnimal.setFocusableInTouchMode(false);

        typeChien.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches to dog: dark dog icon and black label, light cat icon and grey label,
                // and the breed field locked again.
                typeChoice = getResources().getString(R.string.accueil_animal_ajouter_chien);
                iconChien.setImageResource(R.drawable.icon_dog_dark);
                iconChat.setImageResource(R.drawable.icon_cat_light);
                textChien.setTextColor(ContextCompat.getColor(MonCompagnonApplication.getContext(), R.color.black));
                textChat.setTextColor(ContextCompat.getColor(MonCompagnonApplication.getContext(), R.color.texte_not_focus));
                raceAnimal.setClickable(false);
                raceAnimal.setFocusable(false);
                raceAnimal.setFocusableInTouchMode(false);
            }
        });

        typeChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                typeChoice = getResources().getString(R.string.accueil_animal_ajouter_chat);
                iconChien.setImageResource(R.drawable.icon_dog_light);
                iconChat.setImageResource(R.drawable.icon_cat_dark);
                textChien.setTextColor(ContextCompat.getColor(MonCompagnonApplication.getContext(), R.color.texte_not_focus));
                textChat.setTextColor(ContextCompat.getColor(MonCompagnonApplication.getContext(), R.color.black));
                // For cats the breed is typed freely, so the field takes focus and the keyboard.
                raceAnimal.setClickable(true);
                raceAnimal.setFocusable(true);
                raceAnimal.setFocusableInTouchMode(true);
            }
        });

        raceAnimal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the dog type opens the breed list; for a cat the tap does nothing more and
                // the field is edited directly. The extra tells RaceActivity it was opened from
                // this screen.
                if (typeChoice.toUpperCase().equalsIgnoreCase("CHIEN")) {
                    Intent intent = new Intent(AjouterAnimalActivity.this, RaceActivity.class);
                    intent.putExtra("ajouterAnimal", true);
                    startActivity(intent);
                }

            }
        });

        dateNaissanceEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDatePickerDialog();
            }
        });

        // Offers a dialog with two sources for the avatar, camera or gallery.
        avatarAnimal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(AjouterAnimalActivity.this);
                LayoutInflater inflater = getLayoutInflater();
                final View dialogLayout = inflater.inflate(R.layout.dialog_document, null);
                builder.setView(dialogLayout);
                builder.setNegativeButton("Annuler", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                final Button prendrePhoto = (Button) dialogLayout.findViewById(R.id.prendre_photo);
                final Button chercherGallery = (Button) dialogLayout.findViewById(R.id.chercher_gallerie);
                TextView titleDialog = (TextView) dialogLayout.findViewById(R.id.titre_dialog_document);
                titleDialog.setText("Ajouter un document");
                prendrePhoto.setText("Prendre une photo");
                chercherGallery.setText("Choisir une existante");
                // Created before the button listeners so that each one can dismiss it after
                // starting its source.
                final AlertDialog alertDialog = builder.create();

                prendrePhoto.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The Uri is kept so that the camera result in onActivityResult can load
                        // the file.
                        fileUri = openCamera(AjouterAnimalActivity.this);
                        alertDialog.dismiss();
                    }
                });
                chercherGallery.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openGallery();
                        alertDialog.dismiss();
                    }
                });

                alertDialog.show();
            }
        });

        continuer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears earlier errors first so only the problems found on this tap are shown.
                erreur = false;
                erreurNaissance.setVisibility(View.GONE);
                erreurNom.setVisibility(View.GONE);
                erreurRace.setVisibility(View.GONE);

                // The three fields are checked separately, not as one else chain, so name, breed
                // and date errors can appear together. Empty input gives the required message; a
                // value with a digit gives the incorrect message.
                if (!checkString(nomAnimal.getText().toString())) {
                    erreur = true;
                    erreurNom.setVisibility(View.VISIBLE);
                    erreurNom.setText(R.string.message_erreur_champs_requis);
                } else if (!checkNoNumberInString(nomAnimal.getText().toString())) {
                    erreur = true;
                    erreurNom.setVisibility(View.VISIBLE);
                    erreurNom.setText(R.string.message_erreur_champs_incorrect);
                }
                if (!checkString(raceAnimal.getText().toString())) {
                    erreur = true;
                    erreurRace.setVisibility(View.VISIBLE);
                    erreurRace.setText(R.string.message_erreur_champs_requis);
                } else if (!checkNoNumberInString(raceAnimal.getText().toString())) {
                    erreur = true;
                    erreurRace.setVisibility(View.VISIBLE);
                    erreurRace.setText(R.string.message_erreur_champs_incorrect);
                }
                if (!checkString(dateNaissanceEdit.getText().toString())) {
                    erreur = true;
                    erreurNaissance.setVisibility(View.VISIBLE);
                    erreurNaissance.setText(R.string.message_erreur_champs_requis);
                } else if (!isDateNaissanceGood(day, month, year)) {
                    erreur = true;
                    erreurNaissance.setVisibility(View.VISIBLE);
                    erreurNaissance.setText(R.string.message_erreur_champs_incorrect_date_naissance);
                }
                if (!erreur) {
                    byte[] avatar = null;
                    // Compresses the displayed bitmap to JPEG at quality 100; without a personal
                    // photo the avatar stays null.
                    if (personnalAvatar) {
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        ((BitmapDrawable) avatarAnimal.getDrawable()).getBitmap().compress(Bitmap.CompressFormat.JPEG, 100, stream);
                        avatar = stream.toByteArray();
                    }

                    // Text that does not parse with the slash date format is logged, and the
                    // Animal then gets a null birth date.
                    Date datenaissance = null;
                    try {
                        datenaissance = DateHelper.getSdfDateWithSlash().parse(dateNaissanceEdit.getText().toString());
                    } catch (ParseException e) {
                        Log.e("Erreur", e.toString());
                    }
                    // The id is the current number of stored animals as a string, so with three
                    // animals stored the new one gets "3"; the type is upper-cased, so "Chien"
                    // becomes "CHIEN".
                    Animal animal = new Animal(
                            String.valueOf(MonCompagnonApplication.getPersistenceManager().getListAnimal().size()),
                            null,
                            "0",
                            nomAnimal.getText().toString(),
                            datenaissance,
                            null,
                            typeChoice.toUpperCase(),
                            "",
                            raceAnimal.getText().toString(),
                            "",
                            avatar,
                            "",
                            "",
                            "",
                            "",
                            false,
                            "",
                            "",
                            "",
                            "",
                            false,
                            null,
                            "",
                            "",
                            false,
                            true,
                            false);
                    ajouterAnimal(animal, personnalAvatar, true, true, false);
                    // The event is sent only for a profile that passed every check.
                    MonCompagnonApplication.getMonCompagnonActivity().sendBatchEvent("created_pet_profile", null,null);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reads the breed left in preferences by the breed screen, then clears it so each choice
        // is applied once. With no choice, the field keeps its current text.
        String raceChoice = getPreferences().getString("animal_race_choice", "");
        if (!raceChoice.isEmpty()) {
            raceAnimal.setText(raceChoice);
            getPreferences().edit().putString("animal_race_choice", "").commit();
        }
    }

    /**
     * Here code 2 is the permission request; once it is granted, the camera opens unless a Uri
     * from an earlier launch is already held.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 2:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && fileUri == null)
                    fileUri = openCamera(this);
                break;
            default:
                break;
        }
    }

    /**
     * Code 1 is the camera, whose image is read from the Uri saved before launch rather than from
     * data. Code 2 is the gallery, whose picked Uri arrives in data.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && fileUri != null)
            setAvatar(fileUri);
        if (requestCode == 2 && resultCode == Activity.RESULT_OK && null != data)
            setAvatar(data.getData());
    }

    /**
     * Loads a photo into the avatar view, rotated, cropped and made round; personnalAvatar turns
     * true only once a load succeeds.
     */
    public void setAvatar(final Uri uri) {
        // Reset first so that, while loading or after a failure, the continue button does not save
        // a bitmap that is not the user's photo.
        personnalAvatar = false;
        // Rotates the source as ImageManager decides from the Uri, then cuts a circle sized by the
        // avatar_size dimension.
        final Transformation transformation = new Transformation() {
            @Override
            public Bitmap transform(Bitmap source) {
                return ImageManager.createImageCircle(
                        ImageManager.rotateBitmapIfNeeded(uri, AjouterAnimalActivity.this, source),
                        getResources().getDimension(R.dimen.avatar_size),
                        getResources().getDisplayMetrics());
            }

            @Override
            public String key() {
                // Picasso adds this key to its cache key, so the round result is cached apart from
                // untransformed loads of the same Uri.
                return "circle";
            }
        };

        // The first attempt resizes to the view's measured size and center-crops.
        Picasso.get()
                .load(uri)
                .error(android.R.drawable.stat_notify_error)
                .transform(transformation)
                .resize(avatarAnimal.getMeasuredWidth(), avatarAnimal.getMeasuredHeight())
                .centerCrop()
                .into(avatarAnimal, new Callback() {
                    @Override
                    public void onSuccess() {
                        Log.d(TAG, "Avatar réussi");
                        personnalAvatar = true;
                    }

                    @Override
                    public void onError(Exception e) {
                        Log.d(TAG, "Avatar échec");
                        // This second attempt, without a resize, is the last one. If it also
                        // fails, the error drawable stays and personnalAvatar stays false.
                        picassoWithoutResize(uri, transformation);
                    }
                });
    }

    /**
     * Same load without resize or crop, used as the fallback; if it fails too, personnalAvatar
     * stays false.
     */
    private void picassoWithoutResize(Uri uri, Transformation transformation) {
        Picasso.get()
                .load(uri)
                .error(android.R.drawable.stat_notify_error)
                .transform(transformation)
                .into(avatarAnimal, new Callback() {
                    @Override
                    public void onSuccess() {
                        Log.d(TAG, "Avatar réussi");
                        personnalAvatar = true;
                    }

                    @Override
                    public void onError(Exception e) {
                        Log.d(TAG, "Avatar échec");
                    }
                });
    }

    /**
     * Opens the picker on today's date; the chosen date is delivered to onDateSet.
     */
    public void showDatePickerDialog() {

        Calendar now = Calendar.getInstance();
        DatePickerDialog dpd = DatePickerDialog.newInstance(
                AjouterAnimalActivity.this,
                now.get(Calendar.YEAR),
                now.get(Calendar.MONTH),
                now.get(Calendar.DAY_OF_MONTH)
        );
        dpd.show(getFragmentManager(), "DatePickerDialog");
    }

    /**
     * Stores the parts for the birth-date check and shows them in the field, formatted by
     * DateHelper with leading zeros.
     */
    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        this.year = year;
        this.month = monthOfYear;
        this.day = dayOfMonth;
        dateNaissanceEdit.setText(DateHelper.formatDateWithZero(dayOfMonth, monthOfYear, year));
    }
}
