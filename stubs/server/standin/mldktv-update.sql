-- Extra songs of the served update mldktv-update.db (checkver.do version 2), applied after mldktv.sql:
-- cat src/main/assets/mldktv.sql stubs/server/standin/mldktv-update.sql | sqlite3 stubs/server/standin/mldktv-update.db
INSERT INTO song(songno,songname,singer,singer1,initial,count,newsong,newcount) VALUES('10036','新年的钟声','星河乐队','','XNDZS',0,1,60);
INSERT INTO song(songno,songname,singer,singer1,initial,count,newsong,newcount) VALUES('10037','晚风轻轻','苏沐晴','','WFQQ',0,1,50);
UPDATE song SET wordcount = length(songname);
