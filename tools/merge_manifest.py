#!/usr/bin/env python3
"""Minimal manifest merge: app manifest + library <uses-permission> and <application> children.
argv: app-manifest application-id lib-manifests...  (MERGE_LIBS=0 keeps the app manifest alone)"""
import os, re, sys
A = "{http://schemas.android.com/apk/res/android}"
import xml.etree.ElementTree as ET
ET.register_namespace("android", A[1:-1]); ET.register_namespace("tools", "http://schemas.android.com/tools")
app, appid, libs = sys.argv[1], sys.argv[2], sys.argv[3:]
root = ET.parse(app).getroot()
application = root.find("application")
if os.environ.get("MERGE_LIBS", "1") == "1":
    have = {(e.tag, e.get(A + "name")) for e in list(root) + list(application)}
    for lib in libs:
        text = open(lib).read().replace("${applicationId}", appid)
        lr = ET.fromstring(text); lpkg = lr.get("package")
        for e in lr.findall("uses-permission"):
            if (e.tag, e.get(A + "name")) not in have:
                root.insert(1, e); have.add((e.tag, e.get(A + "name")))
        la = lr.find("application")
        if la is None: continue
        for e in [x for x in la if x.tag != "property"]:  # aapt2 of Android 10 knows no <property>
            name = e.get(A + "name") or ""
            if name.startswith("."): e.set(A + "name", lpkg + name)
            key = (e.tag, e.get(A + "name"))
            if key in have:  # merge meta-data children of same-named components (e.g. startup provider, ComponentDiscoveryService)
                tgt = [x for x in application if (x.tag, x.get(A + "name")) == key][0]
                names = {c.get(A + "name") for c in tgt}
                for c in e:
                    if c.get(A + "name") not in names: tgt.append(c)
                continue
            application.append(e); have.add(key)
s = ET.tostring(root, encoding="unicode")
print(s)
