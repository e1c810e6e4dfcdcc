/*
 * Packs two untyped slots and an int tag into one object that plays many roles: most methods cast
 * first and second to the types their role expects, so calling a method on an instance built for
 * another role throws ClassCastException. Tag 0 is a value pair whose equals, hashCode and
 * toString use both slots, while other tags fall back to identity. The constructors fix the
 * layouts used below: tag 2 holds a URL and a PendingResult, tag 3 a string and a zn_2 owner, tag
 * 10 event and server CachedSnapshots, and tag 11 a FileChannel and its FileLock. The
 * snapshot-completion methods expect a CustomizationsIconHolder path in first and a WriteStore in
 * second.
 */
package app.text;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import async.PendingResult;

import cache.CachedSnapshot;

import com.google.android.gms.internal.ads.ae1;
import com.google.android.gms.internal.ads.cf0;
import com.google.android.gms.internal.ads.de0;
import com.google.android.gms.internal.ads.e6_2;
import com.google.android.gms.internal.ads.el_2;
import com.google.android.gms.internal.ads.hm0;
import com.google.android.gms.internal.ads.jf0;
import com.google.android.gms.internal.ads.kw;
import com.google.android.gms.internal.ads.lv;
import com.google.android.gms.internal.ads.nf0;
import com.google.android.gms.internal.ads.sh0;
import com.google.android.gms.internal.ads.sr;
import com.google.android.gms.internal.ads.zg_2;
import com.google.android.gms.internal.ads.zn_2;
import com.google.android.gms.internal.ads.zx;
import com.google.android.gms.internal.ads.zzap;
import com.google.android.gms.internal.measurement.h4;
import com.google.android.gms.internal.measurement.j4_2;
import com.google.android.gms.internal.measurement.s4_2;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import logging.DebugLog;

import node.BlankNode;
import node.IndexedSnapshot;
import node.KeyedNode;
import node.NodeKey;
import node.SnapshotNode;

import store.CustomizationsIconHolder;
import store.MergedWrite;
import store.WriteStore;

import tree.Checks;
import tree.ValueTree;

import util.RectPair;

// The tag selects the role of an instance; only tag 0 behaves as a value pair.
public class TaggedPair implements e6_2, hm0, el_2, de0 {
    public Object first;
    public Object second;
    /**
     * Read only by equals, hashCode and toString; no other method checks it before casting the
     * slots.
     */
    public int tag;

    /**
     * Tag 0 with both slots left null.
     */
    public TaggedPair() {
        this.tag = 0;
    }

    @Override
    public final void a(zzap error) {
        // Expects the tag-2 layout: first is the URL string and second the PendingResult, which is
        // given null after the failure is logged.
        String url = (String) this.first;
        String message = error.toString();
        DebugLog.log("Failed to load URL: " + url + "\n" + message);
        ((PendingResult) this.second).set(null);
    }

    @Override
    public final void b(Object result) {
        // Expects the tag-3 layout. The report is built from the owner's request D and response E,
        // the first slot's string, this result, false and the response's d field; q below builds
        // the same report with null in place of the result.
        String value = (String) result;
        zn_2 owner = (zn_2) this.second;
        nf0 reporter = owner.G;
        sh0 formatter = owner.F;
        jf0 request = owner.D;
        cf0 response = owner.E;
        reporter.c(formatter.b(request, response, false, (String) this.first, value, response.d));
    }

    @Override
    public final void q(Throwable th) {
        zn_2 owner = (zn_2) this.second;
        nf0 reporter = owner.G;
        sh0 formatter = owner.F;
        jf0 request = owner.D;
        cf0 response = owner.E;
        reporter.c(formatter.b(request, response, false, (String) this.first, null, response.d));
    }

    public TaggedPair(zn_2 owner, String str) {
        this.second = owner;
        this.first = str;
        this.tag = 3;
    }

    // Acquires an exclusive cross-process lock on the lock file; returns null if that fails.
    public static TaggedPair lockFidFile(Context context) {
        FileChannel channel = null;
        FileLock lock = null;
        try {
            // The lock file sits in the app's own files directory, so every process of the app
            // contends for the same file.
            File file = new File(context.getFilesDir(), "generatefid.lock");
            channel = new RandomAccessFile(file, "rw").getChannel();
            // FileChannel.lock blocks until an exclusive lock on the whole file is obtained.
            lock = channel.lock();
            // Tag 11 puts the channel in first and the lock in second, the layout that release
            // casts to.
            return new TaggedPair(channel, 11, lock);
        } catch (IOException | Error | OverlappingFileLockException e) {
            Log.e("CrossProcessLock", "encountered error while creating and acquiring the lock, ignoring", e);
            // The lock is released before its channel is closed, and failures during this cleanup
            // are ignored.
            if (lock != null) {
                try {
                    lock.release();
                } catch (IOException ignored) {
                }
            }
            if (channel != null) {
                try {
                    channel.close();
                } catch (IOException ignored) {
                }
            }
            return null;
        }
    }

    public final void release() {
        // The lock is released before the channel closes; if release throws, the close is not
        // reached and the error is only logged.
        try {
            ((FileLock) this.second).release();
            ((FileChannel) this.first).close();
        } catch (IOException e) {
            Log.e("CrossProcessLock", "encountered error while releasing, ignoring", e);
        }
    }

    @Override
    public final void p(boolean loaded) {
        // Expects first to be a zx and second a map holding an "id"; that id is echoed in an
        // htmlLoaded message sent through target.b.d.
        zx target = (zx) this.first;
        Map map = (Map) this.second;
        HashMap hashMap = new HashMap();
        hashMap.put("messageType", "htmlLoaded");
        hashMap.put("id", (String) map.get("id"));
        target.b.d(hashMap);
    }

    @Override
    public final void c(Object obj) {
        // Hands the stored key and value to the ae1 passed in.
        String key = (String) this.first;
        String value = (String) this.second;
        ((ae1) obj).q(key, value);
    }

    public final SnapshotNode completeEventCache(SnapshotNode serverCache) {
        // An empty list of ids and the flag false are passed straight to WriteStore.eventCache
        // along with the stored path.
        List<Long> emptyList = Collections.emptyList();
        WriteStore writeStore = (WriteStore) this.second;
        return writeStore.eventCache((CustomizationsIconHolder) this.first, serverCache, emptyList, false);
    }

    public final SnapshotNode completeChild(NodeKey key, CachedSnapshot cached) {
        WriteStore writeStore = (WriteStore) this.second;
        CustomizationsIconHolder path = (CustomizationsIconHolder) this.first;
        CustomizationsIconHolder childPath = path.child(key);
        // A write covering the child path wins outright; otherwise the cached child is used only
        // when the cached snapshot covers that key, with the writes below the child applied on
        // top, and null is returned when neither source can supply it.
        SnapshotNode node = writeStore.writes.shadowingNode(childPath);
        if (node == null) {
            if (cached.coversChild(key)) {
                node = writeStore.writes.childWrite(childPath).applyTo(cached.indexed.node.child(key));
            } else {
                node = null;
            }
        }
        return node;
    }

    public final SnapshotNode completeEventChildren(SnapshotNode serverChildren) {
        WriteStore writeStore = (WriteStore) this.second;
        CustomizationsIconHolder path = (CustomizationsIconHolder) this.first;
        // Starts empty and gains children one by one, so a shadowing leaf yields an empty result.
        SnapshotNode result = BlankNode.INSTANCE;
        SnapshotNode shadowing = writeStore.writes.shadowingNode(path);
        if (shadowing != null) {
            if (!shadowing.isLeaf()) {
                for (KeyedNode child : shadowing) {
                    result = result.withChild(child.key, child.node);
                }
            }
        } else {
            // Without a shadowing write, each server child gets the writes under its own key
            // applied, and the children set by writes are added after them.
            MergedWrite merge = writeStore.writes.childWrite(path);
            for (KeyedNode child : serverChildren) {
                SnapshotNode merged = merge.childWrite(new CustomizationsIconHolder(child.key)).applyTo(child.node);
                result = result.withChild(child.key, merged);
            }
            ArrayList<KeyedNode> arrayList = new ArrayList<>();
            ValueTree tree = merge.tree;
            Object rootValue = tree.value;
            // When the merged write holds a value at its root, all of that value's children are
            // taken; otherwise only direct subtrees carrying their own value are, and subtrees
            // with a null value are skipped even if they have children.
            if (rootValue != null) {
                for (KeyedNode child : (SnapshotNode) rootValue) {
                    arrayList.add(new KeyedNode(child.key, child.node));
                }
            } else {
                for (Iterator iterator = tree.children.iterator(); iterator.hasNext();) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    ValueTree subtree = (ValueTree) entry.getValue();
                    if (subtree.value != null) {
                        arrayList.add(new KeyedNode((NodeKey) entry.getKey(), (SnapshotNode) subtree.value));
                    }
                }
            }
            for (KeyedNode child : arrayList) {
                result = result.withChild(child.key, child.node);
            }
        }
        return result;
    }

    // Returns null when a write already shadows the child path.
    public final SnapshotNode eventCacheAfterOverwrite(CustomizationsIconHolder childPath, SnapshotNode eventSnap, SnapshotNode serverSnap) {
        WriteStore writeStore = (WriteStore) this.second;
        CustomizationsIconHolder path = (CustomizationsIconHolder) this.first;
        // At least one existing snapshot must be non-null; this is checked before any path is
        // built.
        Checks.verify("Either existingEventSnap or existingServerSnap must exist", eventSnap != null || serverSnap != null);
        CustomizationsIconHolder fullPath = path.append(childPath);
        SnapshotNode result;
        if (writeStore.writes.shadowingNode(fullPath) != null) {
            result = null;
        } else {
            MergedWrite merge = writeStore.writes.childWrite(fullPath);
            // An empty merge tree skips applyTo and returns the server descendant at childPath as
            // it is.
            result = merge.tree.isEmpty() ? serverSnap.descendant(childPath) : merge.applyTo(serverSnap.descendant(childPath));
        }
        return result;
    }

    public final SnapshotNode completeEventSnapshot() {
        CachedSnapshot eventSnap = (CachedSnapshot) this.first;
        // Expects the tag-10 layout with the event snapshot in first; an incomplete snapshot gives
        // null rather than partial data.
        return eventSnap.complete ? eventSnap.indexed.node : null;
    }

    public final SnapshotNode completeServerSnapshot() {
        CachedSnapshot serverSnap = (CachedSnapshot) this.second;
        // Same rule for the server snapshot held in second.
        return serverSnap.complete ? serverSnap.indexed.node : null;
    }

    public final SnapshotNode shadowingWrite(CustomizationsIconHolder childPath) {
        WriteStore writeStore = (WriteStore) this.second;
        // Resolves childPath against the stored base path before asking the write store for a
        // shadowing node, which may be null.
        CustomizationsIconHolder fullPath = ((CustomizationsIconHolder) this.first).append(childPath);
        return writeStore.writes.shadowingNode(fullPath);
    }

    public final TaggedPair withEventSnapshot(IndexedSnapshot snapshot, boolean complete, boolean filtered) {
        // Builds a new tag-10 instance with a fresh event CachedSnapshot and the current server
        // one; this instance is left unchanged.
        return new TaggedPair(new CachedSnapshot(snapshot, complete, filtered), 10, (CachedSnapshot) this.second);
    }

    public Set asSet(sr srVar) {
        // Yields a one-element immutable set; toSet below builds an identical set.
        return Collections.singleton(new lv(srVar, zg_2.f));
    }

    public Set toSet(sr srVar) {
        return Collections.singleton(new lv(srVar, zg_2.f));
    }

    public TaggedPair(Object first, int tag, Object second) {
        this.tag = tag;
        this.first = first;
        this.second = second;
    }

    public TaggedPair(kw source) {
        // Tag 4 keeps the source in first and leaves second null.
        this.first = source;
        this.second = null;
        this.tag = 4;
    }

    // Looks the key up in the cached values first, then in the content provider.
    public final Object queryValue() {
        // Expects first to be an s4_2 whose a field supplies the ContentResolver, and second to be
        // the key string.
        s4_2 holder = (s4_2) this.first;
        String key = (String) this.second;
        ContentResolver contentResolver = holder.a.getContentResolver();
        Object version;
        // The shared cache state on j4_2 is read and changed here under the j4_2 class lock.
        synchronized (j4_2.class) {
            // First use creates the value map, clears flag d, makes a version token and registers
            // an observer on j4_2.a and its descendants.
            if (j4_2.e == null) {
                j4_2.d.set(false);
                j4_2.e = new HashMap(16, 1.0f);
                j4_2.j = new Object();
                contentResolver.registerContentObserver(j4_2.a, true, new h4());
            } else if (j4_2.d.getAndSet(false)) {
                j4_2.e.clear();
                j4_2.f.clear();
                j4_2.g.clear();
                j4_2.h.clear();
                j4_2.i.clear();
                j4_2.j = new Object();
            }
            // The token is captured before the provider query, which runs outside the lock; if a
            // reset happens in between, j4_2.j becomes a new object and no longer matches the
            // token passed to j4_2.a.
            version = j4_2.j;
            if (j4_2.e.containsKey(key)) {
                // A cached key returns its stored value, null included, without querying the
                // provider.
                return (String) j4_2.e.get(key);
            }
            int length = j4_2.k.length;
        }
        Cursor query = contentResolver.query(j4_2.a, null, null, new String[]{key}, null);
        // A null cursor returns null and records nothing.
        if (query == null) {
            return null;
        }
        String string;
        try {
            if (!query.moveToFirst()) {
                // With no row, null is passed to j4_2.a for the key along with the captured token.
                j4_2.a(version, key, null);
                return null;
            }
            // The value comes from column 1 of the first row, and the cursor is closed in finally
            // on every path.
            string = query.getString(1);
        } finally {
            query.close();
        }
        if (string != null && string.equals(null)) {
            string = null;
        }
        j4_2.a(version, key, string);
        return string;
    }

    @Override
    public final boolean equals(Object obj) {
        switch (this.tag) {
            // Tag 0 compares against a RectPair slot by slot with null-safe equals, so a null slot
            // matches only a null slot.
            case 0: {
                if (!(obj instanceof RectPair)) {
                    return false;
                }
                RectPair rectPair = (RectPair) obj;
                Object otherFirst = rectPair.first;
                if (otherFirst != this.first && (otherFirst == null || !otherFirst.equals(this.first))) {
                    return false;
                }
                Object otherSecond = rectPair.second;
                return otherSecond == this.second || (otherSecond != null && otherSecond.equals(this.second));
            }
            default:
                // Any other tag uses identity.
                return super.equals(obj);
        }
    }

    @Override
    public final int hashCode() {
        switch (this.tag) {
            case 0:
                Object obj = this.first;
                // Tag 0 XORs the slot hashes, counting null as 0: hashes 5 and 3 give 6, and
                // swapped slots give the same hash.
                int hashCode = obj == null ? 0 : obj.hashCode();
                Object obj2 = this.second;
                return hashCode ^ (obj2 != null ? obj2.hashCode() : 0);
            default:
                return super.hashCode();
        }
    }

    @Override
    public final String toString() {
        switch (this.tag) {
            case 0:
                // Tag 0 prints both slots separated by a space, such as Pair{a b}.
                return "Pair{" + this.first + " " + this.second + "}";
            default:
                return super.toString();
        }
    }

    /**
     * Tag-2 layout read by a(zzap): URL string in first, PendingResult in second.
     */
    public TaggedPair(String str, PendingResult result) {
        this.first = str;
        this.second = result;
        this.tag = 2;
    }
}
