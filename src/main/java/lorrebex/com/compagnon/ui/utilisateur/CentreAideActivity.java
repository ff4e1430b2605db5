/*
 * Builds a fixed expandable help list: onCreate fills 23 RowListeDeroulante rows, hands them to a
 * CentreAideAdapter with this activity as click listener, and shows them in a vertical
 * RecyclerView with a drawable divider between rows. The rows keep their own open flag, which the
 * adapter changes on clicks. When the adapter has to close another row, it calls
 * onClickRowCentreAide, which attaches a fresh adapter over the same list so every visible row is
 * redrawn from the updated flags.
 */
package lorrebex.com.compagnon.ui.utilisateur;

import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import lorrebex.com.compagnon.R;
import lorrebex.com.compagnon.beans.application.RowListeDeroulante;
import lorrebex.com.compagnon.ui.MonCompagnonActivity;

/**
 * Acts as its own adapter's listener, so the adapter can ask it to rebuild the list view.
 */
public class CentreAideActivity extends MonCompagnonActivity implements CentreAideAdapter.ClickRowCentreAide {

    @BindView(R.id.list_centre_aide)
    protected RecyclerView listCentreAide;

    /**
     * The one list shared by every adapter created here; the open flags the adapter sets live in
     * these row objects.
     */
    private List<RowListeDeroulante> list;
    /**
     * Holds the adapter made in onCreate; adapters created in onClickRowCentreAide are attached to
     * the view without being stored here.
     */
    private CentreAideAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.centre_aide_layout);
        // Must follow setContentView so listCentreAide is found before it is configured below.
        ButterKnife.bind(this);

        // Remplir la liste adapter.
        list = new ArrayList<>();
        // The arguments are header, title and description; every row shares the same title and
        // description resources and differs only by its numbered header.
        RowListeDeroulante rowListeDeroulante = new RowListeDeroulante("Centre aide 1", getResources().getString(R.string.centre_aide_titre_descriptif_thematique), getResources().getString(R.string.lorem_ipsum));
        list.add(rowListeDeroulante);
        // The local is reassigned for each new row, while the list keeps every earlier object, so
        // the reuse overwrites nothing already added.
        rowListeDeroulante = new RowListeDeroulante("Centre aide 2",  getResources().getString(R.string.centre_aide_titre_descriptif_thematique), getResources().getString(R.string.lorem_ipsum));
        list.add(rowListeDeroulante);
        rowListeDeroulante = new RowListeDeroulante("Centre aide 3",  getResources().getString(R.string.centre_aide_titre_descriptif_thematique), getResources().getString(R.string.lorem_ipsum));
        list.add(rowListeDeroulante);
        rowListeDeroulante = new RowListeDeroulante("Centre aide 4",  getResources().getString(R.string.centre_aide_titre_descriptif_thematique), getResources().getString(R.string.lorem_ipsum));
        list.add(rowListeDeroulante);
        rowListeDeroulante = new RowListeDeroulante("Centre aide 5",  getResources().getString(R.string.centre_aide_titre_descriptif_thematique), getResources().getString(R.string.lorem_ipsum));
        list.add(rowListeDeroulante);
        rowListeDeroulante = new RowListeDeroulante("Centre aide 6",  getResources().getString(R.string.centre_aide_titre_descriptif_thematique), getResources().getString(R.string.lorem_ipsum));
        list.add(rowListeDeroulante);
        rowListeDeroulante = new RowListeDeroulante("Centre aide 7",  getResources().getString(R.string.centre_aide_titre_descriptif_thematique), getResources().getString(R.string.lorem_ipsum));
        list.add(rowListeDeroulante);
        rowListeDeroulante = new RowListeDeroulante("Centre aide 8",  getResources().getString(R.string.centre_aide_titre_descriptif_thematique), getResources().getString(R.string.lorem_ipsum));
        list.add(rowListeDeroulante);
        rowListeDeroulante = new RowListeDeroulante("Centre aide 9",  getResources().getString(R.string.centre_aide_titre_descriptif_thematique), getResources().getString(R.string.lorem_ipsum));
        list.add(rowListeDeroulante);
        rowListeDeroulante = new RowListeDeroulante("Centre aide 10",  getResources().getString(R.string.centre_aide_titre_descriptif_thematique), getResources().getString(R.string.lorem_ipsum));
        list.add(rowListeDeroulante);
        rowListeDeroulante = new RowListeDeroulante("Centre aide 11",  getResources().getString(R.string.centre_aide_titre_descriptif_thematique), getResources().getString(R.string.lorem_ipsum));
        list.add(rowListeDeroulante);
        rowListeDeroulante = new RowListeDeroulante("Centre aide 12",  getResources().getString(R.string.centre_aide_titre_descriptif_thematique), getResources().getString(R.string.lorem_ipsum));
        list.add(rowListeDeroulante);
        rowListeDeroulante = new RowListeDeroulante("Centre aide 13",  getResources().getString(R.string.centre_aide_titre_descriptif_thematique), getResources().getString(R.string.lorem_ipsum));
        list.add(rowListeDeroulante);
        rowListeDeroulante = new RowListeDeroulante("Centre aide 14",  getResources().getString(R.string.centre_aide_titre_descriptif_thematique), getResources().getString(R.string.lorem_ipsum));
        list.add(rowListeDeroulante);
        rowListeDeroulante = new RowListeDeroulante("Centre aide 15",  getResources().getString(R.string.centre_aide_titre_descriptif_thematique), getResources().getString(R.string.lorem_ipsum));
        list.add(rowListeDeroulante);
        rowListeDeroulante = new RowListeDeroulante("Centre aide 16",  getResources().getString(R.string.centre_aide_titre_descriptif_thematique), getResources().getString(R.string.lorem_ipsum));
        list.add(rowListeDeroulante);
        rowListeDeroulante = new RowListeDeroulante("Centre aide 17",  getResources().getString(R.string.centre_aide_titre_descriptif_thematique), getResources().getString(R.string.lorem_ipsum));
        list.add(rowListeDeroulante);
        rowListeDeroulante = new RowListeDeroulante("Centre aide 18",  getResources().getString(R.string.centre_aide_titre_descriptif_thematique), getResources().getString(R.string.lorem_ipsum));
        list.add(rowListeDeroulante);
        rowListeDeroulante = new RowListeDeroulante("Centre aide 19",  getResources().getString(R.string.centre_aide_titre_descriptif_thematique), getResources().getString(R.string.lorem_ipsum));
        list.add(rowListeDeroulante);
        rowListeDeroulante = new RowListeDeroulante("Centre aide 20",  getResources().getString(R.string.centre_aide_titre_descriptif_thematique), getResources().getString(R.string.lorem_ipsum));
        list.add(rowListeDeroulante);
        rowListeDeroulante = new RowListeDeroulante("Centre aide 21",  getResources().getString(R.string.centre_aide_titre_descriptif_thematique), getResources().getString(R.string.lorem_ipsum));
        list.add(rowListeDeroulante);
        rowListeDeroulante = new RowListeDeroulante("Centre aide 22",  getResources().getString(R.string.centre_aide_titre_descriptif_thematique), getResources().getString(R.string.lorem_ipsum));
        list.add(rowListeDeroulante);
        // Twenty-third and last row, so the list holds headers numbered 1 through 23.
        rowListeDeroulante = new RowListeDeroulante("Centre aide 23",  getResources().getString(R.string.centre_aide_titre_descriptif_thematique), getResources().getString(R.string.lorem_ipsum));
        list.add(rowListeDeroulante);

        // Construction du Layout manager (Linéaire)
        listCentreAide.setLayoutManager(
                new LinearLayoutManager(CentreAideActivity.this, LinearLayoutManager.VERTICAL, false));

        // Construction de l'adapter
        adapter = new CentreAideAdapter(list, CentreAideActivity.this, CentreAideActivity.this);
        // With nested scrolling off, the list does not dispatch nested scroll events to a
        // scrolling parent.
        listCentreAide.setNestedScrollingEnabled(false);
        // The layout manager is already set, so the RecyclerView can lay out rows as soon as the
        // adapter is attached.
        listCentreAide.setAdapter(adapter);

        // Sépare les lignes par un Separator
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(listCentreAide.getContext(), LinearLayoutManager.VERTICAL);
        // The custom drawable replaces the default divider, and the vertical orientation matches
        // the layout manager so dividers fall between rows.
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(CentreAideActivity.this, R.drawable.divider_centre_aide));
        listCentreAide.addItemDecoration(dividerItemDecoration);
    }

    /**
     * Called by the adapter after it has cleared another row's open flag; a new adapter makes the
     * RecyclerView rebind every row, so each one shows or hides its description and arrow from the
     * flags in l. Example: with row 3 open, a click on row 7 opens row 7 in place, clears row 3's
     * flag, and this call redraws row 3 as closed.
     */
    @Override
    public void onClickRowCentreAide(List<RowListeDeroulante> l) {
        listCentreAide.setAdapter(new CentreAideAdapter(l, CentreAideActivity.this, CentreAideActivity.this));
    }

}
