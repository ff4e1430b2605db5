/*
 * Builds one header page. It reads the animal id, page position and list size from its arguments,
 * loads the animal through the persistence manager and shows its name with a photo scaled to the
 * avatar size. If no animal is found, the page shows an add label and a grey add icon instead.
 * Clicking the photo asks the hosting ProfilAnimalActivity to add an animal, but only when a
 * stored preference value equals the last index of the list.
 */
package lorrebex.com.compagnon.ui.animal.profil.header;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import de.hdodenhof.circleimageview.CircleImageView;

import lorrebex.com.compagnon.MonCompagnonApplication;
import lorrebex.com.compagnon.R;
import lorrebex.com.compagnon.beans.database.Animal;
import lorrebex.com.compagnon.ui.MonCompagnonActivity;
import lorrebex.com.compagnon.ui.animal.profil.ProfilAnimalActivity;

public class HeaderAnimalFragment extends Fragment {

  public static HeaderAnimalFragment newInstance() {
    return new HeaderAnimalFragment();
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    ViewGroup root = (ViewGroup) inflater.inflate(R.layout.item_recycle_view_list_photo_animal, container, false);

    final int tailleListe;
    int position;
    String idAnimal;
    Bundle bundle = getArguments();
    // Arguments are read only when the id is present; otherwise position and size both fall back
    // to 0.
    if (bundle != null && bundle.getString("Id de l'animal") != null) {
      position = bundle.getInt("Position de l'animal");
      tailleListe = bundle.getInt("Nombre d'items dans la liste");
      idAnimal = bundle.getString("Id de l'animal");
    } else {
      tailleListe = 0;
      position = 0;
      idAnimal = "";
    }

    Animal animal = MonCompagnonApplication.getPersistenceManager().getAnimalById(idAnimal);

    TextView titre = root.findViewById(R.id.profil_animal_nom_animal);
    CircleImageView photo = root.findViewById(R.id.profil_animal_photo);

    if (animal != null) {
      titre.setText(animal.getNom());
      if (animal.getPhoto() != null) {
        // The stored bytes are decoded, then scaled to a square whose side is the avatar dimension
        // cut to whole pixels.
        Bitmap image = BitmapFactory.decodeByteArray(animal.getPhoto(), 0, animal.getPhoto().length);
        int sizeAvatar = (int) getResources().getDimension(R.dimen.avatar_size);
        image = Bitmap.createScaledBitmap(image, sizeAvatar, sizeAvatar, false);
        photo.setImageBitmap(image);
      } else {
        photo.setImageResource(R.drawable.menu_default_picture);
      }
    } else {
      titre.setText(getResources().getString(R.string.profil_animal_ajouter_profil));
      photo.setImageResource(R.drawable.icon_add_gray);
      MonCompagnonApplication.getPersistenceManager().getListAnimal();
    }

    // When created, only the page of the animal the screen has selected shows its title, also when
    // the screen is rebuilt. The adapter later toggles it for each newly selected page.
    titre.setVisibility(View.INVISIBLE);
    // The host must be a ProfilAnimalActivity, because the activity is cast to that type here and
    // in the click handler.
    if (position == ((ProfilAnimalActivity) getActivity()).getCurrentItem()) {
      titre.setVisibility(View.VISIBLE);
    }

    photo.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        int positionSharedPref = MonCompagnonActivity.getPreferences().getInt(String.valueOf(0), -1);
        // Example: with a list of 3 items, only a stored value of 2 triggers the add. With size 0
        // from missing arguments, the -1 default also matches.
        if (positionSharedPref == tailleListe - 1) {
          ((ProfilAnimalActivity) getActivity()).ajouterAnimal();
        }
      }
    });

    return root;
  }

  public interface OnClickPlusListener {
    void onAddAnimal();
  }
}
