#!/bin/sh
# Crea en este equipo la base siace (y siace_pruebas, la que usan las pruebas) con el usuario
# appconsulta/appconsulta, y carga db/schema.sql en ambas. Arranca MariaDB si no está corriendo.
# Se corre como root y se puede repetir sin daño.
set -e
cd "$(dirname "$0")"
if ! mysqladmin ping >/dev/null 2>&1; then
    service mariadb start >/dev/null 2>&1 || {
        mkdir -p /run/mysqld && chown mysql:mysql /run/mysqld
        mysqld_safe >/dev/null 2>&1 &
    }
    i=0
    until mysqladmin ping >/dev/null 2>&1; do
        i=$((i + 1))
        [ "$i" -le 60 ] || { echo "MariaDB no arrancó" >&2; exit 1; }
        sleep 1
    done
fi
mysql -u root -e "CREATE USER IF NOT EXISTS 'appconsulta'@'localhost' IDENTIFIED BY 'appconsulta'"
for base in siace siace_pruebas; do
    mysql -u root -e "CREATE DATABASE IF NOT EXISTS $base CHARACTER SET utf8mb4 COLLATE utf8mb4_general_ci;
        GRANT ALL PRIVILEGES ON $base.* TO 'appconsulta'@'localhost'"
    mysql -u root --default-character-set=utf8mb4 "$base" < schema.sql
done
