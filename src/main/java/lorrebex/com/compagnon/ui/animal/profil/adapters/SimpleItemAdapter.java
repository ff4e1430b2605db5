/*
 * RecyclerView adapter that shows a list of strings, one text row per string, and reports the
 * position of a tapped row to its listener.
 */
package lorrebex.com.compagnon.ui.animal.profil.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import lorrebex.com.compagnon.R;

public class SimpleItemAdapter extends RecyclerView.Adapter<SimpleItemAdapter.Holder>
{
    private List<String> list;
    private ClickItemRaceList listener;

    public SimpleItemAdapter(List<String> list, ClickItemRaceList listener)
    {
        this.list = list;
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType)
    {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chercher_race_listview_row, parent, false);

        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position)
    {
        final String row = list.get(position);

        holder.row.setText(row);

        // The text view carries the click handler and it is replaced on every bind, so a recycled
        // holder reports the position it was last bound to, not its earlier one.
        holder.row.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view)
            {
                listener.onClickItemRaceList(position);
            }
        });

    }

    @Override
    public int getItemCount()
    {
        return list.size();
    }

    public static class Holder extends RecyclerView.ViewHolder
    {
        private TextView row;

        private Holder(View itemView)
        {
            super(itemView);

            row = itemView.findViewById(R.id.row_listview_profil_animal);
        }
    }

    /**
     * Receives the position of the tapped row; the caller maps it back to its own list, so
     * position 2 is the third string.
     */
    public interface ClickItemRaceList
    {
        void onClickItemRaceList(int position);
    }
}
