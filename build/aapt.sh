#!/usr/bin/env bash
# Unpacks the AARs that Maven copied into target/aar, puts their classes on the class path
# and runs Debian's aapt over the app's and the AARs' resources: R.java and target/resources.ap_.
set -euo pipefail
cd "$(dirname "$0")/.."
T="${1:-target}"
mkdir -p "$T/classes" "$T/test-classes" "$T/aar-unpacked" "$T/r-staging" "$T/generated-sources/r"

res_args=()
packages=()
for kind in main test; do
  dest="$T/classes"; [ "$kind" = test ] && dest="$T/test-classes"
  for aar in "$T/aar/$kind"/*.aar; do
    [ -e "$aar" ] || continue
    dir="$T/aar-unpacked/$(basename "$aar" .aar)"
    if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
      rm -rf "$dir"; mkdir -p "$dir"
      unzip -q -o "$aar" -d "$dir"
    fi
    # a stamp in the class folder, so that a cleaned class folder gets the classes again
    stamp="$dest/.$(basename "$aar").unpacked"
    if [ -f "$dir/classes.jar" ] && [ ! "$stamp" -nt "$aar" ]; then
      unzip -q -o "$dir/classes.jar" -d "$dest" && touch "$stamp"
    fi
    if [ "$kind" = main ] && [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
      res_args+=(-S "$dir/res")
      packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
    fi
  done
done

extra=$(IFS=:; echo "${packages[*]}")
rm -rf "$T/r-staging"; mkdir -p "$T/r-staging"
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$T/r-staging" -F "$T/resources.ap_" --extra-packages "$extra"

# copy only the R files whose content changed, so that rebuilds stay incremental
(cd "$T/r-staging" && find . -name R.java) | while read -r f; do
  if ! cmp -s "$T/r-staging/$f" "$T/generated-sources/r/$f"; then
    mkdir -p "$(dirname "$T/generated-sources/r/$f")"
    cp "$T/r-staging/$f" "$T/generated-sources/r/$f"
  fi
done
