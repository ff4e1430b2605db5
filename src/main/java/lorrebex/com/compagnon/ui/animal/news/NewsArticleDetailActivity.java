package lorrebex.com.compagnon.ui.animal.news;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import lorrebex.com.compagnon.MonCompagnonApplication;
import lorrebex.com.compagnon.R;
import lorrebex.com.compagnon.beans.news.ArticleAppercu;
import lorrebex.com.compagnon.beans.news.ArticleDetail;
import lorrebex.com.compagnon.beans.news.ResponseFiltre;
import lorrebex.com.compagnon.ui.MonCompagnonActivity;

/**
 * Détail d'un article : image ou vidéo, thème, titre, corps HTML, auteur, partage et articles
 * suggérés du même thème.
 */
public class NewsArticleDetailActivity extends MonCompagnonActivity implements ArticleAdapter.ClickOnArticleApercuListener {

    private static final String TAG = " /// MON COMPAGNON /// NewsArticleDetailActivity";

    /**
     * Adresse du site d'actualités (réglage url_serveur_news, sans sa barre finale), devant les
     * chemins relatifs des images, vidéos et liens.
     */
    static final String URL_NEWS = MonCompagnonApplication.getContext().getString(R.string.url_serveur_news).replaceFirst("/$", "");

    @BindView(R.id.text_view_titre_theme_article_detail)
    protected TextView themeTitre;
    @BindView(R.id.text_view_titre_article_detail)
    protected TextView textTitre;
    @BindView(R.id.text_view_titre_type_animal_article_detail)
    protected TextView typeAnimalTitre;
    @BindView(R.id.body_text)
    protected WebView textBody;
    @BindView(R.id.recycler_view_suggestion_article)
    protected RecyclerView suggestionArticlesView;
    @BindView(R.id.image_view_hearder_article)
    protected ImageView imageHeaderArticle;
    @BindView(R.id.name_auteur)
    protected TextView nameAuteur;
    @BindView(R.id.first_name_auteur)
    protected TextView firstNameAuteur;
    @BindView(R.id.description_auteur)
    protected TextView descriptionAuteur;
    @BindView(R.id.image_view_auteur_photo_profil)
    protected CircleImageView photoProfil;
    @BindView(R.id.text_statique_redigee_par)
    protected TextView texteStatiqueRedigeePar;
    @BindView(R.id.image_player_video)
    protected ImageButton playerVideo;
    @BindView(R.id.container_header_image_article_detail)
    protected FrameLayout containerHeaderImageArticleDetail;
    @BindView(R.id.article_detail_body)
    protected LinearLayout articleDetailBody;
    @BindView(R.id.image_button_news_partage)
    protected ImageButton partage;

    private String idArticle;
    private ResponseFiltre responseFiltre;
    private ArticleDetail articleDetail;

    // Libellés des thèmes et des types d'animaux ; vides tant que les filtres ne sont pas connus.
    private Map<String, String> mapTheme = new HashMap<>();
    private Map<String, String> mapTypeAnimal = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_article_detail_layout);
        ButterKnife.bind(this);

        // Extras mis par goToDetailsArticle. Le filtre est null quand on vient d'un lien direct.
        if (getIntent() != null) {
            idArticle = getIntent().getStringExtra("id_article");
            responseFiltre = (ResponseFiltre) getIntent().getSerializableExtra("response filtre");
        }

        // Le contenu reste caché jusqu'à la réponse du serveur.
        articleDetailBody.setVisibility(View.GONE);
        playerVideo.setVisibility(View.GONE);

        partage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                partagerArticle();
            }
        });

        playerVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // La vidéo s'ouvre dans l'application qui sait la lire.
                if (articleDetail != null && checkString(articleDetail.getField_video())) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(construireLien(articleDetail.getField_video()))));
                }
            }
        });

        if (responseFiltre != null) {
            remplirFiltres();
            demanderDetailArticle();
        } else {
            demanderListeFiltre();
        }
    }

    /**
     * Sans filtre transmis, on le redemande pour afficher les libellés du thème et du type d'animal.
     */
    private void demanderListeFiltre() {
        Call<ResponseFiltre> callFiltre = MonCompagnonApplication.getServicesNews().getListeFiltre();
        callFiltre.enqueue(new Callback<ResponseFiltre>() {
            @Override
            public void onResponse(Call<ResponseFiltre> call, Response<ResponseFiltre> response) {
                Log.d(TAG, "On a récupéré la liste des filtres");
                if (response != null && response.body() != null) {
                    responseFiltre = response.body();
                    remplirFiltres();
                }
                demanderDetailArticle();
            }

            @Override
            public void onFailure(Call<ResponseFiltre> call, Throwable t) {
                Log.d(TAG, "Erreur lors de la récupération de la liste des filtres");
                // L'article s'affiche quand même, sans libellé de thème ni de type d'animal.
                demanderDetailArticle();
            }
        });
    }

    private void remplirFiltres() {
        if (responseFiltre.getFiltre_theme() != null) {
            mapTheme = responseFiltre.getFiltre_theme();
        }
        if (responseFiltre.getFiltre_type_animal() != null) {
            mapTypeAnimal = responseFiltre.getFiltre_type_animal();
        }
    }

    /**
     * Requête qui gère le retour du détail de l'article.
     */
    private void demanderDetailArticle() {
        Call<List<ArticleDetail>> callDetail = MonCompagnonApplication.getServicesNews().getDetailArticle(idArticle);
        callDetail.enqueue(new Callback<List<ArticleDetail>>() {
            @Override
            public void onResponse(Call<List<ArticleDetail>> call, Response<List<ArticleDetail>> response) {
                Log.d(TAG, "On a récupéré le détail de l'article");
                // Seul le premier élément de la liste est affiché.
                if (response != null && response.body() != null && !response.body().isEmpty()) {
                    articleDetail = response.body().get(0);
                    afficherArticle();
                    demanderSuggestionArticles(extraireCle(articleDetail.getField_theme()));
                }
            }

            @Override
            public void onFailure(Call<List<ArticleDetail>> call, Throwable t) {
                Log.d(TAG, "Erreur lors de la récupération du détail de l'article");
            }
        });
    }

    /**
     * Requête qui gère le retour des articles suggérés du même thème.
     */
    private void demanderSuggestionArticles(String keyTheme) {
        Call<List<ArticleAppercu>> callSuggestion = MonCompagnonApplication.getServicesNews().getSuggestionArticles(idArticle, keyTheme);
        callSuggestion.enqueue(new Callback<List<ArticleAppercu>>() {
            @Override
            public void onResponse(Call<List<ArticleAppercu>> call, Response<List<ArticleAppercu>> response) {
                Log.d(TAG, "On a récupéré les articles suggérés");
                if (response != null && response.body() != null) {
                    suggestionArticlesView.setLayoutManager(new LinearLayoutManager(NewsArticleDetailActivity.this, RecyclerView.VERTICAL, false));
                    suggestionArticlesView.setNestedScrollingEnabled(false);
                    suggestionArticlesView.setAdapter(new ArticleAdapter(response.body(), NewsArticleDetailActivity.this, NewsArticleDetailActivity.this, mapTheme, mapTypeAnimal));
                }
            }

            @Override
            public void onFailure(Call<List<ArticleAppercu>> call, Throwable t) {
                Log.d(TAG, "Erreur lors de la récupération des articles suggérés");
            }
        });
    }

    /**
     * Remplit les vues avec l'article reçu.
     */
    private void afficherArticle() {
        // En-tête : l'image de l'article, avec le bouton de lecture s'il a une vidéo.
        String cheminImage = construireLien(articleDetail.getField_image());
        if (checkString(articleDetail.getField_image())) {
            // Les GIF passent par Glide pour être animés, comme dans la liste des articles.
            if (cheminImage.endsWith(".gif")) {
                Glide.with(this).load(cheminImage).centerCrop().into(imageHeaderArticle);
            } else {
                Picasso.get().load(cheminImage).fit().centerCrop().into(imageHeaderArticle);
            }
        }
        if (checkString(articleDetail.getField_video())) {
            playerVideo.setVisibility(View.VISIBLE);
        }

        themeTitre.setText(libelle(mapTheme, extraireCle(articleDetail.getField_theme())));
        textTitre.setText(articleDetail.getField_titre());
        typeAnimalTitre.setText(libelle(mapTypeAnimal, extraireCle(articleDetail.getField_type_animal())));

        if (checkString(articleDetail.getBody())) {
            // Les liens et images relatifs du corps sont résolus sur le site d'actualités.
            textBody.loadDataWithBaseURL(URL_NEWS, construireHtmlAvecFichierCss(articleDetail.getBody()), "text/html", "utf-8", null);
        }

        // Auteur : sans nom ni prénom, le bloc « rédigé par » est caché.
        if (checkString(articleDetail.getField_auteur_nom()) || checkString(articleDetail.getField_auteur_prenom())) {
            nameAuteur.setText(articleDetail.getField_auteur_nom());
            firstNameAuteur.setText(articleDetail.getField_auteur_prenom());
            descriptionAuteur.setText(articleDetail.getField_auteur_description());
            if (checkString(articleDetail.getField_auteur_photo())) {
                Picasso.get().load(construireLien(articleDetail.getField_auteur_photo())).into(photoProfil);
            }
        } else {
            texteStatiqueRedigeePar.setVisibility(View.GONE);
            photoProfil.setVisibility(View.GONE);
            nameAuteur.setVisibility(View.GONE);
            firstNameAuteur.setVisibility(View.GONE);
            descriptionAuteur.setVisibility(View.GONE);
        }

        articleDetailBody.setVisibility(View.VISIBLE);
    }

    /**
     * Partage le titre et le lien de l'article avec une application qui accepte du texte.
     */
    private void partagerArticle() {
        if (articleDetail == null) {
            return;
        }
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, articleDetail.getField_titre());
        sendIntent.putExtra(Intent.EXTRA_TEXT, articleDetail.getField_titre() + "\n" + URL_NEWS + "/node/" + articleDetail.getNid());
        startActivity(sendIntent);
    }

    /**
     * La clé est le 4e segment du lien, sans guillemets : <a href="/taxonomy/term/12"> donne 12.
     */
    private String extraireCle(String champ) {
        String cle = "";
        if (champ == null) {
            return cle;
        }
        StringTokenizer tokenizer = new StringTokenizer(champ, "/");
        for (int i = 0; i < 3 && tokenizer.hasMoreTokens(); i++) {
            tokenizer.nextToken();
        }
        if (tokenizer.hasMoreTokens()) {
            StringTokenizer tokenizerSansGuillemet = new StringTokenizer(tokenizer.nextToken(), "\"");
            if (tokenizerSansGuillemet.hasMoreTokens()) {
                cle = tokenizerSansGuillemet.nextToken();
            }
        }
        return cle;
    }

    private String libelle(Map<String, String> map, String cle) {
        String libelle = map.get(cle);
        return libelle != null ? libelle : "";
    }

    /**
     * Prend le texte entre les premiers guillemets s'il y en a (<img src="/a.jpg"> donne /a.jpg),
     * sinon le champ entier, et ajoute l'hôte des actualités devant un chemin relatif.
     */
    private String construireLien(String champ) {
        String lien = champ != null ? champ.trim() : "";
        if (lien.contains("\"")) {
            StringTokenizer tokenizer = new StringTokenizer(lien, "\"");
            tokenizer.nextToken();
            lien = tokenizer.hasMoreTokens() ? tokenizer.nextToken() : "";
        }
        if (lien.startsWith("/")) {
            lien = URL_NEWS + lien;
        }
        return lien;
    }

    @Override
    public void onClickOnArticleApercuListener(int positionArticle, List<ArticleAppercu> listArticleApercu) {
        // On ouvre l'article suggéré avec les mêmes filtres.
        goToDetailsArticle("conserver_derniere_activity", listArticleApercu.get(positionArticle).getNid(), responseFiltre);
    }
}
