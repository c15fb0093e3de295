#!/usr/bin/env bash
# Builds the app and runs its tests with the backend replacement from stubs/ running.
cd "$(dirname "$0")/.." || exit 1
bash stubs/server/start.sh || exit 1
mvn -B test "$@"
status=$?
bash stubs/server/stop.sh
exit $status
