/*
 * A RecyclerView adapter for a list of medical acts (Acte), each taken from a RowCarnetMedicalItem
 * row. Binding a row fills in its name, a category label and a day/month date through the Holder.
 * It also looks up the act's animal, to show the unlink button and its text label only when the
 * user owns that animal. Both clicks are forwarded to the ClickOnItemActe listener given in the
 * constructor.
 */
package lorrebex.com.compagnon.ui.animal.profil.adapters;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import lorrebex.com.compagnon.MonCompagnonApplication;
import lorrebex.com.compagnon.R;
import lorrebex.com.compagnon.beans.application.RowCarnetMedicalItem;
import lorrebex.com.compagnon.beans.database.Acte;
import lorrebex.com.compagnon.beans.database.Animal;
import lorrebex.com.compagnon.beans.database.Typeacte;
import lorrebex.com.compagnon.utils.helpers.DateHelper;

public class ActeAdapter extends RecyclerView.Adapter<ActeAdapter.Holder>
{
    private static String TAG = " /// MON COMPAGNON /// ActeAdapter";

    // Listener et stratégie en cas de clic sur l'item.
    private ClickOnItemActe listener;
    public interface ClickOnItemActe
    {
        /**
         * Receives the position captured when the row was bound, the act id and the act itself.
         */
        void onClickUnlick(int position, String idActe, Acte acte);
        void onClickItemActe(Acte acte);
    }

    // Liste des actes à afficher.
    private List<RowCarnetMedicalItem> list;

    public ActeAdapter(List<RowCarnetMedicalItem> list, ClickOnItemActe clickOnItemActe)
    {
        this.list = list;
        this.listener = clickOnItemActe;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View  view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_acte_carnet_medical, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(final Holder holder, final int position)
    {
        final RowCarnetMedicalItem row = this.list.get(position);
        holder.bind(row.getActe());

        // One persistence lookup per bind, used only to decide whether the unlink control is
        // shown.
        Animal animal = MonCompagnonApplication.getPersistenceManager().getAnimalById(row.getActe().getIdAnimal());
        if(animal.getOwned())
        {
            holder.unlink.setVisibility(View.VISIBLE);
            holder.unlink.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    Log.d(TAG, "Clic sur le bouton pour délier.");
                    listener.onClickUnlick(position, row.getActe().getId(), row.getActe());
                }
            });
        }
        else
        {
            holder.unlink.setVisibility(View.GONE);
        }
        // The text next to the unlink icon takes the button's visibility, so both are shown or
        // hidden together.
        holder.itemView.findViewById(R.id.texte_unlink_icon_item_acte).setVisibility(holder.unlink.getVisibility());


        holder.itemView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Builds a new Acte from the row's ten fields, so the listener receives a separate
                // instance rather than the object held in the list.
                listener.onClickItemActe(new Acte(row.getActe().getId(), row.getActe().getNom(), row.getActe().getDate(), row.getActe().getIdCause(), row.getActe().getListeDocuments(),
                        row.getActe().getNotes(), row.getActe().getMarque(), row.getActe().getIdAnimal(), row.getActe().getIdTypeacte(), row.getActe().getIdRendezvous()));
            }
        });
    }

    @Override
    public int getItemCount()
    {
        return this.list.size();
    }


    // *************************************************************************************************************
    //                                  HOLDER = MANIPULATION DE L'UI DE L'ITEM
    // *************************************************************************************************************
    public static class Holder extends RecyclerView.ViewHolder
    {
        // VUES
        private TextView nom;
        private TextView notes;
        private TextView date;
        private ImageButton unlink;

        /**
         * Looks up the four views once per inflated item; bind reuses them each time the holder is
         * recycled.
         */
        private Holder(View itemView)
        {
            super(itemView);

            this.nom = itemView.findViewById(R.id.nom_item_acte);
            this.notes = itemView.findViewById(R.id.notes_item_acte);
            this.date = itemView.findViewById(R.id.date_item_acte);
            this.unlink = itemView.findViewById(R.id.unlink_icon_item_acte);


        }

        public void bind(final Acte acte)
        {
            this.nom.setText(acte.getNom());
            Typeacte typeacte = MonCompagnonApplication.getPersistenceManager().getTypeacteById(acte.getIdTypeacte());

            // Type id 4 shows a fixed surgery label instead of the category read from the Typeacte
            // lookup; every other id uses that category.
            if(Integer.valueOf(acte.getIdTypeacte()) == 4)
                this.notes.setText(R.string.carnet_medical_chirurgie);
            else
                this.notes.setText(typeacte.getCategory());

            Date date = acte.getDate();
            // With a null date the date view is not touched, so a recycled holder keeps whatever
            // text it showed before.
            if(date != null)
            {
                Calendar cal = Calendar.getInstance();
                cal.setTime(date);

                DateHelper.getMonthFr(cal.get(Calendar.MONTH));
                // Calendar.MONTH is zero-based, so the formatter receives for example "2" for
                // March, along with the day of the month as text.
                String jourEtMois = DateHelper.formatDateForActeInCause(String.valueOf(cal.get(Calendar.DATE)), String.valueOf(cal.get(Calendar.MONTH)));
                this.date.setText(jourEtMois);
            }

        }

    }

}
