#!/usr/bin/env bash
# Starts a local PostgreSQL for the tests that need a database (user jeus, password jeus, database jeus).
set -eu
if ! command -v pg_ctlcluster >/dev/null; then
  apt-get update -qq && DEBIAN_FRONTEND=noninteractive apt-get install -y -qq postgresql >/dev/null
fi
ver=$(ls /usr/lib/postgresql | sort -n | tail -1)
pg_lsclusters -h | grep -q "^$ver main" || pg_createcluster "$ver" main >/dev/null
pg_ctlcluster "$ver" main start 2>/dev/null || true
for i in $(seq 30); do su postgres -c "psql -qtAc 'select 1'" >/dev/null 2>&1 && break; sleep 1; done
su postgres -c "psql -qtAc \"select 1 from pg_roles where rolname='jeus'\"" | grep -q 1 ||
  su postgres -c "psql -qc \"create user jeus password 'jeus'\""
su postgres -c "psql -qtAc \"select 1 from pg_database where datname='jeus'\"" | grep -q 1 ||
  su postgres -c "psql -qc 'create database jeus owner jeus'"
