/*
 * Declares the app's HTTP contract with its backend as a Retrofit interface. Retrofit builds the
 * implementation at runtime, so each method only describes a request: the verb, the relative URL,
 * the headers, and how each argument is encoded (JSON body, query, path segment or multipart
 * part). Calling a method sends nothing. It returns a Call that the caller must run with execute()
 * or enqueue(), and each Call can run once unless it is cloned. Apart from login, lost password
 * and non-insured sign-up, every method takes the session token and sends it as the Authorization
 * header.
 */
package lorrebex.com.compagnon.utils.services;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

import lorrebex.com.compagnon.beans.database.Acte;
import lorrebex.com.compagnon.beans.database.Animal;
import lorrebex.com.compagnon.beans.database.Cause;
import lorrebex.com.compagnon.beans.database.Document;
import lorrebex.com.compagnon.beans.database.Memo;
import lorrebex.com.compagnon.beans.database.Partage;
import lorrebex.com.compagnon.beans.database.Poids;
import lorrebex.com.compagnon.beans.database.Rendezvous;
import lorrebex.com.compagnon.beans.database.Typeacte;
import lorrebex.com.compagnon.beans.database.Typealerte;
import lorrebex.com.compagnon.beans.database.Typecause;
import lorrebex.com.compagnon.beans.database.Typeperiodicite;
import lorrebex.com.compagnon.beans.database.Veterinaire;
import lorrebex.com.compagnon.beans.serveur.envois.AjouterPartageBean;
import lorrebex.com.compagnon.beans.serveur.envois.AssuranceLoginServeur;
import lorrebex.com.compagnon.beans.serveur.envois.CauseServeurBean;
import lorrebex.com.compagnon.beans.serveur.envois.DemandeAssuranceServeur;
import lorrebex.com.compagnon.beans.serveur.envois.EditPasswordBean;
import lorrebex.com.compagnon.beans.serveur.envois.EmailServeurBean;
import lorrebex.com.compagnon.beans.serveur.envois.FormulaireSanteValidationBean;
import lorrebex.com.compagnon.beans.serveur.envois.LoginServeurBean;
import lorrebex.com.compagnon.beans.serveur.envois.PoidsServeurBean;
import lorrebex.com.compagnon.beans.serveur.envois.SaveDossierEnvoiBean;
import lorrebex.com.compagnon.beans.serveur.envois.SouscriptionAnimauxBean;
import lorrebex.com.compagnon.beans.serveur.envois.UtilisateurAssureServeurBean;
import lorrebex.com.compagnon.beans.serveur.retours.ActeResponseBean;
import lorrebex.com.compagnon.beans.serveur.retours.AnimalEligibleBean;
import lorrebex.com.compagnon.beans.serveur.retours.DocumentResponseBean;
import lorrebex.com.compagnon.beans.serveur.retours.ListAnimauxResponseBean;
import lorrebex.com.compagnon.beans.serveur.retours.ListeAnimauxEligibleBean;
import lorrebex.com.compagnon.beans.serveur.retours.PartageBean;
import lorrebex.com.compagnon.beans.serveur.retours.RaceChienResponseBean;
import lorrebex.com.compagnon.beans.serveur.retours.SouscriptionGetTarifsBean;
import lorrebex.com.compagnon.beans.serveur.retours.SouscriptionQuestionBean;
import lorrebex.com.compagnon.beans.serveur.retours.TokenFireBaseResponseBean;
import lorrebex.com.compagnon.beans.serveur.retours.TokenServeurResponse;
import lorrebex.com.compagnon.beans.serveur.retours.UtilisateurResponseBean;
import lorrebex.com.compagnon.beans.serveur.retours.VeterinaireChangeFavorisIntoReferentResponseBean;
import lorrebex.com.compagnon.beans.serveur.retours.VeterinaireFavLightBean;

/**
 * Paths are grouped by area: account, subscription, health record (acts, causes, weights), vets,
 * animals, documents, memos and appointments, sharing, and insurance. Two Java methods sometimes
 * map to one URL and differ only in optional parts, so the server must accept both shapes.
 */
public interface MonCompagnonServices {

    public static String header = "Authorization";
    /**
     * Each route is written as path + "relative/url", giving for example "/auth/login". Because
     * the result starts with a slash, Retrofit resolves it against the host root of the base URL
     * and drops any path the base URL carries. Changing this constant moves every endpoint at
     * once.
     */
    public static String path = "/";

    // AUTH
    @POST(path + "auth/login")
    Call<TokenServeurResponse> authentification(@Body LoginServeurBean loginBean);

    /**
     * Sends the insurance request as a JSON body, converted by whichever converter factory the
     * Retrofit instance registers. It returns the updated user, so the caller can refresh its
     * local profile from the response.
     */
    @POST(path + "compte/demanderAssure")
    Call<UtilisateurResponseBean> demandeAssurance(@Header(header) String token,
                                                   @Body DemandeAssuranceServeur demandeAssuranceServeur);

    /**
     * Creates an insured account. Unlike the non-insured sign-up, it needs an existing token and
     * sends a single JSON bean rather than multipart fields.
     */
    @POST(path + "compte/creerCompteAssure")
    Call<UtilisateurResponseBean> inscriptionAssure(@Header(header) String token,
                                                    @Body UtilisateurAssureServeurBean utilisateurAssureServeurBean);

    /**
     * Multipart sign-up that takes no token, because the account does not exist yet. The photo
     * part is sent as built by the caller, with its own name and filename. Retrofit skips any part
     * whose value is null, so an absent photo simply omits that part. The int and boolean parts
     * are not RequestBody, so the registered converter serialises them, for example type 2 becomes
     * a part whose content is "2".
     */
    @Multipart
    @POST(path + "compte/creerCompteNonAssure")
    Call<UtilisateurResponseBean> inscriptionNonAssure(@Part MultipartBody.Part photo,
                                                       @Part("email") RequestBody email,
                                                       @Part("motDePasse") RequestBody motDePasse,
                                                       @Part("motDePasseConfirm") RequestBody motDePasseConfirm,
                                                       @Part("type") int type,
                                                       @Part("prenom") RequestBody prenom,
                                                       @Part("nom") RequestBody nom,
                                                       @Part("dateDeNaissance") RequestBody dateDeNaissance,
                                                       @Part("telephone") RequestBody telephone,
                                                       @Part("adresse1") RequestBody adresse1,
                                                       @Part("adresse2") RequestBody adresse2,
                                                       @Part("codePostal") RequestBody codePostal,
                                                       @Part("ville") RequestBody ville,
                                                       @Part("rgpd") boolean rgpd);

    /**
     * Edits the profile without changing the email. modifiePhoto tells the server whether the
     * photo part should replace the stored picture. Sending false with no photo part keeps the old
     * picture rather than clearing it, as far as the two fields together express that intent.
     */
    @Multipart
    @POST(path + "compte/editProfil")
    Call<UtilisateurResponseBean> editProfil(@Header(header) String token,
                                                       @Part MultipartBody.Part photo,
                                                       @Part("type") int type,
                                                       @Part("prenom") RequestBody prenom,
                                                       @Part("nom") RequestBody nom,
                                                       @Part("dateDeNaissance") RequestBody dateDeNaissance,
                                                       @Part("telephone") RequestBody telephone,
                                                       @Part("adresse1") RequestBody adresse1,
                                                       @Part("adresse2") RequestBody adresse2,
                                                       @Part("codePostal") RequestBody codePostal,
                                                       @Part("ville") RequestBody ville,
                                                       @Part("modifiePhoto") Boolean modifiePhoto);

    /**
     * Same URL and fields as editProfil, plus a newEmail part. The server tells the two calls
     * apart only by whether newEmail is present, so both methods must keep the other part names
     * identical.
     */
    @Multipart
    @POST(path + "compte/editProfil")
    Call<UtilisateurResponseBean> editProfilAvecEmail(@Header(header) String token,
                                           @Part MultipartBody.Part photo,
                                           @Part("newEmail") RequestBody newEmail,
                                           @Part("type") int type,
                                           @Part("prenom") RequestBody prenom,
                                           @Part("nom") RequestBody nom,
                                           @Part("dateDeNaissance") RequestBody dateDeNaissance,
                                           @Part("telephone") RequestBody telephone,
                                           @Part("adresse1") RequestBody adresse1,
                                           @Part("adresse2") RequestBody adresse2,
                                           @Part("codePostal") RequestBody codePostal,
                                           @Part("ville") RequestBody ville,
                                           @Part("modifiePhoto") Boolean modifiePhoto);

    /**
     * Registers the device's push token with the account. Callers usually only check the status,
     * and since the return type is a raw ResponseBody they should close it.
     */
    @POST(path + "compte/token")
    Call<ResponseBody> envoieTokenFireBase(@Header(header) String token,
                                           @Body TokenFireBaseResponseBean tokenFireBaseResponseBean);

    /**
     * Starts password recovery for the email in the bean. It sends no Authorization header because
     * the user cannot log in.
     */
    @POST(path + "compte/motDePassePerdu")
    Call<ResponseBody> sendMotDePassePerdu(@Body EmailServeurBean emailBean);

    /**
     * Changes the password for the token's account and returns the refreshed user, so the caller
     * can update the cached user without a second getUtilisateur call.
     */
    @POST(path + "compte/modifierMotDePasse")
    Call<UtilisateurResponseBean> editMotDePasse(@Header(header) String token,
                                                 @Body EditPasswordBean nouveauPasswordBean);

    /**
     * Fetches the current user for the token. It is the usual way to check that a stored token is
     * still accepted before other calls rely on it.
     */
    @GET(path + "compte/get")
    Call<UtilisateurResponseBean> getUtilisateur(@Header(header) String token);

    /**
     * Retrieves animals from an external source linked to the account. sauvegarder goes in the URL
     * as ?sauvegarder=true or false and decides whether the server stores the result. It is a
     * primitive boolean, so the parameter is always present.
     */
    @GET(path + "compte/recupererAnimaux")
    Call<List<Animal>> getAnimauxV9(@Header(header) String token,
                                    @Query("sauvegarder") boolean sauvegarder);

    /**
     * Returns the breed list as RaceChienResponseBean entries. It needs the token even though the
     * data is reference data, not user data.
     */
    @GET(path + "animalV9/liste")
    Call<List<RaceChienResponseBean>> getRaceChien(@Header(header) String token);

    /**
     * Deletes the account owning the token. After it succeeds the token should not be reused.
     */
    @DELETE(path + "compte/supprimer")
    Call<ResponseBody> deleteCompteUtilisateur(@Header(header) String token);

    // ASSURANCE
    @POST(path + "souscription/getTarif")
    Call<SouscriptionGetTarifsBean> getTarifsSouscription(@Header(header) String token,
                                                          @Body SouscriptionAnimauxBean formulaire);

    /**
     * Home-screen animal list wrapped in ListAnimauxResponseBean, not a bare List<Animal> as in
     * getAnimauxV9. The two are parsed into different types, so their JSON shapes differ.
     */
    @GET(path + "animal/profil/accueil/animaux")
    Call<ListAnimauxResponseBean> getAnimaux(@Header(header) String token);

    /**
     * Checks which of the user's animals can be subscribed from the effect date in the query. A
     * null dateEffet is skipped by Retrofit and the query is left out, rather than sent as the
     * text "null".
     */
    @PUT(path + "souscription/animaux/eligibilite")
    Call<ListeAnimauxEligibleBean> putSouscriptionAnimauxEligibilite(@Header(header) String token,
                                                                     @Query("dateEffet") String dateEffet);

    // MODULE EN - CARNET
    @GET(path + "animal/profil/carnet/actes/liste/{idAnimal}")
    Call<List<Acte>> getListActe(@Header(header) String token,
                                 @Path("idAnimal") String idAnimal,
                                 @Query("type") String type);

    /**
     * Lists the documents attached to one act of one animal. Path values are bound by name, so the
     * order of the Java parameters need not match the URL. A null path value makes Retrofit throw
     * IllegalArgumentException when the request is built.
     */
    @GET(path + "animal/profil/carnet/actes/{idActe}/documents/liste/{idAnimal}")
    Call<List<Document>> getListDocumentsByActe(@Header(header) String token,
                                                @Path("idActe") String idActe,
                                                @Path("idAnimal") String idAnimal);

    // Forcer l'envoi en Multipart
    @Multipart
    @POST(path + "animal/profil/carnet/actes/ajouter")
    Call<ActeResponseBean> createActe(@Header(header) String token,
                                      @Part("id") RequestBody id,
                                      @Part("idAnimal") RequestBody idAnimal,
                                      @Part("idCause") RequestBody idCause,
                                      @Part("idTypeActe") RequestBody idTypeActe,
                                      @Part("date") RequestBody date,
                                      @Part("marque") RequestBody marque,
                                      @Part("nom") RequestBody nom,
                                      @Part("notes") RequestBody notes,
                                      @Part List<MultipartBody.Part> files);

    /**
     * Same endpoint as createActe, with an extra idRendezvous part that ties the new act to an
     * appointment. Both methods must keep the same part names for the shared fields. Files are
     * appended in list order, each keeping the name the caller gave its MultipartBody.Part.
     */
    @Multipart
    @POST(path + "animal/profil/carnet/actes/ajouter")
    Call<ActeResponseBean> createActeRdv(@Header(header) String token,
                                         @Part("id") RequestBody id,
                                         @Part("idAnimal") RequestBody idAnimal,
                                         @Part("idCause") RequestBody idCause,
                                         @Part("idTypeActe") RequestBody idTypeActe,
                                         @Part("date") RequestBody date,
                                         @Part("marque") RequestBody marque,
                                         @Part("nom") RequestBody nom,
                                         @Part("notes") RequestBody notes,
                                         @Part("idRendezvous") RequestBody idRendezvous,
                                         @Part List<MultipartBody.Part> files);

    /**
     * Updates an act using multipart text fields but without files. Attachments for an existing
     * act go through createDocumentActe. rendezvous is a Boolean encoded by the converter, and a
     * null value drops the part.
     */
    @Multipart
    @POST(path + "animal/profil/carnet/acte/modifier")
    Call<Acte> updateActe(@Header(header) String token,
                          @Part("idActe") RequestBody idActe,
                          @Part("idAnimal") RequestBody idAnimal,
                          @Part("idCause") RequestBody idCause,
                          @Part("idTypeActe") RequestBody idTypeActe,
                          @Part("date") RequestBody date,
                          @Part("marque") RequestBody marque,
                          @Part("nom") RequestBody nom,
                          @Part("rendezvous") Boolean rendezvous,
                          @Part("notes") RequestBody notes);

    @DELETE(path + "animal/profil/carnet/actes/{idActe}/supprimer/{idAnimal}")
    Call<ResponseBody> deleteActe(@Header(header) String token,
                                  @Path("idAnimal") String idAnimal,
                                  @Path("idActe") String idActe);

    // MODULE EN - CAUSES
    @GET(path + "animal/profil/carnet/causes/liste/{idAnimal}")
    Call<List<Cause>> getListCause(@Header(header) String token,
                                   @Path("idAnimal") String idAnimal,
                                   @Query("type") String type);

    /**
     * Creates a cause from a JSON bean and returns the stored Cause, which includes whatever
     * identifiers the server assigns.
     */
    @POST(path + "animal/profil/carnet/causes/ajouter")
    Call<Cause> createCause(@Header(header) String token,
                                 @Body CauseServeurBean causeServeurBean);

    /**
     * Posts to cause/modifier, singular, unlike the causes/ajouter and causes/.../supprimer
     * routes. The path must be kept exactly as the server expects.
     */
    @POST(path + "animal/profil/carnet/cause/modifier")
    Call<Cause> updateCause(@Header(header) String token,
                           @Body CauseServeurBean causeServeurBean);

    /**
     * Deletes a cause. As with deleteActe, the Java order (idAnimal, idCause) differs from the URL
     * order, and binding is by name.
     */
    @DELETE(path + "animal/profil/carnet/causes/{idCause}/supprimer/{idAnimal}")
    Call<ResponseBody> deleteCause(@Header(header) String token,
                                   @Path("idAnimal") String idAnimal,
                                   @Path("idCause") String idCause);

    // MODULE EN - TYPES - ACTES
    @GET(path + "type/acte/liste")
    Call<List<Typeacte>> getListTypeActe(@Header(header) String token);

    // MODULE EN - TYPES - ALERTES
    @GET(path + "type/alerte/liste")
    Call<List<Typealerte>> getListTypeAlerte(@Header(header) String token);

    // MODULE EN - TYPES - CAUSES
    @GET(path + "type/cause/liste")
    Call<List<Typecause>> getListTypeCause(@Header(header) String token);

    // MODULE EN - TYPES - PERIODICITES
    @GET(path + "type/periodicite/liste")
    Call<List<Typeperiodicite>> getTypesPeriodicites(@Header(header) String token);

    // MODULE EN - POIDS
    @GET(path + "animal/profil/carnet/poids/liste/{idAnimal}")
    Call<List<Poids>> getListPoids(@Header(header) String token,
                                   @Path("idAnimal") String idAnimal);

    /**
     * Adds a weight entry from a JSON bean and returns the stored Poids, so the caller can insert
     * the server's version into its local list.
     */
    @POST(path + "animal/profil/carnet/poids/ajouter")
    Call<Poids> createPoids(@Header(header) String token,
                            @Body PoidsServeurBean poidsServeurBean);

    /**
     * Updates a weight entry using the same bean type as creation. The bean's contents decide
     * which existing entry the server changes.
     */
    @POST(path + "animal/profil/carnet/poids/modifier")
    Call<Poids> updatePoids(@Header(header) String token,
                           @Body PoidsServeurBean poidsServeurBean);

    /**
     * Removes a weight entry. idPoids comes first in the URL and idAnimal second, again bound by
     * name.
     */
    @DELETE(path + "animal/profil/carnet/poids/{idPoids}/supprimer/{idAnimal}")
    Call<ResponseBody> deletePoids(@Header(header) String token,
                                   @Path("idAnimal") String idAnimal,
                                   @Path("idPoids") String idPoids);

    // MODULE EN - VETERINAIRE
    @POST(path + "veterinaire")
    Call<VeterinaireFavLightBean> addVeterinaireFavoris(@Header(header) String token,
                                                    @Body Veterinaire veterinaire);

    /**
     * PATCH on a favourite vet. referent=true or false sets or clears its referent flag. A null
     * Boolean leaves the query out entirely, so the server receives no value.
     */
    @PATCH(path + "veterinaire/{idVetoFav}")
    Call<VeterinaireChangeFavorisIntoReferentResponseBean> changeVeterinaireFavorisIntoReferent(@Header(header) String token,
            @Path("idVetoFav") String idVetoFav, @Query("referent") Boolean referent);

    /**
     * Removes the favourite by its identifier. It uses the same URL as the PATCH and differs only
     * in the HTTP verb.
     */
    @DELETE(path + "veterinaire/{idVetoFav}")
    Call<ResponseBody> deleteVeterinaireFavoris(@Header(header) String token,
                                                          @Path("idVetoFav") String idVetoFav);

    /**
     * Lists the account's favourite vets. It uses the same base URL as addVeterinaireFavoris, and
     * the verb alone separates reading from adding.
     */
    @GET(path + "veterinaire")
    Call<List<VeterinaireFavLightBean>> getListeVeterinaireFavoris(@Header(header) String token);

    /**
     * Fetches the referent vet of one animal, including animals shared with this user, and returns
     * null in the parsed body when the server answers with an empty or null JSON value.
     */
    @GET(path + "veterinaire/referent/{idAnimal}")
    Call<VeterinaireFavLightBean> getVeterinaireReferentByIdAnimalPartage(@Header(header) String token,
                                                                          @Path("idAnimal") String idAnimal);

    // MODULE ANIMALS
    @Multipart
    @POST(path + "animal/profil/profil/creer")
    Call<Animal> ajouterAnimal(@Header(header) String token,
                               @Part MultipartBody.Part photo,
                               @Part("id") RequestBody id,
                               @Part("idV9") RequestBody idV9,
                               @Part("idUtilisateur") RequestBody idUtilisateur,
                               @Part("nom") RequestBody nom,
                               @Part("dateDeNaissance") RequestBody dateDeNaissance,
                               @Part("dateEntree") RequestBody dateEntree,
                               @Part("type") RequestBody type,
                               @Part("genre") RequestBody genre,
                               @Part("race") RequestBody race,
                               @Part("couleur") RequestBody couleur,
                               @Part("signeDistinctif1") RequestBody signeDistinctif1,
                               @Part("signeDistinctif2") RequestBody signeDistinctif2,
                               @Part("signeDistinctif3") RequestBody signeDistinctif3,
                               @Part("signeDistinctif4") RequestBody signeDistinctif4,
                               @Part("sterilisation") Boolean sterilisation,
                               @Part("numeroPuce") RequestBody numeroPuce,
                               @Part("positionPuce") RequestBody positionPuce,
                               @Part("numeroPasseport") RequestBody numeroPasseport,
                               @Part("compagnieAssurance") RequestBody compagnieAssurance,
                               @Part("assureSolly") Boolean assureSolly,
                               @Part("dateDeces") RequestBody dateDeces,
                               @Part("causeDeces") RequestBody causeDeces,
                               @Part("listeDocuments") RequestBody listeDocuments,
                               @Part("profilActif") Boolean profilActif);

    /**
     * Mirrors ajouterAnimal but names the identifier part idAnimal instead of id and adds
     * modifiePhoto. Because the part names differ, the two methods cannot share the same
     * field-building code without care. listeDocuments travels as one text part, so the caller
     * must serialise the list before sending.
     */
    @Multipart
    @POST(path + "animal/profil/profil/modifier")
    Call<Animal> modifierAnimal(@Header(header) String token,
                                @Part MultipartBody.Part photo,
                                @Part("idAnimal") RequestBody idAnimal,
                                @Part("idV9") RequestBody idV9,
                                @Part("idUtilisateur") RequestBody idUtilisateur,
                                @Part("nom") RequestBody nom,
                                @Part("dateDeNaissance") RequestBody dateDeNaissance,
                                @Part("dateEntree") RequestBody dateEntree,
                                @Part("type") RequestBody type,
                                @Part("genre") RequestBody genre,
                                @Part("race") RequestBody race,
                                @Part("couleur") RequestBody couleur,
                                @Part("signeDistinctif1") RequestBody signeDistinctif1,
                                @Part("signeDistinctif2") RequestBody signeDistinctif2,
                                @Part("signeDistinctif3") RequestBody signeDistinctif3,
                                @Part("signeDistinctif4") RequestBody signeDistinctif4,
                                @Part("sterilisation") Boolean sterilisation,
                                @Part("numeroPuce") RequestBody numeroPuce,
                                @Part("positionPuce") RequestBody positionPuce,
                                @Part("numeroPasseport") RequestBody numeroPasseport,
                                @Part("compagnieAssurance") RequestBody compagnieAssurance,
                                @Part("assureSolly") Boolean assureSolly,
                                @Part("dateDeces") RequestBody dateDeces,
                                @Part("causeDeces") RequestBody causeDeces,
                                @Part("listeDocuments") RequestBody listeDocuments,
                                @Part("profilActif") Boolean profilActif,
                                @Part("modifiePhoto") Boolean modifiePhoto);

    /**
     * Deletes an animal profile. Its health-record entries, memos and documents are addressed
     * under the same idAnimal, so what happens to them is up to the server.
     */
    @DELETE(path + "animal/profil/profil/supprimer/{idAnimal}")
    Call<ResponseBody> deleteAnimal(@Header(header) String token,
                                    @Path("idAnimal") String idAnimal);

    // MODULE DOCUMENTS
    @GET(path + "animal/profil/profil/documents/liste/{idAnimal}")
    Call<List<Document>> getListDocument(@Header(header) String token,
                                         @Path("idAnimal") String idAnimal);

    @Multipart
    @POST(path + "animal/profil/profil/documents/ajouter")
    Call<List<DocumentResponseBean>> createDocument(@Header(header) String token,
                                                    @Part("idAnimal") RequestBody idAnimal,
                                                    @Part List<MultipartBody.Part> documents,
                                                    @Part List<MultipartBody.Part> photos);

    /**
     * Attaches files to an existing act, identified by both idAnimal and idActe text parts. It is
     * the route for adding files after updateActe, which takes none.
     */
    @Multipart
    @POST(path + "animal/profil/carnet/acte/documents/ajouter")
    Call<List<DocumentResponseBean>> createDocumentActe(@Header(header) String token,
                                                    @Part("idAnimal") RequestBody idAnimal,
                                                    @Part("idActe") RequestBody idActe,
                                                    @Part List<MultipartBody.Part> documents);

    /**
     * Deletes a profile-level document. Here idAnimal comes before idDocument in both the URL and
     * the signature.
     */
    @DELETE(path + "animal/profil/profil/{idAnimal}/documents/supprimer/{idDocument}")
    Call<ResponseBody> deleteDocument(@Header(header) String token,
                                      @Path("idAnimal") String idAnimal,
                                      @Path("idDocument") String idDocument);

    /**
     * Deletes a document attached to an act. All three identifiers are needed because the URL
     * nests document under act under animal, and any null one makes Retrofit throw before sending.
     */
    @DELETE(path + "animal/profil/carnet/{idAnimal}/actes/{idActe}/documents/supprimer/{idDocument}")
    Call<ResponseBody> deleteDocumentActe(@Header(header) String token,
                                      @Path("idAnimal") String idAnimal,
                                      @Path("idActe") String idActe,
                                      @Path("idDocument") String idDocument);

    // MODULE MEMOS
    @POST(path + "animal/profil/accueil/memo/ajouter")
    Call<Memo> ajouterMemo(@Header(header) String token,
                           @Body Memo memo);

    /**
     * Sends the full Memo as JSON to update it. The server finds the target from the memo's own
     * fields, since the URL carries no identifier.
     */
    @POST(path + "animal/profil/accueil/memo/modifier")
    Call<Memo> modifierMemo(@Header(header) String token,
                            @Body Memo memo);

    /**
     * Creates an appointment from a JSON Rendezvous. The returned object carries the server's
     * identifier, which createActeRdv later needs as idRendezvous.
     */
    @POST(path + "animal/profil/accueil/rendezVous/ajouter")
    Call<Rendezvous> ajouterRendezvous(@Header(header) String token,
                                    @Body Rendezvous rendezvous);

    /**
     * Updates an appointment by sending the whole object. As with memos, the body alone identifies
     * it.
     */
    @POST(path + "animal/profil/accueil/rendezVous/modifier")
    Call<Rendezvous> modifierRendezvous(@Header(header) String token,
                                    @Body Rendezvous rendezvous);

    /**
     * Lists an animal's memos. Memos are created through ajouterMemo, whose URL is memo/ajouter
     * under accueil, while this list route uses the plural "memos".
     */
    @GET(path + "animal/profil/accueil/memos/{idAnimal}")
    Call<List<Memo>> getListMemosAnimal(@Header(header) String token,
                                     @Path("idAnimal") String idAnimal);

    /**
     * Deletes a memo. The URL order matches the signature: idAnimal, then idMemo.
     */
    @DELETE(path + "animal/profil/accueil/{idAnimal}/memo/supprimer/{idMemo}")
    Call<ResponseBody> supprimerMemo(@Header(header) String token,
                                              @Path("idAnimal") String idAnimal,
                                              @Path("idMemo") String idMemo);

    /**
     * Lists an animal's appointments under the same accueil prefix as the memo routes.
     */
    @GET(path + "animal/profil/accueil/rendezVous/{idAnimal}")
    Call<List<Rendezvous>> getListRendezVousAnimal(@Header(header) String token,
                                                   @Path("idAnimal") String idAnimal);

    /**
     * Deletes an appointment. Note the camel-case "rendezVous" in the URL, which must match
     * exactly because paths are case-sensitive.
     */
    @DELETE(path + "animal/profil/accueil/{idAnimal}/rendezVous/supprimer/{idRendezVous}")
    Call<ResponseBody> supprimerRendezvous(@Header(header) String token,
                                           @Path("idAnimal") String idAnimal,
                                           @Path("idRendezVous") String idRendezVous);

    // MODULE PARTAGE ANIMALS
    @POST(path + "animal/partage/ajouter")
    Call<List<PartageBean>> ajouterPartage(@Header(header) String token,
                                           @Body AjouterPartageBean ajouterPartageBean);

    /**
     * Returns every share involving the token's user as PartageBean, the same type that
     * ajouterPartage returns after adding a share.
     */
    @GET(path + "animal/partage/all")
    Call<List<PartageBean>> recupererListePartage(@Header(header) String token);

    /**
     * Accepting a share uses GET with both identifiers in the path. It returns the shared Animal,
     * so the caller can add it to the local list straight away.
     */
    @GET(path + "animal/partage/{idAnimal}/accepter/{idPartage}")
    Call<Animal> acceptePartage(@Header(header) String token,
                                 @Path("idAnimal") String idAnimal,
                                 @Path("idPartage") String idPartage);

    /**
     * Refuses a pending share and returns the updated Partage record rather than the animal.
     */
    @GET(path + "animal/partage/{idAnimal}/refuser/{idPartage}")
    Call<Partage> refuserPartage(@Header(header) String token,
                               @Path("idAnimal") String idAnimal,
                               @Path("idPartage") String idPartage);

    /**
     * Ends an accepted share, using the same URL shape as refuserPartage but the "terminer"
     * segment, and returns the updated Partage.
     */
    @GET(path + "animal/partage/{idAnimal}/terminer/{idPartage}")
    Call<Partage> terminerPartage(@Header(header) String token,
                                @Path("idAnimal") String idAnimal,
                                @Path("idPartage") String idPartage);

    // ASSURANCES ! PARTIE UTILISATEUR !
    @GET(path + "souscription/utilisateur/profil")
    Call<UtilisateurResponseBean> getAssuranceProfilUtilisateur(@Header(header) String token);

    // MODULE ASSURANCE
    @POST(path + "assurance/login")
    Call<ResponseBody> loginAssurance(@Header(header) String token,
                                      @Body AssuranceLoginServeur assuranceLoginServeur);

    @Multipart
    @POST(path + "assurance/rembourser")
    Call<ResponseBody> rembourserAssurance(@Header(header) String token,
                                           @Part("idAnimal") RequestBody idAnimal,
                                           @Part List<MultipartBody.Part> documents);

    // Dossier
    @POST(path + "souscription/utilisateur/saveDossier")
    Call<ResponseBody> postSaveDossier(@Header(header) String token,
                                       @Body SaveDossierEnvoiBean saveDossier);

    /**
     * Sends the health form as a JSON body with PUT and gets back a single AnimalEligibleBean. The
     * plural animaux/eligibilite route instead takes only a date query and returns a list.
     */
    @PUT(path + "souscription/animal/eligibilite")
    Call<AnimalEligibleBean> putSouscriptionAnimalEligibilite(@Header(header) String token,
                                                              @Body FormulaireSanteValidationBean formulaire);

    /**
     * Fetches the eligibility questions for one animal. Their answers make up the form that
     * putSouscriptionAnimalEligibilite sends.
     */
    @GET(path + "souscription/questions/{idAnimal}")
    Call<List<SouscriptionQuestionBean>> getSouscriptionQuestionsEligibilite(@Header(header) String token,
                                                                             @Path("idAnimal") String idAnimal);
}
