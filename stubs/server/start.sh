#!/bin/bash
# Starts the backend stand-in (stubs/server/BackendServer.java) in the background on 127.0.0.1:80 and :443,
# making its HTTPS keystore target/stub-keystore.jks first if it is missing. Log: target/stub-server.log,
# pid: target/stub-server.pid. Returns once port 80 answers. Needs root (ports below 1024).
set -e
cd "$(dirname "$0")/../.."
mkdir -p target
if [ -f target/stub-server.pid ] && kill -0 "$(cat target/stub-server.pid)" 2>/dev/null; then
    echo "stub server already running (pid $(cat target/stub-server.pid))"
    exit 0
fi
if [ ! -f target/stub-keystore.jks ]; then
    keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 -dname CN=graph.facebook.com \
        -ext SAN=dns:graph.facebook.com -keystore target/stub-keystore.jks -storepass stubpass -keypass stubpass \
        -noprompt >/dev/null 2>&1
fi
java -Djava.awt.headless=true stubs/server/BackendServer.java target/stub-keystore.jks stubpass \
    > target/stub-server.log 2>&1 < /dev/null &
pid=$!
echo $pid > target/stub-server.pid
for i in $(seq 1 300); do
    if (exec 3<>/dev/tcp/127.0.0.1/80) 2>/dev/null; then
        echo "stub server started (pid $pid, log target/stub-server.log)"
        exit 0
    fi
    if ! kill -0 $pid 2>/dev/null; then
        rm -f target/stub-server.pid
        echo "stub server failed to start:" >&2
        cat target/stub-server.log >&2
        exit 1
    fi
    sleep 0.1
done
echo "stub server did not answer on port 80 within 30 s (log target/stub-server.log)" >&2
exit 1
