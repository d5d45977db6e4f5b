#!/usr/bin/env python3
"""Makes the stand-in content server's catalogue and placeholder images, and the app's bundled
database from that catalogue. Run from the project root: python3 tools/make_wallam_db.py

Writes (the same output on every run):
  stubs/server/catalogue.tsv   the server's catalogue: id, filename, title, category, ratings, permission
  stubs/server/images/*.png    solid-colour placeholders: thumb_N (60x90), big_N (300x450), icon_N (48x48)
  src/main/assets/wallam.db    SQLite: tables wall, category and android_metadata, user_version 1.
                               wall holds the catalogue's ids 1..LOCAL (the rest are the server's
                               newest rows) with older ratings; category holds the 41 categories of
                               NobsInitial with their permission and has-18 values.
"""
import os
import random
import sqlite3
import struct
import zlib

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
SERVER = os.path.join(ROOT, "stubs", "server")
DB = os.path.join(ROOT, "src", "main", "assets", "wallam.db")

# NobsInitial: names, permissions and has-18 values, index by index
NAMES = ["3D", "abstract", "aircraft", "animals", "anime_boys", "anime_girls", "artwork", "asian_girls", "blonde",
         "brunette", "car", "cats", "celebrity", "cityscape", "colorful", "cyberpunk", "dark", "dog", "fantasy_art",
         "fantasy_girl", "food", "humor", "landscapes", "macro", "men", "military", "minimalism", "monochrome",
         "motorcycle", "mountains", "movies", "music", "nature", "quote", "science_fiction", "space", "tattoo",
         "technology", "textures", "video_games", "women"]
PERMS = [0, 0, 0, 0, 1, 1, 1, 1, 1, 1, 1, 0, 2, 0, 0, 1, 1, 0, 1, 1, 0, 2, 0, 1, 1, 0, 1, 1, 1, 0, 2, 1, 0, 2, 1, 0,
         1, 2, 1, 2, 1]
HAS18 = [0, 0, 0, 0, 0, 1, 0, 1, 1, 1, 0, 0, 0, 0, 0, 0, 0, 0, 1, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
         1, 0, 0, 1, 1]

# wallpapers per category (3 for the others); the last NEWEST ids are only on the server
COUNTS = {"nature": 80, "landscapes": 80, "women": 30, "fantasy_girl": 16, "anime_girls": 16}
NEWEST = 12

# placeholder colours; a wallpaper's colour is id % 4 and its title starts with the colour's name
COLOURS = [("Red", (200, 60, 60)), ("Green", (60, 160, 80)), ("Blue", (60, 90, 200)), ("Gold", (220, 170, 40))]


def png(path, width, height, rgb):
    row = b"\x00" + bytes(rgb) * width
    raw = zlib.compress(row * height, 9)

    def chunk(kind, data):
        return struct.pack(">I", len(data)) + kind + data + struct.pack(">I", zlib.crc32(kind + data) & 0xffffffff)

    with open(path, "wb") as f:
        f.write(b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", width, height, 8, 2, 0, 0, 0))
                + chunk(b"IDAT", raw) + chunk(b"IEND", b""))


def catalogue(rnd):
    cats = []
    for name in NAMES:
        cats += [name] * COUNTS.get(name, 3)
    rnd.shuffle(cats)
    rows, seen = [], {}
    for i, category in enumerate(cats):
        wid = i + 1
        seen[category] = seen.get(category, 0) + 1
        if HAS18[NAMES.index(category)]:
            permission = rnd.choice([-3, -2, -1, 0, 0, 1, 1, 2, 2, 3])
        else:
            permission = rnd.choice([0, 0, 0, 1, 1, 2])
        title = "%s %s %d" % (COLOURS[wid % 4][0], category.replace("_", " ").title(), seen[category])
        rows.append((wid, "subi_%04d" % wid, title, category, rnd.randint(0, 500), permission))
    return rows


def main():
    rnd = random.Random(20240601)
    rows = catalogue(rnd)
    local = len(rows) - NEWEST

    with open(os.path.join(SERVER, "catalogue.tsv"), "w") as f:
        f.write("# Stand-in for the app's content server: its catalogue, made by tools/make_wallam_db.py\n")
        f.write("id\tfilename\ttitle\tcategory\tratings\tpermission\n")
        for r in rows:
            f.write("\t".join(str(v) for v in r) + "\n")

    images = os.path.join(SERVER, "images")
    os.makedirs(images, exist_ok=True)
    for n, (_, rgb) in enumerate(COLOURS):
        png(os.path.join(images, "thumb_%d.png" % n), 60, 90, rgb)
        png(os.path.join(images, "big_%d.png" % n), 300, 450, rgb)
        png(os.path.join(images, "icon_%d.png" % n), 48, 48, rgb)

    os.makedirs(os.path.dirname(DB), exist_ok=True)
    if os.path.exists(DB):
        os.remove(DB)
    db = sqlite3.connect(DB)
    db.execute("CREATE TABLE android_metadata (locale TEXT)")
    db.execute("INSERT INTO android_metadata VALUES (?)", ("en_US",))
    db.execute("CREATE TABLE wall (id INTEGER, filename TEXT, title TEXT, category TEXT, ratings INTEGER,"
               " favorite TEXT, permission INTEGER)")
    db.execute("CREATE TABLE category (c_name TEXT, c_title_id INTEGER, c_image_id INTEGER, c_permission INTEGER,"
               " c_has_sketchy INTEGER)")
    for name, perm, has18 in zip(NAMES, PERMS, HAS18):
        db.execute("INSERT INTO category VALUES (?, 0, 0, ?, ?)", (name, perm, has18))
    for wid, filename, title, category, ratings, permission in rows[:local]:
        # the bundled ratings are older than the server's: the start's rating sync updates them
        older = max(0, ratings - rnd.choice([0, 0, 3, 10, 25]))
        db.execute("INSERT INTO wall VALUES (?, ?, ?, ?, ?, '', ?)", (wid, filename, title, category, older, permission))
    db.execute("PRAGMA user_version = 1")
    db.commit()
    db.execute("VACUUM")
    db.close()
    print("catalogue ids 1..%d, wallam.db ids 1..%d" % (len(rows), local))


if __name__ == "__main__":
    main()
