CREATE TABLE IF NOT EXISTS opus(opus_id INTEGER, ctype INTEGER, opus_name TEXT, cover_url TEXT, cover_path TEXT, author_name TEXT, isloved INTEGER, islove INTEGER DEFAULT 0, update_num TEXT, update_status INTEGER, opus_des TEXT, last_read_cid INTEGER DEFAULT 0);
CREATE TRIGGER IF NOT EXISTS opus_love AFTER INSERT ON opus BEGIN UPDATE opus SET islove=NEW.isloved WHERE rowid=NEW.rowid; END;
CREATE TABLE IF NOT EXISTS cont(autoid INTEGER PRIMARY KEY AUTOINCREMENT, cont_id INTEGER, opus_id INTEGER, ctype INTEGER, cont_name TEXT, size INTEGER, downurl TEXT, online_url TEXT, isfree REAL, path TEXT, status INTEGER DEFAULT -1, progress REAL DEFAULT 0, down_size INTEGER DEFAULT 0, read_page INTEGER DEFAULT 0);
CREATE TABLE IF NOT EXISTS read_history(autoid INTEGER PRIMARY KEY AUTOINCREMENT, ctype INTEGER, cont_id INTEGER, opus_id INTEGER, opus_name TEXT, cont_name TEXT, read_time TEXT, read_pagenum INTEGER, online_url TEXT, save_path TEXT);
CREATE TABLE IF NOT EXISTS localbook(autoid INTEGER PRIMARY KEY AUTOINCREMENT, book_name TEXT, resource_path TEXT, image_path TEXT, readpage INTEGER, markpage INTEGER);
CREATE TABLE IF NOT EXISTS lovedbook(opus_id INTEGER, ctype INTEGER, last_update TEXT);
CREATE TABLE IF NOT EXISTS download_thread(cont_id INTEGER, threadid INTEGER, position INTEGER);
