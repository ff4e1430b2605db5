/*
 * Runs the first step of an animal insurance subscription. It asks the server which of the user's
 * animals are eligible for a start date, lists them, and lets the user select animals and fill a
 * health questionnaire. onCreate starts two asynchronous calls, a banner lookup and the
 * eligibility request, whose answer arrives in onListAnimauxEligibiliteReceive. Each eligibility
 * answer, and each accepted return from the questionnaire in onActivityResult, runs
 * initialisation, which merges results into listeAnimaux, reconciles the selection maps and
 * redraws the list. Picking a date reruns the eligibility request, and the tariff button sends the
 * selected ids with dateFormattedForWs; onGetTarifsReceive then opens the next step.
 */
package lorrebex.com.compagnon.ui.animal.assurance.activities.souscription;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import lorrebex.com.compagnon.MonCompagnonApplication;
import lorrebex.com.compagnon.R;
import lorrebex.com.compagnon.beans.database.Animal;
import lorrebex.com.compagnon.beans.news.BanniereInfos;
import lorrebex.com.compagnon.beans.serveur.envois.FormulaireSanteReponseBean;
import lorrebex.com.compagnon.beans.serveur.envois.FormulaireSanteValidationBean;
import lorrebex.com.compagnon.beans.serveur.envois.SouscriptionAnimauxBean;
import lorrebex.com.compagnon.beans.serveur.retours.AnimalEligibleBean;
import lorrebex.com.compagnon.beans.serveur.retours.ListeAnimauxEligibleBean;
import lorrebex.com.compagnon.beans.serveur.retours.SouscriptionGetTarifsBean;
import lorrebex.com.compagnon.ui.MonCompagnonActivity;
import lorrebex.com.compagnon.ui.animal.assurance.adapters.ListeAnimauxNonAssuresAdapter;
import lorrebex.com.compagnon.utils.helpers.DateHelper;

public class SouscriptionStepOneActivity extends MonCompagnonActivity implements DatePickerDialog.OnDateSetListener, MonCompagnonActivity.PutListeAnimauxEligibleListener, MonCompagnonActivity.GetTarifsListener {
    private static final String TAG = " /// MON COMPAGNON /// SouscriptionStepOneActivity";
    /**
     * Keys are the animal ids' hashes, so an animal is held once, and values are animal ids. Only
     * the values are read in this class.
     */
    private HashMap<Integer, Long> listeAnimauxSelectionnes;
    /**
     * Counts how often each animal id was selected: addAnimalToTheSelectedOnceList starts it at 1
     * and each addSelectionToAnimal adds one, so two later selections give 3. It is only exposed
     * through getSelectedOnceAnimalsList here.
     */
    private HashMap<Long, Integer> listeAnimauxSelectionnesAuMoinsUneFois;
    /**
     * Health questionnaire answers per animal id, filled in onActivityResult and handed back to
     * the questionnaire by goToFormulaireSante so earlier answers can be shown again.
     */
    private HashMap<Long, List<FormulaireSanteReponseBean>> listeAnimauxEtReponses;
    /**
     * Eligibility bean returned by the questionnaire per animal id; initialisation uses it in
     * place of the server's bean when it carries an error message.
     */
    private HashMap<Long, AnimalEligibleBean> listeAnimauxEligibiliteAuFormulaireSante;
    /**
     * Selected animals that initialisation set aside because of an error message or an unvalidated
     * questionnaire, keyed like listeAnimauxSelectionnes; an entry goes back to the selection once
     * its error is gone.
     */
    private HashMap<Integer, Long> listeAnimauxSelectionnesMaisNonEligibles;
    /**
     * Whether the questionnaire was validated, per animal id, as reported in the questionnaire
     * result.
     */
    private HashMap<Long, Boolean> listeAnimauxEtValidation;
    /**
     * The list given to the adapter: built once from the first eligibility answer with animals,
     * then updated in place by initialisation.
     */
    private List<AnimalEligibleBean> listeAnimaux;
    /**
     * Last eligibility answer from the server; initialisation reads its animals and its start
     * date.
     */
    private ListeAnimauxEligibleBean listeAnimauxEligibles;
    /**
     * Start date in the dash format sent to the server; null until the server returns a start date
     * or the user picks one, so the first eligibility request from onCreate sends null.
     */
    private String dateFormattedForWs = null;


    @BindView(R.id.assurance_liste_animaux)
    protected RecyclerView listeAnimauxRecycler;
    @BindView(R.id.assurance_aucun_animal)
    protected TextView aucunAnimal;
    @BindView(R.id.texte_animaux_selectionnes)
    protected TextView animauxSelectionnesTexte;
    @BindView(R.id.assurance_date_effet_intitule)
    protected TextView dateEffetIntitule;
    @BindView(R.id.assurance_date_effet)
    protected RelativeLayout dateEffetLayout;
    @BindView(R.id.fleche_date_effet)
    protected ImageView flecheDateEffet;
    @BindView(R.id.assurance_date_effet_texte)
    protected TextView dateEffetTexte;
    @BindView(R.id.calculer_tarif_bouton)
    protected TextView calculerTarif;
    @BindView(R.id.texte_votre_demande_de_devis)
    protected TextView votreDemandeDeDevis;
    @BindView(R.id.banniere_souscription)
    protected LinearLayout banniereSouscription;
    @BindView(R.id.texte_banniere)
    protected TextView texteBanniere;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The maps are created before callWebServiceEligibilite because its answer leads to
        // initialisation, which reads them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.assurance_souscription_step_one_layout);
        ButterKnife.bind(this);
        listeAnimauxSelectionnes = new HashMap<>();
        listeAnimauxSelectionnesAuMoinsUneFois = new HashMap<>();
        listeAnimauxEtReponses = new HashMap<>();
        listeAnimauxEtValidation = new HashMap<>();
        listeAnimauxEligibiliteAuFormulaireSante = new HashMap<>();
        listeAnimauxSelectionnesMaisNonEligibles = new HashMap<>();
        getInfosBanniere();
        callWebServiceEligibilite();
    }

    private void getInfosBanniere() {
        // The insured flag is read once, before the request, and captured by the callback; a null
        // flag is treated as not insured by the switch below.
        String idUtilisateurEnCours = getIdUtilisateurEnCours();
        Boolean isAssure = MonCompagnonApplication.getPersistenceManager()
                .getUtilisateurById(idUtilisateurEnCours)
                .getAssureSolly();
        Call<List<BanniereInfos>> callInfosBanniere = MonCompagnonApplication.getServicesNews().getInfosBanniere();
        callInfosBanniere.enqueue(new Callback<List<BanniereInfos>>() {
            @Override
            public void onResponse(Call<List<BanniereInfos>> call, Response<List<BanniereInfos>> response) {
                // Only the first banner of the response is used; a missing body or an empty target
                // list leaves the banner's visibility and text untouched.
                if(     response != null &&
                        response.body() != null &&
                        !response.body().isEmpty() &&
                        response.body().get(0).getField_ciblage() != null &&
                        !response.body().get(0).getField_ciblage().isEmpty()) {

                    // Each target may change visibility, so the last one processed decides:
                    // banniere_001 shows the banner only for insured users, banniere_002 only for
                    // non-insured or unknown ones, and any other value hides it. A target that
                    // does not fit the user leaves the visibility as it was.
                    for(String ciblage : response.body().get(0).getField_ciblage()) {
                        switch(ciblage) {
                            case "banniere_001":
                                if(isAssure != null && isAssure) {
                                    banniereSouscription.setVisibility(View.VISIBLE);
                                }
                                break;
                            case "banniere_002":
                                if(isAssure == null || !isAssure) {
                                    banniereSouscription.setVisibility(View.VISIBLE);
                                }
                                break;
                            default:
                                banniereSouscription.setVisibility(View.GONE);
                                break;
                        }

                    }
                    // The text is set whether or not the banner ended up visible.
                    Spanned texte = Html.fromHtml(response.body().get(0).getBody());
                    texteBanniere.setText(trim(texte));
                }
            }

            @Override
            public void onFailure(Call<List<BanniereInfos>> call, Throwable t) {
                banniereSouscription.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Strips leading and trailing whitespace by moving two bounds inward and returning the
     * sub-sequence between them. For " ab \n", start moves to 1 and end drops from 5 to 3, giving
     * "ab"; empty or all-whitespace input gives an empty sequence.
     */
    public static CharSequence trim(CharSequence s) {
        int start = 0;
        int end = s.length();

        while(start < end && Character.isWhitespace(s.charAt(start)))
            start++;

        while(end > start && Character.isWhitespace(s.charAt(end - 1)))
            end--;

        return s.subSequence(start, end);
    }

    /**
     * Rebuilds the screen in four passes: server beans replace matching entries by id,
     * questionnaire results then override them, the selection maps are reconciled with each
     * animal's error state, and the views are enabled or greyed out. It finishes by showing the
     * server's start date and the selected count.
     */
    private void initialisation() {
        //en récupérant la liste des animaux eligibles de la session, je viens modifier dans la liste des animaux en cours
        for (AnimalEligibleBean animalReponse : listeAnimauxEligibles.getAnimaux()) {
            // Matching is by id, so after this loop the entries are the server's own beans rather
            // than the copies made in onListAnimauxEligibiliteReceive.
            for(int j=0;j<listeAnimaux.size();j++) {
                if(listeAnimaux.get(j) != null && listeAnimaux.get(j).getId() != null &&
                        Objects.equals(listeAnimaux.get(j).getId(), animalReponse.getId())) {
                    listeAnimaux.set(j, animalReponse);

                }
            }
        }

        //je viens mettre à jour la liste des animaux en cours avec les retours du formulaire santé
        if( listeAnimauxEligibiliteAuFormulaireSante != null &&
            listeAnimauxEligibiliteAuFormulaireSante.size() > 0 &&
                listeAnimaux != null &&
                listeAnimaux.size() > 0 ) {

            for (Map.Entry<Long, AnimalEligibleBean> reponseEligibilite : listeAnimauxEligibiliteAuFormulaireSante.entrySet()) {
                for (int i = 0; i < listeAnimaux.size(); i++) {
                    if (listeAnimaux.get(i) != null &&
                            listeAnimaux.get(i).getId() != null &&
                            Objects.equals(listeAnimaux.get(i).getId(), (reponseEligibilite.getKey()))
                            ) {
                        // Index i reads both listeAnimaux and the server list at the same
                        // position. A server error message wins over any questionnaire result for
                        // that animal.
                        if( listeAnimauxEligibles.getAnimaux().get(i).getMessErreur() != null &&
                                !listeAnimauxEligibles.getAnimaux().get(i).getMessErreur().isEmpty()) {
                            listeAnimaux.set(i, listeAnimauxEligibles.getAnimaux().get(i));
                        } else {
                            // When the questionnaire found no problem, the server bean is kept
                            // only if the form was validated; otherwise that bean is marked not
                            // eligible with the incomplete-questionnaire message.
                            if (reponseEligibilite.getValue().getMessErreur() == null ||
                                    reponseEligibilite.getValue().getMessErreur().isEmpty()) {
                                if( listeAnimauxEtValidation.get(listeAnimauxEligibles.getAnimaux().get(i).getId())) {
                                    listeAnimaux.set(i, listeAnimauxEligibles.getAnimaux().get(i));
                                } else {
                                    AnimalEligibleBean animalAEnregistrer = listeAnimauxEligibles.getAnimaux().get(i);
                                    animalAEnregistrer.setMessErreur(getString(R.string.assurance_questionnaire_incomplet));
                                    animalAEnregistrer.setEligible(false);
                                    listeAnimaux.set(i, animalAEnregistrer);
                                }

                            } else {
                                // A questionnaire result carrying an error replaces the entry,
                                // keeping the birth date of the entry it replaces.
                                reponseEligibilite.getValue().setDateDeNaissance(listeAnimaux.get(i).getDateDeNaissance());
                                listeAnimaux.set(i, reponseEligibilite.getValue());
                            }
                        }

                    }
                }
            }
        }


        if(listeAnimaux != null && listeAnimaux.size() > 0) {
            //Je passe en revue tous les animaux en cours
            for(int posss=0;posss<listeAnimaux.size();posss++) {
                //Je récupère l'animal et je vois si je peux le selectionner
                AnimalEligibleBean anim = listeAnimaux.get(posss);
                //Je retire de la sélection l'animal sélectionné qui a un soucis
                for( Iterator<Map.Entry<Integer, Long>> it = listeAnimauxSelectionnes.entrySet().iterator(); it.hasNext(); ) {
                    // Removal goes through the iterator so the map can shrink while it is being
                    // walked. An animal is moved to the set-aside map when it has an error
                    // message, or when it is eligible but its questionnaire result says not
                    // validated; the count is refreshed each time.
                    Map.Entry<Integer, Long> toto = it.next();
                    if(Objects.equals(anim.getId(),toto.getValue())) {
                        if (anim.getMessErreur() != null && !anim.getMessErreur().isEmpty()) {
                            it.remove();
                            updateAnimalNumber();
                            listeAnimauxSelectionnesMaisNonEligibles.put(Objects.hashCode(anim.getId()), anim.getId());
                        }
                        if (anim.isEligible() && anim.getId() != null && listeAnimauxEtValidation.get(anim.getId()) != null) {
                            if (!listeAnimauxEtValidation.get(anim.getId())) {
                                it.remove();
                                updateAnimalNumber();
                                listeAnimauxSelectionnesMaisNonEligibles.put(Objects.hashCode(anim.getId()), anim.getId());
                            }
                        }

                    }
                }
                //Je resélectionne l'animal mis de côté dont le soucis a disparu
                for( Iterator<Map.Entry<Integer, Long>> it = listeAnimauxSelectionnesMaisNonEligibles.entrySet().iterator(); it.hasNext(); ) {
                    // Example: animal 7 was set aside for an error; once a later answer shows no
                    // error, it leaves the set-aside map here and is added back to the selection,
                    // which also refreshes the count.
                    Map.Entry<Integer, Long> toto = it.next();
                    if(Objects.equals(anim.getId(),toto.getValue())) {
                        if(anim.getMessErreur() == null || anim.getMessErreur().isEmpty()) {
                            it.remove();
                            addAnimalToTheSelectedList(anim.getId());
                            listeAnimauxSelectionnesMaisNonEligibles.values().remove(anim.getId());
                        }
                    }
                }
            }
        }


        // With at least one animal, the list and controls are enabled and a new adapter is
        // attached on every pass. With none, the empty message is shown and the date, count and
        // tariff button are greyed out, with the date and button made unclickable.
        if(listeAnimaux != null && listeAnimaux.size() > 0) {
            listeAnimauxRecycler.setVisibility(View.VISIBLE);
            aucunAnimal.setVisibility(View.GONE);
            dateEffetIntitule.setTextColor(ContextCompat.getColor(this, R.color.black));
            dateEffetTexte.setTextColor(ContextCompat.getColor(this, R.color.black));
            dateEffetLayout.setClickable(true);
            calculerTarif.setClickable(true);

            listeAnimauxRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
            listeAnimauxRecycler.setNestedScrollingEnabled(false);
            ListeAnimauxNonAssuresAdapter listeAnimauxNonAssuresAdapter = new ListeAnimauxNonAssuresAdapter(this, listeAnimaux);
            listeAnimauxRecycler.setAdapter(listeAnimauxNonAssuresAdapter);
        } else {
            listeAnimauxRecycler.setVisibility(View.GONE);
            aucunAnimal.setVisibility(View.VISIBLE);
            dateEffetIntitule.setTextColor(ContextCompat.getColor(this, R.color.texte_not_focus));
            dateEffetTexte.setTextColor(ContextCompat.getColor(this, R.color.texte_not_focus));
            dateEffetLayout.setClickable(false);
            flecheDateEffet.setImageDrawable(getDrawable(R.drawable.fleche_bas_grise));
            votreDemandeDeDevis.setTextColor(ContextCompat.getColor(this, R.color.texte_not_focus));
            animauxSelectionnesTexte.setTextColor(ContextCompat.getColor(this, R.color.texte_not_focus));
            calculerTarif.setTextColor(ContextCompat.getColor(this, R.color.texte_not_focus));
            calculerTarif.setBackground(ContextCompat.getDrawable(this, R.drawable.bouton_general_grey_background));
            calculerTarif.setClickable(false);
        }

        // The server's start date, when present, overrides both what is displayed and what will be
        // sent: it is written as dd/MM/yyyy text and converted to the dash form by
        // updateDateFormattedForWs.
        if(listeAnimauxEligibles.getDateEffet() != null) {
            String jodatimeDate = listeAnimauxEligibles.getDateEffet().toString("dd/MM/yyyy");
            updateDateFormattedForWs(jodatimeDate);
            dateEffetTexte.setText(jodatimeDate);
        }

        // The count is refreshed last so it reflects every removal and re-addition above.
        updateAnimalNumber();
    }

    private void updateAnimalNumber() {
        // Zero or one selected animal uses the singular string, two or more the plural one; both
        // receive the count, so an empty selection shows the singular text with 0.
        if(listeAnimauxSelectionnes.size() <= 1) {
            animauxSelectionnesTexte.setText(
                    String.format(getResources().getString(R.string.assurance_animal_selectionne), listeAnimauxSelectionnes.size()));
        } else {
            animauxSelectionnesTexte.setText(
                    String.format(getResources().getString(R.string.assurance_animaux_selectionnes), listeAnimauxSelectionnes.size()));
        }
    }

    @OnClick(R.id.telephonerAssurance)
    public void telephoner() {
        goToContactOverlay("conserver_derniere_activity");
    }

    @OnClick(R.id.lienFormules)
    public void lienFormules() {
        goToFicheProduit("conserver_derniere_activity");
    }

    @OnClick(R.id.date_effet_layout)
    public void changerDateEffet() {
        Log.v(TAG,"On ouvre le Calendar pour changer la date d'effet");
        showDatePickerDialog();
    }

    @OnClick(R.id.calculer_tarif)
    public void calculerTarif() {
        // For each selected animal, the animal is read from the local database by id and one
        // analytics event is sent before any request. The tariff request goes out only when at
        // least one animal is selected, otherwise an error dialog is shown; its answer arrives in
        // onGetTarifsReceive.
        List<Long> listeIdAnimaux = new ArrayList<>();
        for(Map.Entry<Integer, Long> entry : listeAnimauxSelectionnes.entrySet()) {
            listeIdAnimaux.add(entry.getValue());
            Animal buf =
                    MonCompagnonApplication.getPersistenceManager().getAnimalById(String.valueOf(entry.getValue()));
            AdjustEvent event = new AdjustEvent("q37ryv");
            event.addCallbackParameter("Nom",buf.getNom());
            event.addCallbackParameter("Race",buf.getRace());
            event.addCallbackParameter("Eligible","true");
            event.addCallbackParameter("dateDeNaissance", DateHelper.getSdfDateWithSlash().format(buf.getDateDeNaissance()));
            Adjust.trackEvent(event);
        }
        if(listeIdAnimaux.size()  > 0) {
            // dateFormattedForWs is sent as it is, so it is null if neither the server nor the
            // user has supplied a date.
            SouscriptionAnimauxBean postAnimaux = new SouscriptionAnimauxBean(dateFormattedForWs, listeIdAnimaux);
            getTarifsSouscription(postAnimaux, this);
        } else {
            openDialog(this, "Erreur", "Aucun animal n'est sélectionné");
        }
    }

    public void showDatePickerDialog() {
        // The picker opens on the displayed start date; if that text does not parse, for instance
        // when nothing has been displayed yet, it opens on today.
        Calendar now = Calendar.getInstance();
        try {
            Date dateRetourDuDatePicker = DateHelper.getSdfDateWithSlash().parse(dateEffetTexte.getText().toString());
            now = fromDateToCalendar(dateRetourDuDatePicker);
        } catch (ParseException e) {
            Log.d(TAG, e.toString());
        }
        DatePickerDialog dpd = DatePickerDialog.newInstance(
                this,
                now.get(Calendar.YEAR),
                now.get(Calendar.MONTH),
                now.get(Calendar.DAY_OF_MONTH));
        dpd.show(getFragmentManager(), "DatePickerDialog");
    }

    private void updateDateFormattedForWs(String dateJodatime) {
        // Converts slash text to dash text through a Date: parse with the slash formatter, then
        // format with the dash formatter. A parse failure is only logged.
        Date rendu = null;
        try {
            rendu = DateHelper.getSdfDateWithSlash().parse(dateJodatime);
        } catch (ParseException e) {
            Log.d(TAG, e.toString());
        }
        dateFormattedForWs = DateHelper.getSdfDateWithDash().format(rendu);
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // The same formatted text feeds the stored server date and the display, then eligibility
        // is requested again so the list reflects the new date.
        String date = DateHelper.formatDateWithZero(dayOfMonth, monthOfYear, year);

        updateDateFormattedForWs(date);

        dateEffetTexte.setText(date);
        //je relance le web service avec la nouvelle date
        callWebServiceEligibilite();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent retour) {
        super.onActivityResult(requestCode, resultCode, retour);
        // Request code 4 is the health questionnaire and other codes are ignored. Both extras are
        // optional and read independently, and initialisation runs on any accepted result to fold
        // them into the list.
        switch (requestCode) {
            // retour du formulaire santé
            case 4: {
                if (resultCode == RESULT_OK &&
                        retour != null ) {

                    if(retour.getParcelableExtra("animal eligible reponses") != null) {
                        FormulaireSanteValidationBean reponseFormulaire = retour.getParcelableExtra("animal eligible reponses");
                        listeAnimauxEtValidation.put(reponseFormulaire.getIdAnimal(), reponseFormulaire.isFormValidated());
                        listeAnimauxEtReponses.put(reponseFormulaire.getIdAnimal(), reponseFormulaire.getResponses());
                    }
                    if(retour.getParcelableExtra("animal eligible retour") != null) {
                        AnimalEligibleBean reponseAnimaux = retour.getParcelableExtra ("animal eligible retour");
                        listeAnimauxEligibiliteAuFormulaireSante.put(reponseAnimaux.getId(), reponseAnimaux);
                    }
                    initialisation();
                }
                break;
            }
        }
    }

    @Override
    public void onListAnimauxEligibiliteReceive(ListeAnimauxEligibleBean reponse) {
        // The answer is stored even when null, but the list is only built and the screen refreshed
        // when its animal list is present. listeAnimaux is built once from copies, with
        // eligibility derived from the error message: null or empty means eligible. Later answers
        // reuse the list and initialisation merges the new beans by id.
        listeAnimauxEligibles = reponse;
        if(reponse != null && reponse.getAnimaux() != null) {
            if(listeAnimaux == null || listeAnimaux.size() <= 0) {
                listeAnimaux = new ArrayList<>();
                for(AnimalEligibleBean animalRetour : listeAnimauxEligibles.getAnimaux()) {
                    AnimalEligibleBean animalAEnvoyer = new AnimalEligibleBean();
                    animalAEnvoyer.setId(animalRetour.getId());
                    animalAEnvoyer.setNom(animalRetour.getNom());
                    animalAEnvoyer.setDateDeNaissance(animalRetour.getDateDeNaissance());
                    animalAEnvoyer.setRace(animalRetour.getRace());
                    animalAEnvoyer.setPhoto(animalRetour.getPhoto());
                    animalAEnvoyer.setMessErreur(animalRetour.getMessErreur());
                    if (animalRetour.getMessErreur() != null &&
                            !animalRetour.getMessErreur().isEmpty()) {
                        animalAEnvoyer.setEligible(false);
                    } else {
                        animalAEnvoyer.setEligible(true);
                    }
                    listeAnimaux.add(animalAEnvoyer);
                }
            }
            initialisation();
        }
    }

    @Override
    public void onGetTarifsReceive(SouscriptionGetTarifsBean getTarifs) {
        // A null answer does nothing; otherwise the selected ids go as strings, with the tariffs
        // and the dash date, to the second step.
        if(getTarifs != null) {
            ArrayList<String> listeAnimauxSelectionnesll = new ArrayList<>();
            for (Map.Entry<Integer, Long> entry : listeAnimauxSelectionnes.entrySet()) {
                listeAnimauxSelectionnesll.add(String.valueOf(entry.getValue()));
            }
            goToAssuranceSouscriptionStepTwo("conserver_derniere_activity", listeAnimauxSelectionnesll, getTarifs, dateFormattedForWs);
        }
    }

    public void goToFormulaireSante(Long idAnimal) {
        // Before the questionnaire opens, the animal's entry is cleared of its error and marked
        // eligible; initialisation recomputes that state when an accepted result comes back.
        // Earlier answers for the same id, or null when there are none, are passed to the
        // questionnaire.
        for(AnimalEligibleBean bufferDebug : listeAnimaux) {
            if(Objects.equals(bufferDebug.getId(), idAnimal)) {
                //je mets à jour l'élement
                bufferDebug.setMessErreur(null);
                bufferDebug.setEligible(true);
            }
        }
        List<FormulaireSanteReponseBean> reponsesAntecedents = null;
        if( listeAnimauxEtReponses != null &&
                listeAnimauxEtReponses.size() > 0) {

            for (Map.Entry<Long, List<FormulaireSanteReponseBean>> reponseAnimal : listeAnimauxEtReponses.entrySet()) {
                if (Objects.equals(reponseAnimal.getKey(), idAnimal)) {
                    reponsesAntecedents = reponseAnimal.getValue();
                }
            }
        }
        goToAssuranceSouscriptionFormulaireSante(String.valueOf(idAnimal), reponsesAntecedents, "conserver_derniere_activity");
    }

    public void callWebServiceEligibilite() {
        // Sends the current dash date, null on the first call from onCreate; the answer comes back
        // through onListAnimauxEligibiliteReceive.
        putSouscriptionAnimauxEligibilite(dateFormattedForWs, this);
    }

    public void addAnimalToTheSelectedList(Long id) {
        // The key is the id's hash, so no other animal is replaced, and the displayed count is refreshed.
        listeAnimauxSelectionnes.put(Objects.hashCode(id), id);
        updateAnimalNumber();
    }

    public void removeAnimalFromTheSelectedList(Long id) {
        // Removes the entry whose value equals id and refreshes the count; an id that is not
        // selected leaves the map unchanged.
        listeAnimauxSelectionnes.values().remove(id);
        updateAnimalNumber();
    }

    public HashMap<Integer, Long> getSelectedAnimalsList() {
        // Returns the live map, so changes made by callers change the selection later sent for
        // tariffs.
        return listeAnimauxSelectionnes;
    }

    public void addAnimalToTheSelectedOnceList(Long id) {
        // Sets the counter to 1 even if the id was already counted.
        listeAnimauxSelectionnesAuMoinsUneFois.put(id, 1);
    }

    public void addSelectionToAnimal(Long id) {
        // Expects the id to be present already, as its current count is unboxed before one is
        // added.
        listeAnimauxSelectionnesAuMoinsUneFois.put(id, listeAnimauxSelectionnesAuMoinsUneFois.get(id) + 1);
    }

    public HashMap<Long, Integer> getSelectedOnceAnimalsList() {
        // Returns the live map, not a copy.
        return listeAnimauxSelectionnesAuMoinsUneFois;
    }
}
