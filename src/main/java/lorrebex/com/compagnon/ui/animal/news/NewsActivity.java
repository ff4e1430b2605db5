/*
 * Shows the news home: an endlessly repeating horizontal pager of theme filters above a vertical
 * list of article previews. onCreate sets up the views and asks the news service for the filters.
 * When they arrive, getData builds parallel name and key lists with an "all" entry at index 0,
 * installs FiltreAdapter and jumps to page 201. Each page selection or filter tap fetches the full
 * article list again, and getDataArticleApercu filters it locally by filter index before
 * installing a new ArticleAdapter. Tapping an article calls goToDetailsArticle with its nid and
 * the filter response.
 */
package lorrebex.com.compagnon.ui.animal.news;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import lorrebex.com.compagnon.MonCompagnonApplication;
import lorrebex.com.compagnon.R;
import lorrebex.com.compagnon.beans.news.ArticleAppercu;
import lorrebex.com.compagnon.beans.news.ResponseFiltre;
import lorrebex.com.compagnon.ui.MonCompagnonActivity;
import lorrebex.com.compagnon.ui.menus.MenusActivity;

/**
 * Activité de la première page accueil qui contient les articles.
 */
public class NewsActivity extends MenusActivity implements ArticleAdapter.ClickOnArticleApercuListener, FiltreAdapter.ClickOnFiltreListener {

    private static final String TAG = " /// MON COMPAGNON /// NewsActivity";

    /**
     * listFiltreName and listFiltreKey are parallel: entry i of one labels entry i of the other,
     * and index 0 is the "all" entry with key "0".
     */
    private List<String> listFiltreName;
    private List<String> listFiltreKey;
    protected ViewPager listeFiltreNews;
    private LinearLayout filtreBlanc;
    private FiltreAdapter filtreAdapter;

    private RecyclerView listeArticleNews;
    private ArticleAdapter articleAdapter;
    private FrameLayout headerLayout;

    // Variables pour la liste d'articles.
    private List<ArticleAppercu> listeArticleApercu;
    /**
     * Set by the filter request; getDataArticleApercu and the article click both read it, so they
     * depend on that response having arrived.
     */
    private ResponseFiltre responseFiltre;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Le contenu est ajouté dans la vue principale du menu.
        View.inflate(this, R.layout.news_animal_layout, burgerMainView);
        getToolbar().setBackgroundColor(ContextCompat.getColor(MonCompagnonApplication.getContext(), R.color.orange_app_banniere));
        getToolbar().getNavigationIcon().setColorFilter(ContextCompat.getColor(MonCompagnonApplication.getContext(), R.color.white), PorterDuff.Mode.SRC_IN);

        // Si l'intent contient un article
        if(getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().getString("id_article") != null){
            // An id_article extra goes straight to that article's detail, and the rest of onCreate
            // still runs.
            goToDetailsArticle("conserver_derniere_activity", getIntent().getExtras().getString("id_article",""), null);
        }

        listeArticleNews = findViewById(R.id.recycler_view_list_article_news);
        listeFiltreNews = findViewById(R.id.view_pager_liste_filtre_news);
        headerLayout = findViewById(R.id.header_news);
        filtreBlanc = findViewById(R.id.linear_layout_filtre_blanc);

        // With clipToPadding off, neighbouring pages are drawn inside the side padding set below,
        // so parts of them show beside the current filter.
        listeFiltreNews.setClipToPadding(false);

        //ajouter du padding de droite et de gauche afin de déplacer les 2 pages côtés
        Display display = getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();
        // The wider padding needs both conditions: for example, 1440 x 2560 gets 470 px per side,
        // while 1080 x 2340 gets 360.
        if(width > 1400 && height > 2300){
            listeFiltreNews.setPadding(470, 0, 470, 0);
        }
        else{
            listeFiltreNews.setPadding(360, 0, 360, 0);
        }
        listeFiltreNews.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {}

            @Override
            public void onPageSelected(int position) {
                // Pager positions run far past the list, so the modulo folds them to a filter
                // index; every selection sends a new request.
                demanderListeArticleApercu(position % listFiltreKey.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // State 0 is ViewPager.SCROLL_STATE_IDLE and 1 is SCROLL_STATE_DRAGGING. State 2
                // (settling) leaves the white overlay as it was, so the overlay is hidden while
                // dragging and shown again once the pager stops.
                switch (state) {
                    case 0:
                        // On voit le carre blanc.
                        filtreBlanc.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        // On cache le carre blanc.
                        filtreBlanc.setVisibility(View.GONE);
                        break;
                }
            }
        });

        // These lists exist before the first request is sent, so getData and the page listener can
        // fill and read them.
        listFiltreName = new ArrayList<>();
        listFiltreKey = new ArrayList<>();
        listeArticleApercu = new ArrayList<>();

        demanderListeFiltre();
    }

    @Override
    protected void onResume() {
        getPreferences().edit().putInt(String.valueOf(1),2).apply();
        super.onResume();
        getPreferences().edit().putBoolean("isFullScreen", false).apply();
        getPreferences().edit().putInt("current position dans la video", 0).apply();
    }

    /**
     * Requête qui gère le retour de la demande de liste de filtres.
     */
    private void demanderListeFiltre(){
        // Retrofit on Android runs these callbacks on the main thread, so getData can touch views
        // directly. A null body or a failure only logs, which leaves the filter pager empty.
        final Call<ResponseFiltre> callFiltre = MonCompagnonApplication.getServicesNews().getListeFiltre() ;
        callFiltre.enqueue(new Callback<ResponseFiltre>() {
            @Override
            public void onResponse(Call<ResponseFiltre> call, Response<ResponseFiltre> response) {
                Log.d(TAG,"On a récupéré la liste des filtres");
                if(response != null && response.body() != null){
                    responseFiltre = response.body();
                    getData();
                }
            }

            @Override
            public void onFailure(Call<ResponseFiltre> call, Throwable t) {
                Log.d(TAG,"Erreur lors de la récupération de la liste des filtres");
            }
        });
    }

    /**
     * Requête qui gère le retour de la demande de la liste d'aperçus d'articles.
     */
    public void demanderListeArticleApercu(final int filtre) {
        // The full list is fetched every time, and theme filtering happens locally. The count
        // received is saved under "nombre article deja vu". On failure, the list already shown
        // stays in place.
        final Call<List<ArticleAppercu>> callArticle = MonCompagnonApplication.getServicesNews().getListeArticleAppercu() ;
        callArticle.enqueue(new Callback<List<ArticleAppercu>>() {
            @Override
            public void onResponse(Call<List<ArticleAppercu>> call, Response<List<ArticleAppercu>> response) {
                Log.d(TAG,"On a récupéré l'article avec succès");
                if(response != null && response.body() != null){
                    listeArticleApercu = response.body();
                    MonCompagnonActivity.getPreferences().edit().putInt("nombre article deja vu", response.body().size()).apply();
                    getDataArticleApercu(filtre);
                }

            }

            @Override
            public void onFailure(Call<List<ArticleAppercu>> call, Throwable t) {
                Log.d(TAG,"Erreur lors de la récupération de l'article");
            }
        });
    }

    /**
     * Remplir la liste des filtres avec les filtres récupérés.
     */
    public void getData() {
        // Themes are appended in the map's iteration order. Then the "all" label and key "0" are
        // inserted at index 0, shifting every theme up by one, so three themes give four entries.
        for (Map.Entry<String, String> entry : responseFiltre.getFiltre_theme().entrySet()) {
            listFiltreName.add(responseFiltre.getFiltre_theme().get(entry.getKey()));
            listFiltreKey.add(entry.getKey());
        }
        listFiltreName.add(0,getResources().getString(R.string.news_tous));
        listFiltreKey.add(0, String.valueOf(0));

        // On remplit la liste des filtres avec les données récupérées.
        filtreAdapter = new FiltreAdapter(this, listFiltreName, this);
        listeFiltreNews.setAdapter(filtreAdapter);
        // Position de départ éloignée du début pour pouvoir défiler dans les deux sens.
        listeFiltreNews.setCurrentItem(201);
        // The start page is folded as in onPageSelected: with four filters, 201 % 4 = 1, the first
        // theme after "all".
        demanderListeArticleApercu(201 % listFiltreKey.size());
    }

    /**
     * Remplir la liste d'articles avec les articles récupérés.
     */
    public void getDataArticleApercu(int filtre) {
        // On fait le tri dans les articles à afficher.
        List<ArticleAppercu> listeTri = new ArrayList<>();
        for(int i = 0; i<listeArticleApercu.size(); ++i) {
            // On regarde dans quel thème se trouve l'article et si on veut l'afficher ou non.
            StringTokenizer tokenizerFiltre = new StringTokenizer(listeArticleApercu.get(i).getField_theme(), "/");
            if (tokenizerFiltre.hasMoreTokens()) {
                tokenizerFiltre.nextToken();
            }
            if (tokenizerFiltre.hasMoreTokens()) {
                tokenizerFiltre.nextToken();
            }
            if (tokenizerFiltre.hasMoreTokens()) {
                tokenizerFiltre.nextToken();
            }
            String keyThemeAvecGuillemet = "";
            if (tokenizerFiltre.hasMoreTokens()) {
                keyThemeAvecGuillemet = tokenizerFiltre.nextToken();
            }
            StringTokenizer tokenizerFiltreSansGuillemet = new StringTokenizer(keyThemeAvecGuillemet, "\"");
            String keyTheme = "";
            if (tokenizerFiltreSansGuillemet.hasMoreTokens()) {
                keyTheme = tokenizerFiltreSansGuillemet.nextToken();
            }

            // Articles whose image or title equals the empty string are skipped; a null field is
            // not equal to "" and passes this check.
            if(! "".equals(listeArticleApercu.get(i).getField_image()) && ! "".equals(listeArticleApercu.get(i).getField_titre())) {
                // Index 0 always holds key "0", so this compares filtre with 0. The "all" entry
                // keeps every article; any other index keeps only articles whose key equals that
                // filter's key.
                if (filtre == Integer.valueOf(listFiltreKey.get(0))) {
                    listeTri.add(listeArticleApercu.get(i));
                } else {
                    if (keyTheme.equals(listFiltreKey.get(filtre))) {
                        listeTri.add(listeArticleApercu.get(i));
                    }
                }
            }
        }

        // On met à jour la liste.
        listeArticleNews.setLayoutManager(new LinearLayoutManager(this,RecyclerView.VERTICAL,false));
        // A fresh adapter is built on each call, labelling rows with the theme and animal-type
        // maps from the filter response.
        articleAdapter = new ArticleAdapter(listeTri,this,this,responseFiltre.getFiltre_theme(),responseFiltre.getFiltre_type_animal());
        listeArticleNews.setAdapter(articleAdapter);
    }

    @Override
    public void onClickOnArticleApercuListener(int positionArticle, List<ArticleAppercu> lisArticleApercu) {
        // On se dirige vers l'activité de l'article apercu et on garde en mémoire l'article sur lequel on a cliqué.
        Log.d(TAG,"idArticle : "+lisArticleApercu.get(positionArticle).getNid());
        // The position indexes the list the adapter received, which is the filtered list, so this
        // nid belongs to the tapped row.
        goToDetailsArticle("conserver_derniere_activity", lisArticleApercu.get(positionArticle).getNid(), responseFiltre);
    }

    @Override
    public void onClickOnFiltre(int idFiltre) {
        // idFiltre is the raw pager position, so the pager scrolls to that exact page, and the
        // modulo gives the filter index for the request.
        listeFiltreNews.setCurrentItem(idFiltre);
        demanderListeArticleApercu(idFiltre%listFiltreKey.size());
    }
}
