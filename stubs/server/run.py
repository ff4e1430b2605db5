"""Starts the three stand-in servers on this machine, at the addresses that the app's setting
src/main/res/values/config.xml names: the app's back end, the news site and the maps service
(under /maps/api/). Run from the repo root as `python3 stubs/server/run.py`; SIGTERM or Ctrl-C
stops it. Requests are logged to stderr."""
import re
import signal
import sys
import threading
from http.server import ThreadingHTTPServer
from urllib.parse import urlparse

sys.dont_write_bytecode = True  # no __pycache__ in the work tree
from app_server import AppGestionnaire
from maps_server import MapsGestionnaire
from news_server import NewsGestionnaire

with open('src/main/res/values/config.xml', encoding='utf-8') as f:
    URLS = dict(re.findall(r'<string name="(url_serveur_\w+)"[^>]*>([^<]+)</string>', f.read()))
SERVEURS = [ThreadingHTTPServer((urlparse(URLS[nom]).hostname, urlparse(URLS[nom]).port), gestionnaire)
            for nom, gestionnaire in (('url_serveur_mon_compagnon', AppGestionnaire),
                                      ('url_serveur_news', NewsGestionnaire),
                                      ('url_serveur_google_maps', MapsGestionnaire))]


def arreter(*_):
    for serveur in SERVEURS:
        serveur.server_close()
    sys.exit(0)


signal.signal(signal.SIGTERM, arreter)
signal.signal(signal.SIGINT, arreter)
for serveur in SERVEURS:
    threading.Thread(target=serveur.serve_forever, daemon=True).start()
sys.stderr.write('stubs prêts : ' + ', '.join(sorted(URLS.values())) + '\n')
sys.stderr.flush()
threading.Event().wait()
