/*
 * Groups several unrelated callbacks in one class. The constructor stores a selector int and a
 * captured object, and each interface method casts that object to the type its branch expects.
 * apply does one of three jobs: it posts a gzip-compressed JSON request and turns the HTTP outcome
 * into a status, redirect and wait result; it passes each cursor row on with MAX_RETRIES_REACHED;
 * or it assembles the reactive pipeline that picks campaigns for a trigger string. The other
 * methods handle a finished report-enqueue task, evaluate a piecewise power curve, start a topic
 * operation or wrap a fetch response, and route a failure into a callback.
 */
package app.callbacks;

import android.database.Cursor;
import android.util.Log;

import androidx.compose.ui.platform.e2_2;

import app.bridator.ui.TaskRunnable;

import com.google.android.gms.internal.ads.pb_2;
import com.google.android.gms.internal.measurement.n2_2;
import com.google.firebase.FirebaseApiNotAvailableException;
import com.google.firebase.encoders.EncodingException;
import com.google.firebase.internal.api.FirebaseNoSignedInUserException;
import com.google.firebase.messaging.FirebaseMessaging;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import je.n0_2;

import mf.b0_2;
import mf.f0_2;
import mf.y0_2;

import n0.s2_2;

import vd.i0_2;
import vd.z_2;

import xf.a0_2;

/**
 * semiConstantStart selects the branch in apply and e. ResponseBody must be of the type that the
 * branch casts it to. (The downgrade install callback moved into DowngradeFragment.installApk.)
 */
public final class RequestRunner implements CustomizationsIconHolder, yg.b_2.f, s9.t_2.a_2, nb.a_2, nb.d_2, gj.c_2, nb.f {
    /**
     * Cases 2, 3 and 6 have branches in apply, and case 8 has one in e; any other value takes the
     * default branch of whichever method is called.
     */
    public final int semiConstantStart;
    /**
     * Cast again on each call, so an object of the wrong type fails with ClassCastException only
     * when a method runs, not at construction.
     */
    public final Object ResponseBody;

    public RequestRunner(int i, Object obj) {
        this.semiConstantStart = i;
        this.ResponseBody = obj;
    }

    @Override
    public final Object apply(Object obj) {
        // The whole switch is wrapped so that checked exceptions such as IOException from
        // openConnection or getResponseCode can leave apply, which declares none, through
        // sneakyThrow.
        try {
            switch (this.semiConstantStart) {
                case 2: {
                    j9.b_2 backend = (j9.b_2) this.ResponseBody;
                    j9.b_2.a_2 request = (j9.b_2.a_2) obj;
                    // Calling getClass() here forces a NullPointerException for a null backend
                    // before any network work starts.
                    backend.getClass();
                    URL url = request.a;
                    String tag = p9.a_2.c("CctTransportBackend");
                    if (Log.isLoggable(tag, 4)) {
                        Log.i(tag, String.format("Making request to: %s", url));
                    }
                    HttpURLConnection connection = (HttpURLConnection) request.a.openConnection();
                    // The connect timeout is fixed at 30 seconds, while the read timeout comes
                    // from the backend instance.
                    connection.setConnectTimeout(30000);
                    connection.setReadTimeout(backend.g);
                    connection.setDoOutput(true);
                    // Redirects are not followed automatically, so the 301/302/307 branch below
                    // can hand the Location back to the caller instead.
                    connection.setInstanceFollowRedirects(false);
                    connection.setRequestMethod("POST");
                    connection.setRequestProperty("User-Agent", String.format("datatransport/%s android/", "3.1.9"));
                    connection.setRequestProperty("Content-Encoding", "gzip");
                    connection.setRequestProperty("Content-Type", "application/json");
                    connection.setRequestProperty("Accept-Encoding", "gzip");
                    String apiKey = request.c;
                    // The API key header is sent only when the request carries one.
                    if (apiKey != null) {
                        connection.setRequestProperty("X-Goog-Api-Key", apiKey);
                    }
                    // try-with-resources closes in reverse order, so the gzip stream is closed
                    // first and its trailer is written into the body before getResponseCode is
                    // read.
                    try (OutputStream outputStream = connection.getOutputStream();
                         OutputStream stream = new GZIPOutputStream(outputStream)) {
                        backend.a.a(request.b, new BufferedWriter(new OutputStreamWriter(stream)));
                    } catch (ConnectException | UnknownHostException e) {
                        p9.a_2.b("CctTransportBackend", "Couldn't open connection, returning with 500", e);
                        return new j9.b_2.b_3(500, null, 0L);
                    } catch (EncodingException | IOException e) {
                        p9.a_2.b("CctTransportBackend", "Couldn't encode request, returning with 400", e);
                        return new j9.b_2.b_3(400, null, 0L);
                    }
                    // From here on, failures are not mapped to a status code and propagate out of
                    // apply.
                    int responseCode = connection.getResponseCode();
                    Integer status = responseCode;
                    String statusTag = p9.a_2.c("CctTransportBackend");
                    if (Log.isLoggable(statusTag, 4)) {
                        Log.i(statusTag, String.format("Status Code: %d", status));
                    }
                    p9.a_2.a(connection.getHeaderField("Content-Type"), "CctTransportBackend", "Content-Type: %s");
                    p9.a_2.a(connection.getHeaderField("Content-Encoding"), "CctTransportBackend",
                            "Content-Encoding: %s");
                    // Only 301, 302 and 307 count as redirects. For example, 308 or 404 returns
                    // that code with no URL and zero wait, and only 200 reads a body.
                    if (responseCode != 302 && responseCode != 301 && responseCode != 307) {
                        if (responseCode != 200) {
                            return new j9.b_2.b_3(responseCode, null, 0L);
                        }
                        // The body is gunzipped only when the response declares gzip
                        // Content-Encoding; otherwise it is read raw.
                        try (InputStream inputStream = connection.getInputStream();
                             InputStream stream = "gzip".equals(connection.getHeaderField("Content-Encoding"))
                                     ? new GZIPInputStream(inputStream)
                                     : inputStream) {
                            long nextRequestWait = k9.n_2.a(new BufferedReader(new InputStreamReader(stream))).a;
                            return new j9.b_2.b_3(responseCode, null, nextRequestWait);
                        }
                    }
                    // Redirect: follow the Location header
                    String location = connection.getHeaderField("Location");
                    // A redirect returns its status with the Location as a URL and zero wait; if
                    // the header is missing, new URL(null) throws MalformedURLException, which is
                    // rethrown unchecked.
                    return new j9.b_2.b_3(responseCode, new URL(location), 0L);
                }
                case 3: {
                    s9.t_2 store = (s9.t_2) this.ResponseBody;
                    Cursor cursor = (Cursor) obj;
                    i9.b_2 encoding = s9.t_2.F;
                    store.getClass();
                    // Each row gives an int from column 0 and a string from column 1, which go to
                    // store.h with MAX_RETRIES_REACHED. An empty cursor does nothing, and the
                    // branch always returns null.
                    while (cursor.moveToNext()) {
                        int i = cursor.getInt(0);
                        String string = cursor.getString(1);
                        store.h(i, o9.c_2.a_2.MAX_RETRIES_REACHED, string);
                    }
                    return null;
                }
                case 6: {
                    f0_2 manager = (f0_2) this.ResponseBody;
                    String str = (String) obj;
                    mf.h_2 impressionStorage = manager.c;
                    impressionStorage.getClass();
                    // Impressions start from the storage's cached supplier, with the stored source
                    // and cacheWriter chained in. They are then wrapped by the eligibility check,
                    // the error handler, and the success and error callbacks, with emptyConsumer
                    // filling every unused callback slot.
                    mf.e_2 cachedSupplier = new mf.e_2(impressionStorage);
                    cj.h_2 cachedImpressions = new nj.i_2<>(cachedSupplier);
                    nj.i_2 storedImpressions = impressionStorage.a.a(lg.e_2.F());
                    mf.f cacheWriter = new mf.f(0, impressionStorage);
                    ij.a_2.c_2 emptyConsumer;
                    cj.h_2 impressions = cachedImpressions.h(new nj.q<>(storedImpressions, cacheWriter, emptyConsumer = ij.a_2.d));
                    CampaignEligibilityCheck eligibilityCheck = new CampaignEligibilityCheck(impressionStorage);
                    nj.e_2 checkedImpressions = new nj.e_2<>(impressions, eligibilityCheck);
                    mf.g_2 errorHandler = new mf.g_2(0, impressionStorage);
                    nj.q handledImpressions = new nj.q<>(checkedImpressions, emptyConsumer, errorHandler);
                    MultiTaskCallback successCallback = new MultiTaskCallback(1);
                    nj.q observedImpressions = new nj.q<>(handledImpressions, successCallback, emptyConsumer);
                    pb_2 errorCallback = new pb_2();
                    cj.h_2 allImpressions = new nj.q<>(observedImpressions, emptyConsumer, errorCallback).f(nj.d_2.A);
                    StreamCallback campaignFilter = new StreamCallback(0, manager);
                    StreamListener campaignListener = new StreamListener(7, manager);
                    r9.l_2 campaignLoader = new r9.l_2(manager, str);
                    s9.k_2 campaignMapper = new s9.k_2(7);
                    // campaignSelector gets the trigger string together with the listener, loader
                    // and mapper, and it is applied last in both branches below.
                    b0_2 campaignSelector = new b0_2(manager, str, campaignListener, campaignLoader, campaignMapper);
                    cj.h_2 cachedCampaigns = manager.g.a();
                    StreamHandler cacheHandler = new StreamHandler(0);
                    cj.h_2 campaigns = new nj.q<>(cachedCampaigns, emptyConsumer, cacheHandler).b(lg.b_2.C()).f(cj.h_2.e(lg.b_2.C()));
                    sf.f installations = manager.m;
                    nb.t_2 id = installations.getId();
                    Executor executor;
                    // The installation id and token tasks are each adapted on manager.o's
                    // executor, then combined by zipper into one source that serviceFetch later
                    // consumes on the scheduler.
                    mf.y_2 idSource = new mf.y_2(id, 1, executor = manager.o);
                    nj.c_2 idMaybe = new nj.c_2<>(idSource);
                    nb.t_2 tokenTask = installations.a();
                    mf.y_2 tokenSource = new mf.y_2(tokenTask, 1, executor);
                    nj.c_2 tokenMaybe = new nj.c_2<>(tokenSource);
                    MultiTaskCallback zipper = new MultiTaskCallback(5);
                    ij.a_2.a_3 zipFunction = new ij.a_2.a_3<>(zipper);
                    cj.k_2[] sources = {idMaybe, tokenMaybe};
                    nj.v_2 zipped = new nj.v_2<>(zipFunction, sources);
                    cj.o_2 scheduler = manager.f.a;
                    // A null scheduler fails fast with NullPointerException before any fetch
                    // object is built.
                    if (scheduler == null) {
                        throw new NullPointerException("scheduler is null");
                    }
                    nj.o_2 scheduled = new nj.o_2<>(zipped, scheduler);
                    s9.p_2 serviceFetch = new s9.p_2(manager, 3, scheduled);
                    y0_2 settings = manager.k;
                    cj.d_2 result;
                    // When settings.c is true, a service fetch is forced only for the trigger
                    // "ON_FOREGROUND"; otherwise settings.b alone decides. For example, c=true
                    // with any other trigger takes the cache path even if b is true, while c=false
                    // and b=true always forces.
                    if (settings.c ? str.equals("ON_FOREGROUND") : settings.b) {
                        e2_2.f0(String.format("Forcing fetch from service rather than cache. Test Device: %s | App Fresh Install: %s",
                                Boolean.valueOf(settings.b), Boolean.valueOf(settings.c)));
                        // Forced path: cached campaigns feed serviceFetch and then
                        // campaignSelector, with no impression filter applied.
                        nj.h_2 fetched = new nj.h_2<>(campaigns, serviceFetch);
                        nj.h_2 selected = new nj.h_2<>(fetched, campaignSelector);
                        // selected is unwrapped through d() when it is a jj.b_2, otherwise it is
                        // wrapped in nj.t_2; both branches finish this way.
                        result = (Object) selected instanceof jj.b_2 ? ((jj.b_2) (Object) selected).d() : new nj.t_2<>(selected);
                    } else {
                        e2_2.e0("Attempting to fetch campaigns using cache");
                        nj.h_2 fetched = new nj.h_2<>(campaigns, serviceFetch);
                        // Cache path: the fetched campaigns also pass through campaignFilter and
                        // are chained after allImpressions before selection.
                        cj.h_2 filtered = allImpressions.h(new nj.q<>(fetched, campaignFilter, emptyConsumer));
                        nj.h_2 selected = new nj.h_2<>(filtered, campaignSelector);
                        result = (Object) selected instanceof jj.b_2 ? ((jj.b_2) (Object) selected).d() : new nj.t_2<>(selected);
                    }
                    return result;
                }
                default: {
                    // The default branch returns the captured value unchanged; the Boolean
                    // argument is only cast, so a non-Boolean argument still throws.
                    kg.b_2 value = (kg.b_2) this.ResponseBody;
                    Boolean flag = (Boolean) obj;
                    return value;
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final Object s(nb.g_2 task) {
        ((i0_2) this.ResponseBody).getClass();
        boolean enqueued;
        // A successful task deletes the report file and yields true even when the delete fails,
        // since that case only logs. A failed task logs its exception and yields false.
        if (task.m()) {
            z_2 report = (z_2) task.i();
            n2_2 logger = n2_2.F;
            logger.p("Crashlytics report successfully enqueued to DataTransport: " + report.c());
            File file = report.b();
            if (file.delete()) {
                logger.p("Deleted report file: " + file.getPath());
            } else {
                logger.L("Crashlytics could not delete report file: " + file.getPath(), null);
            }
            enqueued = true;
        } else {
            Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", task.h());
            enqueued = false;
        }
        return enqueued;
    }

    @Override
    public final double applyCurve(double x) {
        CurveParameters function = (CurveParameters) this.ResponseBody;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(function, "$function");
        // At or above e the curve is (b*x + c)^a, and below e it is linear, x*d. With a=2, b=1,
        // c=0, d=0.5, e=1: x=3 gives 9 and x=0.5 gives 0.25.
        return x >= function.e ? Math.pow(function.b * x + function.c, function.a) : x * function.d;
    }

    @Override
    public final nb.g_2 e(Object obj) {
        switch (this.semiConstantStart) {
            case 8: {
                String str = (String) this.ResponseBody;
                a0_2 subscriber = (a0_2) obj;
                com.google.firebase.messaging.a_2 store = FirebaseMessaging.o;
                subscriber.getClass();
                // Builds an operation tagged "S" for the topic string and records operation.c in
                // topicStore.b under that store's lock, before the operation is registered with a
                // fresh task source.
                xf.x_2 operation = new xf.x_2("S", str);
                xf.y_2 topicStore = subscriber.h;
                synchronized (topicStore) {
                    topicStore.b.a(operation.c);
                }
                nb.h_2 source = new nb.h_2<>();
                subscriber.a(operation, source);
                nb.t_2 task = source.a;
                // The task is taken from its own source before subscriber.h is called, then
                // returned as is.
                subscriber.h();
                return task;
            }
            default: {
                com.google.firebase.remoteconfig.internal.b_2.a_2 fetchResponse = (com.google.firebase.remoteconfig.internal.b_2.a_2) this.ResponseBody;
                bg.e_2 container = (bg.e_2) obj;
                int[] codes = com.google.firebase.remoteconfig.internal.b_2.j;
                // The default branch ignores the container and the codes array and returns
                // nb.j_2.e applied to the captured fetch response.
                return nb.j_2.e(fetchResponse);
            }
        }
    }

    @Override
    public final void v(Exception e) {
        n0_2.a_2 callback = (n0_2.a_2) this.ResponseBody;
        // These two exception types pass null to the callback on the calling thread. Any other
        // exception's message, which may be null, goes into a TaskRunnable posted on result.a's
        // executor.
        if (e instanceof FirebaseApiNotAvailableException || e instanceof FirebaseNoSignedInUserException) {
            ((je.e_2) callback).a(null);
        } else {
            String message = e.getMessage();
            je.e_2 result = (je.e_2) callback;
            TaskRunnable runnable = new TaskRunnable(result.b, 4, message);
            result.a.execute(runnable);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so the original throwable is thrown as is. The
        // RuntimeException return type exists only so callers can write throw sneakyThrow(...) and
        // the compiler treats the branch as ending.
        throw (T) thrown;
    }
}
