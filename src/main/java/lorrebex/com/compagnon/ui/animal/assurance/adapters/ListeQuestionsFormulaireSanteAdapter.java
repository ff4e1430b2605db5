package lorrebex.com.compagnon.ui.animal.assurance.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lorrebex.com.compagnon.R;
import lorrebex.com.compagnon.beans.serveur.envois.FormulaireSanteReponseBean;
import lorrebex.com.compagnon.beans.serveur.retours.SouscriptionQuestionBean;
import lorrebex.com.compagnon.ui.animal.assurance.activities.souscription.SouscriptionFormulaireSanteActivity;

/**
 * Shows each health-form question with two choices. Each question's answer is kept in reponsesMap
 * under its code: 0 for no answer, 1 for the first choice (yes, or "M" for SEXE), 2 for the second
 * (no, or "F"). Every change is sent to the host activity, so context must be a
 * SouscriptionFormulaireSanteActivity or the cast throws ClassCastException.
 */
public class ListeQuestionsFormulaireSanteAdapter extends RecyclerView.Adapter<ListeQuestionsFormulaireSanteAdapter.Holder> {

    private List<SouscriptionQuestionBean> listeQuestions;
    private List<String> codesQuestionsSansReponse;
    private final Context context;
    private HashMap<String, Integer> reponsesMap;

    /**
     * Constructeur
     * @param listeQuestions La liste des questions chargée de la formule
     */
    public ListeQuestionsFormulaireSanteAdapter(Context context, List<SouscriptionQuestionBean> listeQuestions,  List<FormulaireSanteReponseBean> reponses, List<String> codesQuestionsSansReponse) {
        this.context = context;
        this.listeQuestions = listeQuestions;
        this.codesQuestionsSansReponse = codesQuestionsSansReponse;

        reponsesMap = new HashMap<>();
        // On crée une hashmap de toutes les questions avec 0 (vide), 1 (value oui) ou 2 (value non)

        for(SouscriptionQuestionBean questionBean : listeQuestions){
           // Every question starts at 0, so each code shown in the list has a key before the saved
           // answers are applied.
           reponsesMap.put(questionBean.getCode(), 0);
        }

        // On met une value à 1 (oui) ou 2 (non) si la réponse a été enregistrée en base
        if(reponses != null && reponses.size() > 0) {
            // Saved answers overwrite the 0. A code not in listeQuestions is still added to the
            // map. getCode() must not be null, because equals is called on it.
            for(FormulaireSanteReponseBean reponseBean : reponses) {
                // For SEXE, "M" gives 1 and any other value gives 2. A SEXE answer with a null
                // sexe keeps its 0.
                if(reponseBean.getCode().equals("SEXE") && reponseBean.getSexe() != null) {
                    if(reponseBean.getSexe().equals("M")) {
                        reponsesMap.put(reponseBean.getCode(), 1);
                    } else {
                        reponsesMap.put(reponseBean.getCode(), 2);
                    }
                } else if (!reponseBean.getCode().equals("SEXE")) {
                    if(reponseBean.isAnswer()) {
                        reponsesMap.put(reponseBean.getCode(), 1);
                    } else {
                        reponsesMap.put(reponseBean.getCode(), 2);
                    }
                }
            }
        }
    }

    /**
     * Permet de créer la vue d'1 item
     * @param parent         Le viewgroup parent
     * @param viewType Le type de  la vue
     * @return Retourne la vue de notre question
     */
    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // On prepare notre fenêtre
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_question_formulaire_sante, parent, false);
        // On renvoi notre fenetre
        return new Holder(view);
    }

    /**
     * Permet de charger les informations necéssaires dans notre item
     * @param holder   Le viewholder correspondant à la vue de l'item
     * @param position La position de l'item dans la liste
     */
    @Override
    public void onBindViewHolder(final Holder holder, final int position) {
        if(listeQuestions != null && listeQuestions.size() > 0 && listeQuestions.get(position) != null) {
            final SouscriptionQuestionBean questionEnCours = listeQuestions.get(position);

            if (questionEnCours.getQuestion() != null && !questionEnCours.getQuestion().isEmpty()) {
                holder.question.setText(questionEnCours.getQuestion());

                // Only the labels change to M and F; the states stay 1 and 2. They are relabelled
                // only when the question text is present.
                if(questionEnCours.getCode().equals("SEXE")) {
                    holder.ouiTexte.setText("M");
                    holder.nonTexte.setText("F");
                } else {
                    holder.ouiTexte.setText(holder.ouiLabel);
                    holder.nonTexte.setText(holder.nonLabel);
                }
            }

            // Both choices start unselected before the stored answer is shown
            holder.ouiImage.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.icon_cercle_gris, null));
            holder.ouiTexte.setTextColor(ContextCompat.getColor(context, R.color.texte_not_focus));
            holder.nonImage.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.icon_cercle_gris, null));
            holder.nonTexte.setTextColor(ContextCompat.getColor(context, R.color.texte_not_focus));

            // Si la question a été cochée
            if(isQuestionCheck(questionEnCours) == 1) {
                // A restored answer passes false, so the activity can tell it apart from a tap. A
                // state of 0 leaves the views as they are.
                ouiCheck(holder, questionEnCours, false);
            } else if(isQuestionCheck(questionEnCours) == 2){
                nonCheck(holder, questionEnCours, false);
            }

            holder.nonRepondu.setVisibility(View.GONE);
            // Si l'on a des questions non renseignées
            if(codesQuestionsSansReponse != null && codesQuestionsSansReponse.size() > 0 ) {
                // On vérifie si la question est dans la liste des questions non répondues
                for (String valeur : codesQuestionsSansReponse) {
                    // Si elle y est alors on affiche l'image
                    if (questionEnCours.getCode().equals(valeur)) {
                        // Only questions whose code is in the list are flagged.
                        holder.nonRepondu.setVisibility(View.VISIBLE);
                    }
                }

                // Si l'on a une liste sans aucun contenu mais qu'elle existe, c'est que toutes les questions sont à afficher car aucunes n'a été répondues
            } else if (codesQuestionsSansReponse != null && codesQuestionsSansReponse.size() == 0) {
                // An empty but non-null list flags every question; a null list flags none.
                holder.nonRepondu.setVisibility(View.VISIBLE);
            }

            // Tapping the current choice clears it back to 0; otherwise it becomes 1.
            holder.ouiImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(isQuestionCheck(questionEnCours) != 1) {
                        ouiCheck(holder, questionEnCours, true);
                    } else {
                        ouiUncheck(holder, questionEnCours, true);
                    }
                }
            });

            // Same toggle for the second choice: it clears to 0 or sets 2.
            holder.nonImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(isQuestionCheck(questionEnCours) != 2) {
                        nonCheck(holder, questionEnCours, true);
                    } else {
                        nonUncheck(holder, questionEnCours, true);
                    }
                }
            });
        }
    }

    /**
     * Steps run in order: visuals, then clearing the other choice, then state 1, then the activity
     * call. nonUncheck runs whenever the state is not already 1, including from 0. So one tap can
     * notify the activity twice: first with 0, then with 1.
     */
    private void ouiCheck(Holder holder, SouscriptionQuestionBean questionBean, boolean saisieUtilisateur) {
        // On coche
        holder.ouiImage.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.icon_cercle_jaune, null));
        holder.ouiTexte.setTextColor(ContextCompat.getColor(context, R.color.white));

        // On décoche si coché
        if(isQuestionCheck(questionBean) != 1) {
            nonUncheck(holder, questionBean, saisieUtilisateur);
        }

        // On cocher cette question dans la hashmap
        reponsesMap.put(questionBean.getCode(), 1);
        // Et on enregistre
        ((SouscriptionFormulaireSanteActivity) context).updateQuestionFocusAndSaveHashMap(holder.getAdapterPosition(), reponsesMap, saisieUtilisateur);
    }

    /**
     * Sets the state to 0 and passes the adapter's own map to the activity. getAdapterPosition()
     * is -1 when the holder has no current position.
     */
    private void ouiUncheck(Holder holder, SouscriptionQuestionBean questionBean, boolean saisieUtilisateur) {
        // On decoche
        holder.ouiImage.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.icon_cercle_gris, null));
        holder.ouiTexte.setTextColor(ContextCompat.getColor(context, R.color.texte_not_focus));

        // On décocher cette question dans la hashmap
        reponsesMap.put(questionBean.getCode(), 0);
        // Et on enregistre
        ((SouscriptionFormulaireSanteActivity) context).updateQuestionFocusAndSaveHashMap(holder.getAdapterPosition(), reponsesMap, saisieUtilisateur);
    }

    /**
     * The first choice is cleared only when the state is 1. From 0 this goes straight to 2, with a
     * single activity call.
     */
    private void nonCheck(Holder holder, SouscriptionQuestionBean questionBean, boolean saisieUtilisateur) {
        // On coche
        holder.nonImage.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.icon_cercle_jaune, null));
        holder.nonTexte.setTextColor(ContextCompat.getColor(context, R.color.white));

        // On decoche si coché
        if (isQuestionCheck(questionBean) == 1) {
            ouiUncheck(holder, questionBean, saisieUtilisateur);
        }

        // On cocher cette question dans la hashmap
        reponsesMap.put(questionBean.getCode(), 2);
        // Et on enregistre
        ((SouscriptionFormulaireSanteActivity) context).updateQuestionFocusAndSaveHashMap(holder.getAdapterPosition(), reponsesMap, saisieUtilisateur);
    }

    private void nonUncheck(Holder holder, SouscriptionQuestionBean questionBean, boolean saisieUtilisateur) {
        // On decoche
        holder.nonImage.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.icon_cercle_gris, null));
        holder.nonTexte.setTextColor(ContextCompat.getColor(context, R.color.texte_not_focus));

        // On décocher cette question dans la hashmap
        reponsesMap.put(questionBean.getCode(), 0);
        // Et on enregistre
        ((SouscriptionFormulaireSanteActivity) context).updateQuestionFocusAndSaveHashMap(holder.getAdapterPosition(), reponsesMap, saisieUtilisateur);
    }

    /**
     * Returns the stored value for the question's code, or 0 when the code has no key.
     */
    private int isQuestionCheck(SouscriptionQuestionBean questionBean) {
        for (Map.Entry<String, Integer> entry : reponsesMap.entrySet()) {
            if(questionBean.getCode().equals(entry.getKey())) {
                return entry.getValue();
            }
        }

        // On renvoi 0 qui signifie qu'on a pas de réponse
        return 0;
    }

    /**
     * Permet de retourner le nombre d'items dans la liste
     * @return Le nombre d'items
     */
    @Override
    public int getItemCount() {
        // Requires listeQuestions to be non-null, even though onBindViewHolder checks for null.
        return listeQuestions.size();
    }

    /**
     * Classe qui contient notre fenêtre et tous ses composants
     */
    static class Holder extends RecyclerView.ViewHolder {
        private TextView question;
        private ImageView ouiImage;
        private TextView ouiTexte;
        private ImageView nonImage;
        private TextView nonTexte;
        private TextView nonRepondu;
        private CharSequence ouiLabel;
        private CharSequence nonLabel;

        /**
         * Constructeur
         * @param view La fenêtre
         */
        private Holder(View view) {
            super(view);
            question = (TextView) view.findViewById(R.id.item_question_textview);
            ouiImage = (ImageView) view.findViewById(R.id.item_reponse_oui_image);
            ouiTexte = (TextView) view.findViewById(R.id.item_reponse_oui_texte);
            nonImage = (ImageView) view.findViewById(R.id.item_reponse_non_image);
            nonTexte = (TextView) view.findViewById(R.id.item_reponse_non_texte);
            nonRepondu = (TextView) view.findViewById(R.id.item_reponse_non_renseignee);
            ouiLabel = ouiTexte.getText();
            nonLabel = nonTexte.getText();
        }
    }
}
