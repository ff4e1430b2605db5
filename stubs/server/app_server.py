"""Stand-in for the app's back-end server (the 66 routes of MonCompagnonServices), in memory, for
local runs and tests. Seed data (type lists, dog breeds, insurer contracts with their animals,
health questions, formulas, two demo accounts) comes from app_data.json beside this file.
Ids are numeric strings from one counter; dates are yyyy-MM-dd, times yyyy-MM-dd'T'HH:mm:ss."""
import base64
import datetime as dt
import itertools
import json
import os
import re
import secrets

from commun import Erreur, Gestionnaire, Routeur

DONNEES = json.load(open(os.path.join(os.path.dirname(os.path.abspath(__file__)), 'app_data.json'), encoding='utf-8'))
route = Routeur()
compteur = itertools.count(1)
T = {t: {} for t in ('utilisateurs', 'animaux', 'actes', 'causes', 'poids', 'memos', 'rendezvous', 'documents',
                     'partages', 'vets', 'favoris', 'tarifs', 'dossiers', 'reclamations')}
jetons = {}            # token -> user id
demandes_mdp = []      # forgotten-password requests
reponses_sante = {}    # animal id -> True when the health form allows insurance
contrats = {c['numeroContratAssure']: dict(c, idUtilisateur=None) for c in DONNEES['contrats']}

PROFIL = ('prenom', 'nom', 'dateDeNaissance', 'telephone', 'adresse1', 'adresse2', 'codePostal', 'ville')
ANIMAL = ('id', 'idV9', 'idUtilisateur', 'nom', 'dateDeNaissance', 'dateEntree', 'type', 'genre', 'race', 'couleur', 'photo',
          'signeDistinctif1', 'signeDistinctif2', 'signeDistinctif3', 'signeDistinctif4', 'sterilisation', 'numeroPuce',
          'positionPuce', 'numeroPasseport', 'compagnieAssurance', 'assureSolly', 'dateDeces', 'causeDeces', 'listeDocuments',
          'profilActif', 'dateMajServeur')
ANIMAL_BOOLEENS = ('sterilisation', 'assureSolly', 'profilActif')
ANIMAL_DATES = ('dateDeNaissance', 'dateEntree', 'dateDeces')
ANIMAL_TEXTES = [k for k in ANIMAL if k not in ANIMAL_BOOLEENS + ('id', 'idUtilisateur', 'photo', 'dateMajServeur')]
MEMO = ('sujet', 'dateDebut', 'dateFin', 'periodicite', 'idTypePeriodicite', 'notes', 'idTypeAlert')
RENDEZVOUS = ('sujet', 'dateDebut', 'dateFin', 'idActe', 'lieu', 'nomAuteur', 'idTypeAlert', 'notationVeterinaire')
SANTE_REFUSEE = "Le questionnaire de santé ne permet pas d'assurer cet animal"


# ---------------------------------------------------------------- helpers

def nouvel_id():
    return str(next(compteur))


def maintenant():
    return dt.datetime.now().strftime('%Y-%m-%dT%H:%M:%S')


def ajouter(table, rec, horodater=True):
    rec['id'] = nouvel_id()
    if horodater:
        rec['dateMajServeur'] = maintenant()
    T[table][rec['id']] = rec
    return rec


def supprimer(table, condition):
    for cle in [k for k, r in T[table].items() if condition(r)]:
        del T[table][cle]


def b64(octets):
    return base64.b64encode(octets).decode() if octets else None


def premier(corps, *cles):
    return next((corps[k] for k in cles if corps.get(k) is not None), None)


def vide(valeur):
    return None if valeur in ('', None) else valeur


def jour(texte, defaut=None):
    try:
        return dt.date.fromisoformat(texte[:10]) if texte else defaut
    except ValueError:
        raise Erreur(400, 'Date invalide : %s' % texte)


def date_heure(v):
    """Joda LocalDateTime as sent by the app: [y,M,d,h,m,s,ms], epoch millis or an ISO string."""
    if isinstance(v, list):
        return '%04d-%02d-%02dT%02d:%02d:%02d' % tuple((v + [0] * 6)[:6])
    if isinstance(v, (int, float)):
        return dt.datetime.fromtimestamp(v / 1000).strftime('%Y-%m-%dT%H:%M:%S')
    return v[:19] if v else None


def televersements(fichiers):
    """File parts named documents[i].document, in index order."""
    return sorted((int(re.search(r'\[(\d+)\]', k).group(1)), v) for k, v in fichiers.items() if k.startswith('documents['))


# ---------------------------------------------------------------- users and contracts

def trouver_email(email):
    return next((u for u in T['utilisateurs'].values() if u['email'].lower() == (email or '').strip().lower()), None)


def emettre_jeton(u):
    jeton = secrets.token_hex(16)
    jetons[jeton] = u['id']
    return jeton


def contrat_de(u):
    return next((c for c in contrats.values() if c['idUtilisateur'] == u['id']), None)


def sortie_assure(c):
    return {'id': c['id'], 'idUtilisateur': c['idUtilisateur'], 'emailAssure': c['emailAssure'],
            'codeClientAssure': c['codeClientAssure'], 'numeroContratAssure': c['numeroContratAssure']}


def sortie_utilisateur(u, **extra):
    c = contrat_de(u)
    sortie = {k: u.get(k) for k in ('id', 'type', 'email', 'assureSolly', 'photo', 'dateMajServeur') + PROFIL}
    return dict(sortie, assure=sortie_assure(c) if c else None, **extra)


def verifier_contrat(numero, code, id_utilisateur=None):
    c = contrats.get((numero or '').replace(' ', ''))
    if not c or c['codeClientAssure'] != (code or '').replace(' ', ''):
        raise Erreur(404, 'Numéro de contrat ou code client inconnu')
    if c['idUtilisateur'] not in (None, id_utilisateur):
        raise Erreur(409, 'Ce contrat est déjà rattaché à un autre compte')
    return c


def lier_contrat(u, c):
    if c['actif']:
        c['idUtilisateur'] = u['id']
        c.setdefault('id', nouvel_id())
        u['assureSolly'] = True
        u['dateMajServeur'] = maintenant()


def creer_utilisateur(email, mdp, confirmation, rgpd):
    erreurs = []
    if not re.fullmatch(r'[^@\s]+@[^@\s]+\.[^@\s]+', email or ''):
        erreurs.append("L'adresse e-mail est invalide")
    elif trouver_email(email):
        raise Erreur(409, 'Compte existant', ['Un compte existe déjà avec cette adresse e-mail'])
    if not mdp:
        erreurs.append('Le mot de passe est obligatoire')
    elif mdp != confirmation:
        erreurs.append('Le mot de passe et sa confirmation sont différents')
    if erreurs:
        raise Erreur(400, 'Formulaire invalide', erreurs)
    return ajouter('utilisateurs', {'email': email.strip(), 'motDePasse': mdp, 'type': '0', 'rgpd': rgpd,
                                    'assureSolly': False, 'photo': None, 'fcm': None})


def appliquer_profil(u, champs):
    """Profile multipart: an absent part means empty."""
    u['type'] = champs.get('type', u.get('type'))
    for k in PROFIL:
        u[k] = vide(champs.get(k))
    u['dateMajServeur'] = maintenant()


def supprimer_utilisateur(u):
    for a in [a for a in T['animaux'].values() if a['idUtilisateur'] == u['id']]:
        supprimer_animal(a['id'])
    supprimer('partages', lambda p: p['idBeneficiaire'] == u['id'])
    for table in ('favoris', 'tarifs', 'dossiers', 'reclamations'):
        supprimer(table, lambda r: r['idUtilisateur'] == u['id'])
    for jeton in [j for j, i in jetons.items() if i == u['id']]:
        del jetons[jeton]
    for c in contrats.values():
        if c['idUtilisateur'] == u['id']:
            c['idUtilisateur'] = None
    del T['utilisateurs'][u['id']]


# ---------------------------------------------------------------- animals and access

def sortie_animal(a):
    return {k: a.get(k) for k in ANIMAL}


def nouvel_animal(u, valeurs):
    a = dict({k: None for k in ANIMAL}, assureSolly=False, profilActif=True)
    a.update({k: v for k, v in valeurs.items() if k in ANIMAL}, idUtilisateur=u['id'])
    return ajouter('animaux', a)


def partage_actif(u, a):
    return any(p['idAnimal'] == a['id'] and p['idBeneficiaire'] == u['id'] and p['statut'] == 'ok' for p in T['partages'].values())


def animal(u, id_animal, proprietaire=False):
    """The animal, if the user owns it or (unless proprietaire) holds an accepted share on it."""
    a = T['animaux'].get(str(id_animal))
    if not a:
        raise Erreur(404, 'Animal introuvable')
    if a['idUtilisateur'] != u['id'] and (proprietaire or not partage_actif(u, a)):
        raise Erreur(403, "Vous n'avez pas accès à cet animal")
    return a


def element(table, ident, u, id_animal):
    """A record of an animal the user can reach, checked against the animal id of the route."""
    r = T[table].get(ident)
    if not r or (id_animal is not None and r['idAnimal'] != str(id_animal)):
        raise Erreur(404, 'Élément introuvable')
    animal(u, r['idAnimal'])
    return r


def supprimer_animal(ident):
    del T['animaux'][ident]
    for table in ('actes', 'causes', 'poids', 'memos', 'rendezvous', 'documents', 'partages'):
        supprimer(table, lambda r: r['idAnimal'] == ident)
    reponses_sante.pop(ident, None)


def appliquer_animal(a, champs, fichiers, nouvelle_photo):
    """Animal multipart: only the parts sent change the animal."""
    for k in ANIMAL_TEXTES:
        if k in champs:
            a[k] = vide(champs[k]) if k in ANIMAL_DATES else champs[k]
    for k in ANIMAL_BOOLEENS:
        if k in champs:
            a[k] = champs[k] == 'true'
    if nouvelle_photo and 'photo' in fichiers:
        a['photo'] = b64(fichiers['photo'])
    erreurs = [m for k, m in (('nom', "Le nom de l'animal est obligatoire"), ('type', "Le type d'animal est obligatoire")) if not a.get(k)]
    if erreurs:
        raise Erreur(400, 'Formulaire invalide', erreurs)
    a['dateMajServeur'] = maintenant()
    return sortie_animal(a)


# ---------------------------------------------------------------- authentication

class AppGestionnaire(Gestionnaire):
    routes = route
    nom = 'app'

    def appeler(self, fonction, arguments, options):
        u = None
        if options.get('auth', True):
            jeton = self.headers.get('Authorization', '').strip()
            jeton = jeton[7:].strip() if jeton.lower().startswith('bearer ') else jeton
            u = T['utilisateurs'].get(jetons.get(jeton))
            if not u:
                raise Erreur(401, 'Unauthorized')
        return fonction(self, u, *arguments)


# ---------------------------------------------------------------- 1.1 account

@route('POST', '/auth/login', auth=False)
def connexion(req, _):
    corps = req.json()
    u = trouver_email(premier(corps, 'email', 'login', 'identifiant', 'username'))
    if not u or u['motDePasse'] != premier(corps, 'motDePasse', 'password', 'mdp'):
        raise Erreur(401, 'Identifiant et/ou mot de passe incorrect')
    return {'token': emettre_jeton(u)}


@route('POST', '/compte/demanderAssure')
def demander_assure(req, u):
    corps = req.json()
    c = verifier_contrat(corps.get('numeroContratAssure'), corps.get('codeClientAssure'), u['id'])
    if not c['actif']:
        raise Erreur(400, 'Ce contrat est résilié')
    lier_contrat(u, c)
    return sortie_utilisateur(u)


@route('POST', '/compte/creerCompteAssure', auth=False)
def creer_compte_assure(req, _):
    corps = req.json()
    c = verifier_contrat(corps.get('numeroContratAssure'), corps.get('codeClientAssure'))
    u = creer_utilisateur(corps.get('email'), corps.get('motDePasse'), corps.get('motDePasseConfirm'), bool(corps.get('rgpd')))
    u.update(c['titulaire'])  # the insurer's data on its holder
    lier_contrat(u, c)
    return sortie_utilisateur(u)


@route('POST', '/compte/creerCompteNonAssure', auth=False)
def creer_compte_non_assure(req, _):
    champs, fichiers = req.multipart()
    u = creer_utilisateur(champs.get('email'), champs.get('motDePasse'), champs.get('motDePasseConfirm'), champs.get('rgpd') == 'true')
    appliquer_profil(u, champs)
    u['photo'] = b64(fichiers.get('photo'))
    return sortie_utilisateur(u)


@route('POST', '/compte/editProfil')
def editer_profil(req, u):
    champs, fichiers = req.multipart()
    extra = {}
    nouvel_email = (champs.get('newEmail') or '').strip()
    if nouvel_email and nouvel_email.lower() != u['email'].lower():
        if not re.fullmatch(r'[^@\s]+@[^@\s]+\.[^@\s]+', nouvel_email):
            raise Erreur(400, 'Formulaire invalide', ["L'adresse e-mail est invalide"])
        if trouver_email(nouvel_email):
            raise Erreur(409, 'Compte existant', ['Un compte existe déjà avec cette adresse e-mail'])
        u['email'] = nouvel_email
        for jeton in [j for j, i in jetons.items() if i == u['id']]:
            del jetons[jeton]
        extra['newToken'] = emettre_jeton(u)
    appliquer_profil(u, champs)
    if champs.get('modifiePhoto') == 'true' and 'photo' in fichiers:
        u['photo'] = b64(fichiers['photo'])
    return sortie_utilisateur(u, **extra)


@route('POST', '/compte/token')
def jeton_notifications(req, u):
    corps = req.json()
    u['fcm'] = {'token': premier(corps, 'token', 'tokenFireBase'), 'plateforme': premier(corps, 'plateforme', 'platform', 'os')}
    return {}


@route('POST', '/compte/motDePassePerdu', auth=False)
def mot_de_passe_perdu(req, _):
    u = trouver_email(req.json().get('email'))
    if not u:
        raise Erreur(404, "Aucun compte n'est associé à cette adresse e-mail")
    demandes_mdp.append({'idUtilisateur': u['id'], 'date': maintenant()})
    return {}


@route('POST', '/compte/modifierMotDePasse')
def modifier_mot_de_passe(req, u):
    corps = req.json()
    nouveau = premier(corps, 'motDePasse', 'nouveauMotDePasse', 'nouveau', 'newPassword')
    if premier(corps, 'ancienMotDePasse', 'ancien', 'oldPassword') != u['motDePasse']:
        return sortie_utilisateur(u, message="L'ancien mot de passe est incorrect")
    if not nouveau or nouveau != premier(corps, 'motDePasseConfirm', 'confirmation', 'confirmationMotDePasse'):
        return sortie_utilisateur(u, message='Le nouveau mot de passe et sa confirmation sont différents')
    u['motDePasse'] = nouveau
    u['dateMajServeur'] = maintenant()
    return sortie_utilisateur(u)


@route('GET', '/compte/get')
@route('GET', '/souscription/utilisateur/profil')
def profil_utilisateur(req, u):
    return sortie_utilisateur(u)


@route('GET', '/compte/recupererAnimaux')
def animaux_assureur(req, u):
    c = contrat_de(u)
    sauvegarder = req.query.get('sauvegarder') == 'true'
    resultat = []
    for v9 in (c['animaux'] if c else []):
        a = next((a for a in T['animaux'].values() if a['idUtilisateur'] == u['id'] and a['idV9'] == v9['idV9']), None)
        if a is None:
            valeurs = dict(v9, assureSolly=True, profilActif=True)
            a = nouvel_animal(u, valeurs) if sauvegarder else dict({k: None for k in ANIMAL}, **valeurs, idUtilisateur=u['id'])
        resultat.append(sortie_animal(a))
    return resultat


@route('GET', '/animalV9/liste')
def races_chien(req, u):
    return DONNEES['races']


@route('DELETE', '/compte/supprimer')
def supprimer_compte(req, u):
    supprimer_utilisateur(u)
    return {}


# ---------------------------------------------------------------- 1.2 animals

@route('GET', '/animal/profil/accueil/animaux')
def animaux(req, u):
    return {'animaux': [sortie_animal(a) for a in T['animaux'].values() if a['idUtilisateur'] == u['id']],
            'partagesAvecMoi': [sortie_animal(a) for a in T['animaux'].values() if partage_actif(u, a)]}


@route('POST', '/animal/profil/profil/creer')
def creer_animal(req, u):
    champs, fichiers = req.multipart()
    a = dict({k: None for k in ANIMAL}, assureSolly=False, profilActif=True, idUtilisateur=u['id'])
    sortie = appliquer_animal(a, champs, fichiers, True)
    ajouter('animaux', a)
    return dict(sortie, id=a['id'])


@route('POST', '/animal/profil/profil/modifier')
def modifier_animal(req, u):
    champs, fichiers = req.multipart()
    a = animal(u, champs.get('idAnimal'), proprietaire=True)
    return appliquer_animal(a, champs, fichiers, champs.get('modifiePhoto') == 'true')


@route('DELETE', '/animal/profil/profil/supprimer/{idAnimal}')
def supprimer_animal_route(req, u, id_animal):
    supprimer_animal(animal(u, id_animal, proprietaire=True)['id'])
    return {}


# ---------------------------------------------------------------- 1.3 medical record

def types_de(liste, code):
    return [t['id'] for t in DONNEES[liste] if code in (None, t['code'])]


def lien(table, ident, id_animal, libelle):
    """An optional link (cause, rendezvous) must point to a record of the same animal."""
    ident = vide(ident)
    if ident is not None and (ident not in T[table] or T[table][ident]['idAnimal'] != id_animal):
        raise Erreur(400, '%s introuvable pour cet animal' % libelle)
    return ident


def type_acte(ident):
    if ident not in types_de('typesActe', None):
        raise Erreur(400, "Type d'acte inconnu")
    return ident


def sortie_document(d, octets=True):
    return {k: d[k] for k in ('id', 'idAnimal', 'idActe', 'type', 'dateMajServeur') + (('document',) if octets else ())}


def enregistrer_documents(fichiers, id_animal, id_acte, champs):
    return [ajouter('documents', {'idAnimal': id_animal, 'idActe': id_acte, 'document': b64(octets),
                                  'type': 'acte' if id_acte else champs.get('documents[%d].type' % i)})
            for i, octets in televersements(fichiers)]


@route('GET', '/animal/profil/carnet/actes/liste/{idAnimal}')
def liste_actes(req, u, id_animal):
    types = types_de('typesActe', vide(req.query.get('type')))
    return [r for r in T['actes'].values() if r['idAnimal'] == animal(u, id_animal)['id'] and r['idTypeacte'] in types]


@route('GET', '/animal/profil/carnet/actes/{idActe}/documents/liste/{idAnimal}')
def documents_acte(req, u, id_acte, id_animal):
    element('actes', id_acte, u, id_animal)
    return [sortie_document(d) for d in T['documents'].values() if d['idActe'] == id_acte]


@route('POST', '/animal/profil/carnet/actes/ajouter')
def creer_acte(req, u):
    champs, fichiers = req.multipart()
    id_animal = animal(u, champs.get('idAnimal'))['id']
    acte = ajouter('actes', {'nom': champs.get('nom'), 'date': vide(champs.get('date')), 'notes': champs.get('notes'),
                             'marque': vide(champs.get('marque')), 'idAnimal': id_animal,
                             'idTypeacte': type_acte(champs.get('idTypeActe')),
                             'idCause': lien('causes', champs.get('idCause'), id_animal, 'Cause'),
                             'idRendezvous': lien('rendezvous', champs.get('idRendezvous'), id_animal, 'Rendez-vous')})
    documents = enregistrer_documents(fichiers, id_animal, acte['id'], champs)
    return dict(acte, documents=[sortie_document(d, False) for d in documents])


@route('POST', '/animal/profil/carnet/acte/modifier')
def modifier_acte(req, u):
    champs, _ = req.multipart()
    acte = element('actes', champs.get('idActe'), u, champs.get('idAnimal'))
    acte.update(nom=champs.get('nom'), date=vide(champs.get('date')), notes=champs.get('notes'), marque=vide(champs.get('marque')),
                idTypeacte=type_acte(champs.get('idTypeActe')), idCause=lien('causes', champs.get('idCause'), acte['idAnimal'], 'Cause'),
                dateMajServeur=maintenant())
    if champs.get('rendezvous') == 'true':
        acte['idRendezvous'] = None
    return acte


@route('DELETE', '/animal/profil/carnet/actes/{idActe}/supprimer/{idAnimal}')
def supprimer_acte(req, u, id_acte, id_animal):
    element('actes', id_acte, u, id_animal)
    del T['actes'][id_acte]
    supprimer('documents', lambda d: d['idActe'] == id_acte)
    for r in T['rendezvous'].values():
        if r['idActe'] == id_acte:
            r['idActe'] = None
    return {}


def remplir_cause(cause, corps):
    cause.update(nom=corps.get('nom'), notes=corps.get('notes'), dateDiagnostic=vide(corps.get('dateDiagnostic')),
                 dateMajServeur=maintenant())
    cause['idTypecause'] = premier(corps, 'idTypeCause', 'idTypecause')
    if cause['idTypecause'] not in types_de('typesCause', None):
        raise Erreur(400, 'Type de cause inconnu')
    return cause


@route('GET', '/animal/profil/carnet/causes/liste/{idAnimal}')
def liste_causes(req, u, id_animal):
    types = types_de('typesCause', vide(req.query.get('type')))
    return [r for r in T['causes'].values() if r['idAnimal'] == animal(u, id_animal)['id'] and r['idTypecause'] in types]


@route('POST', '/animal/profil/carnet/causes/ajouter')
def creer_cause(req, u):
    corps = req.json()
    cause = remplir_cause({'idAnimal': animal(u, corps.get('idAnimal'))['id']}, corps)
    return ajouter('causes', cause)


@route('POST', '/animal/profil/carnet/cause/modifier')
def modifier_cause(req, u):
    corps = req.json()
    return remplir_cause(element('causes', corps.get('idCause'), u, corps.get('idAnimal')), corps)


@route('DELETE', '/animal/profil/carnet/causes/{idCause}/supprimer/{idAnimal}')
def supprimer_cause(req, u, id_cause, id_animal):
    element('causes', id_cause, u, id_animal)
    del T['causes'][id_cause]
    for r in list(T['actes'].values()) + list(T['poids'].values()):
        if r['idCause'] == id_cause:
            r['idCause'] = None
    return {}


@route('GET', '/type/acte/liste')
def liste_types_acte(req, u):
    return DONNEES['typesActe']


@route('GET', '/type/alerte/liste')
def liste_types_alerte(req, u):
    return DONNEES['typesAlerte']


@route('GET', '/type/cause/liste')
def liste_types_cause(req, u):
    return DONNEES['typesCause']


@route('GET', '/type/periodicite/liste')
def liste_types_periodicite(req, u):
    return DONNEES['typesPeriodicite']


def remplir_poids(p, corps):
    if not isinstance(corps.get('poids'), (int, float)):
        raise Erreur(400, 'Le poids doit être un nombre')
    p.update(poids=float(corps['poids']), dateMesure=vide(corps.get('dateMesure')), dateMajServeur=maintenant(),
             idCause=lien('causes', corps.get('idCause'), p['idAnimal'], 'Cause'))
    return p


@route('GET', '/animal/profil/carnet/poids/liste/{idAnimal}')
def liste_poids(req, u, id_animal):
    return [r for r in T['poids'].values() if r['idAnimal'] == animal(u, id_animal)['id']]


@route('POST', '/animal/profil/carnet/poids/ajouter')
def creer_poids(req, u):
    corps = req.json()
    return ajouter('poids', remplir_poids({'idAnimal': animal(u, corps.get('idAnimal'))['id']}, corps))


@route('POST', '/animal/profil/carnet/poids/modifier')
def modifier_poids(req, u):
    corps = req.json()
    return remplir_poids(element('poids', corps.get('idPoids'), u, corps.get('idAnimal')), corps)


@route('DELETE', '/animal/profil/carnet/poids/{idPoids}/supprimer/{idAnimal}')
def supprimer_poids(req, u, id_poids, id_animal):
    element('poids', id_poids, u, id_animal)
    del T['poids'][id_poids]
    return {}


# ---------------------------------------------------------------- 1.4 documents

@route('GET', '/animal/profil/profil/documents/liste/{idAnimal}')
def liste_documents(req, u, id_animal):
    return [sortie_document(d) for d in T['documents'].values() if d['idAnimal'] == animal(u, id_animal)['id']]


@route('POST', '/animal/profil/profil/documents/ajouter')
def creer_documents(req, u):
    champs, fichiers = req.multipart()
    id_animal = animal(u, champs.get('idAnimal'))['id']
    return [sortie_document(d, False) for d in enregistrer_documents(fichiers, id_animal, None, champs)]


@route('POST', '/animal/profil/carnet/acte/documents/ajouter')
def creer_documents_acte(req, u):
    champs, fichiers = req.multipart()
    acte = element('actes', champs.get('idActe'), u, champs.get('idAnimal'))
    return [sortie_document(d, False) for d in enregistrer_documents(fichiers, acte['idAnimal'], acte['id'], champs)]


@route('DELETE', '/animal/profil/profil/{idAnimal}/documents/supprimer/{idDocument}')
def supprimer_document(req, u, id_animal, id_document):
    element('documents', id_document, u, id_animal)
    del T['documents'][id_document]
    return {}


@route('DELETE', '/animal/profil/carnet/{idAnimal}/actes/{idActe}/documents/supprimer/{idDocument}')
def supprimer_document_acte(req, u, id_animal, id_acte, id_document):
    if element('documents', id_document, u, id_animal)['idActe'] != id_acte:
        raise Erreur(404, 'Document introuvable pour cet acte')
    del T['documents'][id_document]
    return {}


# ---------------------------------------------------------------- 1.5 memos and rendezvous

def remplir(table, champs_table, rec, corps):
    for k in champs_table:
        rec[k] = date_heure(corps.get(k)) if k.startswith('date') else corps.get(k)
    if table == 'memos':
        rec['periodicite'] = int(rec['periodicite'] or 0)
    else:
        rec['idActe'] = lien('actes', rec['idActe'], rec['idAnimal'], 'Acte')
    rec['dateMajServeur'] = maintenant()
    return rec


def routes_evenements(table, chemin, champs_table):
    @route('POST', '/animal/profil/accueil/%s/ajouter' % chemin)
    def creer(req, u):
        corps = req.json()
        return ajouter(table, remplir(table, champs_table, {'idAnimal': animal(u, corps.get('idAnimal'))['id']}, corps))

    @route('POST', '/animal/profil/accueil/%s/modifier' % chemin)
    def modifier(req, u):
        corps = req.json()
        return remplir(table, champs_table, element(table, corps.get('id'), u, corps.get('idAnimal')), corps)

    @route('GET', '/animal/profil/accueil/%s/{idAnimal}' % ('memos' if table == 'memos' else chemin))
    def lister(req, u, id_animal):
        return [r for r in T[table].values() if r['idAnimal'] == animal(u, id_animal)['id']]

    @route('DELETE', '/animal/profil/accueil/{idAnimal}/%s/supprimer/{id}' % chemin)
    def supprimer_evenement(req, u, id_animal, ident):
        element(table, ident, u, id_animal)
        del T[table][ident]
        for acte in T['actes'].values() if table == 'rendezvous' else []:
            if acte['idRendezvous'] == ident:
                acte['idRendezvous'] = None
        return {}


routes_evenements('memos', 'memo', MEMO)
routes_evenements('rendezvous', 'rendezVous', RENDEZVOUS)


# ---------------------------------------------------------------- 1.6 sharing

def sortie_partage(p):
    return {k: p[k] for k in ('id', 'idAnimal', 'idBeneficiaire', 'date', 'statut')}


def partage_bean(p, moi):
    a = T['animaux'][p['idAnimal']]
    autre = T['utilisateurs'][p['idBeneficiaire'] if a['idUtilisateur'] == moi['id'] else a['idUtilisateur']]
    return {'partage': sortie_partage(p), 'animalPartageLB': {'nom': a['nom'], 'photo': a['photo']},
            'utilisateurPartageLB': {k: autre.get(k) for k in ('nom', 'prenom', 'email')}}


def partage(u, id_animal, id_partage, roles):
    p = T['partages'].get(id_partage)
    if not p or p['idAnimal'] != id_animal:
        raise Erreur(404, 'Partage introuvable')
    proprietaire = T['animaux'][id_animal]['idUtilisateur']
    if u['id'] not in [p['idBeneficiaire']] + ([proprietaire] if 'proprietaire' in roles else []):
        raise Erreur(403, "Ce partage ne vous concerne pas")
    return p


@route('POST', '/animal/partage/ajouter')
def ajouter_partage(req, u):
    corps = req.json()
    beneficiaire = trouver_email(corps.get('emailBeneficiaire'))
    if not beneficiaire:
        raise Erreur(404, "Aucun compte n'est associé à cette adresse e-mail")
    if beneficiaire['id'] == u['id']:
        raise Erreur(400, 'Vous ne pouvez pas partager un animal avec vous-même')
    resultat = []
    for a in [animal(u, i, proprietaire=True) for i in corps.get('idAnimaux') or []]:
        p = next((p for p in T['partages'].values() if p['idAnimal'] == a['id'] and p['idBeneficiaire'] == beneficiaire['id']
                  and p['statut'] in ('en_attente', 'ok')), None)
        p = p or ajouter('partages', {'idAnimal': a['id'], 'idBeneficiaire': beneficiaire['id'], 'date': maintenant(),
                                      'statut': 'en_attente'}, horodater=False)
        resultat.append(partage_bean(p, u))
    return resultat


@route('GET', '/animal/partage/all')
def liste_partages(req, u):
    return [partage_bean(p, u) for p in T['partages'].values()
            if u['id'] in (p['idBeneficiaire'], T['animaux'][p['idAnimal']]['idUtilisateur'])]


@route('GET', '/animal/partage/{idAnimal}/{action}/{idPartage}')
def repondre_partage(req, u, id_animal, action, id_partage):
    if action not in ('accepter', 'refuser', 'terminer'):
        raise Erreur(404, 'Action de partage inconnue')
    p = partage(u, id_animal, id_partage, ('proprietaire',) if action == 'terminer' else ())
    if action != 'terminer' and p['statut'] != 'en_attente':
        raise Erreur(400, "Ce partage n'est plus en attente")
    p['statut'] = {'accepter': 'ok', 'refuser': 'refuse', 'terminer': 'termine'}[action]
    return sortie_animal(T['animaux'][id_animal]) if action == 'accepter' else sortie_partage(p)


# ---------------------------------------------------------------- 1.7 veterinarians

def favori_bean(f):
    v = dict(T['vets'][f['idVet']], referent=f['referent'], idAssociationAvecUtilisateur=f['id'], idUtilisateur=f['idUtilisateur'])
    return {'id': f['id'], 'idUtilisateur': f['idUtilisateur'], 'referent': f['referent'], 'veterinaireLightBean': v}


def favoris_de(id_utilisateur):
    return [f for f in T['favoris'].values() if f['idUtilisateur'] == id_utilisateur]


def favori(u, ident):
    f = T['favoris'].get(ident)
    if not f or f['idUtilisateur'] != u['id']:
        raise Erreur(404, 'Vétérinaire favori introuvable')
    return f


@route('POST', '/veterinaire')
def ajouter_favori(req, u):
    corps = req.json()
    place_id = premier(corps, 'placeId', 'place_id')
    if not place_id:
        raise Erreur(400, 'Identifiant de lieu manquant')
    v = next((v for v in T['vets'].values() if v['placeId'] == place_id), None) or ajouter('vets', {'placeId': place_id})
    for k in ('nom', 'adresse', 'telephone', 'latitude', 'longitude'):
        if corps.get(k) is not None:
            v[k] = str(corps[k])
    f = next((f for f in favoris_de(u['id']) if f['idVet'] == v['id']), None)
    return favori_bean(f or ajouter('favoris', {'idUtilisateur': u['id'], 'idVet': v['id'], 'referent': False}, horodater=False))


@route('PATCH', '/veterinaire/{idVetoFav}')
def changer_referent(req, u, ident):
    f = favori(u, ident)
    if req.query.get('referent') == 'true':
        anciens = [a for a in favoris_de(u['id']) if a['referent'] and a is not f]
        for a in anciens:
            a['referent'] = False
        f['referent'] = True
        return {'anciens': [favori_bean(a) for a in anciens], 'nouveau': favori_bean(f)}
    f['referent'] = False
    return {'anciens': [favori_bean(f)]}


@route('DELETE', '/veterinaire/{idVetoFav}')
def supprimer_favori(req, u, ident):
    del T['favoris'][favori(u, ident)['id']]
    return {}


@route('GET', '/veterinaire')
def liste_favoris(req, u):
    return [favori_bean(f) for f in favoris_de(u['id'])]


@route('GET', '/veterinaire/referent/{idAnimal}')
def referent_animal(req, u, id_animal):
    f = next((f for f in favoris_de(animal(u, id_animal)['idUtilisateur']) if f['referent']), None)
    return favori_bean(f) if f else {}


# ---------------------------------------------------------------- 1.8 insurance

def date_effet(texte):
    effet = jour(texte, dt.date.today() + dt.timedelta(days=1))
    if effet <= dt.date.today():
        raise Erreur(400, "La date d'effet doit être postérieure à aujourd'hui")
    return effet


def motif_refus(a, effet):
    regles = DONNEES['eligibilite']
    naissance = jour(a['dateDeNaissance'])
    if a['assureSolly']:
        return 'Cet animal est déjà assuré'
    if (a['type'] or '').upper() not in regles['types']:
        return 'Seuls les chiens et les chats peuvent être assurés'
    if not naissance:
        return "La date de naissance de l'animal est nécessaire"
    mois = (effet.year - naissance.year) * 12 + effet.month - naissance.month - (effet.day < naissance.day)
    if mois < regles['ageMinMois']:
        return "L'animal doit avoir au moins %d mois à la date d'effet" % regles['ageMinMois']
    if mois >= regles['ageMaxAns'] * 12:
        return "L'animal doit avoir moins de %d ans à la date d'effet" % regles['ageMaxAns']
    return SANTE_REFUSEE if reponses_sante.get(a['id']) is False else ''


def animal_eligible(a, message):
    return {'id': int(a['id']), 'nom': a['nom'], 'dateDeNaissance': a['dateDeNaissance'], 'race': a['race'], 'photo': a['photo'],
            'messErreur': message, 'eligible': not message}


@route('PUT', '/souscription/animaux/eligibilite')
def eligibilite_animaux(req, u):
    effet = date_effet(req.query.get('dateEffet'))
    return {'dateEffet': effet.isoformat(),
            'animaux': [animal_eligible(a, motif_refus(a, effet)) for a in T['animaux'].values()
                        if a['idUtilisateur'] == u['id'] and not a['assureSolly'] and not a['dateDeces']]}


@route('GET', '/souscription/questions/{idAnimal}')
def questions_sante(req, u, id_animal):
    a = animal(u, id_animal, proprietaire=True)
    return ([] if a['genre'] in ('M', 'F') else [DONNEES['questionSexe']]) + DONNEES['questions']


@route('PUT', '/souscription/animal/eligibilite')
def eligibilite_animal(req, u):
    corps = req.json()
    a = animal(u, corps.get('idAnimal'), proprietaire=True)
    reponses = corps.get('responses') or []
    sante = not any(r.get('answer') for r in reponses if r.get('code') != 'SEXE')
    if premier(corps, 'formValidated', 'isFormValidated'):
        sexe = next((r.get('sexe') for r in reponses if r.get('code') == 'SEXE'), None)
        if sexe in ('M', 'F'):
            a['genre'] = sexe
        reponses_sante[a['id']] = sante
    return animal_eligible(a, '' if sante else SANTE_REFUSEE)


@route('POST', '/souscription/getTarif')
def tarifs(req, u):
    corps = req.json()
    effet = date_effet(corps.get('dateEffet'))
    selection = [animal(u, i, proprietaire=True) for i in corps.get('idAnimals') or []]
    if not selection:
        raise Erreur(400, 'Aucun animal', ['Aucun animal n\'est sélectionné'])
    erreurs = ['%s : %s' % (a['nom'], motif_refus(a, effet)) for a in selection if motif_refus(a, effet)]
    if erreurs:
        raise Erreur(400, 'Animaux non éligibles', erreurs)
    bareme = DONNEES['tarif']
    base = 0.0
    for a in selection:
        ans = (effet - jour(a['dateDeNaissance'])).days // 365
        base += bareme['base'][a['type'].upper()] * (1 + bareme['majoration'] if ans >= bareme['ageMajorationAns'] else 1)
    base *= 1 - bareme['remiseMultiAnimaux'] if len(selection) > 1 else 1
    formules = [{'codeFormule': f['codeFormule'], 'fraction': bareme['fraction'], 'numeroFormule': f['numeroFormule'],
                 'numeroFormuleLibelle': f['numeroFormuleLibelle'], 'montantTTC': round(base * f['coefficient'], 2),
                 'franchises': [{'code': c, 'niveauLib': n} for c, n in f['franchises'].items()],
                 'garanties': [{'code': c, 'libelleIHM': libelle, 'niveauDesc': f['garanties'].get(c, ''), 'ordreIHM': str(i + 1),
                                'souscrite': c in f['garanties'], 'type': genre}
                               for i, (c, libelle, genre) in enumerate(DONNEES['garanties'])]}
                for f in DONNEES['formules']]
    t = ajouter('tarifs', {'idUtilisateur': u['id'], 'idAnimals': [a['id'] for a in selection], 'dateEffet': effet.isoformat(),
                           'formules': formules}, horodater=False)
    t['numTarif'] = 'TAR%s' % t['id']
    return {'formuleTarifOutType': formules, 'numTarif': t['numTarif']}


@route('POST', '/souscription/utilisateur/saveDossier')
def sauver_dossier(req, u):
    corps = req.json()
    t = next((t for t in T['tarifs'].values() if t['numTarif'] == corps.get('numTarif') and t['idUtilisateur'] == u['id']), None)
    if not t:
        raise Erreur(400, 'Tarif inconnu')
    if corps.get('numeroFormule') not in range(1, len(t['formules']) + 1):
        raise Erreur(400, 'Formule inconnue')
    if not corps.get('idAnimals') or not {str(i) for i in corps['idAnimals']} <= set(t['idAnimals']):
        raise Erreur(400, 'Les animaux du dossier ne correspondent pas au tarif')
    manquants = [k for k in ('nom', 'prenom', 'email') if not corps.get(k)]
    if manquants:
        raise Erreur(400, 'Champs obligatoires manquants : %s' % ', '.join(manquants))
    ajouter('dossiers', dict(corps, idUtilisateur=u['id']))
    return 'success'


@route('POST', '/assurance/login')
def connexion_assurance(req, u):
    corps = req.json()
    c = contrat_de(u)
    email = (premier(corps, 'email', 'login', 'identifiant') or '').lower()
    if email not in (u['email'].lower(), c and c['emailAssure'].lower()) or premier(corps, 'motDePasse', 'password') != u['motDePasse']:
        raise Erreur(401, 'Identifiant et/ou mot de passe incorrect')
    if not c:
        raise Erreur(403, "Aucun contrat actif n'est associé à ce compte")
    return {}


@route('POST', '/assurance/rembourser')
def rembourser(req, u):
    champs, fichiers = req.multipart()
    a = animal(u, champs.get('idAnimal'), proprietaire=True)
    if not a['assureSolly']:
        raise Erreur(400, "Cet animal n'est pas assuré")
    justificatifs = [b64(octets) for _, octets in televersements(fichiers)]
    if not justificatifs:
        raise Erreur(400, 'Justificatif manquant', ['Joignez au moins un justificatif'])
    ajouter('reclamations', {'idAnimal': a['id'], 'idUtilisateur': u['id'], 'documents': justificatifs})
    return {}


# ---------------------------------------------------------------- seed accounts

for graine in DONNEES['utilisateurs']:
    compte = ajouter('utilisateurs', dict({k: graine.get(k) for k in ('email', 'motDePasse', 'type') + PROFIL},
                                          rgpd=True, assureSolly=False, photo=None, fcm=None))
    if graine.get('contrat'):
        lier_contrat(compte, contrats[graine['contrat']])
    for valeurs in graine['animaux']:
        nouvel_animal(compte, valeurs)
