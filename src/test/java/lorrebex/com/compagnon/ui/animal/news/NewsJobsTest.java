/*
 * Drives the news screens end to end under Robolectric against stub servers that each test resets.
 * The helper ouvrirNews signs in and opens the list, choisir taps a filter page of the pager and
 * waits for the server's list answers, and titres reads titles off the rows the RecyclerView has
 * laid out. The tests cover theme filtering and the colours of the filter header, an article
 * opened from a push payload through the splash screen, and the article detail with its author
 * block, suggestions, share intent and video link. Waits go through Screens.until and Screens.run,
 * so assertions run only after the looper has delivered network and Picasso answers.
 */
package lorrebex.com.compagnon.ui.animal.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import lorrebex.com.compagnon.R;
import lorrebex.com.compagnon.Screens;
import lorrebex.com.compagnon.Servers;
import lorrebex.com.compagnon.Session;
import lorrebex.com.compagnon.ui.animal.profil.ProfilAnimalActivity;
import lorrebex.com.compagnon.ui.launch.splashscreen.SplashActivity;

/** News list and its filters, the "actu-" push deeplink; reading an article. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NewsJobsTest {

    @Before
    public void servers() {
        // Resetting the stub servers keeps articles and the request journal from leaking between
        // tests; choisir counts requests in that journal.
        Servers.fresh();
        // Robolectric does not install the manifest's providers; Android creates this one at start.
        Robolectric.setupContentProvider(PicassoProvider.class, "lorrebex.com.compagnon.com.squareup.picasso");
    }

    /**
     * Checks the default theme list, the header colours and image load, then the Tous and
     * Éducation filters and opening an article from its row.
     */
    @Test
    public void newsListFiltersByTheme() throws Exception {
        NewsActivity news = ouvrirNews();
        // The pager starts on position 201, the first theme (Santé).
        assertEquals(Arrays.asList("Les vaccins de votre chiot", "Vermifuger son chat : à quelle fréquence ?"), titres(news, R.id.recycler_view_list_article_news));
        Screens.save(news, "news_sante");
        // The white filter labels stand on the banner colour.
        assertEquals(news.getColor(R.color.orange_app_banniere), ((ColorDrawable) news.findViewById(R.id.header_news).getBackground()).getColor());
        // The box behind the centred filter is a white frame: inside it the white label stands on the banner colour.
        View carre = news.findViewById(R.id.linear_layout_filtre_blanc);
        // Drawing the view into an off-screen ARGB bitmap lets the test read real pixel colours,
        // which needs the native graphics mode declared on the class.
        Bitmap rendu = Bitmap.createBitmap(carre.getWidth(), carre.getHeight(), Bitmap.Config.ARGB_8888);
        carre.draw(new Canvas(rendu));
        // The left edge at mid-height falls on the white frame, while the centre sample next must
        // show the banner colour behind the white label.
        assertEquals(Color.WHITE, rendu.getPixel(0, carre.getHeight() / 2));
        assertEquals(news.getColor(R.color.orange_app_banniere), rendu.getPixel(carre.getWidth() / 2, carre.getHeight() / 2));
        // The article's image comes from the news server (Picasso answers on a delayed message).
        ImageView image = liste(news, R.id.recycler_view_list_article_news).getChildAt(0).findViewById(R.id.image_view_article_apercu_image);
        // Each poll advances the looper by 250 ms so the delayed Picasso message can land; the
        // boolean from until tells whether the drawable was ever set.
        assertTrue(Screens.until(() -> { Screens.run(Duration.ofMillis(250)); return image.getDrawable() != null; }));

        // "Tous": every article but the one without an image.
        choisir(news, "Tous");
        // The adapter count is used rather than titres, because titres sees only the child views
        // currently laid out, not every item.
        assertEquals(5, liste(news, R.id.recycler_view_list_article_news).getAdapter().getItemCount());

        choisir(news, "Éducation");
        assertEquals(Arrays.asList("Apprendre le rappel à son chien"), titres(news, R.id.recycler_view_list_article_news));
        View item = liste(news, R.id.recycler_view_list_article_news).getChildAt(0);
        // The row shows the theme just chosen and the article's animal type.
        assertEquals("Éducation", ((TextView) item.findViewById(R.id.text_view_article_apercu_filtre)).getText().toString());
        assertEquals("Chien", ((TextView) item.findViewById(R.id.text_view_article_apercu_type_animal)).getText().toString());

        item.performClick();
        // The article id travels as the string extra id_article, here 104 for the only Éducation
        // article.
        NewsArticleDetailActivity detail = Screens.awaitStarted(NewsArticleDetailActivity.class);
        assertEquals("104", detail.getIntent().getStringExtra("id_article"));
    }

    @Test
    public void pushDeeplinkOpensTheArticle() {
        // Signing in and setting application_first_launch to false before the splash starts puts
        // the app in the state of a returning, signed-in user.
        Session.signIn(Session.MARIE, Session.PASSWORD);
        RuntimeEnvironment.getApplication().getSharedPreferences("Mon Compagnon", Context.MODE_PRIVATE)
                .edit().putBoolean("application_first_launch", false).apply();
        Bundle payload = new Bundle();
        // The deeplink is "actu-" followed by the article id, here 103.
        payload.putString("deeplink", "actu-103");
        // The payload rides in the batchPushPayload extra of a launcher intent; setup runs the
        // splash through create, start and resume.
        Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN).putExtra("batchPushPayload", payload)).setup();
        // Ten seconds of looper time let any delayed steps of the splash run before the chained
        // screens are awaited.
        Screens.run(Duration.ofSeconds(10));

        // Screens are awaited in the order they are started: profile, news list, then the article.
        Screens.awaitStarted(ProfilAnimalActivity.class);
        Screens.awaitStarted(NewsActivity.class);
        NewsArticleDetailActivity detail = Screens.awaitStarted(NewsArticleDetailActivity.class);
        TextView titre = detail.findViewById(R.id.text_view_titre_article_detail);
        // The title is filled only when the article answer arrives, so the test polls before
        // comparing.
        Screens.until(() -> titre.getText().length() > 0);
        assertEquals("Croquettes ou pâtée ?", titre.getText().toString());
        // Opened without the filters: they are fetched again for the labels.
        Screens.until(() -> ((TextView) detail.findViewById(R.id.text_view_titre_theme_article_detail)).getText().length() > 0);
        assertEquals("Alimentation", ((TextView) detail.findViewById(R.id.text_view_titre_theme_article_detail)).getText().toString());
    }

    @Test
    public void readAnArticleWithAuthorSuggestionsAndShare() throws Exception {
        NewsActivity news = ouvrirNews();
        // Row 0 of the default theme is the first Santé article, the one with an author and no
        // video.
        liste(news, R.id.recycler_view_list_article_news).getChildAt(0).performClick();
        NewsArticleDetailActivity detail = Screens.awaitStarted(NewsArticleDetailActivity.class);
        // Waiting for suggestions makes sure both the article and the suggestion requests have
        // answered before the screenshot and the checks.
        Screens.until(() -> titres(detail, R.id.recycler_view_suggestion_article).size() > 0);
        Screens.save(detail, "article");

        assertEquals("Les vaccins de votre chiot", texte(detail, R.id.text_view_titre_article_detail));
        assertEquals("Santé", texte(detail, R.id.text_view_titre_theme_article_detail));
        assertEquals("Chien", texte(detail, R.id.text_view_titre_type_animal_article_detail));
        assertEquals("Sophie", texte(detail, R.id.first_name_auteur));
        assertEquals("Lefèvre", texte(detail, R.id.name_auteur));
        assertEquals("Vétérinaire à Lyon", texte(detail, R.id.description_auteur));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.text_statique_redigee_par).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.image_player_video).getVisibility());
        ImageView entete = detail.findViewById(R.id.image_view_hearder_article), auteur = detail.findViewById(R.id.image_view_auteur_photo_profil);
        assertTrue(Screens.until(() -> { Screens.run(Duration.ofMillis(250)); return entete.getDrawable() != null && auteur.getDrawable() != null; }));
        // Suggestions: the same theme, this article left out.
        assertEquals(Arrays.asList("Vermifuger son chat : à quelle fréquence ?"), titres(detail, R.id.recycler_view_suggestion_article));

        detail.findViewById(R.id.image_button_news_partage).performClick();
        // Robolectric records the started intent instead of launching it, so the share payload can
        // be read back.
        Intent partage = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, partage.getAction());
        // Only the prefix is pinned: the title followed by a newline.
        assertTrue(partage.getStringExtra(Intent.EXTRA_TEXT).startsWith("Les vaccins de votre chiot\n"));

        // A suggestion opens its own article: no author block, a video button.
        liste(detail, R.id.recycler_view_suggestion_article).getChildAt(0).performClick();
        NewsArticleDetailActivity suivant = Screens.awaitStarted(NewsArticleDetailActivity.class);
        // The body turns visible once the article is loaded, so the fields checked below are
        // filled by then.
        Screens.until(() -> suivant.findViewById(R.id.article_detail_body).getVisibility() == View.VISIBLE);
        assertEquals("Vermifuger son chat : à quelle fréquence ?", texte(suivant, R.id.text_view_titre_article_detail));
        assertEquals(View.GONE, suivant.findViewById(R.id.text_statique_redigee_par).getVisibility());
        assertEquals(View.GONE, suivant.findViewById(R.id.name_auteur).getVisibility());
        assertEquals(View.VISIBLE, suivant.findViewById(R.id.image_player_video).getVisibility());
        suivant.findViewById(R.id.image_player_video).performClick();
        // The video button starts an intent whose data is the article's video URL.
        assertEquals("https://video.example/vermifuge", shadowOf(suivant).getNextStartedActivity().getDataString());
    }

    /**
     * Signs in, asks the profile for the news list with the "conserver_derniere_activity" value
     * and a null second argument, and returns only once at least one title shows, so callers start
     * from a filled list.
     */
    private NewsActivity ouvrirNews() {
        ProfilAnimalActivity profil = Session.signIn(Session.MARIE, Session.PASSWORD);
        profil.goToNewsAnimal("conserver_derniere_activity", null);
        NewsActivity news = Screens.awaitStarted(NewsActivity.class);
        Screens.until(() -> titres(news, R.id.recycler_view_list_article_news).size() > 0);
        return news;
    }

    private static RecyclerView liste(android.app.Activity activity, int id) {
        return activity.findViewById(id);
    }

    private static String texte(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The titles the list shows, in order. */
    private static List<String> titres(android.app.Activity activity, int id) {
        RecyclerView liste = liste(activity, id);
        List<String> titres = new ArrayList<>();
        // Only attached children are read, so rows off screen or not yet laid out are missing from
        // the result.
        for (int i = 0; i < liste.getChildCount(); i++) {
            titres.add(((TextView) liste.getChildAt(i).findViewById(R.id.text_view_article_apercu_titre)).getText().toString());
        }
        return titres;
    }

    /**
     * Taps the filter page once the answers asked before have come, then waits until the server
     * has had the two list requests that a tap sends (the page change and the tap each ask) and
     * both answers have come (the list shows the last answer).
     */
    private static void choisir(NewsActivity news, String libelle) {
        // Waiting for earlier calls first keeps their requests out of the count taken next.
        Screens.until(Screens::callsDone);
        // A split limit of -1 keeps trailing empty pieces, so the piece count is always the number
        // of list requests plus one; a journal with three such requests gives 4.
        int avant = Servers.journal().split("GET /node_json?", -1).length;
        filtre(news, libelle).performClick();
        // The tap must add two requests, so with avant at 4 the wait needs at least 6 pieces and
        // no call still pending.
        Screens.until(() -> Servers.journal().split("GET /node_json?", -1).length >= avant + 2 && Screens.callsDone());
        // A zero-length run executes the messages already due, so the list binds the last answer
        // before the caller reads it.
        Screens.run(Duration.ZERO);
    }

    /** The filter page of the pager that shows this label. */
    private static View filtre(NewsActivity news, String libelle) {
        // The pager's children are the filter labels themselves, each cast to TextView; only pages
        // currently attached can be found.
        ViewGroup pager = news.findViewById(R.id.view_pager_liste_filtre_news);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (libelle.equals(((TextView) pager.getChildAt(i)).getText().toString())) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no filter page " + libelle);
    }
}
