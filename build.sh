#!/bin/bash
# Builds the app and runs every test: fetch the libraries (once), link the resources, lay out the sources, mvn test.
set -euo pipefail
cd "$(dirname "$0")"
[ -f libs/android-deps.jar ] || tools/fetch.sh
tools/res.sh
tools/sources.sh
mvn -B test "$@"
