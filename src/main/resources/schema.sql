-- 首次连接时建表 (conf/db.properties 的 INIT 执行本脚本)
CREATE TABLE IF NOT EXISTS sys_operate_log (
    op_log_id       VARCHAR2(64) PRIMARY KEY,
    user_id         VARCHAR2(64),
    user_name       VARCHAR2(128),
    sysfu_name      VARCHAR2(256),
    app_ip          VARCHAR2(64),
    sys_log_result  VARCHAR2(1024),
    op_log_time     TIMESTAMP
);

CREATE TABLE IF NOT EXISTS sys_query_log (
    user_id          VARCHAR2(64),
    user_name        VARCHAR2(128),
    app_type         VARCHAR2(64),
    query_text       VARCHAR2(4000),
    query_time       TIMESTAMP,
    query_used_time  NUMBER(12)
);

CREATE TABLE IF NOT EXISTS tm_line_data (
    tm_id      NUMBER(10),
    data_time  TIMESTAMP,
    val        NUMBER
);
