create table note (id bigint auto_increment primary key, title varchar(255));
