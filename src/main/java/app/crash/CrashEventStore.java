/*
 * Stores crash-reporting events as UTF-8 files in per-session directories and lists the stored
 * report files. writeEvent serializes an event and names its file from a counter held by this
 * instance. It then writes the file and prunes the session's event files down to a limit read from
 * sessionStore. listAllFiles and listSessionIds read directory fields of the c_2 file store, and
 * static helpers read, write and delete single files.
 */
package app.crash;

import K0.j_2;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.NavigableSet;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicInteger;

import r5.h;

import t5.f0_2;

import app.crash.c_2;

import y5.d_2;

public final class CrashEventStore {

    public static final int MAX_EVENTS_PER_SESSION = 15;
    public final c_2 fileStore;
    public final d_2 sessionStore;
    public final r5.j_2 cacheStore;
    /**
     * Starts at 0 for each store instance and is shared by all writeEvent calls, so events get
     * distinct, increasing numbers.
     */
    public final AtomicInteger eventCounter;
    public static final Charset UTF8 = Charset.forName("UTF-8");
    public static final u5.b_2 serializer = new u5.b_2();
    public static final j_2 fileNameComparator = new j_2(3);
    public static final EventFileFilter eventFileFilter = new EventFileFilter();

    public CrashEventStore(c_2 fileStore, d_2 sessionStore,
                            r5.j_2 cacheStore) {
        this.eventCounter = new AtomicInteger(0);
        this.fileStore = fileStore;
        this.sessionStore = sessionStore;
        this.cacheStore = cacheStore;
    }

    /**
     * The results of delete are ignored, so a file that cannot be removed is left in place without
     * notice.
     */
    public static void deleteFiles(List files) {
        Iterator iterator = files.iterator();
        while (iterator.hasNext()) {
            File f = (File) iterator.next();
            f.delete();
        }
    }

    public static String readFile(File file) throws IOException {
        byte[] buffer = new byte[8192];
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            while (true) {
                int readCount = fis.read(buffer);
                // A read count of zero or -1 ends the loop. The whole file is buffered in memory
                // before it is decoded as UTF-8.
                if (readCount <= 0) {
                    break;
                }
                baos.write(buffer, 0, readCount);
            }
            String result = new String(baos.toByteArray(), UTF8);
            // The stream is closed here and again in finally, which is harmless because a second
            // close of a FileInputStream has no effect.
            fis.close();
            return result;
        } finally {
            if (fis != null) {
                fis.close();
            }
        }
    }

    public static void writeFile(File file, String content) throws IOException {
        OutputStreamWriter writer = null;
        try {
            // FileOutputStream opens without append, so any earlier content of the file is
            // replaced.
            writer = new OutputStreamWriter(new FileOutputStream(file), UTF8);
            writer.write(content);
            writer.close();
        } finally {
            if (writer != null) {
                writer.close();
            }
        }
    }

    public final java.util.ArrayList listAllFiles() {
        java.util.ArrayList result = new java.util.ArrayList();
        // Files from fileStore.e and fileStore.f are sorted together, then those from fileStore.d
        // are sorted on their own and appended, so every d file comes after all e and f files.
        result.addAll(c_2.e(this.fileStore.e.listFiles()));
        result.addAll(c_2.e(this.fileStore.f.listFiles()));
        j_2 cmp = fileNameComparator;
        Collections.sort(result, cmp);
        java.util.List remaining = c_2.e(this.fileStore.d.listFiles());
        Collections.sort(remaining, cmp);
        result.addAll(remaining);
        return result;
    }

    public final NavigableSet listSessionIds() {
        // Returns the session directory names in descending natural string order, with duplicates
        // removed by the TreeSet.
        return new TreeSet(c_2.e(this.fileStore.c.list())).descendingSet();
    }

    public final void writeEvent(f0_2.e_2.d_2 event,
                                  String sessionId,
                                  boolean important) {
        c_2 fs = this.fileStore;
        y5.b_2.b_3 limit = this.sessionStore.b().a;
        String serialized = serializer.a.s(event);
        // getAndIncrement returns the value before the increment, so the first event is numbered
        // 0.
        int counterVal = this.eventCounter.getAndIncrement();
        Object[] fmtArgs = new Object[]{counterVal};
        Locale locale = Locale.US;
        // Zero-padding to ten digits keeps the text order the same as the counter order. Counter
        // 42 gives event0000000042, or event0000000042_ for an important event.
        String name = String.format(locale, "%010d", fmtArgs);
        StringBuilder prefixBuilder = new StringBuilder();
        prefixBuilder.append("event");
        prefixBuilder.append(name);
        prefixBuilder.append(important ? "_" : "");
        String fileName = prefixBuilder.toString();
        try {
            File target = fs.b(sessionId, fileName);
            writeFile(target, serialized);
        } catch (IOException error) {
            // A failed write is only logged, and the pruning below still runs.
            android.util.Log.w("FirebaseCrashlytics", "Could not persist event for session " + sessionId, error);
        }
        h filter = new h(1);
        File sessionDir = new File(fs.c, sessionId);
        // The session directory is created before it is listed, so the listing sees a directory
        // even for a new session.
        sessionDir.mkdirs();
        java.util.List filesList = c_2.e(sessionDir.listFiles(filter));
        Collections.sort(filesList, new K0.d_2(6));
        // 删除多余的事件文件，直到数量不超过上限
        int excess = filesList.size();
        Iterator iter = filesList.iterator();
        while (iter.hasNext()) {
            // Deletes files from the front of the sorted list until the count reaches limit.a. For
            // example, 20 files with a limit of 15 removes the first 5, and nothing is deleted
            // when the count is already within the limit.
            if (excess <= limit.a) {
                break;
            }
            File file = (File) iter.next();
            c_2.d(file);
            excess--;
        }
    }
}
