/*
 * Feeds a RecyclerView with article previews. onCreateViewHolder inflates one row layout, and
 * onBindViewHolder sets a click listener and hands the article at that position to Holder.bind.
 * Holder.bind fills the theme, title, animal-type and image views. The theme and animal-type
 * labels come from the two key-to-label maps given at construction, looked up with a key cut out
 * of the article's raw fields. Clicks go to the ClickOnArticleApercuListener with the row position
 * and the list this adapter displays, so the receiver can index into it.
 */
package lorrebex.com.compagnon.ui.animal.news;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import lorrebex.com.compagnon.R;
import lorrebex.com.compagnon.beans.news.ArticleAppercu;

/**
 * Adapteur pour le recyclerView listant les articles.
 */
public class ArticleAdapter extends RecyclerView.Adapter<ArticleAdapter.Holder> {

    private static final String TAG = " /// MON COMPAGNON /// ArticleAdapter";

    private Context context;

    /**
     * Both maps are searched by key in bind; a key absent from its map leaves that label empty.
     */
    private Map<String,String> mapTheme;
    private Map<String,String> mapTypeAnimal;

    /**
     * Rows are shown in list order; getItemCount is its size, and this same reference is handed to
     * the click listener.
     */
    private List<ArticleAppercu> listArticle;

    /**
     * Interface pour rendre le clic sur les articles possible.
     */
    public interface ClickOnArticleApercuListener {
        /**
         * The first argument is the row position, not an id; the receiver reads the article from
         * the list given as second argument.
         */
        void onClickOnArticleApercuListener(int idArticle, List<ArticleAppercu> listArticleApercu);
    }
    private ClickOnArticleApercuListener listener;

    public ArticleAdapter(List<ArticleAppercu> listArticle, Context context, ClickOnArticleApercuListener listener,Map<String,String> mapTheme, Map<String,String> mapTypeAnimal) {
        this.listArticle = listArticle;
        this.context = context;
        this.listener = listener;
        this.mapTheme = mapTheme;
        this.mapTypeAnimal = mapTypeAnimal;
    }

    /**
     * Holder de l'article
     */
    public static class Holder extends RecyclerView.ViewHolder {

        private TextView articleFiltre;
        private TextView articleTitre;
        private TextView articleTypeAnimal;
        private ImageView articleImage;

        /**
         * Each child view is looked up once per holder, so bind can reuse it every time the holder
         * is recycled.
         */
        private Holder(View article){
            super(article);
            articleFiltre = article.findViewById(R.id.text_view_article_apercu_filtre);
            articleTitre = article.findViewById(R.id.text_view_article_apercu_titre);
            articleTypeAnimal = article.findViewById(R.id.text_view_article_apercu_type_animal);
            articleImage = article.findViewById(R.id.image_view_article_apercu_image);
        }

        /**
         * Bind pour remplir les fields un à un.
         */
        public void bind(ArticleAppercu articleApercu, Context context, Map<String,String> mapTheme, Map<String,String> mapTypeAnimal) {

            // On enregistre le theme
            StringTokenizer tokenizerFiltre = new StringTokenizer(articleApercu.getField_theme(), "/");
            // Splits the theme field on "/" and skips three tokens to reach the fourth.
            // StringTokenizer drops empty tokens, so for a/b/c/"12" the tokens are a, b, c and
            // "12", and doubled or leading slashes do not shift the count. With fewer than four
            // tokens the key stays empty.
            if(tokenizerFiltre.hasMoreTokens()){
                tokenizerFiltre.nextToken();
            }
            if(tokenizerFiltre.hasMoreTokens()){
                tokenizerFiltre.nextToken();
            }
            if(tokenizerFiltre.hasMoreTokens()){
                tokenizerFiltre.nextToken();
            }
            String keyThemeAvecGuillemet = "";
            if(tokenizerFiltre.hasMoreTokens()){
                keyThemeAvecGuillemet = tokenizerFiltre.nextToken();
            }
            // Splitting on the quote character strips the quotes: "12" yields 12.
            StringTokenizer tokenizerFiltreSansGuillemet = new StringTokenizer(keyThemeAvecGuillemet, "\"");
            String keyTheme = "";
            if(tokenizerFiltreSansGuillemet.hasMoreTokens()){
                keyTheme = tokenizerFiltreSansGuillemet.nextToken();
            }
            String theme = "";
            // Scans the whole map for an equal key; keys are unique, so at most one entry matches.
            for (Map.Entry<String, String> entry : mapTheme.entrySet()) {
                if(keyTheme.equals(entry.getKey())){
                    theme = entry.getValue();
                }
            }
            articleFiltre.setText(theme);

            // On enregistre le titre
            articleTitre.setText(articleApercu.getField_titre());

            // On enregistre le type d'animal
            StringTokenizer tokenizerTypeAnimal = new StringTokenizer(articleApercu.getField_type_animal(), "/");
            // Applies the same fourth-token cut to the animal-type field, resolved against
            // mapTypeAnimal.
            if(tokenizerTypeAnimal.hasMoreTokens()){
                tokenizerTypeAnimal.nextToken();
            }
            if(tokenizerTypeAnimal.hasMoreTokens()){
                tokenizerTypeAnimal.nextToken();
            }
            if(tokenizerTypeAnimal.hasMoreTokens()){
                tokenizerTypeAnimal.nextToken();
            }
            String keyTypeAnimalAvecGuillemet = "";
            if(tokenizerTypeAnimal.hasMoreTokens()){
                keyTypeAnimalAvecGuillemet = tokenizerTypeAnimal.nextToken();
            }
            StringTokenizer tokenizerTypeAnimalSansGuillemet = new StringTokenizer(keyTypeAnimalAvecGuillemet, "\"");
            String keyTypeAnimal = "";
            if(tokenizerTypeAnimalSansGuillemet.hasMoreTokens()){
                keyTypeAnimal = tokenizerTypeAnimalSansGuillemet.nextToken();
            }
            String typeAnimal = "";
            for (Map.Entry<String, String> entry : mapTypeAnimal.entrySet()) {
                if(keyTypeAnimal.equals(entry.getKey())){
                    typeAnimal = entry.getValue();
                }
            }
            articleTypeAnimal.setText(typeAnimal);

            // On enregistre l'image
            StringTokenizer tokenizerImage = new StringTokenizer(articleApercu.getField_image(), "\"");
            // The image field is split on quotes and its second token is taken: for x"photo.gif"y
            // that is photo.gif. Empty tokens are dropped, so if the field starts with a quote,
            // the name is the first token and this skip consumes it.
            if(tokenizerImage.hasMoreTokens()){
                tokenizerImage.nextToken();
            }
            String nomImageAvecExtension = "";
            if(tokenizerImage.hasMoreTokens()){
                nomImageAvecExtension = tokenizerImage.nextToken();
            }
            // Only the segment after the first dot counts as the extension: photo.gif gives gif,
            // while a.b.gif gives b.
            StringTokenizer tokenizerExtension = new StringTokenizer(nomImageAvecExtension, ".");
            if(tokenizerExtension.hasMoreTokens()){
                tokenizerExtension.nextToken();
            }
            String extension = "";
            if(tokenizerExtension.hasMoreTokens()){
                extension = tokenizerExtension.nextToken();
            }
            // GIF names load through Glide, which can animate them, and every other name goes
            // through Picasso with fit() scaling to the view. Both are prefixed with
            // NewsArticleDetailActivity.URL_NEWS.
            if(extension.equals("gif")){
                Glide.with(context).load(NewsArticleDetailActivity.URL_NEWS+nomImageAvecExtension).centerCrop().into(articleImage);
            }
            else{
                Picasso.get().load(NewsArticleDetailActivity.URL_NEWS+nomImageAvecExtension).fit().centerCrop().into(articleImage);
            }
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent supplies layout params, but attachToRoot is false because the RecyclerView
        // adds the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycler_view_article,parent,false);
        Holder holder = new Holder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final Holder holder, final int position) {
        // A new listener replaces the one from the holder's previous row on every bind, capturing
        // the position passed to this call.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClickOnArticleApercuListener(position,listArticle);
            }
        });
        Log.d(TAG,"Taille de la liste d'articles : "+getItemCount());
        holder.bind(this.listArticle.get(position),context,mapTheme,mapTypeAnimal);
    }

    @Override
    public int getItemCount() {
        return listArticle.size();
    }
}
