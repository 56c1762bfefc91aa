#!/usr/bin/env python3
"""Stand-in for the online translate page that HomeFragment fetches (the real server can't be had here).

Answers GET or POST /translate_t?text=...&sl=FROM&tl=TO with a page holding the translation in a span
inside the element result_box, and the translation in Latin letters in the element res-translit.
The text is translated offline by Debian's apertium; uconv (icu-devtools) writes it in Latin letters.
With sl=auto every installed pair into tl is tried, and the one that knows most words is kept
(apertium marks unknown words with '*'). A pair apertium has no data for gets a page without
result_box. The app reaches it through the JVM's proxy settings (http.proxyHost, http.proxyPort).

Usage: python3 stubs/translate_page.py PORT   (prints "ready" once it listens on 127.0.0.1:PORT)
"""
import html
import subprocess
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

# apertium names some languages by their three-letter codes
THREE_LETTER = {"en": "eng", "es": "spa"}


def installed_pairs():
    out = subprocess.run(["apertium", "-l"], capture_output=True, text=True).stdout
    return [m.strip() for m in out.split() if m.strip().count("-") == 1]


# the pairs are read once: they change only when packages are installed
INSTALLED_PAIRS = installed_pairs()


def codes(lang):
    return {lang, THREE_LETTER.get(lang, lang)}


def apertium(mode, text, mark_unknown=False):
    args = ["apertium"] + ([] if mark_unknown else ["-u"]) + [mode]
    return subprocess.run(args, input=text, capture_output=True, text=True, check=True).stdout.rstrip("\n")


def known_words(mode, text):
    return sum(1 for word in apertium(mode, text, True).split() if not word.startswith("*"))


def translate(text, sl, tl):
    """Returns the translation, or None when no installed pair goes from sl to tl."""
    pairs = [p for p in INSTALLED_PAIRS if p.split("-")[1] in codes(tl)]
    if sl != "auto":
        pairs = [p for p in pairs if p.split("-")[0] in codes(sl)]
    if not pairs:
        return None
    # only a choice between pairs needs the extra run that counts known words
    best = pairs[0] if len(pairs) == 1 else max(pairs, key=lambda p: known_words(p, text))
    return apertium(best, text)


class Handler(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"

    def do_GET(self):
        query = parse_qs(urlsplit(self.path).query)
        text = query.get("text", [""])[0]
        result = translate(text, query.get("sl", ["auto"])[0], query.get("tl", ["en"])[0])
        if result is None:
            body = "<html><body><p>This language pair is not supported.</p></body></html>"
        else:
            latin = subprocess.run(["uconv", "-x", "Any-Latin"], input=result, capture_output=True,
                                   text=True).stdout.rstrip("\n")
            body = ('<html><body><div id="result_box"><span>%s</span></div>'
                    '<div id="res-translit">%s</div></body></html>') % (html.escape(result), html.escape(latin))
        data = body.encode("utf-8")
        self.send_response(200)
        self.send_header("Content-Type", "text/html; charset=utf-8")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def do_POST(self):
        self.rfile.read(int(self.headers.get("Content-Length", 0)))
        self.do_GET()


if __name__ == "__main__":
    server = ThreadingHTTPServer(("127.0.0.1", int(sys.argv[1])), Handler)
    print("ready", flush=True)
    server.serve_forever()
