#!/bin/bash
# Stops the backend stand-in that stubs/server/start.sh started (the pid in target/stub-server.pid).
cd "$(dirname "$0")/../.."
[ -f target/stub-server.pid ] || exit 0
pid=$(cat target/stub-server.pid)
if grep -q BackendServer "/proc/$pid/cmdline" 2>/dev/null; then
    kill "$pid"
    for i in $(seq 1 50); do
        kill -0 "$pid" 2>/dev/null || break
        sleep 0.1
    done
fi
rm -f target/stub-server.pid
