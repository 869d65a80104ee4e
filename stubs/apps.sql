-- The maker's other apps, served by server.py as apps.db for JalnotiaAppController to read.
CREATE TABLE apps (package TEXT NOT NULL, name TEXT NOT NULL, description TEXT);
INSERT INTO apps VALUES ('com.example.kanjiwriting', 'Kanji Writing', 'Learn to write the first hundred kanji.');
INSERT INTO apps VALUES ('com.example.japanesevocabulary', 'Japanese Vocabulary', 'Everyday words with their sound.');
INSERT INTO apps VALUES ('com.example.japanesegrammar', 'Japanese Grammar', 'Short lessons on basic grammar.');
