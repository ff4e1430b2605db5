/*
 * Third step of the insurance subscription flow: it collects the policyholder's personal details,
 * validates them and sends them as a dossier. onCreate reads the tariff result, the chosen animal
 * ids, the formula index and the effective date from the intent. It shows the chosen formula's TTC
 * price and prefills fields from the stored current user. Both the save and the subscribe buttons
 * run continuer, which checks every field and, when all pass, builds a SaveDossierEnvoiBean and
 * posts it with this activity as the listener. onPostSaveDossierReceive then updates the local
 * user and opens step four.
 */
package lorrebex.com.compagnon.ui.animal.assurance.activities.souscription;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Spanned;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

import lorrebex.com.compagnon.MonCompagnonApplication;
import lorrebex.com.compagnon.R;
import lorrebex.com.compagnon.beans.database.Utilisateur;
import lorrebex.com.compagnon.beans.serveur.envois.SaveDossierEnvoiBean;
import lorrebex.com.compagnon.beans.serveur.retours.FormuleTarifOutType;
import lorrebex.com.compagnon.beans.serveur.retours.SouscriptionGetTarifsBean;
import lorrebex.com.compagnon.ui.MonCompagnonActivity;
import lorrebex.com.compagnon.utils.helpers.DateHelper;

public class SouscriptionStepThreeActivity extends MonCompagnonActivity
    implements DatePickerDialog.OnDateSetListener, MonCompagnonActivity.PostSaveDossierListener {
  private static final String TAG = " /// MON COMPAGNON /// SouscriptionStepThreeActivity";

  /**
   * Déclaration des variables
   */
  private ArrayList<String> listeAnimauxSelectionnesId;
  /**
   * Updated from the switch when it is toggled and at submit. It is sent to the service as the rgpd flag.
   */
  private boolean canCollecte =  false;

  // informations envoyer au WS save dossier
  private String dateEffet;
  /**
   * Entry of the tariff list at idFormuleSelectionnee; stays null when the intent data is absent
   * or the index is -1.
   */
  private FormuleTarifOutType formuleSelectionnee;
  /**
   * Zero-based index into the tariff list, or -1 when the intent lacks the extra. Wherever it is
   * sent out, 1 is added, so index 0 becomes formula 1.
   */
  private int idFormuleSelectionnee;
  private SouscriptionGetTarifsBean getTarifsResult;
  /**
   * Last date chosen in the picker. These are written only by onDateSet, so they stay 0 until a
   * date is picked.
   */
  private int mDay,mMonth,mYear;
  /**
   * Set in continuer only when the email field passes both checks; it is sent in the dossier and
   * passed on to step four.
   */
  private String emailSelectionne;

  /**
   * Every bound field here is filled by ButterKnife.bind in onCreate, so none can be used before
   * that call.
   */
  @BindView(R.id.switch_collecte_donnees) 	          protected Switch         switchCollecte;
  @BindView(R.id.assurance_donnees_personnelles_genre)protected EditText       genreLibelle;
  @BindView(R.id.assurance_donnees_personnelles_prenom)protected EditText      prenomLibelle;
  @BindView(R.id.assurance_donnees_personnelles_nom)  protected EditText       nomLibelle;
  @BindView(R.id.assurance_donnees_personnelles_email)protected EditText       emailLibelle;
  @BindView(R.id.assurance_donnees_personnelles_adresse_1)protected EditText   adresse1Libelle;
  @BindView(R.id.assurance_donnees_personnelles_adresse_2)protected EditText   adresse2Libelle;
  @BindView(R.id.assurance_donnees_personnelles_ville)protected EditText       villeLibelle;
  @BindView(R.id.assurance_donnees_personnelles_code_postal)protected EditText codePostalLibelle;
  @BindView(R.id.assurance_donnees_personnelles_telephone)protected EditText   telephoneLibelle;
  @BindView(R.id.assurance_donnees_personnelles_date_naissance)protected EditText dateNaissanceLibelle;
  @BindView(R.id.assurance_erreur_edit_genre)         protected TextView       genreErreur;
  @BindView(R.id.assurance_erreur_edit_nom)           protected TextView       nomErreur;
  @BindView(R.id.assurance_erreur_edit_prenom)        protected TextView       prenomErreur;
  @BindView(R.id.assurance_erreur_edit_email)         protected TextView       emailErreur;
  @BindView(R.id.assurance_erreur_edit_naissance)     protected TextView       dateNaissanceErreur;
  @BindView(R.id.assurance_erreur_edit_adresse_1)  	  protected TextView       adresse1Erreur;
  @BindView(R.id.assurance_erreur_edit_adresse_2)  	  protected TextView       adresse2Erreur;
  @BindView(R.id.assurance_erreur_edit_ville)  	      protected TextView       villeErreur;
  @BindView(R.id.assurance_erreur_edit_code_postal)   protected TextView       codePostalErreur;
  @BindView(R.id.assurance_erreur_edit_telephone)  	  protected TextView       telephoneErreur;
  @BindView(R.id.texte_tarif_formule) 		            protected TextView       tarifFormule;
  @BindView(R.id.politique_confidentialite)           protected TextView       politiqueConfidentialite;



  /**
   * On crée l'activité
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // On inflate le layout de l'activité
    setContentView(R.layout.assurance_souscription_step_three_layout);

    // On injecte ButterKnife
    ButterKnife.bind(this);

    // On récupère les informations transmises
    if (getIntent() != null) {
      // The extra keys must match exactly what the previous step put in the intent. An absent
      // extra leaves the field null, or -1 for the formula index.
      getTarifsResult = (SouscriptionGetTarifsBean) getIntent()
          .getParcelableExtra("animaux eligibles get tarifs");
      listeAnimauxSelectionnesId = getIntent().getStringArrayListExtra(
          "animaux selectionnes souscription");
      idFormuleSelectionnee      = getIntent().getIntExtra(
          "assurance formule selectionn\u00e9e", -1);
      dateEffet                  = getIntent().getStringExtra(
          "date d'effet selectionn\u00e9e pour la souscription");
    }

    /*
      Lien vers la politique de confidentialité
     */
    String coche = this.getString(R.string.non_assure_formulaire_collecte_donnees);
    // The link and colour spans cover characters 224 to 272 of the string resource. The text must
    // be at least 272 characters long, or setSpan throws, and these offsets must move if the
    // wording changes.
    SpannableString spannableString = new SpannableString(coche);
    URLSpan urlSpan = new URLSpan("http://www.assurance-animaux.example/conditions-generales#protectiondesdonnees");
    spannableString.setSpan(urlSpan,224,272,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.orange_app)),224,272,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    politiqueConfidentialite.setText(spannableString, TextView.BufferType.SPANNABLE);
    // LinkMovementMethod is what makes the URLSpan respond to taps; without it the text would only
    // look coloured.
    politiqueConfidentialite.setMovementMethod(LinkMovementMethod.getInstance());

    // On récupère l'objet formule sélectionnée pour on récupère son prix
    if (getTarifsResult != null
        && getTarifsResult.getFormuleTarifOutType() != null
        && getTarifsResult.getFormuleTarifOutType().size() > 0
        && idFormuleSelectionnee != -1
        && getTarifsResult.getFormuleTarifOutType().get(idFormuleSelectionnee) != null) {
      // The checks above exclude an absent result, an empty list and the -1 default; the index is
      // then taken as a position in that list.
      formuleSelectionnee = getTarifsResult.getFormuleTarifOutType().get(idFormuleSelectionnee);
      // The price replaces the layout's text only when an amount is present; it is passed through
      // stringIsDoubleWithTwoDecimals before display.
      if (formuleSelectionnee.getMontantTTC() != null) {
        // On affiche le prix TTC
        tarifFormule.setText(stringIsDoubleWithTwoDecimals(formuleSelectionnee.getMontantTTC()));
      }
    }

    // On remplit par défaut les champs de l'utilisateur en cours
    Utilisateur utilisateur = MonCompagnonApplication.getPersistenceManager().getUtilisateurById(
        getIdUtilisateurEnCours());
    // Only non-empty stored values overwrite the fields, so layout defaults remain for anything
    // absent. The gender field is never prefilled and must be picked.
    if (utilisateur != null) {
      if (utilisateur.getNom() != null && !utilisateur.getNom().isEmpty()) {
        nomLibelle.setText(utilisateur.getNom());
      }
      if (utilisateur.getPrenom() != null && !utilisateur.getPrenom().isEmpty()) {
        prenomLibelle.setText(utilisateur.getPrenom());
      }
      if (utilisateur.getEmail() != null && !utilisateur.getEmail().isEmpty()) {
        emailLibelle.setText(utilisateur.getEmail());
      }
      if (utilisateur.getDateDeNaissance() != null) {
        // The birth date is written in the slash format, the same one showDatePickerDialog and
        // continuer parse back.
        dateNaissanceLibelle.setText(DateHelper.getSdfDateWithSlash().format(utilisateur.getDateDeNaissance()));
      }
      if (utilisateur.getTelephone() != null && !utilisateur.getTelephone().isEmpty()) {
        telephoneLibelle.setText(utilisateur.getTelephone());
      }
      if (utilisateur.getAdresse1() != null && !utilisateur.getAdresse1().isEmpty()) {
        adresse1Libelle.setText(utilisateur.getAdresse1());
      }
      if (utilisateur.getAdresse2() != null && !utilisateur.getAdresse2().isEmpty()) {
        adresse2Libelle.setText(utilisateur.getAdresse2());
      }
      if (utilisateur.getVille() != null && !utilisateur.getVille().isEmpty()) {
        villeLibelle.setText(utilisateur.getVille());
      }
      if (utilisateur.getCodePostal() != null && !utilisateur.getCodePostal().isEmpty()) {
        codePostalLibelle.setText(utilisateur.getCodePostal());
      }
    }

    // canCollecte is still its initial false here, because the switch is read only on click and at
    // submit.
    Log.d(TAG, "Est-ce qu'on peut collecter les donn\u00e9es de l'utilisateur ? " + canCollecte);
  }

  private void showDatePickerDialog() {
    // Defaults to today and is replaced by the field's birth date when that parses, so the picker
    // opens on the current value.
    Calendar cal = Calendar.getInstance();
    try {
      cal = fromDateToCalendar(DateHelper.getSdfDateWithSlash().parse(
          dateNaissanceLibelle.getText().toString()));
    } catch (ParseException e) {
      // An empty or unparsable field only logs, and the picker keeps today's date.
      Log.d(TAG, e.toString());
    }
    DatePickerDialog.newInstance(SouscriptionStepThreeActivity.this,
        cal.get(Calendar.YEAR),
        cal.get(Calendar.MONTH),
        cal.get(Calendar.DAY_OF_MONTH))
        .show(getFragmentManager(), "DatePickerDialog");
  }

  /**
   * On vérifie le formulaire puis on envoie le dossier
   */
  private void continuer(boolean isSouscription) {
    // Accepts an optional leading 0 or +33 followed by nine digits, the first non-zero. For
    // example 0612345678, +33612345678 and 612345678 match, while 06123 does not, since matches()
    // requires the whole text to fit.
    Pattern patternTelephone  = Pattern.compile("(0|\\+33|)[1-9][0-9]{8}");

    // On masque tous les messages d'erreur
    genreErreur.setVisibility(View.GONE);
    // All error labels are hidden first, so a field corrected since the last attempt loses its
    // message.
    nomErreur.setVisibility(View.GONE);
    prenomErreur.setVisibility(View.GONE);
    emailErreur.setVisibility(View.GONE);
    dateNaissanceErreur.setVisibility(View.GONE);
    adresse2Erreur.setVisibility(View.GONE);
    adresse1Erreur.setVisibility(View.GONE);
    telephoneErreur.setVisibility(View.GONE);
    villeErreur.setVisibility(View.GONE);
    codePostalErreur.setVisibility(View.GONE);

    // On check tous les champs et on affiche les erreurs
    boolean erreurPresente = false;
    if (!checkString(genreLibelle.getText().toString())) {
      genreErreur.setVisibility(View.VISIBLE);
      genreErreur.setText(R.string.message_erreur_champs_requis_2);
      erreurPresente = true;
    }
    if (!checkString(nomLibelle.getText().toString())) {
      nomErreur.setVisibility(View.VISIBLE);
      nomErreur.setText(R.string.message_erreur_champs_requis_2);
      erreurPresente = true;
    }
    if (!checkString(prenomLibelle.getText().toString())) {
      prenomErreur.setVisibility(View.VISIBLE);
      prenomErreur.setText(R.string.message_erreur_champs_requis_2);
      erreurPresente = true;
    }
    if (!checkString(adresse1Libelle.getText().toString())) {
      adresse1Erreur.setVisibility(View.VISIBLE);
      adresse1Erreur.setText(R.string.message_erreur_champs_requis_2);
      erreurPresente = true;
    }
    if (!checkString(villeLibelle.getText().toString())) {
      villeErreur.setVisibility(View.VISIBLE);
      villeErreur.setText(R.string.message_erreur_champs_requis_2);
      erreurPresente = true;
    }
    if (!checkString(emailLibelle.getText().toString())) {
      emailErreur.setVisibility(View.VISIBLE);
      emailErreur.setText(R.string.message_erreur_champs_requis_2);
      erreurPresente = true;
    } else if (!checkEmail(emailLibelle.getText().toString())) {
      emailErreur.setVisibility(View.VISIBLE);
      emailErreur.setText(R.string.message_erreur_champs_incorrect_email);
      erreurPresente = true;
    } else {
      emailSelectionne = emailLibelle.getText().toString();
    }

    /*
      On check la date de naissance (renseignée et valide)
     */
    if (!checkString(dateNaissanceLibelle.getText().toString())) {
      dateNaissanceErreur.setVisibility(View.VISIBLE);
      dateNaissanceErreur.setText(R.string.message_erreur_champs_requis_2);
      erreurPresente = true;
    }
    else if (!isDateNaissanceGood(mDay, mMonth, mYear)) {
      dateNaissanceErreur.setVisibility(View.VISIBLE);
      dateNaissanceErreur.setText(R.string.message_erreur_champs_incorrect_date_naissance);
      erreurPresente = true;
    }

    /*
      Le téléphone doit être au bon format (0X ou +33)
    */
    if ((checkString(telephoneLibelle.getText().toString())
       && !patternTelephone.matcher(telephoneLibelle.getText().toString()).matches())) {
      telephoneErreur.setText(R.string.message_erreur_champs_incorrect);
      telephoneErreur.setVisibility(View.VISIBLE);
      erreurPresente = true;
    }

    /*
      Le code postal doit être au bon format
   */
    if (codePostalLibelle.getText().toString().length() != 5
       && checkString(codePostalLibelle.getText().toString())){
      codePostalErreur.setText(R.string.message_erreur_champs_incorrect_code_postal);
      codePostalErreur.setVisibility(View.VISIBLE);
      erreurPresente = true;
    }

    // Si tout est bon, on envoie le dossier
    if (!erreurPresente) {
      Log.v(TAG, "Tous les champs du formulaire donn\u00e9es personnelles sont corrects ==> appel WS");
      // On reformate la date de l'utilisateur pour qu'elle soit envoyée au bon format au service
      String dateNaissanceStringAEnvoyer = null;
      try {
        Date date = DateHelper.getSdfDateWithSlash().parse(dateNaissanceLibelle.getText().toString());
        // The slash-format text is re-emitted in the dash format for the service; the further
        // parse and format returns the same dash text.
        String dateAux = DateHelper.getSdfDateWithDash().format(date);
        Date dateBis = DateHelper.getSdfDateWithDash().parse(dateAux);
        dateNaissanceStringAEnvoyer = DateHelper.getSdfDateWithDash().format(dateBis);
      }
      catch (ParseException e) {
        Log.e("Erreur",e.toString());
      }

      // On appelle le WS save dossier
      SaveDossierEnvoiBean saveDossierEnvoiBean = new SaveDossierEnvoiBean();
      saveDossierEnvoiBean.setIdAnimals(listeAnimauxSelectionnesId);
      saveDossierEnvoiBean.setPrenom(prenomLibelle.getText().toString());
      saveDossierEnvoiBean.setNom(nomLibelle.getText().toString());
      saveDossierEnvoiBean.setEmail(emailSelectionne);
      saveDossierEnvoiBean.setDateDeNaissance(dateNaissanceStringAEnvoyer);
      saveDossierEnvoiBean.setTitre(genreLibelle.getText().toString());
      // Index to number: index 0 is sent as formula 1.
      saveDossierEnvoiBean.setNumeroFormule(idFormuleSelectionnee + 1);
      // Requires that the tariff result arrived in the intent.
      saveDossierEnvoiBean.setNumTarif(getTarifsResult.getNumTarif());
      saveDossierEnvoiBean.setDateEffet(dateEffet);
      // Read again at submit, so the sent flag always matches the switch's state at that moment.
      canCollecte = switchCollecte.isChecked();
      saveDossierEnvoiBean.setRgpd(canCollecte);
      saveDossierEnvoiBean.setTelephone(telephoneLibelle.getText().toString());
      saveDossierEnvoiBean.setAdresse1(adresse1Libelle.getText().toString());
      saveDossierEnvoiBean.setAdresse2(adresse2Libelle.getText().toString());
      saveDossierEnvoiBean.setVille(villeLibelle.getText().toString());
      saveDossierEnvoiBean.setCodePostal(codePostalLibelle.getText().toString());
      // this is passed as the PostSaveDossierListener that receives the result, along with
      // isSouscription.
      postSaveDossier(saveDossierEnvoiBean, isSouscription,this);
    }
  }

  /**
   * On affiche l'overlay de contact
   */
  @OnClick(R.id.assurance_telephone)
  public void telephoner() {
    goToContactOverlay("conserver_derniere_activity");
  }

  /**
   * On affiche une popin pour choisir un genre
   */
  @OnClick(R.id.assurance_donnees_personnelles_genre)
  public void choisirGenre() {
    AlertDialog.Builder builder = new AlertDialog.Builder(SouscriptionStepThreeActivity.this);
    builder.setItems(R.array.assurance_souscription_donnees_personnelles_genre, new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialog, int which) {
        // The array is read again on click so that which, the tapped position, maps into the same
        // resource the dialog listed.
        String[] choixStringTableau =  getResources().getStringArray(
            R.array.assurance_souscription_donnees_personnelles_genre);
        List<String> choixStringList = new ArrayList<>(Arrays.asList(choixStringTableau));
        genreLibelle.setText(choixStringList.get(which));
      }
    });
    builder.create().show();
  }

  /**
   * On choisit la date de naissance
   */
  @OnClick(R.id.assurance_donnees_personnelles_date_naissance)
  public void dateNaissance() {
    showDatePickerDialog();
  }

  /**
   * On continue le dossier
   */
  @OnClick(R.id.enregistrer_bouton)
  public void enregistrer() {
    AdjustEvent event = new AdjustEvent("ADJUST_EVENT_TOKEN_ENREGISTRER");
    // Sends the formula as a 1-based number, the same numbering as the dossier.
    event.addCallbackParameter("Formule choisie", String.valueOf(idFormuleSelectionnee + 1));
    Adjust.trackEvent(event);
    // false marks a plain save; souscrire passes true, and the flag travels with the dossier to
    // step four.
    continuer(false);
  }

  /**
   * On continue le dossier
   */
  @OnClick(R.id.souscrire_bouton)
  public void souscrire() {
    AdjustEvent event = new AdjustEvent("ADJUST_EVENT_TOKEN_SOUSCRIRE");
    event.addCallbackParameter("Formule choisie", String.valueOf(idFormuleSelectionnee + 1));
    Adjust.trackEvent(event);
    continuer(true);
  }

  /**
   * On affiche la date de naissance choisie
   */
  @Override
  public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
    // monthOfYear is stored as given, zero-based like the Calendar.MONTH value
    // showDatePickerDialog passed in; continuer checks these values.
    mDay   = dayOfMonth;
    mMonth = monthOfYear;
    mYear  = year;
    dateNaissanceLibelle.setText(DateHelper.formatDateWithZero(mDay, mMonth, mYear));
  }

  /**
   * On traite le retour du service save dossier puis on passe à l'étape suivante
   */
  @Override
  public void onPostSaveDossierReceive(SaveDossierEnvoiBean saveDossierEnvoiBean, boolean isSouscription) {
    Log.d(TAG, "On traite le retour du service save dossier");
    // On note en local les nouvelles informations de l'utilisateur
    if (saveDossierEnvoiBean != null) {
      // The user is looked up again from the stored preference id. Only first name, last name and
      // birth date are saved back locally, while the other fields are sent but not stored.
      SharedPreferences preferences = MonCompagnonActivity.getPreferences();
      String idUtilisateurEnCours = preferences.getString("idUtilidateur", "");
      Utilisateur utilisateur = MonCompagnonApplication.getPersistenceManager().getUtilisateurById(
          idUtilisateurEnCours);
      Date date = null;
      try {
        // The dossier carries the dash-format date built in continuer; if it cannot be parsed, the
        // stored birth date is set to null.
        date = DateHelper.getSdfDateWithDash().parse(saveDossierEnvoiBean.getDateDeNaissance());
      } catch (ParseException e) {
        Log.d(TAG, e.toString());
      }
      utilisateur.setPrenom(saveDossierEnvoiBean.getPrenom());
      utilisateur.setNom(saveDossierEnvoiBean.getNom());
      utilisateur.setDateDeNaissance(date);
      MonCompagnonApplication.getPersistenceManager().saveUtilisateur(utilisateur);
    }
    // Runs even when saveDossierEnvoiBean is null, so step four opens in either case.
    goToAssuranceSouscriptionStepFour("conserver_derniere_activity", isSouscription, emailSelectionne);
  }

  @OnClick (R.id.switch_collecte_donnees)
  public void switchCollecteDonnees() {
    // Keeps canCollecte in step with the switch for logging; continuer reads the switch again
    // before sending.
    canCollecte = switchCollecte.isChecked();
    Log.d(TAG, "Est-ce qu'on peut collecter les donn\u00e9es de l'utilisateur ? " + canCollecte);
  }

}
