#!/usr/bin/env bash
# Starts the app: the backend replacement from stubs/, then the launcher activity (Splash) under Robolectric.
# Prints the screen that follows the splash and saves it as target/screen.png.
# `scripts/start.sh again` runs the app a second time (first-run flag already set), so the main screen shows.
cd "$(dirname "$0")/.." || exit 1
bash stubs/server/start.sh || exit 1
mvn -B -q test -Dtest=Launcher -Dsurefire.failIfNoSpecifiedTests=false -Dlauncher.runs=$([ "$1" = again ] && echo 2 || echo 1)
status=$?
bash stubs/server/stop.sh
exit $status
