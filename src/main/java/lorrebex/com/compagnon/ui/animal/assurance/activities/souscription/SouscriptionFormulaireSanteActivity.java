package lorrebex.com.compagnon.ui.animal.assurance.activities.souscription;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lorrebex.com.compagnon.MonCompagnonApplication;
import lorrebex.com.compagnon.R;
import lorrebex.com.compagnon.beans.database.Animal;
import lorrebex.com.compagnon.beans.serveur.envois.FormulaireSanteReponseBean;
import lorrebex.com.compagnon.beans.serveur.envois.FormulaireSanteValidationBean;
import lorrebex.com.compagnon.beans.serveur.retours.AnimalEligibleBean;
import lorrebex.com.compagnon.beans.serveur.retours.SouscriptionQuestionBean;
import lorrebex.com.compagnon.ui.MonCompagnonActivity;
import lorrebex.com.compagnon.ui.animal.assurance.adapters.ListeQuestionsFormulaireSanteAdapter;
import lorrebex.com.compagnon.utils.helpers.DateHelper;

/* ***** Ecran qui recupere les reponses du formulaire de sante, et qui les envoie ensuite au serveur *****
 * L'id de l'animal choisi pour la souscription est recu de l'ecran precedent
 * Les reponses enregistrees ici permettent de verifier si l'animal est eligible ou non a l'assurance
 * */

public class SouscriptionFormulaireSanteActivity extends MonCompagnonActivity
        implements MonCompagnonActivity.GetQuestionsAnimalEligibleListener, MonCompagnonActivity.PutListeAnimalEligibleListener {

    /**
     * The activity is its own listener for both server calls, so replies arrive in
     * onListQuestionsEligibiliteReceive and onListAnimalEligibiliteReceive below.
     */
    private static final String TAG = " /// MON COMPAGNON /// " + SouscriptionFormulaireSanteActivity.class.getSimpleName();



    @BindView(R.id.layout_details_animal)
    protected LinearLayout detailsAnimalLayout;

    @BindView(R.id.item_animal_en_cours_photo)
    protected CircleImageView animalPhoto;
    @BindView(R.id.item_animal_en_cours_nom)
    protected TextView animalNom;
    @BindView(R.id.item_animal_en_cours_race)
    protected TextView animalRace;
    @BindView(R.id.item_animal_en_cours_date)
    protected TextView animalDate;


    @BindView(R.id.assurance_liste_questions)
    protected RecyclerView listeQuestionsRecycler;


    @BindView(R.id.textview_questionnaire_intro)
    protected TextView texteIntro;

    @BindView(R.id.questionnaire_scroll_view)
    protected NestedScrollView scrollView;

    private LinearLayoutManager layoutManager;
    private ListeQuestionsFormulaireSanteAdapter adapter;

    private String idAnimalEnCours;
    private FormulaireSanteValidationBean validationFormulaire;
    private List<SouscriptionQuestionBean> listeQuestions;
    private List<FormulaireSanteReponseBean> listeReponsesExistantes;
    private String sexe  = null; //reste null tant que la question sur le sexe n'a pas ete repondue

    private List<String> codesQuestionsSansReponse; //contient les codes des questions qui n'ont pas encore été repondues, pour qu'on puisse remettre en surbrillance toutes les questions non repondues si l'utilisateur appuie sur le bouton pour valider toutes ses reponses
    private HashMap<String, Integer> reponsesMap = null;//Pour avoir la liste des réponses (code: 0=pas encore repondue, 1=reponse Oui, 2=reponse Non)


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.assurance_souscription_formulaire_sante_layout);
        ButterKnife.bind(this); //a ne pas oublier pour butterknife

        //on recupere les données de l'écran précédent
        if (getIntent() != null) {
            // The extra keys must match exactly what the previous screen put, spaces included.
            idAnimalEnCours = getIntent().getStringExtra("idAnimal");
            listeReponsesExistantes = getIntent().getParcelableArrayListExtra("animal eligible reponses existantes");
            Log.v(TAG, "L'id de l'animal en cours est : " + idAnimalEnCours);

            Animal animalEnCours = MonCompagnonApplication.getPersistenceManager().getAnimalById(idAnimalEnCours);
            if (animalEnCours != null) {
                if (animalEnCours.getPhoto() != null) {
                    // decodeByteArray returns null when the bytes are not a decodable image, which
                    // leaves the photo view empty.
                    animalPhoto.setImageBitmap(BitmapFactory.decodeByteArray(animalEnCours.getPhoto(), 0, animalEnCours.getPhoto().length));
                }
                if (animalEnCours.getNom() != null) {
                    animalNom.setText(animalEnCours.getNom());
                }
                if (animalEnCours.getRace() != null) {
                    animalRace.setText(animalEnCours.getRace());
                }
                if (animalEnCours.getDateDeNaissance() != null) {
                    animalDate.setText(DateHelper.getSdfDateWithSlash().format(animalEnCours.getDateDeNaissance()).toString());
                }
            }
        }

        //on récupère les questions nécessaires au formulaire santé
        getSouscriptionQuestionsEligibilite(idAnimalEnCours, this);



    }

    /* ***** Interactions utilisateurs a l'ecran *****
    */

    //Quand on clique sur l'icône du téléphone
    @OnClick(R.id.assurance_telephone)
    public void telephoner() {
        goToContactOverlay("conserver_derniere_activity");
    }


    //Quand on clique sur le bouton - Valider -
    @OnClick(R.id.ajouter_animal_bouton)
    public void valider() {

        // Completeness is judged by counting non-zero entries against the number of questions, so
        // the map keys are expected to be the question codes. For example, 6 questions with 6
        // answered entries sends; 6 with 5 highlights instead.
        if (reponsesMap != null && reponsesMap.size() > 0) {
            //On a au moins une question qui a été répondue
            List<FormulaireSanteReponseBean> listeReponses = recupererLaListeDesReponses();


            if (listeReponses.size() == listeQuestions.size()) {
                //On a répondu à toutes les questions, on peut donc donner les réponses au serveur

                // On envoie au serveur la liste des réponses pour la souscription
                validationFormulaire = new FormulaireSanteValidationBean();
                // idAnimal must hold a decimal number that fits in a long, or parseLong throws.
                validationFormulaire.setIdAnimal(Long.parseLong(idAnimalEnCours));
                validationFormulaire.setResponses(listeReponses);
                // true marks the final submission; onBackPressed sends the same bean with false.
                validationFormulaire.setFormValidated(true);
                putSouscriptionAnimalEligibilite(validationFormulaire, sexe, this);


            } else if (listeReponses.size() < listeQuestions.size()) {
                //On a pas répondu à toutes les questions, on doit mettre en évidence les questions non répondues

                codesQuestionsSansReponse = new ArrayList<>();
                // Only codes present in reponsesMap with value 0 get highlighted; a question
                // absent from the map is not added here.
                for (SouscriptionQuestionBean questionBean : listeQuestions) {
                    for (Map.Entry<String, Integer> entry : reponsesMap.entrySet()) {
                        if (questionBean.getCode().equals(entry.getKey())) {
                            if (entry.getValue() == 0)
                            codesQuestionsSansReponse.add(questionBean.getCode());
                        }
                    }
                }
                // Passing the partial answers back keeps the choices already made visible after
                // the adapter is rebuilt.
                listeReponsesExistantes = listeReponses;
                refreshRecyclerView();
            }

        } else if (reponsesMap == null || reponsesMap.size() == 0) {
            // reponsesMap == null (on a pas encore répondu) / reponsesMap.size() == 0 (toutes les réponses ont été enlevées)

            codesQuestionsSansReponse = new ArrayList<>();
            // The questions list can still be null if the server reply has not arrived.
            if (listeQuestions != null && !listeQuestions.isEmpty()) {
                for (SouscriptionQuestionBean questionBean : listeQuestions) {
                    //on ajoute les codes de toutes les questions pour mettre en évidence toutes les questions du questionnaire
                    codesQuestionsSansReponse.add(questionBean.getCode());
                }
            }
            refreshRecyclerView();
        }

    }


    /* ***** Donnees recues du serveur *****
     * */

    //Réponse à getSouscriptionQuestionsEligibilite
    @Override
    public void onListQuestionsEligibiliteReceive(List<SouscriptionQuestionBean> listeQuestionsRecues) {
        Log.v(TAG, "On a récupéré les questions du formulaire santé...");

        //on reinitialise la liste de questions avec ces nouveaux elements
        listeQuestions = listeQuestionsRecues;

        // A null or empty list leaves the intro text and the list as they were. The intro string
        // resource must take one integer argument; with 8 questions the text shows 8.
        if (listeQuestions != null && listeQuestions.size() > 0) {

            //nombre de questions (valeur dynamique) apparait dans le texte d'introduction
            texteIntro.setText(String.format(getResources().getString(R.string.assurance_questionnaire_texte_intro), listeQuestions.size()));

            refreshRecyclerView();
        }

    }



    //Quand la question est repondue par l'utilisateur, on fait défiler la vue vers la question suivante si demandé, et on garde l'hashmap des réponses
    public void updateQuestionFocusAndSaveHashMap(int position, HashMap<String, Integer> tableauReponses, boolean shouldScrool) {

        // getChildAt counts laid-out rows, so it matches position only while rows are laid out
        // from the first question. Answering the last question never scrolls.
        if (shouldScrool && (position < listeQuestions.size() - 1)) { //si la question sur laquelle on a cliquée n'est pas la dernière de la liste

            //On fait défiler la vue vers la prochaine question
            float nextInputY = listeQuestionsRecycler.getChildAt(position + 1).getY();
            scrollView.smoothScrollTo(0, (int) nextInputY);


        }
        // The map is kept by reference and read later by valider and onBackPressed.
        reponsesMap = tableauReponses;

    }

    @Override
    public void onListAnimalEligibiliteReceive(AnimalEligibleBean animalEligible, FormulaireSanteValidationBean reponsesSouscription) {
        // Only reached once the server answers, which is what finally closes the screen after
        // Valider or Back.
        goBackWithParameters(animalEligible, reponsesSouscription);
    }




    /* ***** Quelques méthodes *****
    */

    private List<FormulaireSanteReponseBean> recupererLaListeDesReponses() {

        //liste des réponses à envoyer au serveur
        List<FormulaireSanteReponseBean> listeReponses = new ArrayList<>();
        // Reset on every call so a SEXE answer set back to 0 does not keep the previous letter.
        sexe = null;

        //Si on a commencé à répondre au questionnaire, on parcourt la liste des réponses du formulaire pour renvoyer leur état final au serveur
        if (reponsesMap != null && reponsesMap.size() > 0) {
            // Iteration follows HashMap order, so the response list is not in question order.
            // Example: {SEXE=2, Q1=1, Q2=0} gives (SEXE, false, "F") and (Q1, true, null), with
            // sexe set to "F"; Q2 is left out.
            for (Map.Entry<String, Integer> entry : reponsesMap.entrySet()) {
                if (entry.getKey().equals("SEXE")) {
                    if (entry.getValue() == 0) {
                        //Si la valeur est à 0, c'est que cette question n'a pas encore été répondue, on ne l'ajoute donc pas à la liste des réponses à envoyer au serveur
                    } else {
                        //sinon, on ajoute cette réponse au champ sexe qu'on transmet au serveur (le champ "reponse" n'a pas de sens, il est donc mis à false)
                        //Si la valeur est égale à 1, elle correspond à la réponse "M" pour le sexe
                        //Si la valeur est égale à 2, elle correspond à la réponse "F" pour le sexe

                        if (entry.getValue() == 1) {
                            sexe = "M";
                        } else if (entry.getValue() == 2) {
                            sexe = "F";
                        }

                        //on ajoute à la liste de réponses
                        listeReponses.add(new FormulaireSanteReponseBean(entry.getKey(), false, sexe));
                    }

                } else {

                    //Pour les autres types de questions (dont on attend Oui ou Non), on ajoute la réponse à la liste des réponses à envoyer au serveur
                    if (entry.getValue() == 0) {
                        //Si la valeur est à 0, c'est que cette question n'a pas encore été répondue, on ne l'ajoute donc pas à la liste des réponses à envoyer au serveur
                    } else {

                        //on ajoute à la liste de réponses
                        listeReponses.add(new FormulaireSanteReponseBean(entry.getKey(), (entry.getValue() == 1), null));
                        //(entry.getValue() == 1) true si == 1, false si (entry.getValue() == 2)
                    }

                }
            }
        }


        return listeReponses;
    }

    private void refreshRecyclerView() {

        //on relance l'adapter avec la liste de questions et de reponses à jour
        layoutManager = new LinearLayoutManager(SouscriptionFormulaireSanteActivity.this, LinearLayoutManager.VERTICAL, false);
        listeQuestionsRecycler.setLayoutManager(layoutManager);
        listeQuestionsRecycler.setNestedScrollingEnabled(false);
        adapter = new ListeQuestionsFormulaireSanteAdapter(SouscriptionFormulaireSanteActivity.this, listeQuestions, listeReponsesExistantes, codesQuestionsSansReponse); //On set le tableau des questions
        listeQuestionsRecycler.setAdapter(adapter);
        // The adapter keeps the list just passed, so a fresh one here means the highlights apply
        // only to this rebuild and the next refresh shows none.
        codesQuestionsSansReponse = new ArrayList<>();

    }


    //Retour à l'écran précedent en renvoyant l'animal éligible (s'il existe) et les réponses du formulaire
    private void goBackWithParameters(AnimalEligibleBean animal, FormulaireSanteValidationBean reponsesSouscription) {
        Intent resultIntent = new Intent();

        // When animal is null the caller gets no "animal eligible retour" extra.
        if (animal != null) {
            resultIntent.putExtra("animal eligible retour", animal);
        }

        //on renvoie les données qu'on a reçues du formulaire
        resultIntent.putExtra("animal eligible reponses", validationFormulaire);

        setResult(Activity.RESULT_OK, resultIntent);
        finish();
    }


    //Quand on clique sur le bouton Précedent, on envoie l'état actuel du questionnaire
    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called: the screen closes only when the server reply reaches
        // onListAnimalEligibiliteReceive, here with formValidated false.
        Log.d(TAG, "onBackPressed");
        //on garde les données actuelles du questionnaire (id de l'animal + liste de ses reponses)

        // On envoie au serveur la liste des réponses pour la souscription
        List<FormulaireSanteReponseBean> listeReponses = recupererLaListeDesReponses();
        validationFormulaire = new FormulaireSanteValidationBean();
        validationFormulaire.setIdAnimal(Long.parseLong(idAnimalEnCours));
        validationFormulaire.setResponses(listeReponses);
        validationFormulaire.setFormValidated(false);
        putSouscriptionAnimalEligibilite(validationFormulaire, sexe, this);

    }




}
