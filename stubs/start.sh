#!/usr/bin/env bash
# The start: builds the app, starts the backend stand-in and opens the app from its launcher under Robolectric.
cd "$(dirname "$0")/.."
mvn -q -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false -Dsurefire.printSummary=false \
  -DtrimStackTrace=true | grep -E '^(backend stand-in|first screen shows|screenshot):'
