#!/usr/bin/env bash
# Starts the backend stand-in (stubs/server) on 127.0.0.1, then the app under Robolectric: the launcher
# activity, or -Dactivity=.View.Name with -Dextras=k=v,...; prints the screen's texts, -Dshot=file.png saves it.
# usage: ./start.sh [-Dactivity=...] [-Dextras=...] [-Dshot=...]
set -euo pipefail
cd "$(dirname "$0")"
port=${PORT:-8090}
if [ ! -f stubs/server/target/cp.txt ]; then
  mvn -B -q install -DskipTests
  mvn -B -q -pl stubs/server dependency:build-classpath -Dmdep.outputFile=target/cp.txt
fi
java -cp "stubs/server/target/classes:$(cat stubs/server/target/cp.txt)" com.alnoVo.server.StubServer "$port" stubs/server/data \
  > stubs/server/target/server.log 2>&1 &
server=$!
trap 'kill $server 2>/dev/null' EXIT
for _ in $(seq 50); do (exec 3<>/dev/tcp/127.0.0.1/"$port") 2>/dev/null && break; sleep 0.2; done
mvn -B -o -q -pl 001_com surefire:test -Dtest=Launch -Dsurefire.failIfNoSpecifiedTests=false \
  -Dserver="http://127.0.0.1:$port" "$@"
