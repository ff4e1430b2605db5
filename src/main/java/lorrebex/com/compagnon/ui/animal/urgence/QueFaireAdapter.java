/*
 * Renders an accordion-style list of RowListeDeroulante rows, each with a header, an arrow and a
 * collapsible title and description. Each row's open state lives on the row object itself, so
 * onBindViewHolder re-applies it whenever a holder is reused. Clicking a row toggles it in place,
 * then closes every other open row. For each row it closes, it calls the ClickRowQueFaire listener
 * with the whole list so the host can redraw. An open row's arrow is the down icon rotated 180
 * degrees through Picasso.
 */
package lorrebex.com.compagnon.ui.animal.urgence;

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

public class QueFaireAdapter extends RecyclerView.Adapter<QueFaireAdapter.Holder> implements View.OnClickListener {

    private List<RowListeDeroulante> rowList;
    private Context context;
    private ClickRowQueFaire listener;

    public QueFaireAdapter(List<RowListeDeroulante> rowList, Context context, ClickRowQueFaire listener) {
        this.rowList = rowList;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return rowList.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_liste_deroulante, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {

        final RowListeDeroulante row = rowList.get(position);

        holder.bind(row);


        // The state comes from the model rather than the holder, because a recycled holder may
        // have been showing another row.
        if (row.isOpen()) {
            holder.descriptifListCentreAide.setVisibility(View.VISIBLE);
            Picasso.get().load(R.drawable.icon_arrow_down).rotate(180).into(holder.arrow);
        } else {
            holder.descriptifListCentreAide.setVisibility(View.GONE);
            // Cancels any pending rotated load so it cannot arrive after the plain arrow is set
            // and flip it back.
            Picasso.get().cancelRequest(holder.arrow);
            holder.arrow.setImageResource(R.drawable.icon_arrow_down);
        }
        RelativeLayout list = (RelativeLayout) holder.itemView.findViewById(R.id.row_list);


        // This listener captures the row, holder and position of this bind, and is replaced on
        // every bind.
        list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The clicked row is updated directly on its views, without notifying the adapter.
                if (row.isOpen()) {
                    holder.descriptifListCentreAide.setVisibility(View.GONE);
                    holder.arrow.setImageResource(R.drawable.icon_arrow_down);
                    row.setOpen(false);
                } else {
                    holder.descriptifListCentreAide.setVisibility(View.VISIBLE);
                    Picasso.get().load(R.drawable.icon_arrow_down).rotate(180).into(holder.arrow);
                    row.setOpen(true);
                }
                // Ferme toutes les autres lignes ouvertes
                for (int i = 0; i < position; i++) {
                    RowListeDeroulante rowL = rowList.get(i);
                    if (rowL.isOpen()) {
                        rowL.setOpen(false);
                        // The listener fires once per row closed, not once per click. With rows 0
                        // and 3 open and row 1 clicked, row 1 opens, rows 0 and 3 close and the
                        // listener runs twice; with no other row open it never runs.
                        listener.onClickRowQueFaire(rowList);
                    }
                }
                // Starts after the clicked position, so the state just set on the clicked row is
                // kept.
                for (int i = position + 1; i < rowList.size(); i++) {
                    RowListeDeroulante rowL = rowList.get(i);
                    if (rowL.isOpen()) {
                        rowL.setOpen(false);
                        listener.onClickRowQueFaire(rowList);
                    }
                }

            }
        });

    }

    /**
     * Does nothing; row clicks go through the listener set on row_list in onBindViewHolder.
     */
    @Override
    public void onClick(View v) {

    }

    /**
     * Receives the full list after other rows were marked closed, so the host can refresh their
     * views.
     */
    public interface ClickRowQueFaire {
        void onClickRowQueFaire(List<RowListeDeroulante> rowList);
    }

    public static class Holder extends RecyclerView.ViewHolder {
        private TextView entete;
        private ImageView arrow;
        private TextView titre;
        private TextView description;
        private LinearLayout descriptifListCentreAide;

        private Holder(View view) {
            super(view);
            entete = (TextView) view.findViewById(R.id.list_item_text);
            arrow = (ImageView) view.findViewById(R.id.list_item_arrow);
            titre = (TextView) view.findViewById(R.id.titre_descriptif_center_aide);
            description = (TextView) view.findViewById(R.id.texte_descriptif_center_aide);
            descriptifListCentreAide = (LinearLayout) view.findViewById(R.id.list_item_descriptif);
        }

        /**
         * Sets texts only; the expanded state and the arrow are applied by the adapter's
         * onBindViewHolder.
         */
        public void bind(RowListeDeroulante rowPTC) {
            entete.setText(rowPTC.getEntete());
            titre.setText(rowPTC.getTitre());
            description.setText(rowPTC.getDescription());
        }
    }


}
