/*
 * Displays RowListeDeroulante rows as expandable items: each row's open flag decides whether its
 * description block shows and whether Picasso draws its arrow rotated by 180 degrees. A click
 * toggles the clicked row on its own views, then clears the open flag of every other open row and
 * calls the ClickRowCentreAide listener so the owner can redraw, leaving at most one row open
 * after each click.
 */
package lorrebex.com.compagnon.ui.utilisateur;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.List;

import lorrebex.com.compagnon.R;
import lorrebex.com.compagnon.beans.application.RowListeDeroulante;

public class CentreAideAdapter extends RecyclerView.Adapter<CentreAideAdapter.Holder> implements View.OnClickListener {

    private List<RowListeDeroulante> list;
    private Context context;
    private ClickRowCentreAide listener;

    /**
     * Implemented by the owner; the list passed in is this adapter's own list, already carrying
     * the new open flags.
     */
    public interface ClickRowCentreAide {
        void onClickRowCentreAide(List<RowListeDeroulante> list);
    }

    public CentreAideAdapter(List<RowListeDeroulante> l, Context c, ClickRowCentreAide listener) {
        list = l;
        context = c;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_liste_deroulante, parent, false);
        return new Holder(itemView);
    }

    @Override
    public void onBindViewHolder(final Holder holder, final int position) {
        // State comes from the row object, not the holder, because holders are recycled between
        // positions.
        final RowListeDeroulante rowListeDeroulante = list.get(position);
        holder.bind(rowListeDeroulante);

        // Ouvrir ou fermer la ligne de la liste déroulante
        if(rowListeDeroulante.isOpen()) {
            holder.descriptifListCentreAide.setVisibility(View.VISIBLE);
            Picasso.get()
                    .load(R.drawable.icon_arrow_down)
                    .rotate(180)
                    .into(holder.arrow);
        }
        else {
            holder.descriptifListCentreAide.setVisibility(View.GONE);
            // Cancels any pending rotated load into this recycled arrow, so it cannot land after
            // the plain arrow is set.
            Picasso.get().cancelRequest(holder.arrow);
            holder.arrow.setImageResource(R.drawable.icon_arrow_down);
        }

        RelativeLayout relativeLayoutRow = holder.itemView.findViewById(R.id.row_list);
        // A new listener is set on every bind and captures this row and its bind-time position,
        // which the loops below use to skip the clicked row.
        relativeLayoutRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(rowListeDeroulante.isOpen()) {
                    holder.descriptifListCentreAide.setVisibility(View.GONE);
                    holder.arrow.setImageResource(R.drawable.icon_arrow_down);
                    rowListeDeroulante.setOpen(false);
                }
                else {
                    holder.descriptifListCentreAide.setVisibility(View.VISIBLE);
                    Picasso.get()
                            .load(R.drawable.icon_arrow_down)
                            .rotate(180)
                            .into(holder.arrow);
                    rowListeDeroulante.setOpen(true);
                }

                // Fermer les autres lignes
                // Ne laisser qu'une seule ligne déroulante.
                // Vérifier les lignes précédentes.
                for(int k=0; k<position; k++) {
                    RowListeDeroulante row = list.get(k);
                    if(row.isOpen()) {
                        row.setOpen(false);
                        // Called once for each other row that was open; if no other row was open,
                        // only the clicked row's views change and no redraw is requested.
                        listener.onClickRowCentreAide(list);
                    }
                }
                // Vérifier les lignes suivantes.
                for(int k=position+1; k<list.size(); k++) {
                    RowListeDeroulante row = list.get(k);
                    if(row.isOpen()) {
                        row.setOpen(false);
                        listener.onClickRowCentreAide(list) ;
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Caches the child views of item_liste_deroulante; its constructor is private, so only the
     * enclosing adapter creates holders.
     */
    public static class Holder extends RecyclerView.ViewHolder {

        private TextView entete;
        private ImageView arrow;
        private TextView titre;
        private TextView description;
        private LinearLayout descriptifListCentreAide;

        private Holder(View itemView) {
            super(itemView);

            entete = itemView.findViewById(R.id.list_item_text);
            arrow = itemView.findViewById(R.id.list_item_arrow);
            titre = itemView.findViewById(R.id.titre_descriptif_center_aide);
            description = itemView.findViewById(R.id.texte_descriptif_center_aide);
            descriptifListCentreAide = itemView.findViewById(R.id.list_item_descriptif);
        }

        /**
         * Sets only the three texts; visibility and the arrow are handled by onBindViewHolder.
         */
        public void bind(RowListeDeroulante rowListeDeroulante) {
            entete.setText(rowListeDeroulante.getEntete());
            titre.setText(rowListeDeroulante.getTitre());
            description.setText(rowListeDeroulante.getDescription());
        }
    }
}
