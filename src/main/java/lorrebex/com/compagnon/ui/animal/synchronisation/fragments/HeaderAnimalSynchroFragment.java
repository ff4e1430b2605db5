/*
 * Shows the avatar and name of one animal inside the synchronisation pager, built from the
 * arguments set by AnimauxSynchroAdapter. Where the animal comes from depends on the shared
 * preference isInCentrePartage. When it is set, the animal is read from the serialized argument;
 * otherwise it is loaded by id through the persistence manager. recupererImageEtNom then fills the
 * name and photo, and reveals type and birth date only while isInDemandeRemboursementStepOne is
 * set. Without an animal, the header becomes an add-profile placeholder.
 */
package lorrebex.com.compagnon.ui.animal.synchronisation.fragments;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import de.hdodenhof.circleimageview.CircleImageView;

import lorrebex.com.compagnon.MonCompagnonApplication;
import lorrebex.com.compagnon.R;
import lorrebex.com.compagnon.beans.database.Animal;
import lorrebex.com.compagnon.beans.database.Partage;
import lorrebex.com.compagnon.ui.MonCompagnonActivity;
import lorrebex.com.compagnon.utils.helpers.DateHelper;

public class HeaderAnimalSynchroFragment extends Fragment {
    private static final String TAG = " /// MON COMPAGNON /// HeaderAnimalSynchroFragment";


    public static HeaderAnimalSynchroFragment newInstance() {
        return new HeaderAnimalSynchroFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup viewGroup = (ViewGroup) inflater.inflate(R.layout.item_pager_synchro, container, false);
        Bundle bundle = this.getArguments();


        // The empty id is kept when there are no arguments or no id argument, and is then passed
        // to getAnimalById as is.
        String id = "";
        Animal animal = null;
        if (bundle != null && bundle.getString("Id de l'animal") != null) {
            int position = bundle.getInt("Position de l'animal");
            int numberItem = bundle.getInt("Nombre d'items dans la liste");
            id = bundle.getString("Id de l'animal");
        }

        if (MonCompagnonActivity.getPreferences().getBoolean("isInCentrePartage", false)) {
            try {
                // Any failure here, including absent arguments, is only logged and leaves animal
                // null. A missing key also yields null, so both cases lead to the add-profile
                // placeholder.
                animal = (Animal) bundle.getSerializable("l'animal");
                Partage partage = (Partage) bundle.getSerializable("le partage");
            } catch (Exception e) {
                Log.d(TAG, "Erreur lors de la récupération de l'animal" + e.toString());
            }
        } else {
            animal = MonCompagnonApplication.getPersistenceManager().getAnimalById(id);
        }

        TextView nom = (TextView) viewGroup.findViewById(R.id.profil_animal_nom_animal);
        CircleImageView circleImageView = (CircleImageView) viewGroup.findViewById(R.id.profil_animal_photo);
        recupererImageEtNom(animal, nom, circleImageView, viewGroup);
        // Forces the name visible whatever the layout default; the adapter's updateFragmentItem
        // may hide it again for pages that are not selected.
        nom.setVisibility(View.VISIBLE);

        return viewGroup;
    }


    private void recupererImageEtNom(Animal dog, TextView nom, CircleImageView circle, ViewGroup viewGroup) {

        if (dog != null) {
            nom.setText(dog.getNom());
            // Type and date are revealed only in this mode; the date text keeps its layout value
            // when the birth date is null.
            if (MonCompagnonActivity.getPreferences().getBoolean("isInDemandeRemboursementStepOne", false)) {
                TextView type = (TextView) viewGroup.findViewById(R.id.profil_animal_type_animal);
                TextView date = (TextView) viewGroup.findViewById(R.id.profil_animal_date_animal);
                type.setVisibility(View.VISIBLE);
                date.setVisibility(View.VISIBLE);
                type.setText(dog.getType());
                if (dog.getDateDeNaissance() != null) {
                    date.setText(DateHelper.getSdfDateWithSlash().format(dog.getDateDeNaissance()));
                }
            }


            if (dog.getPhoto() != null) {
                // The photo bytes are decoded and stretched to a square of avatar_size pixels
                // without filtering, so the original aspect ratio is not kept.
                Bitmap bitmap = BitmapFactory.decodeByteArray(dog.getPhoto(), 0, dog.getPhoto().length);

                int sizeAvatar = (int) getResources().getDimension(R.dimen.avatar_size);
                circle.setImageBitmap(Bitmap.createScaledBitmap(bitmap, sizeAvatar, sizeAvatar, false));
            } else {
                circle.setImageResource(R.drawable.menu_default_picture);
            }

        } else {
            // A null animal shows the add-profile text and plus icon instead of a name and photo.
            nom.setText(getResources().getString(R.string.profil_animal_ajouter_profil));
            circle.setImageResource(R.drawable.icon_add);
        }
    }

    public interface OnClickPlusListener {
        void onAddAnimal();
    }
}
