"""Stand-in for the maps web service (the 3 routes of GoogleMapsServices, under /maps/api/), for local
runs and tests. Nearby search ranks the vets of maps_data.json beside this file by distance from the
given location; geocoding finds a known city or postcode in the typed address (more than
requetesParSeconde geocoding calls in one second answer OVER_QUERY_LIMIT, as the real service does
past its quota); details come by place_id. A call without key is denied."""
import json
import math
import os
import time
import unicodedata

from commun import Erreur, Gestionnaire, Routeur

DONNEES = json.load(open(os.path.join(os.path.dirname(os.path.abspath(__file__)), 'maps_data.json'), encoding='utf-8'))
route = Routeur()
appels = []  # times of the recent calls, for the quota


def distance(lat1, lng1, lat2, lng2):
    """Haversine distance in metres."""
    p1, p2 = math.radians(lat1), math.radians(lat2)
    a = math.sin((p2 - p1) / 2) ** 2 + math.cos(p1) * math.cos(p2) * math.sin(math.radians(lng2 - lng1) / 2) ** 2
    return 2 * 6371000 * math.asin(math.sqrt(a))


def geometrie(lieu):
    return {'location': {'lat': str(lieu['lat']), 'lng': str(lieu['lng'])}}


def quota_depasse():
    maintenant = time.monotonic()
    appels[:] = [t for t in appels if maintenant - t < 1] + [maintenant]
    return len(appels) > DONNEES['requetesParSeconde']


def sans_accents(texte):
    return ''.join(c for c in unicodedata.normalize('NFD', texte.lower()) if not unicodedata.combining(c))


class MapsGestionnaire(Gestionnaire):
    routes = route
    nom = 'maps'

    def appeler(self, fonction, arguments, options):
        if self.query.get('key'):
            return fonction(self, *arguments)
        if fonction is details:
            raise Erreur(403, 'REQUEST_DENIED')
        return {'results': [], 'status': 'REQUEST_DENIED'}


@route('GET', '/maps/api/place/nearbysearch/json')
def a_proximite(req):
    try:
        lat, lng = (float(x) for x in req.query.get('location', '').split(','))
    except ValueError:
        return {'results': [], 'status': 'INVALID_REQUEST'}
    if req.query.get('types', 'veterinary_care') != 'veterinary_care':
        return {'results': [], 'status': 'ZERO_RESULTS'}
    proches = sorted(DONNEES['veterinaires'], key=lambda v: distance(lat, lng, v['lat'], v['lng']))
    resultats = [{'place_id': v['place_id'], 'name': v['name'], 'geometry': geometrie(v)} for v in proches
                 if distance(lat, lng, v['lat'], v['lng']) <= DONNEES['rayonMetres']][:DONNEES['maxResultats']]
    return {'results': resultats, 'status': 'OK' if resultats else 'ZERO_RESULTS'}


@route('GET', '/maps/api/geocode/json')
def geocodage(req):
    if quota_depasse():
        return {'results': [], 'status': 'OVER_QUERY_LIMIT'}
    mots = sans_accents(req.query.get('address', '')).replace(',', ' ').replace('+', ' ').split()
    # the place named last in the address wins ("rue de Paris, Lyon" is in Lyon)
    rangs = [(max([i for i, mot in enumerate(mots) if mot in l['noms']], default=-1), l) for l in DONNEES['lieux']]
    lieux = [l for rang, l in sorted(rangs, key=lambda r: -r[0]) if rang >= 0]
    return {'results': [{'formatted_address': l['adresse'], 'geometry': geometrie(l)} for l in lieux[:1]],
            'status': 'OK' if lieux else 'ZERO_RESULTS'}


@route('GET', '/maps/api/place/details/json')
def details(req):
    v = next((v for v in DONNEES['veterinaires'] if v['place_id'] == req.query.get('placeid')), None)
    if not v:
        raise Erreur(404, 'NOT_FOUND')
    return {'result': dict({k: v[k] for k in ('place_id', 'name', 'formatted_address', 'formatted_phone_number')}, geometry=geometrie(v))}
