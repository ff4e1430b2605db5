/*
 * Supplies one HeaderAnimalFragment page per animal in the list and shows the name label only on
 * the page at the selected position. Each page gets its position, the list size and the animal id
 * as arguments. setPositionSelectedAnimal stores the new position, and the base adapter's
 * notifyDataSetChanged then runs updateFragmentItem on every page it still tracks.
 */
package lorrebex.com.compagnon.ui.animal.profil.header;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

import lorrebex.com.compagnon.R;
import lorrebex.com.compagnon.beans.database.Animal;

public class AnimauxPagerAdapter extends FragmentAdvanceStatePagerAdapter {

  private Context context;
  private List<Animal> items;
  private Fragment header;
  /**
   * Index of the page whose title is shown; it starts at 0, so the first page shows its title
   * until another position is set.
   */
  private int positionSelectedAnimal;

  public AnimauxPagerAdapter(Context context, FragmentManager fm, List<Animal> items) {
    super(fm);

    this.context = context;
    this.items = items;
    positionSelectedAnimal = 0;
  }

  @Override public int getCount() {
    return items.size();
  }

  /**
   * These bundle keys must match the ones HeaderAnimalFragment reads, and position must be a valid
   * index, because items.get supplies the id the page loads its animal from.
   */
  @Override public Fragment getFragmentItem(int position) {
    Bundle bundle = new Bundle();
    bundle.putInt("Position de l'animal", position);
    bundle.putInt("Nombre d'items dans la liste", getCount());
    bundle.putString("Id de l'animal", items.get(position).getId());

    header = HeaderAnimalFragment.newInstance();
    header.setArguments(bundle);
    return header;
  }

  @Override public void updateFragmentItem(int position, Fragment fragment) {

    // Pages whose view does not exist yet are skipped; a page sets its own title visibility when
    // its view is created.
    if (fragment != null && fragment.getView() != null) {

      TextView titre = fragment.getView().findViewById(R.id.profil_animal_nom_animal);

      if (position == positionSelectedAnimal) {
        titre.setVisibility(View.VISIBLE);
      } else {
        titre.setVisibility(View.INVISIBLE);
      }
    }
  }

  public void setPositionSelectedAnimal(int position) {
    positionSelectedAnimal = position;
    notifyDataSetChanged();
  }
}
