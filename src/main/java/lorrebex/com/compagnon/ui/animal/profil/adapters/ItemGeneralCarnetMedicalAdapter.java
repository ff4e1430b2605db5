/*
 * Binds medical-record rows to a RecyclerView, and a selection number read from the listener
 * decides which part of each RowCarnetMedicalItem is shown. Selection 0 shows the weight, 1 to 3
 * show a Cause, and 4, 5 and 7 to 10 show an Acte. Each bound row shows a formatted date and a
 * label. Tapping a row hands a newly built Poids, Acte or Cause to the listener in the matching
 * argument slot, with the other two null. The listener both supplies the selection during every
 * bind and receives clicks, so it must be set before the first bind.
 */
package lorrebex.com.compagnon.ui.animal.profil.adapters;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import lorrebex.com.compagnon.MonCompagnonApplication;
import lorrebex.com.compagnon.R;
import lorrebex.com.compagnon.beans.application.RowCarnetMedicalItem;
import lorrebex.com.compagnon.beans.database.Acte;
import lorrebex.com.compagnon.beans.database.Cause;
import lorrebex.com.compagnon.beans.database.Poids;
import lorrebex.com.compagnon.utils.helpers.DateHelper;

public class ItemGeneralCarnetMedicalAdapter extends RecyclerView.Adapter<ItemGeneralCarnetMedicalAdapter.Holder>
        implements View.OnClickListener
{
    /**
     * Row container of the row most recently created or bound; it is one field shared by all rows,
     * so onBindViewHolder reassigns it from the holder before attaching a click listener.
     */
    private RelativeLayout layout;

    private List<RowCarnetMedicalItem> list;
    private ClickItemSpecifique listener;

    /**
     * Read from the listener at the start of each bind and used only as the switch key, so rows
     * bound before the selection changes keep their old content until they are bound again.
     */
    private int itemSelected;

    /**
     * The list is kept by reference, so rows the caller adds or removes appear here once the
     * adapter is notified; the listener is called on every bind.
     */
    public ItemGeneralCarnetMedicalAdapter(List<RowCarnetMedicalItem> list, ClickItemSpecifique listener)
    {
        this.list = list;
        this.listener = listener;
    }

    @Override
    public ItemGeneralCarnetMedicalAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Inflated with attachToRoot false because the RecyclerView attaches the row itself;
        // passing the parent still lets the root's layout parameters be resolved.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_general_carnet_medical, parent, false);

        layout = view.findViewById(R.id.item_general_carnet_medical);

        return new ItemGeneralCarnetMedicalAdapter.Holder(view);
    }

    /**
     * The lint check on RecyclerView positions is silenced; position is only used to read the
     * list, and each click handler captures the item, not the position.
     */
    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(ItemGeneralCarnetMedicalAdapter.Holder holder, final int position)
    {
        // A row may be null; every case checks it before reading, so a null row is shown with
        // empty date and label and no click handler.
        final RowCarnetMedicalItem item = list.get(position);

        // The click target must belong to the row being bound, not to the last created one
        layout = holder.itemView.findViewById(R.id.item_general_carnet_medical);
        // A recycled holder still carries the previous row's text and handler, so both are cleared
        // first; a null field below, or a selection value with no case, then leaves the row blank
        // and not clickable instead of showing stale data.
        layout.setOnClickListener(null);
        holder.date.setText("");
        holder.libelle.setText("");

        this.itemSelected = listener.onGetItemSelected();

        // For example, with selection 4 and a row whose Acte has a date and a name, the date text
        // is the formatted Acte date, the label is the name, and a tap calls
        // onClickItemSpecifique(null, acte, null).
        switch (itemSelected)
        {
            case 0:

                if (item != null && item.getPoids() != null)
                {

                    if (item.getPoids().getDateMesure() != null)
                    {
                        // Formatted with the formatter from DateHelper.getSdfDateWithSlash(); a
                        // null date leaves the date text empty.
                        String date = DateHelper.getSdfDateWithSlash().format(item.getPoids().getDateMesure());

                        holder.date.setText(date);
                    }

                    if (item.getPoids().getPoids() != null)
                    {
                        // The weight is joined to a space and the kg string resource, read through
                        // the application context, so a weight of 4.5 becomes "4.5 " followed by
                        // that resource text.
                        holder.libelle.setText(item.getPoids().getPoids()+" "+MonCompagnonApplication.getContext().getResources().getString(R.string.kg));
                    }

                    // The handler captures the bound item, so a tap reports the row shown at bind
                    // time; newPoids calls getPoids() again, which was non-null when the handler
                    // was set.
                    layout.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view)
                        {
                            listener.onClickItemSpecifique(newPoids(item), null, null);
                        }
                    });
                }


                break;

            case 1:

                // Cases 1, 2 and 3 bind the same way: the Cause's diagnosis date and name, with
                // the Cause passed as the third argument on click.
                if (item != null && item.getCause() != null)
                {

                    if (item.getCause().getDateDiagnostic() != null)
                    {
                        String date = DateHelper.getSdfDateWithSlash().format(item.getCause().getDateDiagnostic());

                        holder.date.setText(date);
                    }

                    if (item.getCause().getNom() != null)
                    {
                        holder.libelle.setText(item.getCause().getNom());
                    }

                    layout.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view)
                        {
                            listener.onClickItemSpecifique(null, null, newCause(item));
                        }
                    });
                }


                break;

            case 2:

                if (item != null && item.getCause() != null)
                {

                    if (item.getCause().getDateDiagnostic() != null)
                    {
                        String date = DateHelper.getSdfDateWithSlash().format(item.getCause().getDateDiagnostic());

                        holder.date.setText(date);
                    }

                    if (item.getCause().getNom() != null)
                    {
                        holder.libelle.setText(item.getCause().getNom());
                    }

                    layout.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view)
                        {
                            listener.onClickItemSpecifique(null, null, newCause(item));
                        }
                    });
                }


                break;

            case 3:

                if (item != null && item.getCause() != null)
                {

                    if (item.getCause().getDateDiagnostic() != null)
                    {
                        String date = DateHelper.getSdfDateWithSlash().format(item.getCause().getDateDiagnostic());

                        holder.date.setText(date);
                    }

                    if (item.getCause().getNom() != null)
                    {
                        holder.libelle.setText(item.getCause().getNom());
                    }

                    layout.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view)
                        {
                            listener.onClickItemSpecifique(null, null, newCause(item));
                        }
                    });
                }


                break;

            case 4:

                // Cases 4, 5 and 7 to 10 bind the same way from the Acte: its date and name, with
                // the Acte passed as the second argument on click.
                if (item != null && item.getActe() != null)
                {

                    if (item.getActe().getDate() != null)
                    {
                        String date = DateHelper.getSdfDateWithSlash().format(item.getActe().getDate());

                        holder.date.setText(date);
                    }

                    if (item.getActe().getNom() != null)
                    {
                        holder.libelle.setText(item.getActe().getNom());
                    }

                    layout.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view)
                        {
                            listener.onClickItemSpecifique(null, newActe(item), null);
                        }
                    });
                }


                break;

            case 5:

                if (item != null && item.getActe() != null)
                {

                    if (item.getActe().getDate() != null)
                    {
                        String date = DateHelper.getSdfDateWithSlash().format(item.getActe().getDate());

                        holder.date.setText(date);
                    }

                    if (item.getActe().getNom() != null)
                    {
                        holder.libelle.setText(item.getActe().getNom());
                    }

                    layout.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view)
                        {
                            listener.onClickItemSpecifique(null, newActe(item), null);
                        }
                    });
                }


                break;

            case 7:

                if (item != null && item.getActe() != null)
                {

                    if (item.getActe().getDate() != null)
                    {
                        String date = DateHelper.getSdfDateWithSlash().format(item.getActe().getDate());

                        holder.date.setText(date);
                    }

                    if (item.getActe().getNom() != null)
                    {
                        holder.libelle.setText(item.getActe().getNom());
                    }

                    layout.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view)
                        {
                            listener.onClickItemSpecifique(null, newActe(item), null);
                        }
                    });
                }


                break;

            case 8:

                if (item != null && item.getActe() != null)
                {

                    if (item.getActe().getDate() != null)
                    {
                        String date = DateHelper.getSdfDateWithSlash().format(item.getActe().getDate());

                        holder.date.setText(date);
                    }

                    if (item.getActe().getNom() != null)
                    {
                        holder.libelle.setText(item.getActe().getNom());
                    }

                    layout.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view)
                        {
                            listener.onClickItemSpecifique(null, newActe(item), null);
                        }
                    });
                }


                break;

            case 9:

                if (item != null && item.getActe() != null)
                {

                    if (item.getActe().getDate() != null)
                    {
                        String date = DateHelper.getSdfDateWithSlash().format(item.getActe().getDate());

                        holder.date.setText(date);
                    }

                    if (item.getActe().getNom() != null)
                    {
                        holder.libelle.setText(item.getActe().getNom());
                    }

                    layout.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view)
                        {
                            listener.onClickItemSpecifique(null, newActe(item), null);
                        }
                    });
                }


                break;

            case 10:

                if (item != null && item.getActe() != null)
                {

                    if (item.getActe().getDate() != null)
                    {
                        String date = DateHelper.getSdfDateWithSlash().format(item.getActe().getDate());

                        holder.date.setText(date);
                    }

                    if (item.getActe().getNom() != null)
                    {
                        holder.libelle.setText(item.getActe().getNom());
                    }

                    layout.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view)
                        {
                            listener.onClickItemSpecifique(null, newActe(item), null);
                        }
                    });
                }


                break;
        }

    }

    @Override
    public void onClick(View v)
    {
        int id = v.getId();


    }

    /**
     * Counts the list held by reference, null rows included; those bind as blank rows.
     */
    @Override
    public int getItemCount()
    {
        return list.size();
    }

    /**
     * Builds a new Poids from the getters of the row's weight, so the listener gets a separate
     * object, not the row's own instance; it dereferences getPoids() and is only called from a
     * handler set after a null check.
     */
    private Poids newPoids(RowCarnetMedicalItem item)
    {
        return new Poids(
                item.getPoids().getId(),
                item.getPoids().getIdAnimal(),
                item.getPoids().getDateMesure(),
                item.getPoids().getPoids(),
                item.getPoids().getIdCause(),
                item.getPoids().getDateMajServeur()
        );
    }

    /**
     * Same pattern for the Cause; the six arguments are positional, so their order must follow
     * Cause's constructor.
     */
    private Cause newCause(RowCarnetMedicalItem item)
    {
        return new Cause(
                item.getCause().getId(),
                item.getCause().getNom(),
                item.getCause().getDateDiagnostic(),
                item.getCause().getNotes(),
                item.getCause().getIdAnimal(),
                item.getCause().getIdTypecause()
        );
    }

    /**
     * Same pattern for the Acte, with ten positional arguments whose order must follow Acte's
     * constructor.
     */
    private Acte newActe(RowCarnetMedicalItem item)
    {
        return new Acte(
                item.getActe().getId(),
                item.getActe().getNom(),
                item.getActe().getDate(),
                item.getActe().getIdCause(),
                item.getActe().getListeDocuments(),
                item.getActe().getNotes(),
                item.getActe().getMarque(),
                item.getActe().getIdAnimal(),
                item.getActe().getIdTypeacte(),
                item.getActe().getIdRendezvous()
        );
    }

    /**
     * Looks up the row's views once per created holder, so binding does no lookups; the private
     * constructor means only the enclosing adapter can create holders.
     */
    public static class Holder extends RecyclerView.ViewHolder
    {
        private TextView date;
        private TextView libelle;

        private ImageButton arrowCarnetMedical;

        private Holder(View itemView)
        {
            super(itemView);

            date = itemView.findViewById(R.id.date_element_carnet_medical);
            libelle = itemView.findViewById(R.id.nom_element_carnet_medical);

            arrowCarnetMedical = itemView.findViewById(R.id.arrow_item_carnet_medical);
        }
    }

    /**
     * Implemented by the host: onGetItemSelected supplies the selection used on every bind, and
     * onClickItemSpecifique receives the tapped record with exactly one non-null argument, Poids
     * first, Acte second and Cause third.
     */
    public interface ClickItemSpecifique
    {
        void onClickItemSpecifique(Poids poids, Acte acte, Cause cause);

        int onGetItemSelected();
    }
}
