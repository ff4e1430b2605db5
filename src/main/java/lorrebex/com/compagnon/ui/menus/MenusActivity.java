/*
 * Hosts the app's two navigation surfaces: a side drawer and a bottom tab bar. onCreate binds the
 * views and picks one of two drawer variants from the current user's getAssureSolly() flag. It
 * then registers a broadcast receiver and asks the news service for the article list, which sets
 * the unread-article badge. onResume reloads the first stored user, fills the drawer header and
 * recolours the tabs. Shared preferences carry the state between launches: key "1" holds the
 * selected tab, "nombre article deja vu" the articles already seen, and "nombre de nouveaux
 * partages" the share badge count.
 */
package lorrebex.com.compagnon.ui.menus;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.navigation.NavigationView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import lorrebex.com.compagnon.MonCompagnonApplication;
import lorrebex.com.compagnon.R;
import lorrebex.com.compagnon.beans.database.Utilisateur;
import lorrebex.com.compagnon.beans.news.ArticleAppercu;
import lorrebex.com.compagnon.ui.MonCompagnonActivity;
import lorrebex.com.compagnon.ui.utilisateur.inscription.assure.AssureEditerProfilActivity;
import lorrebex.com.compagnon.ui.utilisateur.inscription.nonassure.NonAssureEditerProfilActivity;
import lorrebex.com.compagnon.utils.helpers.TextHelper;

/**
 * Both listener interfaces are callbacks from MonCompagnonActivity: onGetAllPartage opens the
 * share centre, and onUpdateBuble redraws the share badge from preferences.
 */
public class MenusActivity extends MonCompagnonActivity implements MonCompagnonActivity.GetALlPartageListener, MonCompagnonActivity.UpdateBubleListener{

    private static final String TAG = " /// MON COMPAGNON /// MenusActivity";

    /**
     * ATTRIBUTS POUR LA LOGIQUE
     */

    private Utilisateur utilisateur;
    /**
     * Becomes true only once the article request returns a body; the news tab reads it to decide
     * whether nbrArticle may be saved as the seen count.
     */
    private boolean isNewArticle = false;
    /**
     * Holds the total article count from the last response, or the stored seen count when the
     * response had no body.
     */
    private int nbrArticle = 0;


    /**
     * ATTRIBUTS POUR LA VUE
     */

    //LAYOUT PRINCIPAL
    @BindView(R.id.drawer_layout) protected DrawerLayout drawerLayout;
    /**
     * Shifted right and shrunk while the drawer slides, so the page looks pushed aside rather than
     * covered.
     */
    @BindView(R.id.content) protected View contentView;
    @BindView(R.id.holder) protected View holderView;

    //MENU BURGER : LAYOUT
    @BindView(R.id.navigation_view) protected NavigationView navigationView;
    /**
     * Shown when the drawer opens only if there is no user or the user's getAssureSolly() is
     * false; it is hidden again on close.
     */
    @BindView(R.id.banniere_menu) protected LinearLayout banniereMenu;

    //MENU BURGER : FRAME
    @BindView(R.id.burger_main_content) protected LinearLayout burgerMainView;

    //TABBAR : LAYOUT
    @BindView(R.id.tabbar_content) protected LinearLayout tabBar;
    /**
     * Shows how many articles have not been seen yet: total received minus the stored seen count.
     */
    @BindView(R.id.textview_nbr_new_articles) protected TextView nbrNewArticles;
    /**
     * Shows the stored count of new shares; it is also redrawn by mettreAjourLaBulle.
     */
    @BindView(R.id.text_view_nbr_new_partage) protected TextView nbrNewPartage;
    /**
     * Visible only while tab 1 is the stored tab.
     */
    @BindView(R.id.image_button_centre_partage) protected ImageButton centrePartage;
    @BindView(R.id.onglet_profile) protected LinearLayout ongletProfile;
    @BindView(R.id.onglet_news) protected RelativeLayout ongletNews;
    @BindView(R.id.onglet_veterinaire) protected LinearLayout ongletVeterinaire;
    @BindView(R.id.onglet_assurance) protected LinearLayout ongletAssurance;
    @BindView(R.id.onglet_urgence) protected LinearLayout ongletUrgence;


    //TABBAR : VUE
    @BindView(R.id.image_onglet_profil) protected ImageView ongletProfilImage;
    @BindView(R.id.textview_onglet_profil) protected TextView ongletProfilText;
    @BindView(R.id.image_onglet_news) protected ImageView ongletNewsImage;
    @BindView(R.id.textview_onglet_news) protected TextView ongletNewsText;
    @BindView(R.id.image_onglet_veterinaire) protected ImageView ongletVeterinaireImage;
    @BindView(R.id.textview_onglet_veterinaire) protected TextView ongletVeterinaireText;
    @BindView(R.id.image_onglet_assurance) protected ImageView ongletAssuranceImage;
    @BindView(R.id.textview_onglet_assurance) protected TextView ongletAssuranceText;
    @BindView(R.id.image_onglet_urgence) protected ImageView ongletUrgenceImage;
    @BindView(R.id.textview_onglet_urgence) protected TextView ongletUrgenceText;

    // TOOLBAR
    @BindView(R.id.toolbar) protected Toolbar toolbar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Writes tab 1 only on first launch; an existing value is kept, so the last tab chosen
        // survives this activity being recreated.
        if(!getPreferences().contains(String.valueOf(1))) getPreferences().edit().putInt(String.valueOf(1), 1).apply();

        setContentView(R.layout.menus_view);
        // Binding must follow setContentView, because the @BindView fields stay null until the
        // layout is inflated.
        ButterKnife.bind(this);

        // Both drawers exist in the layout, so one is hidden. navigationView is reassigned to the
        // visible one because the toggle, slide handler and initialisationDuBurger all read this
        // field. The user is looked up by the current id here, while onResume uses the first
        // stored user.
        if(MonCompagnonApplication.getPersistenceManager().getUtilisateurById(getIdUtilisateurEnCours()).getAssureSolly()) {
            navigationView  = (NavigationView) findViewById(R.id.navigation_view_assure);
            findViewById(R.id.navigation_view).setVisibility(View.GONE);
            findViewById(R.id.navigation_view_assure).setVisibility(View.VISIBLE);

        } else {
            findViewById(R.id.navigation_view_assure).setVisibility(View.GONE);
            findViewById(R.id.navigation_view).setVisibility(View.VISIBLE);

            navigationView  = (NavigationView) findViewById(R.id.navigation_view);
        }

        /*On register notre receiver*/
        registerReceiver(myReceiver, new IntentFilter("INTENT_FILTER"));

        // Asynchronous: the article badge is filled only when the callback runs, after onCreate
        // has returned.
        demanderListeArticleApercu();

        // Only the profile and insurance tabs stay visible; the hidden tabs still get click
        // listeners in onEcouteLesOnglets.
        ongletUrgence.setVisibility(View.GONE);
        ongletVeterinaire.setVisibility(View.GONE);
        ongletNews.setVisibility(View.GONE);


        // Key "1" holds the current tab: 1 profile, 2 news, 3 emergency, 4 vet, 5 insurance, as
        // written by the tab listeners; onCreate stores 1 when the key is absent, so -1 is not read.
        int ongletCourant = getPreferences().getInt(String.valueOf(1), -1);

        // Tabs 2 to 5 hide the share button and badge. A value outside 1 to 5 leaves both with
        // whatever visibility the layout set.
        switch (ongletCourant){
            case 1:
                centrePartage.setVisibility(View.VISIBLE);
                nbrNewPartage.setVisibility(View.VISIBLE);

                // Example: a stored count of 3 shows the badge with "3"; a count of 0 hides it,
                // overriding the VISIBLE set just above.
                int nombreNouveauxPartages = getPreferences().getInt("nombre de nouveaux partages", 0);
                if( nombreNouveauxPartages > 0 ) {
                    nbrNewPartage.setVisibility(View.VISIBLE);
                    nbrNewPartage.setText(String.valueOf(nombreNouveauxPartages));
                } else {
                    nbrNewPartage.setVisibility(View.GONE);
                }
                break;
            case 2:
                centrePartage.setVisibility(View.GONE);
                nbrNewPartage.setVisibility(View.GONE);
                break;
            case 3:
                centrePartage.setVisibility(View.GONE);
                nbrNewPartage.setVisibility(View.GONE);
                break;
            case 4:
                centrePartage.setVisibility(View.GONE);
                nbrNewPartage.setVisibility(View.GONE);
                break;
            case 5:
                centrePartage.setVisibility(View.GONE);
                nbrNewPartage.setVisibility(View.GONE);
                break;
        }
        // The label under the share button copies its visibility, so this must run after the
        // switch has decided it.
        findViewById(R.id.texte_image_button_centre_partage).setVisibility(centrePartage.getVisibility());
        centrePartage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the stored count is cleared; the badge view itself changes when
                // mettreAjourLaBulle runs later.
                getPreferences().edit().putInt("nombre de nouveaux partages", 0).apply();
                // Passes this activity as the first argument with both flags false, whereas the
                // receiver path in onRefreshNotifications passes it as the second argument with
                // the last flag true.
                recuperationListePartage(MenusActivity.this, null, false,false, null);
            }
        });


        // Options du burger
        toolbar.setNavigationIcon(R.drawable.burger_icon);

        // Animation transparent du background
        drawerLayout.setDrawerElevation(0);
        // A transparent scrim keeps the content from being darkened; the slide handler below
        // produces the visual effect instead.
        drawerLayout.setScrimColor(Color.TRANSPARENT);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar is hidden only when the drawer is opened from this button, and
                // onDrawerClosed makes it visible again.
                if (drawerLayout.isDrawerOpen(navigationView))
                    drawerLayout.closeDrawer(navigationView);
                else {
                    toolbar.setVisibility(View.GONE);
                    drawerLayout.openDrawer(navigationView);
                }
            }
        });

        drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                // Example: with a drawer 300 px wide, a height of 1000 px and an offset of 0.5, x
                // becomes 150, height 900 and topMargin 50. Fully open (offset 1), the content is
                // 800 px tall and centred with 100 px above and below.
                contentView.setX(navigationView.getWidth() * slideOffset);
                // The cast requires contentView's parent to be a RelativeLayout; any other parent
                // throws ClassCastException on the first slide.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) contentView.getLayoutParams();
                layoutParams.height = drawerLayout.getHeight() - (int) (drawerLayout.getHeight() * slideOffset * 0.2f);
                layoutParams.topMargin = (drawerLayout.getHeight() - layoutParams.height) / 2;
                contentView.setLayoutParams(layoutParams);
                // The shadow background is set on every slide event and removed only in
                // onDrawerClosed.
                contentView.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.background_shadow_menu, null));
            }

            // Lors de l'ouverture du menu burger
            @Override
            public void onDrawerOpened(View drawerView) {
                Log.d(TAG, "On ouvre le menu burger");

                // utilisateur is filled in onResume; the null check keeps the banner visible
                // rather than throwing if it is still unset.
                if(utilisateur != null && utilisateur.getAssureSolly()) {
                    banniereMenu.setVisibility(View.GONE);
                } else banniereMenu.setVisibility(View.VISIBLE);
                // The listener is set again on each open; setOnClickListener replaces the previous
                // one, so clicks do not stack.
                banniereMenu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goToAssuranceSouscriptionStepOne("conserver_derniere_activity");
                    }
                });
            }

            // Lors de la fermeture du menu burger
            @Override
            public void onDrawerClosed(View drawerView) {
                Log.d(TAG, "On ferme le menu burger");

                banniereMenu.setVisibility(View.GONE);

                // Restores the toolbar hidden by the navigation button and drops the padding and
                // shadow added during the slide.
                toolbar.setVisibility(View.VISIBLE);
                contentView.setPadding(0, 0, 0, 0);
                contentView.setBackground(null);
            }
        });
    }


    public void demanderListeArticleApercu () {

        // Retrofit's enqueue runs the request off the main thread and delivers the callbacks on
        // the Android main thread, so they may touch the views directly.
        MonCompagnonApplication.getServicesNews().getListeArticleAppercu().enqueue(new Callback<List<ArticleAppercu>>() {
            @Override
            public void onResponse(Call<List<ArticleAppercu>> call, Response<List<ArticleAppercu>> response) {
                Log.d(TAG, "On a récupéré l'article avec succès");
                if(response != null && response.body() != null ) {
                    // Example: 12 articles received with 9 seen makes the badge visible with "3".
                    // With 9 received and 9 seen, the text becomes "0" and visibility is left as
                    // it was.
                    if((response.body().size() - getPreferences().getInt("nombre article deja vu", 0)) > 0) {
                        nbrNewArticles.setVisibility(View.VISIBLE);
                    }
                    nbrNewArticles.setText(String.valueOf(response.body().size() - getPreferences().getInt("nombre article deja vu", 0)));
                    // Set even when no article is new; the news tab then stores the full total as
                    // seen.
                    isNewArticle = true;
                    nbrArticle = response.body().size();
                } else {
                    isNewArticle = false;
                    // Without a body, nbrArticle falls back to the stored seen count, and the news
                    // tab will not overwrite it because the flag is false.
                    nbrArticle = getPreferences().getInt("nombre article deja vu", 0);
                }
            }

            @Override
            public void onFailure(Call<List<ArticleAppercu>> call, Throwable t) {
                // On failure both fields keep their previous values (false and 0 on a first run),
                // so clicking the news tab does not change the seen count.
                Log.d(TAG, "Erreur lors de la récupération de l'article");
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        List<Utilisateur> listeUtilisateur = MonCompagnonApplication.getPersistenceManager().getListUtilisateur();
        // Requires at least one stored user, since get(0) throws on an empty list. Reloading on
        // every resume lets the header show edits made in the profile editors.
        utilisateur = listeUtilisateur.get(0);

        initialisationDuBurger(utilisateur);
        // Passing true shows the tab bar, recolours it from the stored tab and installs the tab
        // listeners.
        initialisationDeLaTabbar(true);
    }


    /**----------------------------------------------------------FONCTIONALITE DE GESTION DU MENU BURGER----------------------------------------------------------**/

    private void initialisationDuBurger(final Utilisateur utilisateur) {

        /** ETAPE 1 : REUPERER LES ELEMENTS DE VUE **/
        View headerView = navigationView.getHeaderView(0);
        CircleImageView imageUtilisateur = headerView.findViewById(R.id.image_utilisateur);
        TextView nomUtilisateur = headerView.findViewById(R.id.nom_utilisateur);
        TextView emailUtilisateur = headerView.findViewById(R.id.email_utilisateur);
        TextView editeProfil = headerView.findViewById(R.id.editer_profil);


        // A null photo throws NullPointerException on length and is only logged, leaving the
        // header image as it was. Bytes that cannot be decoded make decodeByteArray return null,
        // which clears the image.
        try {
            byte[] imagePourUtilisateur = utilisateur.getPhoto();
            imageUtilisateur.setImageBitmap(BitmapFactory.decodeByteArray(imagePourUtilisateur, 0, imagePourUtilisateur.length));
        } catch (Exception e){
            Log.d(TAG, e.toString());
        }
        nomUtilisateur.setText(TextHelper.setText(utilisateur.getPrenom())+" "+TextHelper.setText(utilisateur.getNom()));
        emailUtilisateur.setText(utilisateur.getEmail());


        /** ETAPE 2 : Editer le profil **/
        editeProfil.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The editor is chosen by getAssureSolly(). Passing the Utilisateur through
                // putExtra requires it to be Serializable or Parcelable.
                if(utilisateur.getAssureSolly()) {
                    Intent intent = new Intent(MenusActivity.this, AssureEditerProfilActivity.class);
                    intent.putExtra("utilisateur", utilisateur);
                    goToAssureEditerProfil("conserver_derniere_activity", intent);
                } else {
                    Intent intent = new Intent(MenusActivity.this, NonAssureEditerProfilActivity.class);
                    intent.putExtra("utilisateur", utilisateur);
                    goToNonAssureEditerProfil("conserver_derniere_activity", intent);
                }
            }
        });


        /** ETAPE 3 : Action des différents menus **/
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {

                // Toggling first and then clearing every other item leaves at most one item
                // checked. Example: tapping a checked item unchecks it, and the rest stay
                // unchecked.
                if(item.isChecked()) item.setChecked(false);
                else item.setChecked(true);

                //Pour décocher toutes le as autres cases.
                int size = navigationView.getMenu().size();
                // getMenu().getItem(i) covers only top-level items, so items inside submenus are
                // not unchecked by this loop.
                for(int i = 0; i < size; i++){
                    if(item.getItemId() != navigationView.getMenu().getItem(i).getItemId()){
                        navigationView.getMenu().getItem(i).setChecked(false);
                    }
                }

                //Fermer le menu burger.
                drawerLayout.closeDrawers();

                //Pour réagir aux évènements sur les différents items
                switch(item.getItemId()){
                    // Every destination except review and disconnect is passed
                    // "conserver_derniere_activity", the same argument the tab listeners use.
                    case R.id.itemSettings:
                        goToReglages("conserver_derniere_activity");
                        break;

                    case R.id.itemAssurance:
                        goToAssuranceAnimal("conserver_derniere_activity");
                        break;

                    case R.id.itemShare:
                        goToConseillerUnAmi("conserver_derniere_activity");
                        break;

                    case R.id.itemReview:
                        goToDonnerVotreAvis();
                        break;

                    case R.id.itemDisconnect:
                        deconnexion();
                        break;

                    default:
                        drawerLayout.closeDrawer(navigationView);
                        break;

                }
                // Returning false tells NavigationView not to mark the item as selected itself, so
                // only the manual checked state above applies.
                return false;
            }
        });

    }



    /**----------------------------------------------------------FONCTIONALITE DE GESTION DE LA TABBAR----------------------------------------------------------**/


    private void initialisationDeLaTabbar(boolean activationTabbar){

        if(activationTabbar){
            // Baseline colours: profile grey, insurance black. refreshTabBar then blackens the
            // stored tab, so with tab 5 stored the profile tab stays grey.
            PorterDuffColorFilter filter = new PorterDuffColorFilter(ContextCompat.getColor(this, R.color.separator_grey), PorterDuff.Mode.SRC_IN);
            ongletProfilImage.setColorFilter(filter);
            ongletProfilText.setTextColor(ContextCompat.getColor(this, R.color.separator_grey));

            // The int overload of setColorFilter tints with SRC_ATOP, unlike the SRC_IN filter
            // built for the profile icon.
            ongletAssuranceImage.setColorFilter(ContextCompat.getColor(this, R.color.black));
            ongletAssuranceText.setTextColor(ContextCompat.getColor(this, R.color.black));

            refreshTabBar();

            tabBar.setVisibility(View.VISIBLE);

            // Runs on every resume; setOnClickListener replaces the previous listeners instead of
            // adding new ones.
            onEcouteLesOnglets();
        }
        else{
            tabBar.setVisibility(View.GONE);
        }
    }



    public void refreshTabBar(){

        // The default here is 1, but onCreate has already stored a value, so the default only
        // matters if the key is removed elsewhere.
        int ongletChoisi = getPreferences().getInt(String.valueOf(1), 1);

        // Only the selected tab is turned black here; other tabs keep the colours they already
        // have.
        switch (ongletChoisi){
            case 1:
                ongletProfilImage.setColorFilter(ContextCompat.getColor(this, R.color.black));
                ongletProfilText.setTextColor(ContextCompat.getColor(this, R.color.black));
                break;

            case 2:
                ongletNewsImage.setColorFilter(ContextCompat.getColor(this, R.color.black));
                ongletNewsText.setTextColor(ContextCompat.getColor(this, R.color.black));

                break;

            case 3:
                ongletUrgenceImage.setColorFilter(ContextCompat.getColor(this, R.color.black));
                ongletUrgenceText.setTextColor(ContextCompat.getColor(this, R.color.black));

                break;

            case 4:
                ongletVeterinaireImage.setColorFilter(ContextCompat.getColor(this, R.color.black));
                ongletVeterinaireText.setTextColor(ContextCompat.getColor(this, R.color.black));

                break;

            case 5:
                ongletAssuranceImage.setColorFilter(ContextCompat.getColor(this, R.color.black));
                ongletAssuranceText.setTextColor(ContextCompat.getColor(this, R.color.black));

                break;

            // Any unknown stored value falls back to highlighting the profile tab, the same as
            // case 1.
            default:
                ongletProfilImage.setColorFilter(ContextCompat.getColor(this, R.color.black));
                ongletProfilText.setTextColor(ContextCompat.getColor(this, R.color.black));

                break;
        }
    }



    private void onEcouteLesOnglets(){
        /** ONEGLET COMPTE UTILISATEUR **/

        ongletProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getPreferences().edit().putInt(String.valueOf(1), 1).apply();    // Permet de dire que l'on est sur un onglet
                goToProfilAnimal("conserver_derniere_activity", 0);
            }
        });

        /** ONEGLET NEWS **/
        ongletNews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getPreferences().edit().putInt(String.valueOf(1), 2).apply();    // Permet de dire que l'on est sur un onglet
                // Saving the total as seen makes the next difference in demanderListeArticleApercu
                // zero. Example: 12 received and 9 seen stores 12, so the next launch computes 0.
                if(isNewArticle == true) {
                    getPreferences().edit().putInt("nombre article deja vu", nbrArticle).apply();
                    nbrNewArticles.setVisibility(View.GONE);
                }
                goToNewsAnimal("conserver_derniere_activity", null);
            }
        });

        /** ONGLET URGENCE **/
        ongletUrgence.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getPreferences().edit().putInt(String.valueOf(1), 3).apply();    // Permet de dire que l'on est sur un onglet
                goToUrgenceAnimal("conserver_derniere_activity");
            }
        });

        /** ONGLET VETERINAIRE **/
        ongletVeterinaire.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getPreferences().edit().putInt(String.valueOf(1), 4).apply();    // Permet de dire que l'on est sur un onglet
                goToVeterinaireAnimal("conserver_derniere_activity", false);
            }
        });


        /** ONGLET ASSURANCE **/
        ongletAssurance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getPreferences().edit().putInt(String.valueOf(1), 5).apply();    // Permet de dire que l'on est sur un onglet
                // The insurance tab goes to one of two screens, chosen by the user loaded in
                // onResume.
                if(utilisateur.getAssureSolly()) goToEspaceAssure("conserver_derniere_activity");
                else goToAssuranceAnimal("conserver_derniere_activity");
            }
        });
    }



    /**----------------------------------------------------------FONCTIONALITE DU RECEIVER----------------------------------------------------------**/

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate; each instance registers once and
        // unregisters once, on destruction.
        unregisterReceiver(myReceiver);
    }

    //Receiver qui rafraîchit les notifications de partage
    private BroadcastReceiver myReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onRefreshNotifications();
        }
    };


    public void onRefreshNotifications() {
        // Passes this activity in the second argument slot with the last flag true, the reverse of
        // the share button click in onCreate.
        recuperationListePartage(null, this, false,true, null );
    }

    public void mettreAjourLaBulle() {
        // Example: a stored count of 2 shows the badge with "2"; 0 or a missing key hides it.
        int i = getPreferences().getInt("nombre de nouveaux partages", 0);
        if( i > 0 ) {
            nbrNewPartage.setVisibility(View.VISIBLE);
            nbrNewPartage.setText(String.valueOf(i));
        } else {
            nbrNewPartage.setVisibility(View.GONE);
        }
    }

    @Override
    public void onGetAllPartage() {
        // Opens the share centre with the same keep-last-activity argument used elsewhere in this
        // class.
        goToCentrePartage("conserver_derniere_activity");
    }

    @Override
    public void onUpdateBuble() {
        // Delegates to mettreAjourLaBulle so the badge is read again from preferences.
        mettreAjourLaBulle();
    }

    /**
     * Gives outside callers the toolbar that the drawer code hides and shows.
     */
    public Toolbar getToolbar() {
        return toolbar;
    }
}
