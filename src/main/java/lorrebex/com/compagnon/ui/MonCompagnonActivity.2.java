package lorrebex.com.compagnon.ui;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;
import com.batch.android.Batch;
import com.batch.android.json.JSONObject;
import java.util.Date;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Months;

import lorrebex.com.compagnon.MonCompagnonApplication;
import lorrebex.com.compagnon.R;
import lorrebex.com.compagnon.beans.database.Animal;
import lorrebex.com.compagnon.beans.database.Partage;
import lorrebex.com.compagnon.beans.database.Poids;
import lorrebex.com.compagnon.beans.database.Rendezvous;
import lorrebex.com.compagnon.beans.database.Utilisateur;
import lorrebex.com.compagnon.beans.database.Veterinaire;
import lorrebex.com.compagnon.ui.animal.profil.ProfilAnimalActivity;

/**
 * Classe parent des Activity de l'application, permet de partager du code entre elles.
 */
public class MonCompagnonActivity extends AppCompatActivity implements Application.ActivityLifecycleCallbacks  {

    private static final String TAG;


    /**
     * Méthode qui permet d'envoyer les attributs à Batch en rapport avec l'utilisateur et l'animal en cours
     *
     */
    public void sendBatchAttributes(){
        Utilisateur utilisateur = MonCompagnonApplication.getPersistenceManager().getUtilisateurById(getIdUtilisateurEnCours());
        List<Animal> listChienVivant = MonCompagnonApplication.getPersistenceManager().getListChienVivantOwnedByDateNaissance();
        List<Animal> listChien=MonCompagnonApplication.getPersistenceManager().getListChienOwnedByDateNaissance();
        List<Animal> listChatVivant = MonCompagnonApplication.getPersistenceManager().getListChatVivantOwnedByDateNaissance();
        List<Animal> listChat=MonCompagnonApplication.getPersistenceManager().getListChatOwnedByDateNaissance();
        List<Animal> listAnimal = MonCompagnonApplication.getPersistenceManager().getListAnimalOwned();
        Veterinaire referent = MonCompagnonApplication.getPersistenceManager().getVeterinaireReferent();
        boolean isReferent = referent != null;

        if(utilisateur!=null){
            Batch.User.editor().setIdentifier(utilisateur.getEmail())
                    .save();
        }
        // Missing strings are sent as "" and missing booleans as false, so each attribute always
        // receives a value of its usual type.
        Batch.User.editor().setAttribute("type_utilisateur",utilisateur.getType()!=null? utilisateur.getType():"")
                .setAttribute("nom_utilisateur",utilisateur.getNom()!=null? utilisateur.getNom():"")
                .setAttribute("prenom_utilisateur",utilisateur.getPrenom()!=null? utilisateur.getPrenom():"")
                .setAttribute("date_de_naissance_utilisateur",utilisateur.getDateDeNaissance())
                .setAttribute("code_postal",utilisateur.getCodePostal()!=null? utilisateur.getCodePostal():"")
                .setAttribute("assure_solly_utilisateur",utilisateur.getAssureSolly()!=null? utilisateur.getAssureSolly():false)
                .setAttribute("referent",isReferent)
                .save();
        if(listAnimal != null && !listAnimal.isEmpty()) {
            Animal animal = null;
            int age;
            Date dateMesure = null;
            boolean status = false;

            // One animal is chosen in this priority order: living dogs, living cats, then any dog,
            // then any cat. The first element of each list is taken. If every list is empty, no
            // animal attributes are sent.
            if(listChienVivant != null && !listChienVivant.isEmpty()){ //Privilégie les chiens vivant
                animal = listChienVivant.get(0);
            }else if(listChatVivant != null && !listChatVivant.isEmpty()){
                animal = listChatVivant.get(0);
            }else if (listChien != null &&  !listChien.isEmpty()){
                animal = listChien.get(0);
            }else if (listChat != null &&  !listChat.isEmpty()){
                animal = listChat.get(0);
            }

            if(animal!=null){
                List<Poids> listPoids = MonCompagnonApplication.getPersistenceManager().getListPoidsByIdAnimalDesc(animal.getId());
                if(listPoids!=null && !listPoids.isEmpty()){
                    // Only the first weight entry is read. dateMesure stays null when the animal
                    // has no weight, and is sent as null.
                    dateMesure = listPoids.get(0).getDateMesure();
                }

                if (animal.getDateDeces() != null) {
                    // Age is in whole years: completed months divided by 12 with integer division,
                    // so 29 months gives 2. For a deceased animal the count stops at the death
                    // date, so the age no longer grows.
                    Months months = Months.monthsBetween(new DateTime(animal.getDateDeNaissance()), new DateTime(animal.getDateDeces()));
                    age = months.getMonths() / 12;
                } else {
                    Months months = Months.monthsBetween(new DateTime(animal.getDateDeNaissance()), DateTime.now());
                    age = months.getMonths() / 12;
                }
                // status is true only for an animal the user owns that has at least one share.
                // Otherwise it stays false.
                if(animal.getOwned()!=null && animal.getOwned()){
                    List<Partage> listPartage = MonCompagnonApplication.getPersistenceManager().getListPartageByIdAnimal(animal.getId());
                    if(listPartage!=null && !listPartage.isEmpty()){
                        status=true;
                    }
                }

                Batch.User.editor().setAttribute("nom_animal",animal.getNom()!=null? animal.getNom():"")
                        .setAttribute("date_de_naissance_animal",animal.getDateDeNaissance())
                        .setAttribute("age",age)
                        .setAttribute("race",animal.getRace()!=null? animal.getRace():"")
                        .setAttribute("date_entree",animal.getDateEntree())
                        .setAttribute("type",animal.getType()!=null? animal.getType():"")
                        .setAttribute("genre",animal.getGenre()!=null? animal.getGenre():"")
                        .setAttribute("sterilise",animal.getSterilisation()!=null? animal.getSterilisation():false)
                        .setAttribute("assure_solly_animal",animal.getAssureSolly()!=null? animal.getAssureSolly():false)
                        .setAttribute("eligible",animal.getEligible()!=null? animal.getEligible():false)
                        .setAttribute("status",status)
                        .setAttribute("date_mesure",dateMesure)
                        .setAttribute("deces_animal",animal.getDateDeces()==null? false:true)
                        .save();
                // Only the first appointment of the returned list is sent.
                List<Rendezvous> listRdv =  MonCompagnonApplication.getPersistenceManager().getListFutureRendezvousByDateAndAnimal(animal.getId());
                if(listRdv!=null && !listRdv.isEmpty()){
                    Rendezvous rendezvous = listRdv.get(0);
                    Batch.User.editor()
                            .setAttribute("sujet", rendezvous.getSujet()!=null?rendezvous.getSujet():"")
                            .setAttribute("date_debut", rendezvous.getDateDebut().toDate())
                            .setAttribute("date_fin", rendezvous.getDateFin().toDate())
                            .setAttribute("lieu", rendezvous.getLieu()!=null?rendezvous.getLieu():"")
                            .setAttribute("nom_auteur",rendezvous.getNomAuteur()!=null? rendezvous.getNomAuteur():"")
                            .save();
                }else{
                    // With no future appointment, the text attributes are reset to "" and the two
                    // dates removed, so values sent for an earlier appointment or animal do not
                    // stay on the user profile.
                    Batch.User.editor()
                            .setAttribute("sujet","")
                            .removeAttribute("date_debut")
                            .removeAttribute("date_fin")
                            .setAttribute("lieu","")
                            .setAttribute("nom_auteur","")
                            .save();
                }
            }
        }
        // Counts every owned animal, including deceased ones, not only the one chosen above.
        int size = listAnimal.size();
        Batch.User.editor()
                .setAttribute("nombre_animaux", size )
                .save();
    }


    /**
     * Méthode qui permet d'envoyer des événements Batch
     * @param nomEvent - le nom de l'Event Batch à envoyer
     */
    public void sendBatchEvent(String nomEvent,String label,JSONObject content){
        // The three-argument form is used whenever content is non-null, even if label is null. The
        // label-only form is used only when content is null and label is not.
        if(label==null && content == null){
            Batch.User.trackEvent(nomEvent);
        }else if(content==null){
            Batch.User.trackEvent(nomEvent,label);
        }else{
            Batch.User.trackEvent(nomEvent, label,content);
        }
    }

    /**
     * Méthode permettant d'ouvrir un AlertDialog avec un titre renseigné, un bouton VALIDER,
     * et quoi qu'il arrive provoque la fermeture du dialog
     * @param context - le context en cours
     * @param title - le titre à afficher dans le dialog
     * @param message - le message à afficher
     */
    public void openDialog(Context context, String title, String message) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);

            builder.setMessage(message)
                    .setTitle(title)
                    .setPositiveButton("Valider", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();

                        }
                    });

            builder.show();

        } catch (Exception e) {
            // If the dialog cannot be built or shown, the message is still shown to the user as a
            // long Toast. Nothing is shown when context or message is null.
            if(context!=null&&message!=null){
                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
            }
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * Méthode permettant d'ouvrir un AlertDialog avec un titre renseigné et un bouton OK,
     * et quoi qu'il arrive provoque la fermeture du dialog
     * @param message - le message à afficher
     */
    public void openDialog(String title, String message) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(MonCompagnonActivity.this);

            builder.setMessage(message)
                    .setTitle(title)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();

                        }
                    });

            builder.show();

        } catch (Exception e) {
            // Same fallback as the Context version, but this one always uses this activity as its
            // context.
            if(message!=null){
                Toast.makeText(MonCompagnonActivity.this, message, Toast.LENGTH_LONG).show();
            }
            Log.e(TAG, e.getMessage());
        }
    }


    /**
     * Fonction pour instancier une AlertDialog avec deux options : Valider ou Annuler avec une action Runnable à effectuer pour chaque option
     * @param context
     * @param title - le titre de l'AlertDialog
     * @param message - le message à afficher
     * @param positiveText - le texte du bouton à afficher
     */
    public void openTwoOptionsDialog(Context context, String title, String message, String positiveText,Runnable functionPositive,Runnable functionNegative) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);

            builder.setMessage(message)
                    .setTitle(title)
                    .setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // The Runnable runs before dismiss. If it throws, the dialog stays
                            // open, because the surrounding try covers only building and showing
                            // the dialog.
                            functionPositive.run();
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton("Annuler", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            functionNegative.run();
                            dialog.dismiss();
                        }
                    });

            builder.show();

        } catch (Exception e) {
            if (context != null && message != null) {
                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
            }
            Log.e(TAG, e.getMessage());
        }
    }


    /**
     * Fonction pour instancier une AlertDialog avec deux options aux textes renseignés, avec une action Runnable à effectuer pour chaque option
     * @param context
     * @param title - le titre de l'AlertDialog
     * @param message - le message à afficher
     * @param positiveText - le texte du bouton à afficher
     */
    public void openTwoOptionsPopin(Context context, String title, String message, String positiveText, String negativeText, Runnable functionPositive, Runnable functionNegative) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);

            builder.setMessage(message)
                    .setTitle(title)
                    .setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            functionPositive.run();
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            functionNegative.run();
                            dialog.dismiss();
                        }
                    });

            builder.show();

        } catch (Exception e) {
            if (context != null && message != null) {
                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
            }
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * Same as the seven-argument version, plus bloqueFermeture to make the dialog non-cancelable.
     */
    public void openTwoOptionsPopin(Context context, String title, String message, String positiveText, String negativeText, Runnable functionPositive, Runnable functionNegative,boolean bloqueFermeture) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);

            builder.setMessage(message)
                    .setCancelable(!bloqueFermeture)
                    .setTitle(title)
                    .setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            functionPositive.run();
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            functionNegative.run();
                            dialog.dismiss();
                        }
                    });

            builder.show();

        } catch (Exception e) {
            if (context != null && message != null) {
                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
            }
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * Fonction pour instancier une AlertDialog avec deux options : Annuler ou une action Runnable à effectuer,
     * ici le bouton de l'action est de couleur : R.color.gray
     * @param context
     * @param title - le titre de l'AlertDialog
     * @param message - le message à afficher
     * @param function - la fonction qui sera exécutée à la validation (l'Annulation n'execute rien)
     */
    public void openCustomTwoOptionsDialog(Context context, String title, String message, String positiveText, Runnable function) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);

            builder.setMessage(message)
                    .setTitle(title)
                    .setPositiveButton("Annuler", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();

                        }
                    })
                    .setNegativeButton(positiveText, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            function.run();
                            dialog.dismiss();
                        }
                    });

            AlertDialog dialog = builder.create();
            dialog.show();
            // Button styling has to follow dialog.show(), because an AlertDialog creates its
            // buttons only when shown and getButton returns null before that.
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ResourcesCompat.getColor(getResources(), R.color.gray, null));
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextSize(16);

        } catch (Exception e) {
            if (context != null && message != null) {
                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
            }
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * Méthode permettant d'afficher un AlertDialog avec une liste d'items à afficher
     * @param context - le context dans lequel afficher l'AlertDialog
     * @param title - le titre de l'AlertDialog
     * @param list - la liste des String à afficher
     */
    protected void openDialogList(
            Context context, String title, List<String> list) {

        // Unlike the other dialog helpers, this one has no try/catch, so any failure while
        // inflating or showing reaches the caller.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        LayoutInflater inflater = getLayoutInflater();
        View alertDialogView = inflater.inflate(R.layout.alertdialog_list_layout, null);
        builder.setView(alertDialogView);

        builder.setTitle(title)
                .setPositiveButton("Valider", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();

                    }
                });

        ListView alertDialogList = (ListView) alertDialogView.findViewById(R.id.liste_des_items);

        // The adapter is built on this activity and not on the context argument. It shows each
        // String as one line of simple_list_item_1.
        ArrayAdapter arrayAdapter = new ArrayAdapter(
                this,
                android.R.layout.simple_list_item_1,
                list
        );

        alertDialogList.setAdapter(arrayAdapter);

        builder.show();
    }

    /**
     * Builds every Runnable before opening the first popin, because the second-level popins refer
     * to them.
     */
    public void declarerDeces(Context context) {
        Runnable plusTardConserver = new Runnable() {
            @Override
            public void run() {
                String idAnimal = getIdAnimalEnCours();
                Animal animal = MonCompagnonApplication.getPersistenceManager().getAnimalById(idAnimal);
                animal.setDateDeces(new Date());
                // The death date is set to now and saved through modifierProfilAnimal. The profile
                // activity is then restarted with the "supprimer_top_activity" stack handling.
                modifierProfilAnimal(animal, true);
                Intent intent = new Intent(MonCompagnonApplication.getContext(), ProfilAnimalActivity.class);
                Intent intent1 = onGereLaPileDesActivites(intent, "supprimer_top_activity");
                startActivity(intent1);
            }
        };
        Runnable callLorreBexConserver = new Runnable() {
            @Override
            public void run() {
                String idAnimal = getIdAnimalEnCours();
                Animal animal = MonCompagnonApplication.getPersistenceManager().getAnimalById(idAnimal);
                animal.setDateDeces(new Date());
                modifierProfilAnimal(animal, true);
                Intent intent = new Intent(MonCompagnonApplication.getContext(), ProfilAnimalActivity.class);
                Intent intent1 = onGereLaPileDesActivites(intent, "supprimer_top_activity");
                startActivity(intent1);
                // ACTION_DIAL only opens the dialer with the number filled in. It places no call
                // and needs no call permission. It is started after the profile activity, so the
                // dialer opens on top of it.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:0123456789")));
            }
        };
        Runnable plusTardSupprimer = new Runnable() {
            @Override
            public void run() {
                String idAnimal = getIdAnimalEnCours();
                // Unlike the keep branch, this removes the animal through supprimerAnimal instead
                // of saving a death date.
                supprimerAnimal(idAnimal, true, true);
                Intent intent = new Intent(MonCompagnonApplication.getContext(), ProfilAnimalActivity.class);
                Intent intent1 = onGereLaPileDesActivites(intent, "supprimer_top_activity");
                startActivity(intent1);
            }
        };
        Runnable callLorreBexSupprimer = new Runnable() {
            @Override
            public void run() {
                String idAnimal = getIdAnimalEnCours();
                supprimerAnimal(idAnimal, true, true);
                Intent intent = new Intent(MonCompagnonApplication.getContext(), ProfilAnimalActivity.class);
                Intent intent1 = onGereLaPileDesActivites(intent, "supprimer_top_activity");
                startActivity(intent1);
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:0123456789")));
            }
        };
        Runnable conserver = new Runnable() {
            @Override
            public void run() {
                // The insurance flag is read from persistence when the button is pressed, not when
                // the popin was built.
                boolean estAssure = MonCompagnonApplication.getPersistenceManager().getAnimalById(getIdAnimalEnCours()).getAssureSolly();
                if (estAssure) {
                    // Insured animals get a second, non-dismissable popin before anything is
                    // saved. "Plus tard" and the call button both record the death; the call
                    // button also opens the dialer.
                    openTwoOptionsPopin(
                            context,
                            getString(R.string.title_popin_call_solly),
                            getString(R.string.message_popin_call_solly),
                            getString(R.string.plus_tard_popin_call_solly),
                            getString(R.string.appeler_popin_call_solly),
                            plusTardConserver,
                            callLorreBexConserver,
                            true);
                } else {
                    // Animals that are not insured are marked deceased right away, with no second
                    // popin.
                    String idAnimal = getIdAnimalEnCours();
                    Animal animal = MonCompagnonApplication.getPersistenceManager().getAnimalById(idAnimal);
                    animal.setDateDeces(new Date());
                    modifierProfilAnimal(animal, true);
                    Intent intent = new Intent(MonCompagnonApplication.getContext(), ProfilAnimalActivity.class);
                    Intent intent1 = onGereLaPileDesActivites(intent, "supprimer_top_activity");
                    startActivity(intent1);
                }
            }
        };
        Runnable supprimer = new Runnable() {
            @Override
            public void run() {
                String idAnimal = getIdAnimalEnCours();
                // The animal is read before it is deleted, so its id and insurance flag remain
                // usable afterwards. If it is null, nothing is deleted and no second popin opens.
                Animal animal = MonCompagnonApplication.getPersistenceManager().getAnimalById(idAnimal);
                if (animal != null) {
                    MonCompagnonApplication.getPersistenceManager().deleteAnimalById(idAnimal);
                    List<Partage> listPartage = MonCompagnonApplication.getPersistenceManager().getListPartageByIdAnimal(idAnimal);
                    if (listPartage != null && !listPartage.isEmpty()) {
                        // Each share is deleted from persistence and then also passed to
                        // supprimerPartage.
                        for (Partage partage : listPartage) {
                            MonCompagnonApplication.getPersistenceManager().deletePartageById(partage.getId());
                            supprimerPartage(idAnimal, partage.getId(), null, true);
                        }
                    }
                    // The insurance flag comes from the copy read before deletion.
                    boolean estAssure = animal.getAssureSolly();
                    if (estAssure) {
                        openTwoOptionsPopin(
                                context,
                                getString(R.string.title_popin_call_solly),
                                getString(R.string.message_popin_call_solly),
                                getString(R.string.plus_tard_popin_call_solly),
                                getString(R.string.appeler_popin_call_solly),
                                plusTardSupprimer,
                                callLorreBexSupprimer,
                                true);
                    } else {
                        animal.setDateDeces(new Date());
                        supprimerAnimal(animal.getId(), true, true);
                        Intent intent = new Intent(MonCompagnonApplication.getContext(), ProfilAnimalActivity.class);
                        Intent intent1 = onGereLaPileDesActivites(intent, "supprimer_top_activity");
                        startActivity(intent1);
                    }
                }
            }
        };
        // Entry point of the death flow. The positive button deletes the animal and the negative
        // button keeps it with a death date. Passing true blocks back and outside-touch dismissal,
        // so one of the two must be chosen.
        openTwoOptionsPopin(
                context,
                getString(R.string.title_popin_deces),
                getString(R.string.message_popin_deces),
                getString(R.string.supprimer_popin_deces),
                getString(R.string.conserver_popin_deces),
                supprimer,
                conserver,
                true);
    }
}
