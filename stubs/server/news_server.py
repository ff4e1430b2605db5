"""Stand-in for the app's news site (the 7 routes of DrupalServices), for local runs and tests. It
serves the articles, themes, animal-type terms, about page, terms of use and banners of
news_data.json beside this file, in the site's field formats (taxonomy links, <img> tags), and
image.png beside it for every image that they name."""
import json
import os

from commun import Erreur, Gestionnaire, Routeur

DONNEES = json.load(open(os.path.join(os.path.dirname(os.path.abspath(__file__)), 'news_data.json'), encoding='utf-8'))
IMAGE = open(os.path.join(os.path.dirname(os.path.abspath(__file__)), 'image.png'), 'rb').read()
route = Routeur()


def terme(cle, libelles):
    return '<a href="/taxonomy/term/%s" hreflang="fr">%s</a>' % (cle, libelles[cle])


def image(chemin):
    return '<img src="%s" alt="" typeof="foaf:Image" />' % chemin if chemin else ''


def apercu(article):
    return {'title': article['titre'], 'nid': article['nid'], 'field_titre': article['titre'], 'field_image': image(article['image']),
            'field_theme': terme(article['theme'], DONNEES['themes']),
            'field_type_animal': terme(article['typeAnimal'], DONNEES['typesAnimal'])}


def detail(article):
    auteur = article.get('auteur', {})
    return dict(apercu(article), field_video=article.get('video', ''), body=article['body'], field_auteur_nom=auteur.get('nom', ''),
                field_auteur_prenom=auteur.get('prenom', ''), field_auteur_description=auteur.get('description', ''),
                field_auteur_photo=image(auteur.get('photo')))


class NewsGestionnaire(Gestionnaire):
    routes = route
    nom = 'news'


@route('GET', '/cgu')
def cgu(req):
    return [{'body': DONNEES['cgu']}]


@route('GET', '/a-propos')
def a_propos(req):
    return [{'body': DONNEES['apropos']}]


@route('GET', '/myapi/get.json')
def filtres(req):
    return {'result': 'success', 'filtre_type_animal': DONNEES['typesAnimal'], 'filtre_theme': DONNEES['themes']}


@route('GET', '/node_json')
def articles(req):
    return [apercu(a) for a in DONNEES['articles']]


@route('GET', '/contenu-article/{nid}')
def article(req, nid):
    trouves = [detail(a) for a in DONNEES['articles'] if a['nid'] == nid]
    if not trouves:
        raise Erreur(404, 'Article introuvable')
    return trouves


@route('GET', '/filtre-rest-exp')
def suggestions(req):
    """Articles of the given theme, the given article excluded; a parameter left out filters nothing."""
    nid, theme = req.query.get('nid'), req.query.get('field_theme_target_id')
    return [apercu(a) for a in DONNEES['articles'] if a['nid'] != nid and theme in (None, '', a['theme'])]


@route('GET', '/banniere-promo')
def bannieres(req):
    return DONNEES['bannieres']


@route('GET', '/sites/default/files/{dossier}/{fichier}')
def fichier_image(req, dossier, fichier):
    """The images of the articles and authors: one small plain placeholder for all of them."""
    return IMAGE
