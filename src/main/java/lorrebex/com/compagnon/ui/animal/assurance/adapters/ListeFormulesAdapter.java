/*
 * Shows each priced insurance formula as a circle with a level, a title and a price. The context
 * must be a SouscriptionStepTwoActivity, because the price text comes from that activity's
 * stringIsDoubleWithTwoDecimals applied to the formula's getMontantTTC amount. A null or empty
 * list, or a null entry, leaves a row as inflated.
 */
package lorrebex.com.compagnon.ui.animal.assurance.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import lorrebex.com.compagnon.R;
import lorrebex.com.compagnon.beans.serveur.retours.FormuleTarifOutType;
import lorrebex.com.compagnon.ui.animal.assurance.activities.souscription.SouscriptionStepTwoActivity;

public class ListeFormulesAdapter extends RecyclerView.Adapter<ListeFormulesAdapter.Holder> {

    private final Context context;
    private List<FormuleTarifOutType> formulesList;

    public ListeFormulesAdapter(Context context, List<FormuleTarifOutType> formulesList) {
        this.context = context;
        this.formulesList = formulesList;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_assurance_formule, parent, false);

        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {

        if (formulesList == null || formulesList.size() <= 0 || formulesList.get(position) == null) {
            return;
        }

        FormuleTarifOutType formuleEnCours = formulesList.get(position);

        // The formula number is inserted into the level format resource through String.format.
        holder.cercleNiveau.setText(String.format(context.getResources().getString(R.string.assurance_souscription_formules_cercle_niveau), formuleEnCours.getNumeroFormule()));
        holder.cercleTitre.setText(formuleEnCours.getNumeroFormuleLibelle());
        // Price formatting is delegated to the activity; casting a context of any other type
        // throws ClassCastException here.
        holder.cerclePrix.setText(((SouscriptionStepTwoActivity) context).stringIsDoubleWithTwoDecimals(formuleEnCours.getMontantTTC()));
    }

    @Override
    public int getItemCount() {
        return formulesList.size();
    }

    /**
     * Holds the three circle text views, looked up once per inflated row.
     */
    static class Holder extends RecyclerView.ViewHolder {

        private TextView cercleNiveau;
        private TextView cercleTitre;
        private TextView cerclePrix;

        private Holder(View view) {
            super(view);

            cercleNiveau = view.findViewById(R.id.cercle_niveau);
            cercleTitre = view.findViewById(R.id.cercle_titre);
            cerclePrix = view.findViewById(R.id.cercle_prix);

        }
    }
}
