"""Shared plumbing of the stand-in servers in this folder: routing table, JSON answers, multipart
parsing and a brief request log on stderr."""
import json
import re
import sys
import threading
import traceback
from http.server import BaseHTTPRequestHandler
from urllib.parse import parse_qs, unquote, urlsplit

VERROU = threading.RLock()  # one request at a time touches the in-memory state


class Erreur(Exception):
    """An error answer: JSON {"message"}, plus fieldErrors when the caller lists them."""

    def __init__(self, statut, message, champs=None):
        super().__init__(message)
        self.statut, self.corps = statut, {'message': message}
        if champs:
            self.corps['fieldErrors'] = [{'message': m} for m in champs]


def sans_nuls(o):
    """Drops null members: an absent key reads as null, and no bean meets a key it lacks."""
    if isinstance(o, dict):
        return {k: sans_nuls(v) for k, v in o.items() if v is not None}
    if isinstance(o, list):
        return [sans_nuls(v) for v in o]
    return o


class Routeur(list):
    """Routing table: route('GET', '/a/{id}/b', auth=False)(fonction)."""

    def __call__(self, methode, motif, **options):
        def enregistrer(fonction):
            self.append((methode, re.compile(re.sub(r'\{\w+\}', '([^/]+)', motif)), fonction, options))
            return fonction
        return enregistrer


class Gestionnaire(BaseHTTPRequestHandler):
    protocol_version = 'HTTP/1.1'
    routes = Routeur()
    nom = ''

    def do_GET(self):
        url = urlsplit(self.path)
        self.query = {k: v[0] for k, v in parse_qs(url.query, keep_blank_values=True).items()}
        self.corps = self.rfile.read(int(self.headers.get('Content-Length') or 0))
        statut = 200
        try:
            for methode, motif, fonction, options in self.routes:
                trouve = motif.fullmatch(url.path)
                if trouve and methode == self.command:
                    with VERROU:
                        reponse = self.appeler(fonction, [unquote(g) for g in trouve.groups()], options)
                    break
            else:
                raise Erreur(404, 'Ressource inconnue : %s %s' % (self.command, url.path))
        except Erreur as e:
            statut, reponse = e.statut, e.corps
        except Exception:
            traceback.print_exc()
            statut, reponse = 500, {'message': 'Erreur interne du serveur'}
        self.envoyer(statut, reponse)

    do_POST = do_PUT = do_PATCH = do_DELETE = do_GET

    def appeler(self, fonction, arguments, options):
        return fonction(self, *arguments)

    def envoyer(self, statut, reponse):
        if isinstance(reponse, bytes):
            donnees, genre = reponse, 'image/png'
        elif isinstance(reponse, str):
            donnees, genre = reponse.encode(), 'text/plain; charset=utf-8'
        else:
            donnees, genre = json.dumps(sans_nuls(reponse), ensure_ascii=False).encode(), 'application/json; charset=utf-8'
        self.send_response(statut)
        self.send_header('Content-Type', genre)
        self.send_header('Content-Length', str(len(donnees)))
        self.end_headers()
        self.wfile.write(donnees)

    def json(self):
        try:
            return json.loads(self.corps or b'{}')
        except ValueError:
            raise Erreur(400, 'Corps JSON illisible')

    def multipart(self):
        """Returns (text parts, file parts) of a multipart/form-data body, both by part name."""
        limite = re.search(r'boundary="?([^";]+)', self.headers.get('Content-Type', ''))
        if not limite:
            raise Erreur(400, 'Requête multipart attendue')
        champs, fichiers = {}, {}
        for bloc in self.corps.split(b'--' + limite.group(1).encode())[1:-1]:
            entete, _, valeur = bloc[2:-2].partition(b'\r\n\r\n')
            entete = entete.decode('utf-8', 'replace')
            nom = re.search(r'\bname="([^"]*)"', entete).group(1)
            if 'filename=' in entete:
                fichiers[nom] = valeur
            else:
                champs[nom] = valeur.decode('utf-8')
        return champs, fichiers

    def handle(self):
        try:
            super().handle()
        except (ConnectionResetError, BrokenPipeError):
            pass  # the client dropped a kept-alive connection

    def log_request(self, code='-', size='-'):
        sys.stderr.write('[%s] %s %s %s\n' % (self.nom, self.command, self.path, code))

    def log_message(self, format, *args):
        sys.stderr.write('[%s] %s\n' % (self.nom, format % args))
