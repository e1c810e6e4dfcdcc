#!/bin/bash
# Lays out build/src: a link to each source file that sources/*.txt names (paths under src/main/java,
# '#' comments and blank lines ignored; a line ending in '/' takes the whole folder), so that files
# come into the build one by one as they compile.
set -euo pipefail
cd "$(dirname "$0")/.."
rm -rf build/src; mkdir -p build/src
cat sources/*.txt | sed 's/#.*//; s/[[:space:]]*$//' | { grep -v '^$' || true; } | while read -r p; do
  for f in src/main/java/$p; do
    if [ -d "$f" ]; then files=$(find "$f" -maxdepth 1 -type f \( -name '*.kt' -o -name '*.java' \)); else files=$f; fi
    for g in $files; do
      [ -f "$g" ] || { echo "sources: no file $g" >&2; exit 1; }
      mkdir -p "build/src/$(dirname "${g#src/main/java/}")"
      ln -sf "$PWD/$g" "build/src/${g#src/main/java/}"
    done
  done
done
echo "build/src: $(find build/src -type l | wc -l) files"
