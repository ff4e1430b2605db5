/*
 * Keeps process-wide state in static fields so any class can reach it without a Context. onCreate
 * stores the instance and the application context, creates the PersistenceManager, registers one
 * MonCompagnonActivity for activity lifecycle callbacks and starts the Didomi SDK. The three
 * Retrofit service proxies are not built in onCreate. Each initialize method builds its own
 * Retrofit from a base URL in the string resources, so the matching getter returns null until that
 * method has run. Those methods read resources through the stored instance, so they need onCreate
 * to have run first.
 */
package lorrebex.com.compagnon;

import android.app.Application;
import android.content.Context;

import io.didomi.sdk.Didomi;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.datatype.joda.JodaModule;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.jackson.JacksonConverterFactory;

import lorrebex.com.compagnon.persistence.PersistenceManager;
import lorrebex.com.compagnon.ui.MonCompagnonActivity;
import lorrebex.com.compagnon.utils.services.DrupalServices;
import lorrebex.com.compagnon.utils.services.GoogleMapsServices;
import lorrebex.com.compagnon.utils.services.MonCompagnonServices;

/**
 * L'application : garde le contexte, la base locale et les services des trois serveurs
 * (Mon Compagnon, actualités, Google Maps), tous accessibles en statique.
 */
public class MonCompagnonApplication extends Application {

    /**
     * Set in onCreate and used by the static initialize methods to call getString; before onCreate
     * it is null and those methods would fail.
     */
    private static MonCompagnonApplication instance;
    private static Context context;
    private static PersistenceManager persistenceManager;
    private static MonCompagnonActivity monCompagnonActivity;

    /**
     * Only the Mon Compagnon server's Retrofit is kept, because getRetrofit exposes it (for
     * example to reuse its converter). The news and Google Maps builders stay local to their
     * initialize methods.
     */
    private static Retrofit retrofit;
    private static MonCompagnonServices servicesServeur;
    private static DrupalServices servicesNews;
    private static GoogleMapsServices servicesGoogleMaps;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        context = getApplicationContext();
        persistenceManager = new PersistenceManager();

        // Suit le passage de l'application en arrière-plan (compteurs et jeton FireBase au retour)
        monCompagnonActivity = new MonCompagnonActivity();
        // The object that receives the callbacks is the same one getMonCompagnonActivity returns,
        // so its state follows the app's activities.
        registerActivityLifecycleCallbacks(monCompagnonActivity);

        // Le SDK de consentement, prêt dès le démarrage pour les préférences des réglages
        Didomi.getInstance().initialize(this);
    }

    public static Context getContext() {
        return context;
    }

    public static PersistenceManager getPersistenceManager() {
        return persistenceManager;
    }

    public static MonCompagnonActivity getMonCompagnonActivity() {
        return monCompagnonActivity;
    }

    /**
     * Le Retrofit du serveur Mon Compagnon, dont le convertisseur lit aussi les corps d'erreur.
     */
    public static Retrofit getRetrofit() {
        return retrofit;
    }

    public static MonCompagnonServices getServicesServeur() {
        return servicesServeur;
    }

    public static DrupalServices getServicesNews() {
        return servicesNews;
    }

    public static GoogleMapsServices getServicesGoogleMaps() {
        return servicesGoogleMaps;
    }

    public static void initializeServeurRequests() {
        // A new mapper with the Joda module on each call, so Joda-Time values in the server's JSON
        // can be read and written. The news and Maps clients use Gson instead.
        ObjectMapper objectMapper = new ObjectMapper();
        objectMapper.registerModule(new JodaModule());

        // Calling this again replaces both retrofit and servicesServeur. Code that already holds
        // the old proxy keeps using it.
        retrofit = new Retrofit.Builder()
                .baseUrl(instance.getString(R.string.url_serveur_mon_compagnon))
                .addConverterFactory(JacksonConverterFactory.create(objectMapper))
                .build();
        servicesServeur = retrofit.create(MonCompagnonServices.class);
    }

    public static void initializeNewsRequests() {
        // Gson converter with default settings. Only the created proxy is stored.
        Retrofit retrofitNews = new Retrofit.Builder()
                .baseUrl(instance.getString(R.string.url_serveur_news))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        servicesNews = retrofitNews.create(DrupalServices.class);
    }

    public static void initializeGoogleMapsRequests() {
        Retrofit retrofitGoogleMaps = new Retrofit.Builder()
                .baseUrl(instance.getString(R.string.url_serveur_google_maps))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        servicesGoogleMaps = retrofitGoogleMaps.create(GoogleMapsServices.class);
    }
}
