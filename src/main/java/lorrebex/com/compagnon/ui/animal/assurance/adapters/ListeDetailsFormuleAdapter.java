/*
 * Lists the label/value lines that detail a formula, with both texts rendered from HTML. A row is
 * shown only when its label and its value are both non-null, non-empty and not a single space;
 * otherwise the line container is set to GONE. Labels have their strong tags removed, so only the
 * value keeps that emphasis.
 */
package lorrebex.com.compagnon.ui.animal.assurance.adapters;

import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import lorrebex.com.compagnon.R;
import lorrebex.com.compagnon.beans.application.FormuleDetailsBean;

public class ListeDetailsFormuleAdapter extends RecyclerView.Adapter<ListeDetailsFormuleAdapter.Holder> {

    private List<FormuleDetailsBean> listeDetailsFormules;

    public ListeDetailsFormuleAdapter(List<FormuleDetailsBean> listeDetailsFormules) {
        this.listeDetailsFormules = listeDetailsFormules;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_assurance_details_formule, parent, false);

        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {

        // A null or empty list, or a null entry, leaves the row as inflated.
        if (listeDetailsFormules == null || listeDetailsFormules.size() <= 0 || listeDetailsFormules.get(position) == null) {
            return;
        }

        FormuleDetailsBean formuleEnCours = listeDetailsFormules.get(position);

        // Both strings must pass the check. For example, a label with a value of " " hides the
        // whole line.
        if ((formuleEnCours.getLibelle() != null && !formuleEnCours.getLibelle().isEmpty() && !formuleEnCours.getLibelle().equals(" "))
                &&
                (formuleEnCours.getValeur() != null && !formuleEnCours.getValeur().isEmpty() && !formuleEnCours.getValeur().equals(" "))
        ) {
            // Only the literal opening and closing strong tags are removed from the label; any
            // other markup is still parsed.
            Spanned formuleLibelle = fromHtml(formuleEnCours.getLibelle().replaceAll("<strong>", "").replaceAll("</strong>", ""));
            holder.libelleFormule.setText(formuleLibelle);
            Spanned formuleValeur = fromHtml(formuleEnCours.getValeur());
            holder.valeurFormule.setText(formuleValeur);

            holder.lineFormule.setVisibility(View.VISIBLE);

        } else {
            holder.lineFormule.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return listeDetailsFormules.size();
    }

    /**
     * On API 24 (N) and later the two-argument form is used with legacy mode. Older devices use
     * the one-argument form, which is deprecated, hence the suppression.
     */
    @SuppressWarnings("deprecation")
    private static Spanned fromHtml(String html) {

        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY)
                : Html.fromHtml(html);
    }


    /**
     * Holds the line container and its two text views.
     */
    static class Holder extends RecyclerView.ViewHolder {

        private LinearLayout lineFormule;
        private TextView libelleFormule;
        private TextView valeurFormule;

        private Holder(View view) {
            super(view);

            lineFormule = view.findViewById(R.id.formule_line);
            libelleFormule = view.findViewById(R.id.formule_libelle);
            valeurFormule = view.findViewById(R.id.formule_valeur);
        }
    }
}
