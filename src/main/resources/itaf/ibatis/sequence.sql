-- table of DBTableSequence (MariaDB / MySQL)
CREATE TABLE IF NOT EXISTS itaf_sequence (
    seq_code    VARCHAR(64) NOT NULL PRIMARY KEY,
    current_val INT NOT NULL DEFAULT 0,
    max_val     INT NOT NULL,
    min_val     INT NOT NULL DEFAULT 0,
    increase    INT NOT NULL DEFAULT 1
);
