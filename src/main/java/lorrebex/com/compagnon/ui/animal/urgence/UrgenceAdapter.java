/*
 * Lists emergency entries in a RecyclerView, each with a title, a description and an icon
 * resource. The first entry can show a phone button, depending on isShowVetoReferent, and any
 * entry can show a link to the favourite vets. A phone tap sends a Message to
 * UrgenceAnimalActivity's handler, with what set to the holder's adapter position. A tap on the
 * favourites text calls FavoritesVetosListener. Holders are made non-recyclable, so visibility set
 * on one entry is not carried over to another.
 */
package lorrebex.com.compagnon.ui.animal.urgence;

import android.content.Context;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import lorrebex.com.compagnon.R;
import lorrebex.com.compagnon.beans.urgence.Urgence;

public class UrgenceAdapter extends RecyclerView.Adapter<UrgenceAdapter.MyViewHolder> {

    /**
     * Replaced by the constructor argument, which may be null; getItemCount treats null as an
     * empty list.
     */
    private List<Urgence> urgences = new ArrayList<>();
    private Context context;
    private FavoritesVetosListener listener;
    private static final String TAG = " /// MON COMPAGNON /// UrgenceAdapter";

    public UrgenceAdapter(List<Urgence> urgences, FavoritesVetosListener listener) {
        this.urgences = urgences;
        this.listener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycler_view_urgence, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // Disabling recycling matters here because the favourites views are only ever set to
        // VISIBLE, and the phone button is set only at position 0. A reused holder would keep
        // those changes.
        holder.setIsRecyclable(false);

        holder.display(urgences.get(position));

        // Entries after the first keep the phone button's visibility from the layout.
        if (position == 0 && urgences.get(position).isShowVetoReferent()) {
            holder.phoneButton.setVisibility(View.VISIBLE);
        } else if (position == 0 && ! urgences.get(position).isShowVetoReferent()) {
            holder.phoneButton.setVisibility(View.GONE);
        }
        // Keeps the second phone icon view in step with the button, whatever visibility the button
        // ended with.
        holder.itemView.findViewById(R.id.texte_urgence_image_view_icone_phone).setVisibility(holder.phoneButton.getVisibility());

        if (urgences.get(position).isShowVetoFavoris()) {
            holder.veterinaireFavorisTextView.setVisibility(View.VISIBLE);
            holder.veterinaireImageButton.setVisibility(View.VISIBLE);
        }

        holder.phoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // what is read at tap time; getAdapterPosition can return RecyclerView.NO_POSITION
                // (-1), for example after the entry was removed.
                Message message = new Message();
                message.what = holder.getAdapterPosition();
                UrgenceAnimalActivity.getMyHandler().sendMessage(message);

            }
        });
        // Only the text is wired to the listener; veterinaireImageButton gets no click handler
        // here.
        holder.veterinaireFavorisTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onFavoritesVetosClick();
            }
        });
    }

    @Override
    public int getItemCount() {
        return urgences == null ? 0 : urgences.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView urgenceIcon;
        private TextView urgenceTitre;
        private TextView urgenceDesc;
        private TextView veterinaireFavorisTextView;
        private ImageButton phoneButton;
        private ImageButton veterinaireImageButton;


        private MyViewHolder(final View view) {
            super(view);

            urgenceTitre = (TextView) view.findViewById(R.id.text_view_titre_urgence);
            urgenceDesc = (TextView) view.findViewById(R.id.text_view_descriptif_urgence);
            urgenceIcon = (ImageView) view.findViewById(R.id.image_view_icone_urgence);
            phoneButton = (ImageButton) view.findViewById(R.id.urgence_image_view_icone_phone);
            veterinaireFavorisTextView = (TextView) view.findViewById(R.id.text_view_voir_veterinaires_favoris);
            veterinaireImageButton = (ImageButton) view.findViewById(R.id.image_bouton_veterinaires_favoris);

        }


        public void display(Urgence urgence) {

            urgenceTitre.setText(urgence.getUrgenceTitle());
            urgenceDesc.setText(urgence.getUrgenceDesc());
            // getUrgenceIcon must return a drawable resource id, as setImageResource expects.
            urgenceIcon.setImageResource(urgence.getUrgenceIcon());
        }
    }

    public interface FavoritesVetosListener {
        void onFavoritesVetosClick();
    }
}
