#!/usr/bin/env python3
"""Stand-in server for the two online services the app calls, run on this machine.

POST /request: the handwriting recognition service HandWriteView posts its ink to. The ink goes
to Debian's zinnia with the tegaki Japanese model; the answer has the shape the app reads,
["SUCCESS",[["",[candidates]]]]. A malformed request gets HTTP 400.
GET /apps.db: the list of the maker's other apps, a SQLite file built from apps.sql beside this.

Usage: python3 server.py [PORT]   (0 takes a free port); prints the port once it listens.
"""
import json
import os
import sqlite3
import subprocess
import sys
import tempfile
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

MODEL = '/usr/share/tegaki/models/zinnia/handwriting-ja.model'
HERE = os.path.dirname(os.path.abspath(__file__))


def recognise(body):
    request = json.loads(body)['requests'][0]
    guide = request['writing_guide']
    strokes = ''.join('(' + ''.join('(%d %d)' % (x, y) for x, y in zip(xs, ys)) + ')'
                      for xs, ys, _ in request['ink'])
    with tempfile.NamedTemporaryFile('w', suffix='.s') as ink:
        ink.write('(character (width %d)(height %d)(strokes %s))' % (
            guide['writing_area_width'], guide['writing_area_height'], strokes))
        ink.flush()
        out = subprocess.run(['zinnia', '-m', MODEL, '-n', str(request.get('max_num_results', 7)),
                              ink.name], capture_output=True, text=True, check=True).stdout
    return [line.split()[0] for line in out.splitlines()[1:] if line.strip()]


def build_apps_db():
    path = os.path.join(tempfile.mkdtemp(), 'apps.db')
    with sqlite3.connect(path) as db, open(os.path.join(HERE, 'apps.sql'), encoding='utf-8') as sql:
        db.executescript(sql.read())
    with open(path, 'rb') as f:
        return f.read()


class Handler(BaseHTTPRequestHandler):
    def answer(self, code, body, kind):
        self.send_response(code)
        self.send_header('Content-Type', kind)
        self.send_header('Content-Length', str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def do_POST(self):
        if not self.path.startswith('/request'):
            return self.answer(404, b'not found', 'text/plain')
        try:
            body = self.rfile.read(int(self.headers.get('Content-Length', 0)))
            candidates = recognise(body)
        except (ValueError, KeyError, IndexError, TypeError, subprocess.CalledProcessError) as e:
            return self.answer(400, str(e).encode(), 'text/plain')
        reply = json.dumps(['SUCCESS', [['', candidates]]], ensure_ascii=False)
        self.answer(200, reply.encode(), 'application/json; charset=utf-8')

    def do_GET(self):
        if self.path != '/apps.db':
            return self.answer(404, b'not found', 'text/plain')
        self.answer(200, APPS_DB, 'application/octet-stream')


APPS_DB = build_apps_db()

if __name__ == '__main__':
    server = ThreadingHTTPServer(('127.0.0.1', int(sys.argv[1]) if len(sys.argv) > 1 else 8765), Handler)
    print(server.server_address[1], flush=True)
    server.serve_forever()
