/*
 * Supplies a fragment pager with one HeaderAnimalSynchroFragment per animal and controls which
 * header shows its text. The int mode passed to the constructor clears one or both of the shared
 * preference flags isInCentrePartage and isInDemandeRemboursementStepOne. Those flags are read
 * later here in updateFragmentItem and by the header fragment, so the preferences act as state
 * shared by these classes. getFragmentItem packs the position, count and animal id into the
 * fragment arguments, and in mode 2 also the animal and its Partage. setPositionSelectedAnimal
 * records the selected page and notifies the adapter, and updateFragmentItem hides the text of
 * every page but the selected one.
 */
package lorrebex.com.compagnon.ui.animal.synchronisation.adapters;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

import lorrebex.com.compagnon.R;
import lorrebex.com.compagnon.beans.database.Animal;
import lorrebex.com.compagnon.beans.database.Partage;
import lorrebex.com.compagnon.ui.MonCompagnonActivity;
import lorrebex.com.compagnon.ui.animal.profil.header.FragmentAdvanceStatePagerAdapter;
import lorrebex.com.compagnon.ui.animal.synchronisation.fragments.HeaderAnimalSynchroFragment;

public class AnimauxSynchroAdapter extends FragmentAdvanceStatePagerAdapter {
    private Context context;
    private List<Animal> items;
    /**
     * Index of the page whose name and fields may stay visible; starts at 0 and changes only
     * through setPositionSelectedAnimal.
     */
    private int positionSelectedAnimal;
    /**
     * Holds only the most recently created header, since each getFragmentItem call replaces it.
     */
    private Fragment header;
    private int fromWhichActivity;// int de depistage pour savoir si l'appel vient du demande de remboursement ou du centre de partage
    private List<Partage> listPartage;

    public AnimauxSynchroAdapter(Context context, FragmentManager fm, List<Animal> data, int isFromProfil, List<Partage> listPartage) {
        super(fm);

        this.context = context;
        this.items = data;
        this.positionSelectedAnimal = 0;
        this.fromWhichActivity = isFromProfil;
        this.listPartage = listPartage;
        // Modes 0, 1 and 2 clear different flags; any other value leaves both preference flags as
        // they were.
        switch (isFromProfil) {
            case 0: // profil
                MonCompagnonActivity.getPreferences().edit().remove("isInCentrePartage").apply();
                MonCompagnonActivity.getPreferences().edit().remove("isInDemandeRemboursementStepOne").apply();
                break;
            case 1: // centre de partage
                MonCompagnonActivity.getPreferences().edit().remove("isInCentrePartage").apply();

                break;
            case 2: // demande de remboursement
                MonCompagnonActivity.getPreferences().edit().remove("isInDemandeRemboursementStepOne").apply();
                break;

        }
    }

    @Override
    public int getCount() {
        return items.size();
    }


    @Override
    public Fragment getFragmentItem(int position) {

        // These argument keys must match the ones HeaderAnimalSynchroFragment reads back.
        Bundle bundle = new Bundle();
        bundle.putInt("Position de l'animal", position);
        bundle.putInt("Nombre d'items dans la liste", getCount());
        bundle.putString("Id de l'animal", items.get(position).getId());
        switch (fromWhichActivity) {
            case 0:
                break;
            case 1:
                break;
            case 2:
                // Only mode 2 passes the objects themselves; listPartage must then hold an entry
                // at every animal position, or get throws.
                bundle.putSerializable("l'animal", items.get(position));
                bundle.putSerializable("le partage", listPartage.get(position));
                break;

        }

        header = HeaderAnimalSynchroFragment.newInstance();
        header.setArguments(bundle);
        return header;
    }


    @Override
    public void updateFragmentItem(int position, Fragment inFragment) {
        // Requires the fragment's view to exist already, since getView is dereferenced directly.
        TextView name = (TextView) inFragment.getView().findViewById(R.id.profil_animal_nom_animal);
        TextView field2 = (TextView) inFragment.getView().findViewById(R.id.profil_animal_type_animal);
        TextView field3 = (TextView) inFragment.getView().findViewById(R.id.profil_animal_date_animal);
        if (position == positionSelectedAnimal) {
            name.setVisibility(View.VISIBLE);
            // The reimbursement flag takes priority over the sharing-centre flag: with both set,
            // type and date are shown; with only isInCentrePartage set, only the type is shown;
            // with neither, both are hidden.
            if (MonCompagnonActivity.getPreferences().getBoolean("isInDemandeRemboursementStepOne", false)) {
                field2.setVisibility(View.VISIBLE);
                field3.setVisibility(View.VISIBLE);
            } else if (MonCompagnonActivity.getPreferences().getBoolean("isInCentrePartage", false)) {
                field2.setVisibility(View.VISIBLE);
                field3.setVisibility(View.GONE);
            } else {
                field2.setVisibility(View.GONE);
                field3.setVisibility(View.GONE);
            }

        } else {
            name.setVisibility(View.GONE);
            field2.setVisibility(View.GONE);
            field3.setVisibility(View.GONE);

        }
    }

    public void setPositionSelectedAnimal(int pos) {
        positionSelectedAnimal = pos;
        // Notifying the adapter makes the pager refresh its pages so the new selection can take
        // effect.
        notifyDataSetChanged();
    }
}
