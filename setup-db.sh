#!/usr/bin/env bash
# Installs (when missing) and starts MariaDB, loads the schema and lets root log in over TCP
# from localhost with the password that norrotec.DataBaseControl names. Run as root; safe to run twice.
set -euo pipefail
cd "$(dirname "$0")"

if ! command -v mariadbd >/dev/null; then
	apt-get update
	DEBIAN_FRONTEND=noninteractive apt-get install -y mariadb-server
fi
if ! mariadb-admin ping >/dev/null 2>&1; then
	service mariadb start
fi

password=$(sed -n 's/.*DATABASE_PASSWORD = "\(.*\)";/\1/p' src/main/java/norrotec/DataBaseControl.java)
mariadb < src/main/sql/icp.sql
mariadb -e "ALTER USER root@localhost IDENTIFIED VIA mysql_native_password USING PASSWORD('$password') OR unix_socket"
