/*
 * Lists eligibility results for uninsured animals during the first subscription step: photo, name,
 * breed and birth date, then either a check toggle or an ineligibility notice. The adapter stores
 * no selection state itself; its context must be a SouscriptionStepOneActivity, and it reads and
 * writes two maps there. One map holds the selected animals, with animal ids as its values. The
 * other holds a per-id selection counter, with the id as key and the count as value. Tapping the
 * check updates both maps and may open the health form, and the health-questionnaire link appears
 * once an id has a counter of at least 1.
 */
package lorrebex.com.compagnon.ui.animal.assurance.adapters;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;
import java.util.Map;
import java.util.Objects;

import lorrebex.com.compagnon.R;
import lorrebex.com.compagnon.beans.serveur.retours.AnimalEligibleBean;
import lorrebex.com.compagnon.ui.animal.assurance.activities.souscription.SouscriptionStepOneActivity;

public class ListeAnimauxNonAssuresAdapter extends RecyclerView.Adapter<ListeAnimauxNonAssuresAdapter.Holder> {

    private final Context context;
    private List<AnimalEligibleBean> animalList;

    public ListeAnimauxNonAssuresAdapter(Context context, List<AnimalEligibleBean> animalList) {
        this.context = context;
        this.animalList = animalList;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_animal_non_assure, parent, false);

        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(final Holder holder, final int position) {

        // A null or empty list, or a null entry, leaves the inflated row untouched.
        if (animalList == null || animalList.size() <= 0 || animalList.get(position) == null) {
            return;
        }

        final AnimalEligibleBean animalEnCours = animalList.get(position);

        if (animalEnCours.getPhoto() != null) {
            holder.photoAnimal.setImageBitmap(BitmapFactory.decodeByteArray(animalEnCours.getPhoto(), 0, animalEnCours.getPhoto().length));
        } else {
            holder.photoAnimal.setImageResource(R.drawable.menu_default_picture);
        }
        // A null name or breed leaves the corresponding text view as it is.
        if (animalEnCours.getNom() != null) {
            holder.nomAnimal.setText(animalEnCours.getNom());
        }
        if (animalEnCours.getRace() != null) {
            holder.raceAnimal.setText(animalEnCours.getRace());
        }

        // The date is formatted with the pattern dd/MM/yyyy and inserted into the "born on" string
        // resource.
        if (animalEnCours.getDateDeNaissance() != null) {
            String dateString = animalEnCours.getDateDeNaissance().toString("dd/MM/yyyy");
            holder.dateAnimal.setText(context.getResources().getString(R.string.assurance_animaux_non_assure_ne_le, dateString));
        }

        manageSurveyLink(holder, animalEnCours);

        // Eligible animals show only the check. Ineligible ones hide it and show the label plus
        // the error message. INVISIBLE keeps the message's layout space for eligible rows, whereas
        // GONE would collapse it.
        if (animalEnCours.isEligible()) {
            holder.checkAnimal.setVisibility(View.VISIBLE);
            holder.eligibiliteAnimal.setVisibility(View.GONE);
            holder.messageIneligible.setVisibility(View.INVISIBLE);

        } else {
            holder.checkAnimal.setVisibility(View.GONE);
            holder.eligibiliteAnimal.setVisibility(View.VISIBLE);
            holder.messageIneligible.setVisibility(View.VISIBLE);
            holder.messageIneligible.setText(animalEnCours.getMessErreur());
        }

        // Membership in the selected map decides the direction of the toggle. Deselecting
        // refreshes the questionnaire link, removes the id and shows the unchecked icon. Selecting
        // updates the counter, refreshes the link, adds the id and shows the checked icon, then
        // opens the health form unless the counter for this id is now above 1.
        holder.checkAnimal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (isAnimalSelected(animalEnCours.getId())) {

                    manageSurveyLink(holder, animalEnCours);

                    ((SouscriptionStepOneActivity) context).removeAnimalFromTheSelectedList(animalEnCours.getId());
                    holder.checkAnimal.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.icon_uncheck_yellow, null));

                } else {

                    // The counter has to change first, because manageSurveyLink and
                    // isAnimalHasEverBeenSelected below both read it.
                    manageHasAlreadyBeenCheckedVariable(animalEnCours);

                    manageSurveyLink(holder, animalEnCours);

                    ((SouscriptionStepOneActivity) context).addAnimalToTheSelectedList(animalEnCours.getId());
                    holder.checkAnimal.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.icon_check_yellow, null));

                    if (!isAnimalHasEverBeenSelected(animalEnCours.getId())) {
                        ((SouscriptionStepOneActivity) context).goToFormulaireSante(animalEnCours.getId());
                    }
                }
            }
        });

        // Rows are recycled, so the icon is reset to unchecked before the loop re-checks it. For
        // example, if the activity's map holds {0→12L} and this animal's id is 12, the loop finds
        // 12 and shows the checked icon.
        holder.checkAnimal.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.icon_uncheck_yellow, null));

        // The selected map is keyed by Integer and holds ids as values, so finding an animal means
        // scanning the values.
        if (((SouscriptionStepOneActivity) context).getSelectedAnimalsList().size() > 0) {
            for (Map.Entry<Integer, Long> animal : ((SouscriptionStepOneActivity) context).getSelectedAnimalsList().entrySet()) {
                if (Objects.equals(animalEnCours.getId(), animal.getValue())) {

                    manageSurveyLink(holder, animalEnCours);

                    holder.checkAnimal.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.icon_check_yellow, null));
                }
            }
        }
    }

    /**
     * True when the id is present among the selected map's values. Objects.equals compares the
     * Long ids by value and also accepts null.
     */
    private boolean isAnimalSelected(Long id) {
        for (Map.Entry<Integer, Long> animal : ((SouscriptionStepOneActivity) context).getSelectedAnimalsList().entrySet()) {
            if (Objects.equals(id, animal.getValue())) {
                return true;
            }
        }
        return false;
    }

    /**
     * True only when this id's counter is strictly above 1; the click handler skips opening the
     * health form in that case.
     */
    private boolean isAnimalHasEverBeenSelected(Long id) {
        for (Map.Entry<Long, Integer> animal : ((SouscriptionStepOneActivity) context).getSelectedOnceAnimalsList().entrySet()) {
            if (Objects.equals(id, animal.getKey()) && animal.getValue() > 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * True once this id has any counter of at least 1. It controls the questionnaire link and
     * whether a counter entry is created or incremented.
     */
    private boolean isAnimalHasEverBeenSelectedOnce(Long id) {
        for (Map.Entry<Long, Integer> animal : ((SouscriptionStepOneActivity) context).getSelectedOnceAnimalsList().entrySet()) {
            if (Objects.equals(id, animal.getKey()) && animal.getValue() >= 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * When the id has a counter, the link is shown and wired to open the health form for this
     * animal; otherwise it is removed from the layout.
     */
    private void manageSurveyLink(Holder holder, AnimalEligibleBean animalEnCours) {
        if (isAnimalHasEverBeenSelectedOnce(animalEnCours.getId())) {
            holder.questionnaireAnimal.setVisibility(View.VISIBLE);

            holder.questionnaireAnimal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((SouscriptionStepOneActivity) context).goToFormulaireSante(animalEnCours.getId());
                }
            });
        } else {
            holder.questionnaireAnimal.setVisibility(View.GONE);
        }
    }

    /**
     * The first selection of an id creates its counter entry in the activity; later selections go
     * through addSelectionToAnimal instead.
     */
    private void manageHasAlreadyBeenCheckedVariable(AnimalEligibleBean geneAnimal) {
        if (!isAnimalHasEverBeenSelectedOnce(geneAnimal.getId())) {
            ((SouscriptionStepOneActivity) context).addAnimalToTheSelectedOnceList(geneAnimal.getId());
        } else {
            ((SouscriptionStepOneActivity) context).addSelectionToAnimal(geneAnimal.getId());
        }
    }

    @Override
    public int getItemCount() {
        return animalList.size();
    }

    /**
     * Caches the eight row views, looked up by id once per inflated row.
     */
    static class Holder extends RecyclerView.ViewHolder {

        private CircleImageView photoAnimal;
        private TextView nomAnimal;
        private TextView raceAnimal;
        private TextView dateAnimal;
        private TextView questionnaireAnimal;
        private TextView eligibiliteAnimal;
        private ImageView checkAnimal;
        private TextView messageIneligible;

        private Holder(View view) {
            super(view);

            photoAnimal = view.findViewById(R.id.item_animal_non_assure_photo);
            nomAnimal = view.findViewById(R.id.item_animal_non_assure_nom);
            raceAnimal = view.findViewById(R.id.item_animal_non_assure_race);
            dateAnimal = view.findViewById(R.id.item_animal_non_assure_date);
            questionnaireAnimal = view.findViewById(R.id.item_animal_non_assure_questionnaire);
            eligibiliteAnimal = view.findViewById(R.id.item_animal_non_assure_non_eligible);
            checkAnimal = view.findViewById(R.id.item_animal_non_assure_check);
            messageIneligible = view.findViewById(R.id.item_animal_non_assure_non_eligible_explications);
        }
    }
}
