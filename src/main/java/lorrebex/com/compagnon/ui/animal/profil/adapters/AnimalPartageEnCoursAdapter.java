/*
 * A RecyclerView adapter that lists animals currently shared, with one item per animal showing its
 * photo and name. Under those, each bind creates three views in code for every share (Partage) of
 * the animal: a name-or-email label, a status label and a delete button. Each set is pushed down
 * by its share index times a row-spacing dimension, and an invisible spacer and a bottom separator
 * follow. The Holder records how many children the inflated layout had, so each bind first removes
 * the views the previous bind added. A delete click reports the animal's current adapter position
 * and the share's index to the listener.
 */
package lorrebex.com.compagnon.ui.animal.profil.adapters;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import lorrebex.com.compagnon.MonCompagnonApplication;
import lorrebex.com.compagnon.R;
import lorrebex.com.compagnon.beans.application.AnimalPartageEnCoursBean;
import lorrebex.com.compagnon.beans.database.Partage;

public class AnimalPartageEnCoursAdapter extends RecyclerView.Adapter<AnimalPartageEnCoursAdapter.Holder>
{
    private static final String TAG = " /// MON COMPAGNON /// DestinatairePartageEnCoursAdapter";

    // CONTEXTE
    private Context context;

    // LISTENER SUR CLIC SUR L'ITEM
    private ClickOnItemListAnimalPartageEnCours listener;
    public interface ClickOnItemListAnimalPartageEnCours
    {
        /**
         * First argument indexes this adapter's list of animals, second indexes that animal's list
         * of shares.
         */
        void onClickOnSupprimer(int positionListAnimauxPartagesEnCours, int positionListDestinataireAnimalPartage);
    }

    // LISTE DES ANIMAUX ACTUELLEMENT PARTAGE A DES DESTINATAIRES
    private List<AnimalPartageEnCoursBean> listAnimalPartageEnCours;

    // GESTION DE L'UI
    private int marginTopEspaceVide = 0;


    public AnimalPartageEnCoursAdapter(Context context, List<AnimalPartageEnCoursBean> list, ClickOnItemListAnimalPartageEnCours listener)
    {
        this.context = context;
        this.listAnimalPartageEnCours = list;
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_animal_partage_en_cours, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(final Holder holder, final int position)
    {
        final AnimalPartageEnCoursBean animalPartageEnCours = this.listAnimalPartageEnCours.get(position);

        // Views added in code by a previous bind are removed; only the inflated layout views stay.
        ((ViewGroup) holder.itemView).removeViews(holder.nombreVuesLayout, ((ViewGroup) holder.itemView).getChildCount() - holder.nombreVuesLayout);

        holder.nomAnimal.setText(animalPartageEnCours.getNomAnimal());
        // With no photo bytes the default menu picture is shown; otherwise the whole byte array is
        // decoded.
        if(animalPartageEnCours.getPhotoAnimal() != null)
            holder.photoProfil.setImageBitmap(BitmapFactory.decodeByteArray(animalPartageEnCours.getPhotoAnimal(), 0, animalPartageEnCours.getPhotoAnimal().length));
        else
            holder.photoProfil.setImageResource(R.drawable.menu_default_picture);


        for(int i = 0; i < animalPartageEnCours.getListPartageByAnimal().size(); i++)
        {
            // A final copy of the index, so the click listener created in this iteration keeps its
            // own share index.
            final int positionListDestinataire = i;

            // ________________________________ NOM OU EMAIL ________________________________
            TextView nom = new TextView(context);
            RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            relativeParams.addRule(RelativeLayout.ALIGN_LEFT, R.id.nom);
            relativeParams.addRule(RelativeLayout.BELOW, R.id.nom);
            // Top margin is the base name offset plus i row spacings, so share 0 sits at the base
            // and share 2 sits two row spacings lower.
            relativeParams.setMargins(0, ((int) MonCompagnonApplication.getContext().getResources().getDimension(R.dimen.centre_partage_ecart_row_list_destinataire)*i) + ((int) MonCompagnonApplication.getContext().getResources().getDimension(R.dimen.centre_partage_ecart_nom_margin_top)), 0, 0);
            nom.setLayoutParams(relativeParams);
            // A null nom falls through to the email branch, while an empty nom leaves this label
            // without text.
            if (((Partage) animalPartageEnCours.getListPartageByAnimal().get(i)).getNom() != null)
            {
                if (!"".equals(((Partage) animalPartageEnCours.getListPartageByAnimal().get(i)).getNom()))
                {
                    // The 25-character limit counts prenom plus nom without the joining space; for
                    // example 8 + 12 = 20 shows both in full.
                    if((((Partage) animalPartageEnCours.getListPartageByAnimal().get(i)).getPrenom().length() + ((Partage) animalPartageEnCours.getListPartageByAnimal().get(i)).getNom().length()) <= 25)
                        nom.setText(((Partage) animalPartageEnCours.getListPartageByAnimal().get(i)).getPrenom() + " " + ((Partage) animalPartageEnCours.getListPartageByAnimal().get(i)).getNom());
                    else
                    {
                        int prenomLength = ((Partage) animalPartageEnCours.getListPartageByAnimal().get(i)).getPrenom().length();
                        // The room left for nom is 25 minus the prenom length; a prenom of 10 with
                        // a nom of 20 keeps 15 letters of nom, then "...".
                        int sizeDifference = 25 - prenomLength;

                        // A prenom of 25 characters or more leaves no room, so only the prenom, a
                        // space and "..." are shown.
                        if(sizeDifference < 0)
                            sizeDifference = 0;

                        // Safe bound: the sum exceeded 25, so nom is always longer than the room
                        // computed above.
                        String nomTronque = ((Partage) animalPartageEnCours.getListPartageByAnimal().get(i)).getNom().substring(0, sizeDifference);

                        nom.setText(((Partage) animalPartageEnCours.getListPartageByAnimal().get(i)).getPrenom() + " " + nomTronque + "...");
                    }
                }
            }
            else
            {
                // An email of up to 25 characters is shown whole.
                if(((Partage) animalPartageEnCours.getListPartageByAnimal().get(i)).getEmail().length() <= 25)
                    nom.setText(((Partage) animalPartageEnCours.getListPartageByAnimal().get(i)).getEmail());
                else
                {

                    // For a longer email, the leading characters are dropped so that its last 25
                    // remain; a 30-character email loses its first 5.
                    int sizeDifference = ((Partage) animalPartageEnCours.getListPartageByAnimal().get(i)).getEmail().length() - 25;
                    nom.setText(((Partage) animalPartageEnCours.getListPartageByAnimal().get(i)).getEmail().substring(sizeDifference) + "...");
                }

            }

            nom.setTextColor(ContextCompat.getColor(this.context, R.color.texte_not_focus));
            nom.setTextSize(TypedValue.COMPLEX_UNIT_PX, MonCompagnonApplication.getContext().getResources().getDimension(R.dimen.centre_partage_nom_ou_email_text_size));
            ((ViewGroup) holder.itemView).addView(nom);

            // ________________________________ STATUT ________________________________
            TextView statut = new TextView(context);
            RelativeLayout.LayoutParams relativeParams2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            // Status rows hang below the status title and align left with the name, with the same
            // per-index vertical offset as the name labels.
            relativeParams2.addRule(RelativeLayout.BELOW, R.id.statutTitre);
            relativeParams2.addRule(RelativeLayout.ALIGN_LEFT, R.id.nom);

            // Only the exact value "en_attente" counts as pending; any other status is shown as
            // accepted, with a different left margin.
            if(((Partage) animalPartageEnCours.getListPartageByAnimal().get(i)).getStatut().equals("en_attente"))
            {
                relativeParams2.setMargins((int) MonCompagnonApplication.getContext().getResources().getDimension(R.dimen.centre_partage_statut_en_attente_margin_left),((int) MonCompagnonApplication.getContext().getResources().getDimension(R.dimen.centre_partage_ecart_row_list_destinataire) * i) + ((int) MonCompagnonApplication.getContext().getResources().getDimension(R.dimen.centre_partage_ecart_statut_margin_top)), 0, 0);
                statut.setText("En attente");
            }
            else
            {
                relativeParams2.setMargins((int) MonCompagnonApplication.getContext().getResources().getDimension(R.dimen.centre_partage_statut_accepte_margin_left),((int) MonCompagnonApplication.getContext().getResources().getDimension(R.dimen.centre_partage_ecart_row_list_destinataire) * i) + ((int) MonCompagnonApplication.getContext().getResources().getDimension(R.dimen.centre_partage_ecart_statut_margin_top)), 0, 0);
                statut.setText("Accepté");
            }

            statut.setLayoutParams(relativeParams2);
            statut.setTextColor(ContextCompat.getColor(this.context, R.color.yellow_app));
            statut.setTextSize(TypedValue.COMPLEX_UNIT_PX, MonCompagnonApplication.getContext().getResources().getDimension(R.dimen.centre_partage_statut_text_size));
            ((ViewGroup) holder.itemView).addView(statut);

            // ________________________________ IMAGEBUTTON SUR TRASH ________________________________
            ImageButton imageView = new ImageButton(context);
            RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The delete button is pinned to the item's right edge, at the same per-index vertical
            // offset as its row.
            imageParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            imageParams.setMargins(0, ((int) MonCompagnonApplication.getContext().getResources().getDimension(R.dimen.centre_partage_ecart_row_list_destinataire) * i) + ((int) MonCompagnonApplication.getContext().getResources().getDimension(R.dimen.centre_partage_ecart_image_delete_margin_top)), 0, 0);
            imageView.setLayoutParams(imageParams);
            imageView.setImageResource(R.drawable.icon_delete_partage);
            imageView.setBackgroundColor(ContextCompat.getColor(this.context, R.color.transparent));
            ((ViewGroup) holder.itemView).addView(imageView);

            imageView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // The animal's position is read at click time, so it follows moves in the
                    // list, and it can be RecyclerView.NO_POSITION while the item is being
                    // removed. The share index stays the one from bind time.
                    listener.onClickOnSupprimer(holder.getAdapterPosition(), positionListDestinataire);
                }
            });
        }

        // The spacer's top margin equals n row spacings plus the base offset, for example 3 rows
        // for 3 shares. Since an invisible view still takes its space, it reserves room below the
        // last share row.
        TextView espaceVide = new TextView(context);
        RelativeLayout.LayoutParams relativeParams3 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        relativeParams3.addRule(RelativeLayout.BELOW, R.id.nom);
        relativeParams3.setMargins(0, ((animalPartageEnCours.getListPartageByAnimal().size() * (int) MonCompagnonApplication.getContext().getResources().getDimension(R.dimen.centre_partage_ecart_row_list_destinataire)) + ((int) MonCompagnonApplication.getContext().getResources().getDimension(R.dimen.centre_partage_ecart_nom_margin_top)) ),0,0);
        espaceVide.setText("espace vide");
        espaceVide.setVisibility(View.INVISIBLE);
        espaceVide.setLayoutParams(relativeParams3);
        ((ViewGroup) holder.itemView).addView(espaceVide);

        // A full-width separator pinned to the item's bottom edge, drawn from a drawable
        // background.
        View view = new View(context);
        RelativeLayout.LayoutParams viewParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        viewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        view.setLayoutParams(viewParams);
        view.setBackground(ContextCompat.getDrawable(this.context, R.drawable.line_separatrice_partage_animal_en_cours));
        ((ViewGroup) holder.itemView).addView(view);
    }

    @Override
    public int getItemCount()
    {
        return this.listAnimalPartageEnCours.size();
    }


    // *************************************************************************************************************
    //                                  HOLDER = MANIPULATION DE L'UI DE L'ITEM
    // *************************************************************************************************************
    public static class Holder extends RecyclerView.ViewHolder
    {
        // VUES
        private CircleImageView photoProfil;
        private TextView nomAnimal;
        /**
         * Child count of the freshly inflated layout, taken before any bind adds views;
         * onBindViewHolder removes everything from this index on.
         */
        private int nombreVuesLayout;

        private Holder(View itemView)
        {
            super(itemView);

            this.photoProfil = itemView.findViewById(R.id.photo_profil);
            this.nomAnimal = itemView.findViewById(R.id.nom);
            this.nombreVuesLayout = ((ViewGroup) itemView).getChildCount();
        }
    }

}
