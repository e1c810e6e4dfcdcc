#!/usr/bin/env python3
"""Debian's framework-res.apk is API 29: it has no android:lStar (API 31), which androidx.core 1.7+ names,
nor the resources that libraries' -v31+ folders use. Drop those attributes and folders from the unpacked
libraries' res/, in place (a device of API 30 or lower sees the same resources)."""
import os, re, shutil, sys
for res in sys.argv[1:]:
    for d in os.listdir(res):
        m = re.search(r"-v(\d+)(-|$)", d)
        if m and int(m.group(1)) >= 30:
            shutil.rmtree(os.path.join(res, d))
    for d, _, fs in os.walk(res):
        for f in fs:
            if not f.endswith(".xml"):
                continue
            p = os.path.join(d, f)
            s = open(p, encoding="utf-8").read()
            if "lStar" not in s:
                continue
            s2 = re.sub(r'\s*android:lStar="[^"]*"', "", s)
            s2 = re.sub(r'\s*<attr name="android:lStar"\s*/>', "", s2)
            s2 = re.sub(r'\s*<item name="android:lStar">[^<]*</item>', "", s2)
            open(p, "w", encoding="utf-8").write(s2)
