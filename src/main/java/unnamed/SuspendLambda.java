/*
 * Packs twenty-six small coroutine bodies into one class, picked by the kind number fixed at
 * construction, with first and second holding the values each body works on. A caller runs one
 * through invoke, which builds a fresh instance of the same kind and calls invokeSuspend on it;
 * create does the same construction without running it. When building, kinds whose body reads the
 * receiver put it into first, and the other kinds copy first and second from the template.
 * invokeSuspend switches on kind: short branches forward an event to a listener or store a value
 * on a view or controller, while longer ones lay out an AdChoices icon and media view, delete a
 * cached file, or decode an H5 gmsg. Every throwable leaves invokeSuspend through
 * rethrowException, and the two traced branches first map it to SDK exception types.
 */
package unnamed;

import ads_mobile_sdk.bt2;
import ads_mobile_sdk.dn2;
import ads_mobile_sdk.eo2;
import ads_mobile_sdk.fv2;
import ads_mobile_sdk.gp3;
import ads_mobile_sdk.h33;
import ads_mobile_sdk.hh3;
import ads_mobile_sdk.kh3;
import ads_mobile_sdk.nj3;
import ads_mobile_sdk.pn2;
import ads_mobile_sdk.rg3;
import ads_mobile_sdk.rh3;
import ads_mobile_sdk.uo2;
import ads_mobile_sdk.ux2;
import ads_mobile_sdk.wr3;
import ads_mobile_sdk.xh3;

import android.app.Activity;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toolbar;

import com.google.android.libraries.ads.mobile.sdk.common.AdChoicesPlacement;
import com.google.android.libraries.ads.mobile.sdk.common.AdChoicesView;
import com.google.android.libraries.ads.mobile.sdk.common.AdEventCallback;
import com.google.android.libraries.ads.mobile.sdk.common.AdValue;
import com.google.android.libraries.ads.mobile.sdk.common.FullScreenContentError;
import com.google.android.libraries.ads.mobile.sdk.common.PreloadCallback;
import com.google.android.libraries.ads.mobile.sdk.h5.OnH5AdsEventListener;
import com.google.android.libraries.ads.mobile.sdk.nativead.OnCustomClickListener;
import com.google.android.libraries.ads.mobile.sdk.rewarded.OnUserEarnedRewardListener;
import com.google.android.libraries.ads.mobile.sdk.rewarded.RewardItem;
import com.google.firebase.sessions.api.FirebaseSessionsDependencies;

import java.io.File;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CancellationException;

import sun.misc.Unsafe;

/**
 * Instances act as templates: invoke never runs the instance it is called on, because every branch
 * of invoke builds a new one for the same kind and runs that.
 */
public final class SuspendLambda extends ContinuationCallback implements FoldOperation {
    /**
     * Selects the branch in create, invoke and invokeSuspend; values 0 to 24 have their own cases,
     * and any other value falls into the default branch, which create and invoke rebuild as kind
     * 25.
     */
    public final int kind;
    /**
     * Not final because, for kinds 0, 1, 4, 7, 9, 13, 15, 18 and 25, the instance is built with
     * first null and create or invoke then sets it to the receiver; for the other kinds it is a
     * captured owner copied from the template.
     */
    public Object first;
    /**
     * The captured argument each branch acts on; its runtime type depends on kind, e.g.
     * FullScreenContentError for kind 2, a file name String for kind 12, RewardItem for kind 17,
     * and every switch casts it back.
     */
    public final Object second;

    /**
     * Used by kinds that capture both values ahead of time, such as kind 5 taking an h33 as first
     * and a cy0 as second.
     */
    public SuspendLambda(Object first, Object second, Continuation2 completion, int kind) {
        super(2, completion);
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * Leaves first null; every caller of this form sets first right after construction, to the
     * receiver passed to create or invoke.
     */
    public SuspendLambda(Object second, Continuation2 completion, int kind) {
        super(2, completion);
        this.kind = kind;
        this.second = second;
    }

    /**
     * Same effect as the first constructor with the arguments reordered; kinds 2, 10, 16 and 17
     * use it to capture a ph0 as first.
     */
    public SuspendLambda(Continuation2 completion, ads_mobile_sdk.ph0 owner, Object second, int kind) {
        super(2, completion);
        this.kind = kind;
        this.first = owner;
        this.second = second;
    }

    // Handles an H5 gmsg URL by dispatching on its "action" parameter.
    private Object handleH5Gmsg(Object result) {
        // The outer try only funnels every throwable, checked or not, through rethrowException;
        // the traced work and its error mapping sit inside it.
        try {
            Unit unit = Unit.INSTANCE;
            // Checked before any trace is opened, so if it throws there is no trace to close.
            Hex.throwOnFailure(result);
            ads_mobile_sdk.qz0 handler = (ads_mobile_sdk.qz0) this.first;
            ux2 c = handler.c;
            ads_mobile_sdk.fw0 traceName = ads_mobile_sdk.fw0.CUI_NAME_GMSG;
            String gmsg = (String) this.second;
            TraceOptions options = TraceOptions.DEFAULT;
            kh3 traceContext = TraceContexts.current();
            // Whether hh3.b() already holds a trace decides how this one is opened: with none,
            // ux2.a builds it from handler.c and the current trace context; otherwise hh3.a opens
            // it with the same name and options.
            rg3 trace = hh3.b().a;
            if (trace == null) {
                trace = ux2.a(c, traceName, options, traceContext);
            } else {
                trace = hh3.a(traceName, options, true);
            }
            try {
                hh3.a().e().l = 23;
                Logger logger = ads_mobile_sdk.xu0.a;
                // The raw gmsg string is logged before parsing, so even input that fails to parse
                // appears in the log.
                ads_mobile_sdk.xu0.b("Received H5 gmsg: ".concat(gmsg), null);
                // Everything from parsing to dispatch is in this inner try: any Exception, such as
                // a NumberFormatException from a non-numeric obj_id, is logged through xh3.a and
                // the method still returns Unit normally.
                try {
                    Uri uri = Uri.parse(gmsg);
                    ads_mobile_sdk.ax0 parser = handler.i;
                    // parser.d turns the URI into a parameter map; action and obj_id are read from
                    // it, and the load and create branches receive the whole map.
                    Map map = parser.d(uri);
                    String action = (String) map.get("action");
                    // A missing or empty action is logged through xh3.a with the full gmsg and
                    // nothing is dispatched.
                    if (action == null || action.length() == 0) {
                        xh3.a("H5 gmsg did not contain an action: ".concat(gmsg), 6, null);
                    } else {
                        // Records the action on the current ub2 through a freshly built uz0 before
                        // dispatch, so it is set even for actions that later lack an obj_id or are
                        // unknown.
                        ads_mobile_sdk.ub2 ub = hh3.a().e();
                        ads_mobile_sdk.iu0 builder = ads_mobile_sdk.uz0.o();
                        builder.b$1();
                        ((ads_mobile_sdk.uz0) builder.b).b(action);
                        ub.v = (ads_mobile_sdk.uz0) builder.a();
                        // initialize and dispose_all are the only actions accepted without an
                        // obj_id; they are matched before the obj_id check so its absence does not
                        // reject them.
                        if (action.equals("initialize")) {
                            ads_mobile_sdk.qz0.c(handler);
                        } else if (action.equals("dispose_all")) {
                            handler.a();
                        } else {
                            String objectIdText = (String) map.get("obj_id");
                            // obj_id is parsed as a decimal long, e.g. "42" gives 42L; an absent
                            // key gives null, and text such as "abc" throws NumberFormatException,
                            // which the inner catch logs.
                            Long objectId = objectIdText != null ? Long.valueOf(Long.parseLong(objectIdText)) : null;
                            if (objectId == null) {
                                xh3.a("Missing object id in h5 gmsg for action: ".concat(action), 6, null);
                            } else {
                                // Show actions pass only the id and action name, load actions add
                                // the full parameter map, and the two create actions differ only
                                // in the H5AdCreator mode passed, 0 for interstitial and 1 for
                                // rewarded.
                                switch (action) {
                                    case "show_interstitial_ad":
                                    case "show_rewarded_ad":
                                        handler.a(objectId.longValue(), action);
                                        break;
                                    case "load_rewarded_ad":
                                    case "load_interstitial_ad":
                                        handler.a(action, objectId.longValue(), map);
                                        break;
                                    case "create_interstitial_ad":
                                        handler.a(map, objectId.longValue(), new H5AdCreator(handler, 0));
                                        break;
                                    case "create_rewarded_ad":
                                        handler.a(map, objectId.longValue(), new H5AdCreator(handler, 1));
                                        break;
                                    case "dispose":
                                        handler.a(objectId.longValue());
                                        break;
                                    // Any other action that does carry a valid obj_id is logged
                                    // with the full gmsg and otherwise ignored.
                                    default:
                                        xh3.a("Unknown h5 gmsg: ".concat(gmsg), 6, null);
                                        break;
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    xh3.a(true, null, e, false);
                }
            } catch (Throwable e) {
                try {
                    // trace.b sees every throwable, while trace.a below is skipped for
                    // PassThroughException, which is rethrown unchanged.
                    trace.b(e);
                    if (e instanceof PassThroughException) {
                        throw e;
                    }
                    trace.a(e);
                    // The checks run in order: ReportableException becomes uw0,
                    // CancellationException becomes ou0, an mv0 passes as is, and anything else,
                    // e.g. an Error, is wrapped in tu0.
                    if (e instanceof ReportableException) {
                        throw new ads_mobile_sdk.uw0((ReportableException) e);
                    }
                    if (e instanceof CancellationException) {
                        throw new ads_mobile_sdk.ou0((CancellationException) e);
                    }
                    if (e instanceof ads_mobile_sdk.mv0) {
                        throw e;
                    }
                    throw new ads_mobile_sdk.tu0(e);
                } catch (Throwable e1) {
                    // Rethrowing e1 inside a try with a finally hands the trace and the error to
                    // CommonUtils.closeFinally while the error propagates, so the failure path
                    // also deals with the trace.
                    try {
                        throw e1;
                    } finally {
                        CommonUtils.closeFinally(trace, e1);
                    }
                }
            }
            // Success path only: the trace is closed here rather than in a finally, because the
            // failure path already passed it to closeFinally.
            trace.close();
            return unit;
        } catch (Throwable th) {
            throw rethrowException(th);
        }
    }

    @Override
    public final Continuation2 create(Object value, Continuation2 completion) {
        // Builds a new instance of the same kind without running it; kinds whose body reads the
        // receiver store value in first, and the rest copy this template's first and second, so
        // for them value is not used.
        int kind = this.kind;
        Object v = this.second;
        switch (kind) {
            case 0:
                {
                    SuspendLambda lambda = new SuspendLambda((com.google.firebase.sessions.api.a) v, completion, 0);
                    lambda.first = value;
                    return lambda;
                }
            case 1:
                {
                    SuspendLambda lambda = new SuspendLambda((ads_mobile_sdk.hr1) v, completion, 1);
                    lambda.first = value;
                    return lambda;
                }
            case 2:
                return new SuspendLambda(completion, (ads_mobile_sdk.ph0) this.first, (FullScreenContentError) v, 2);
            case 3:
                return new SuspendLambda((ads_mobile_sdk.g5) this.first, (pn2) v, completion, 3);
            case 4:
                {
                    SuspendLambda lambda = new SuspendLambda((ads_mobile_sdk.xv) v, completion, 4);
                    lambda.first = value;
                    return lambda;
                }
            case 5:
                return new SuspendLambda((h33) this.first, (ads_mobile_sdk.cy0) v, completion, 5);
            case 6:
                return new SuspendLambda((ads_mobile_sdk.cy0) this.first, (Toolbar) v, completion, 6);
            case 7:
                {
                    SuspendLambda lambda = new SuspendLambda((ads_mobile_sdk.j42) v, completion, 7);
                    lambda.first = value;
                    return lambda;
                }
            case 8:
                return new SuspendLambda((ads_mobile_sdk.iw1) this.first, (ads_mobile_sdk.ew1) v, completion, 8);
            case 9:
                {
                    SuspendLambda lambda = new SuspendLambda((gp3) v, completion, 9);
                    lambda.first = value;
                    return lambda;
                }
            case 10:
                return new SuspendLambda(completion, (ads_mobile_sdk.ph0) this.first, (AdValue) v, 10);
            case 11:
                return new SuspendLambda((ads_mobile_sdk.cy0) this.first, (ads_mobile_sdk.k01) v, completion, 11);
            case 12:
                return new SuspendLambda((ads_mobile_sdk.ae2) this.first, (String) v, completion, 12);
            case 13:
                {
                    SuspendLambda lambda = new SuspendLambda((wr3) v, completion, 13);
                    lambda.first = value;
                    return lambda;
                }
            case 14:
                return new SuspendLambda((nj3) this.first, (Context) v, completion, 14);
            case 15:
                {
                    SuspendLambda lambda = new SuspendLambda((ads_mobile_sdk.td0) v, completion, 15);
                    lambda.first = value;
                    return lambda;
                }
            case 16:
                return new SuspendLambda(completion, (ads_mobile_sdk.ph0) this.first, (String) v, 16);
            case 17:
                return new SuspendLambda(completion, (ads_mobile_sdk.ph0) this.first, (RewardItem) v, 17);
            case 18:
                {
                    SuspendLambda lambda = new SuspendLambda((uo2) v, completion, 18);
                    lambda.first = value;
                    return lambda;
                }
            case 19:
                return new SuspendLambda((uo2) this.first, (PendingEvent) v, completion, 19);
            case 20:
                return new SuspendLambda((ads_mobile_sdk.qz0) this.first, (String) v, completion, 20);
            case 21:
                return new SuspendLambda((ads_mobile_sdk.os) this.first, (String) v, completion, 21);
            case 22:
                return new SuspendLambda((JsonNode) this.first, (ads_mobile_sdk.it1) v, completion, 22);
            case 23:
                return new SuspendLambda((ads_mobile_sdk.b82) this.first, (ads_mobile_sdk.q6) v, completion, 23);
            case 24:
                return new SuspendLambda((ViewParent) this.first, (ads_mobile_sdk.v82) v, completion, 24);
            // Any kind outside 0 to 24 is rebuilt as kind 25, which stores value as the cy0 that
            // its body later assigns to.
            default:
                {
                    SuspendLambda lambda = new SuspendLambda((WebViewHandler) v, completion, 25);
                    lambda.first = value;
                    return lambda;
                }
        }
    }

    @Override
    public final Object invoke(Object receiver, Object continuation) {
        // Runs a fresh copy of this lambda with receiver and continuation, only reading the
        // template's fields; kinds 0, 6, 12, 15, 18, 23 and 24 return the body's result, and all
        // other kinds discard it and return Unit.
        int kind = this.kind;
        Object v = this.second;
        Unit unit = Unit.INSTANCE;
        switch (kind) {
            case 0:
                // Kind 0 is the only one routed through create, which also stores the receiver in
                // first; the cast to CoroutineContextProvider matches what the kind 0 body reads
                // back from first.
                return ((SuspendLambda) create((CoroutineContextProvider) receiver, (Continuation2) continuation)).invokeSuspend(unit);
            case 1:
                {
                    ads_mobile_sdk.cy0 cy = (ads_mobile_sdk.cy0) receiver;
                    Continuation2 completion = (Continuation2) continuation;
                    SuspendLambda lambda = new SuspendLambda((ads_mobile_sdk.hr1) v, completion, 1);
                    lambda.first = cy;
                    lambda.invokeSuspend(unit);
                    return unit;
                }
            case 2:
                {
                    // For kinds that capture both values, the receiver is cast to
                    // CoroutineContextProvider, but the new instance takes first and second from
                    // this template.
                    CoroutineContextProvider scope = (CoroutineContextProvider) receiver;
                    Continuation2 completion = (Continuation2) continuation;
                    new SuspendLambda(completion, (ads_mobile_sdk.ph0) this.first, (FullScreenContentError) v, 2).invokeSuspend(unit);
                    return unit;
                }
            case 3:
                {
                    CoroutineContextProvider scope = (CoroutineContextProvider) receiver;
                    Continuation2 completion = (Continuation2) continuation;
                    new SuspendLambda((ads_mobile_sdk.g5) this.first, (pn2) v, completion, 3).invokeSuspend(unit);
                    return unit;
                }
            case 4:
                {
                    ads_mobile_sdk.cy0 cy = (ads_mobile_sdk.cy0) receiver;
                    Continuation2 completion = (Continuation2) continuation;
                    SuspendLambda lambda = new SuspendLambda((ads_mobile_sdk.xv) v, completion, 4);
                    lambda.first = cy;
                    lambda.invokeSuspend(unit);
                    return unit;
                }
            case 5:
                {
                    CoroutineContextProvider scope = (CoroutineContextProvider) receiver;
                    Continuation2 completion = (Continuation2) continuation;
                    new SuspendLambda((h33) this.first, (ads_mobile_sdk.cy0) v, completion, 5).invokeSuspend(unit);
                    return unit;
                }
            case 6:
                {
                    CoroutineContextProvider scope = (CoroutineContextProvider) receiver;
                    Continuation2 completion = (Continuation2) continuation;
                    // Kind 6 returns the body's result, which is null when getUrl returns null.
                    return new SuspendLambda((ads_mobile_sdk.cy0) this.first, (Toolbar) v, completion, 6).invokeSuspend(unit);
                }
            case 7:
                {
                    // Kind 7 runs against the SQLiteDatabase given as receiver, which becomes
                    // first and is handed to j42.a.
                    SQLiteDatabase database = (SQLiteDatabase) receiver;
                    Continuation2 completion = (Continuation2) continuation;
                    SuspendLambda lambda = new SuspendLambda((ads_mobile_sdk.j42) v, completion, 7);
                    lambda.first = database;
                    lambda.invokeSuspend(unit);
                    return unit;
                }
            case 8:
                {
                    CoroutineContextProvider scope = (CoroutineContextProvider) receiver;
                    Continuation2 completion = (Continuation2) continuation;
                    new SuspendLambda((ads_mobile_sdk.iw1) this.first, (ads_mobile_sdk.ew1) v, completion, 8).invokeSuspend(unit);
                    return unit;
                }
            case 9:
                {
                    ads_mobile_sdk.cy0 cy = (ads_mobile_sdk.cy0) receiver;
                    Continuation2 completion = (Continuation2) continuation;
                    SuspendLambda lambda = new SuspendLambda((gp3) v, completion, 9);
                    lambda.first = cy;
                    lambda.invokeSuspend(unit);
                    return unit;
                }
            case 10:
                {
                    CoroutineContextProvider scope = (CoroutineContextProvider) receiver;
                    Continuation2 completion = (Continuation2) continuation;
                    new SuspendLambda(completion, (ads_mobile_sdk.ph0) this.first, (AdValue) v, 10).invokeSuspend(unit);
                    return unit;
                }
            case 11:
                {
                    CoroutineContextProvider scope = (CoroutineContextProvider) receiver;
                    Continuation2 completion = (Continuation2) continuation;
                    new SuspendLambda((ads_mobile_sdk.cy0) this.first, (ads_mobile_sdk.k01) v, completion, 11).invokeSuspend(unit);
                    return unit;
                }
            case 12:
                {
                    CoroutineContextProvider scope = (CoroutineContextProvider) receiver;
                    Continuation2 completion = (Continuation2) continuation;
                    // Kind 12 returns the hv0 or ev0 describing the outcome of the delete attempt.
                    return new SuspendLambda((ads_mobile_sdk.ae2) this.first, (String) v, completion, 12).invokeSuspend(unit);
                }
            case 13:
                {
                    ads_mobile_sdk.cy0 cy = (ads_mobile_sdk.cy0) receiver;
                    Continuation2 completion = (Continuation2) continuation;
                    SuspendLambda lambda = new SuspendLambda((wr3) v, completion, 13);
                    lambda.first = cy;
                    lambda.invokeSuspend(unit);
                    return unit;
                }
            case 14:
                {
                    CoroutineContextProvider scope = (CoroutineContextProvider) receiver;
                    Continuation2 completion = (Continuation2) continuation;
                    new SuspendLambda((nj3) this.first, (Context) v, completion, 14).invokeSuspend(unit);
                    return unit;
                }
            case 15:
                {
                    // Kinds 15 and 18 take a td1 receiver and return the bt2 that the body builds.
                    ads_mobile_sdk.td1 td = (ads_mobile_sdk.td1) receiver;
                    Continuation2 completion = (Continuation2) continuation;
                    SuspendLambda lambda = new SuspendLambda((ads_mobile_sdk.td0) v, completion, 15);
                    lambda.first = td;
                    return lambda.invokeSuspend(unit);
                }
            case 16:
                {
                    CoroutineContextProvider scope = (CoroutineContextProvider) receiver;
                    Continuation2 completion = (Continuation2) continuation;
                    new SuspendLambda(completion, (ads_mobile_sdk.ph0) this.first, (String) v, 16).invokeSuspend(unit);
                    return unit;
                }
            case 17:
                {
                    CoroutineContextProvider scope = (CoroutineContextProvider) receiver;
                    Continuation2 completion = (Continuation2) continuation;
                    new SuspendLambda(completion, (ads_mobile_sdk.ph0) this.first, (RewardItem) v, 17).invokeSuspend(unit);
                    return unit;
                }
            case 18:
                {
                    ads_mobile_sdk.td1 td = (ads_mobile_sdk.td1) receiver;
                    Continuation2 completion = (Continuation2) continuation;
                    SuspendLambda lambda = new SuspendLambda((uo2) v, completion, 18);
                    lambda.first = td;
                    return lambda.invokeSuspend(unit);
                }
            case 19:
                {
                    CoroutineContextProvider scope = (CoroutineContextProvider) receiver;
                    Continuation2 completion = (Continuation2) continuation;
                    new SuspendLambda((uo2) this.first, (PendingEvent) v, completion, 19).invokeSuspend(unit);
                    return unit;
                }
            case 20:
                {
                    CoroutineContextProvider scope = (CoroutineContextProvider) receiver;
                    Continuation2 completion = (Continuation2) continuation;
                    new SuspendLambda((ads_mobile_sdk.qz0) this.first, (String) v, completion, 20).invokeSuspend(unit);
                    return unit;
                }
            case 21:
                {
                    CoroutineContextProvider scope = (CoroutineContextProvider) receiver;
                    Continuation2 completion = (Continuation2) continuation;
                    new SuspendLambda((ads_mobile_sdk.os) this.first, (String) v, completion, 21).invokeSuspend(unit);
                    return unit;
                }
            case 22:
                {
                    CoroutineContextProvider scope = (CoroutineContextProvider) receiver;
                    Continuation2 completion = (Continuation2) continuation;
                    new SuspendLambda((JsonNode) this.first, (ads_mobile_sdk.it1) v, completion, 22).invokeSuspend(unit);
                    return unit;
                }
            case 23:
                {
                    CoroutineContextProvider scope = (CoroutineContextProvider) receiver;
                    Continuation2 completion = (Continuation2) continuation;
                    // Kind 23 returns whatever f2.f.b yields, cast to Unit in the body.
                    return new SuspendLambda((ads_mobile_sdk.b82) this.first, (ads_mobile_sdk.q6) v, completion, 23).invokeSuspend(unit);
                }
            case 24:
                {
                    CoroutineContextProvider scope = (CoroutineContextProvider) receiver;
                    Continuation2 completion = (Continuation2) continuation;
                    // Kind 24 returns the value of v82.a for the Context the body chooses.
                    return new SuspendLambda((ViewParent) this.first, (ads_mobile_sdk.v82) v, completion, 24).invokeSuspend(unit);
                }
            default:
                {
                    ads_mobile_sdk.cy0 cy = (ads_mobile_sdk.cy0) receiver;
                    Continuation2 completion = (Continuation2) continuation;
                    SuspendLambda lambda = new SuspendLambda((WebViewHandler) v, completion, 25);
                    lambda.first = cy;
                    lambda.invokeSuspend(unit);
                    return unit;
                }
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // The whole switch sits in one try so that any throwable from a branch, checked or not,
        // leaves through rethrowException with its original type.
        try {
            int kind = this.kind;
            switch (kind) {
                case 0:
                    {
                        // Kind 0 makes the blocking FirebaseSessionsDependencies.a call
                        // cancellable: a BlockingInterruptHandler is tied to the Job of the
                        // current context, and an InterruptedException from the call becomes a
                        // CancellationException.
                        Hex.throwOnFailure(result);
                        ExecutionContext coroutineContext = ((CoroutineContextProvider) this.first).getCoroutineContext();
                        com.google.firebase.sessions.api.a v = (com.google.firebase.sessions.api.a) this.second;
                        try {
                            // Lets the handler below catch interruptions of the blocking call.
                            if (false) {
                                throw (InterruptedException) null;
                            }
                            BlockingInterruptHandler handler = new BlockingInterruptHandler();
                            // Registers the handler with the context's Job through
                            // invokeOnCompletion before the call starts, and keeps the returned
                            // handle in handler.disposable.
                            handler.disposable = CommonUtils.invokeOnCompletion(CommonUtils.jobOf(coroutineContext), true, handler);
                            // Reads the handler state through Unsafe at STATE_OFFSET: 0 is
                            // confirmed by a compare-and-swap from 0 to 0, looping to reread if
                            // the state changed in between; 2 and 3 also go on to the call, and
                            // any other value goes to illegalState.
                            while (true) {
                                Unsafe unsafe = UnsafeHolder.UNSAFE;
                                long offset = BlockingInterruptHandler.STATE_OFFSET;
                                int state = unsafe.getIntVolatile(handler, offset);
                                if (state != 0) {
                                    if (state != 2 && state != 3) {
                                        BlockingInterruptHandler.illegalState(state);
                                        throw null;
                                    }
                                } else if (!unsafe.compareAndSwapInt(handler, offset, state, 0)) {
                                    continue;
                                }
                                // handler.cleanup runs in finally, so it happens whether the call
                                // returns or throws.
                                try {
                                    return FirebaseSessionsDependencies.a(v.a);
                                } finally {
                                    handler.cleanup();
                                }
                            }
                        } catch (InterruptedException e) {
                            // Converts the interruption into a CancellationException whose cause
                            // is the original InterruptedException, so the blocking call ends as a
                            // cancellation.
                            throw new CancellationException("Blocking call was interrupted due to parent cancellation").initCause(e);
                        }
                    }
                case 1:
                    // Kind 1 stores the hr1 in field q of the object returned by cy0.b(); kinds 4
                    // and 13 write through the same b() accessor.
                    Hex.throwOnFailure(result);
                    ((ads_mobile_sdk.cy0) this.first).b().q = (ads_mobile_sdk.hr1) this.second;
                    return Unit.INSTANCE;
                case 2:
                    {
                        Hex.throwOnFailure(result);
                        // ph0.a() can yield null, in which case the error is dropped with no other
                        // report.
                        AdEventCallback callback = ((ads_mobile_sdk.ph0) this.first).a();
                        if (callback != null) {
                            callback.onAdFailedToShowFullScreenContent((FullScreenContentError) this.second);
                        }
                        return Unit.INSTANCE;
                    }
                case 3:
                    {
                        Hex.throwOnFailure(result);
                        // The preload failure is reported with u.b and pn2.a only when u.d holds a
                        // PreloadCallback; otherwise nothing happens.
                        ads_mobile_sdk.g5 u = (ads_mobile_sdk.g5) this.first;
                        PreloadCallback d = u.d;
                        if (d != null) {
                            d.onAdFailedToPreload(u.b, ((pn2) this.second).a);
                        }
                        return Unit.INSTANCE;
                    }
                case 4:
                    {
                        Hex.throwOnFailure(result);
                        ads_mobile_sdk.ry0 ry = ((ads_mobile_sdk.cy0) this.first).b();
                        // Copies xv.u into the o property of the ry0, passing ry0.w[3] as the
                        // second argument to setValue.
                        boolean enabled = ((ads_mobile_sdk.xv) this.second).u;
                        ry.o.setValue(ry, ads_mobile_sdk.ry0.w[3], enabled);
                        return Unit.INSTANCE;
                    }
                case 5:
                    // Kind 5 sets the h flag of h33.c to true before making the cy0 visible (0 is
                    // View.VISIBLE); the previous flag value from getAndSet is not used.
                    Hex.throwOnFailure(result);
                    ((h33) first).c.h.getAndSet(true);
                    ((ads_mobile_sdk.cy0) second).setVisibility(0);
                    return Unit.INSTANCE;
                case 6:
                    {
                        Hex.throwOnFailure(result);
                        // Copies the current URL into the Toolbar subtitle; with no URL the
                        // subtitle is left as it was and null is returned instead of Unit.
                        String url = ((ads_mobile_sdk.cy0) first).getUrl();
                        if (url != null) {
                            ((Toolbar) second).setSubtitle(url);
                            return Unit.INSTANCE;
                        }
                        return null;
                    }
                case 7:
                    {
                        Hex.throwOnFailure(result);
                        SQLiteDatabase database = (SQLiteDatabase) this.first;
                        // Passes the captured j42 together with the database from first to the
                        // static j42.a.
                        ads_mobile_sdk.j42.a((ads_mobile_sdk.j42) this.second, database);
                        return Unit.INSTANCE;
                    }
                case 8:
                    {
                        // Kind 8 places the AdChoices icon and fills the media view for the ad
                        // bound to v: it first decides whether the publisher supplied an
                        // AdChoicesView, then positions or builds the icon and attaches it, and
                        // finally hands the media container to u.
                        Hex.throwOnFailure(result);
                        ads_mobile_sdk.iw1 u = (ads_mobile_sdk.iw1) this.first;
                        ads_mobile_sdk.it1 adData = u.c;
                        ads_mobile_sdk.ew1 v = (ads_mobile_sdk.ew1) this.second;
                        JsonNode h = u.h;

                        // Reads the attribution object from u.h; a null u.h, a missing key or any
                        // parse error leaves vi null, and then this code wraps and places the icon
                        // itself.
                        JsonNode vi = null;
                        if (h != null) {
                            try {
                                vi = h.getObject("attribution");
                            } catch (Exception e) {}
                        }
                        ViewGroup adChoicesView = null;
                        if (vi != null) {
                            boolean allowPubRendering;
                            // allow_pub_rendering counts as false when it is absent or cannot be
                            // read as a boolean.
                            try {
                                allowPubRendering = vi.get("allow_pub_rendering").asBoolean();
                            } catch (Exception e) {
                                allowPubRendering = false;
                            }
                            // The view registered under "3011" is used only when attribution
                            // allows it and it really is an AdChoicesView; e.g.
                            // allow_pub_rendering true but a plain View under that key still gives
                            // publisherRendered false.
                            if (allowPubRendering) {
                                View view = v.b("3011");
                                if (view instanceof AdChoicesView) {
                                    adChoicesView = (AdChoicesView) view;
                                }
                            }
                        }

                        boolean publisherRendered = adChoicesView != null;
                        View rootView = v.c();
                        // Without a root view there is no Context, so the whole icon step is
                        // skipped, while the media step below still runs.
                        Context context = rootView != null ? rootView.getContext() : null;
                        if (context != null) {
                            // -2 is WRAP_CONTENT in both directions; alignment rules are added
                            // only when the icon is not going into the publisher's view.
                            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);

                            View adChoicesIcon = adData.t;
                            // A prepared icon view in adData.t is reused; its layout params are
                            // replaced only when it is not publisher-rendered and a placement is
                            // set, so a null placement keeps whatever params it already had.
                            if (adChoicesIcon != null) {

                                if (!publisherRendered) {
                                    AdChoicesPlacement placement = adData.u;
                                    if (placement != null) {
                                        // Maps the placement to RelativeLayout parent-alignment
                                        // rules: 10 is ALIGN_PARENT_TOP, 12 ALIGN_PARENT_BOTTOM, 9
                                        // ALIGN_PARENT_LEFT and 11 ALIGN_PARENT_RIGHT; e.g.
                                        // BOTTOM_RIGHT adds 12 and 11.
                                        switch (placement) {
                                            case TOP_LEFT:
                                                params.addRule(10);
                                                params.addRule(9);
                                                break;
                                            case BOTTOM_LEFT:
                                                params.addRule(12);
                                                params.addRule(9);
                                                break;
                                            case BOTTOM_RIGHT:
                                                params.addRule(12);
                                                params.addRule(11);
                                                break;
                                            case TOP_RIGHT:
                                                params.addRule(10);
                                                params.addRule(11);
                                                break;
                                            default:
                                                break;
                                        }
                                        adChoicesIcon.setLayoutParams(params);
                                    }
                                }
                            } else {
                                // With no prepared icon, one is built from adData.h as a t61 using
                                // these params; when publisher-rendered the params carry no
                                // alignment rules.
                                ads_mobile_sdk.rd1 h1 = adData.h;
                                if (h1 != null) {
                                    if (!publisherRendered) {
                                        AdChoicesPlacement placement = h1.g;
                                        // Same placement-to-rule mapping as above, read from h1.g.
                                        switch (placement) {
                                            case TOP_LEFT:
                                                params.addRule(10);
                                                params.addRule(9);
                                                break;
                                            case BOTTOM_LEFT:
                                                params.addRule(12);
                                                params.addRule(9);
                                                break;
                                            case BOTTOM_RIGHT:
                                                params.addRule(12);
                                                params.addRule(11);
                                                break;
                                            case TOP_RIGHT:
                                                params.addRule(10);
                                                params.addRule(11);
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                    adChoicesIcon = new ads_mobile_sdk.t61(context, h1, params);
                                    ads_mobile_sdk.ov d2 = u.d;
                                    // The content description comes from d2.a for the
                                    // gads:ad_choices_content_description key, with "Ad Choices
                                    // Icon" passed as the default.
                                    adChoicesIcon.setContentDescription((String) d2.a("gads:ad_choices_content_description", "Ad Choices Icon", ads_mobile_sdk.fo.a$25));
                                } else {
                                    // With neither a prepared icon nor h1 there is no icon, and
                                    // the attach step below is skipped.
                                    adChoicesIcon = null;
                                }
                            }
                            if (adChoicesIcon != null) {
                                // A View can have only one parent, and addView throws if the child
                                // still has one, so the icon is detached from any previous parent
                                // first.
                                ViewGroup viewGroup = (ViewGroup) adChoicesIcon.getParent();
                                if (viewGroup != null) {
                                    viewGroup.removeView(adChoicesIcon);
                                }

                                if (publisherRendered) {
                                    if (adChoicesView != null) {
                                        // The publisher's AdChoicesView is emptied first so the
                                        // icon ends up as its only child.
                                        adChoicesView.removeAllViews();
                                    }
                                    if (adChoicesView != null) {
                                        adChoicesView.addView(adChoicesIcon);
                                    }
                                } else {
                                    // Otherwise a new AdChoicesView filling its parent (-1 is
                                    // MATCH_PARENT) wraps the icon and is added to v.d(); when
                                    // v.d() is null the wrapper is built but not attached
                                    // anywhere.
                                    AdChoicesView adChoicesView3 = new AdChoicesView(context);
                                    adChoicesView3.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
                                    adChoicesView3.addView(adChoicesIcon);

                                    ViewGroup container = v.d();
                                    if (container != null) {
                                        container.addView(adChoicesView3);
                                    }
                                }
                                // In both cases the icon is registered on v under "3012".
                                v.a(adChoicesIcon, "3012");
                            }
                        }

                        ViewGroup adContainer = null;
                        // The view registered under "3010" is used only if it is a ViewGroup;
                        // otherwise adContainer stays null and the branch below is skipped.
                        View mediaView = v.b("3010");
                        if (mediaView instanceof ViewGroup) {
                            adContainer = (ViewGroup) mediaView;
                        }

                        // The SuspendTask for u and the container is launched on u.b before the
                        // container is checked, so it is launched even when adContainer is null.
                        Launcher.launch(u.b, null, null, new SuspendTask(u, adContainer, null, 12), 3);
                        if (adContainer != null) {
                            // When u.a accepts the container, adData.j, if present, gets a
                            // CallbackAdapter around v in its u field; otherwise the container is
                            // cleared and shows a static image.
                            if (u.a(adContainer)) {
                                ads_mobile_sdk.cy0 j = adData.j;
                                if (j != null) {
                                    j.u = new CallbackAdapter(v, 7);
                                }
                            } else {
                                adContainer.removeAllViews();
                                View imageHost = v.c();
                                if (imageHost != null) {
                                    Context imageContext = imageHost.getContext();
                                    // The image falls back in order: u.e.c, then the drawable
                                    // inside u.e.a.f; with neither, the cleared container stays
                                    // empty.
                                    Drawable drawable = u.e.c;
                                    if (drawable == null) {
                                        ads_mobile_sdk.zf1 zf1 = u.e.a.f;
                                        drawable = zf1 != null ? zf1.a : null;
                                    }
                                    if (drawable != null) {
                                        ImageView imageView = new ImageView(imageContext);
                                        imageView.setImageDrawable(drawable);
                                        ImageView.ScaleType scaleType = v.e();
                                        // The scale type from v.e() takes precedence, and iw1.i is
                                        // used when v.e() returns null.
                                        if (scaleType == null) {
                                            scaleType = ads_mobile_sdk.iw1.i;
                                        }
                                        imageView.setScaleType(scaleType);
                                        // The image fills the container in both directions.
                                        imageView.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
                                        adContainer.addView(imageView);
                                    }
                                }
                            }
                        }

                        return Unit.INSTANCE;
                    }
                case 9:
                    // Kind 9 stores the gp3 into the q field of the cy0.
                    Hex.throwOnFailure(result);
                    ((ads_mobile_sdk.cy0) this.first).q = (gp3) this.second;
                    return Unit.INSTANCE;
                case 10:
                    {
                        Hex.throwOnFailure(result);
                        // The paid value is forwarded only when ph0.a() yields a callback.
                        AdEventCallback callback = ((ads_mobile_sdk.ph0) this.first).a();
                        if (callback != null) {
                            AdValue v = (AdValue) this.second;
                            callback.onAdPaid(v);
                        }
                        return Unit.INSTANCE;
                    }
                case 11:
                    {
                        Hex.throwOnFailure(result);
                        // Hides the cy0 (8 is View.GONE) before taking it out of the window
                        // managers.
                        ads_mobile_sdk.cy0 u = (ads_mobile_sdk.cy0) this.first;
                        u.setVisibility(8);
                        ads_mobile_sdk.k01 v = (ads_mobile_sdk.k01) this.second;
                        // Two window managers are gathered: the one from v.b.a and, when the bound
                        // ad view's Context is an Activity, that Activity's own.
                        WindowManager windowManager = (WindowManager) v.b.a.get();
                        AdViewBinding binding = (AdViewBinding) ((ads_mobile_sdk.zt1) v.c.get()).c.get();
                        Context activity = null;
                        View adView =
                                binding != null ? ((ads_mobile_sdk.ew1) binding).c() : null;
                        Context adContext = adView != null ? adView.getContext() : null;
                        if (adContext instanceof Activity) {
                            activity = (Activity) adContext;
                        }
                        Object activityWindowManager = null;
                        if (activity != null) {
                            activityWindowManager = activity.getSystemService(WindowManager.class);
                        }
                        // A null window token means the view is not attached to a window, so
                        // removal is skipped and only a message is logged.
                        if (u.getWindowToken() == null) {
                            xh3.a("Failed to remove validator from WindowManager", 6, null);
                        } else {
                            // Each non-null manager gets its own removeView call, the one from
                            // v.b.a first.
                            if (windowManager != null) {
                                windowManager.removeView(u);
                            }
                            if (activityWindowManager != null) {
                                ((WindowManager) activityWindowManager).removeView(u);
                            }
                        }
                        return Unit.INSTANCE;
                    }
                case 12:
                    {
                        Hex.throwOnFailure(result);
                        // Kind 12 deletes the file named by second from the persistent cache
                        // inside a CUI_NAME_PERSISTENT_CACHE_FILE_DELETE trace, and returns the
                        // outcome as an object instead of throwing.
                        ads_mobile_sdk.d6 b2 = ((ads_mobile_sdk.ae2) this.first).b;
                        String v = (String) this.second;

                        ads_mobile_sdk.fw0 traceName = ads_mobile_sdk.fw0.CUI_NAME_PERSISTENT_CACHE_FILE_DELETE;
                        WeakHashMap traces = hh3.a;
                        rg3 trace = hh3.a(traceName, TraceOptions.DEFAULT, true);

                        Object returnValue;
                        try {
                            // b2.b remembers that the directory existed: while it is false,
                            // exists() is checked and the answer stored, and once true the check
                            // is skipped; e.g. a missing directory yields "Cache directory not
                            // found" and is checked again on the next call.
                            if (!b2.b && !(b2.b = b2.a.exists())) {
                                returnValue = new ads_mobile_sdk.ev0("Cache directory not found", 1);
                            } else {
                                // b2.b(v) resolves the name to a File and can return null,
                                // reported as "Invalid filename"; each failure becomes an ev0 with
                                // a message and 1, and success becomes an hv0 wrapping Unit.
                                File file = b2.b(v);
                                if (file == null) {
                                    returnValue = new ads_mobile_sdk.ev0("Invalid filename", 1);
                                } else if (!file.exists()) {
                                    returnValue = new ads_mobile_sdk.ev0("File not found", 1);
                                } else if (file.delete()) {
                                    returnValue = new ads_mobile_sdk.hv0(Unit.INSTANCE);
                                } else {
                                    returnValue = new ads_mobile_sdk.ev0("Failed to delete file", 1);
                                }
                            }

                            // A result that is an av0 is logged through xh3.a, and the same object
                            // is still returned to the caller.
                            if (returnValue instanceof ads_mobile_sdk.av0) {
                                xh3.a((ads_mobile_sdk.av0) returnValue, false);
                            }
                        } catch (Throwable e) {
                            // Same throwable mapping as in handleH5Gmsg: trace.b for every
                            // throwable, trace.a for all but PassThroughException, then wrap or
                            // rethrow by type.
                            try {
                                trace.b(e);
                                if (e instanceof PassThroughException) {
                                    throw e;
                                }
                                trace.a(e);
                                if (e instanceof ReportableException) {
                                    throw new ads_mobile_sdk.uw0((ReportableException) e);
                                }
                                if (e instanceof CancellationException) {
                                    throw new ads_mobile_sdk.ou0((CancellationException) e);
                                }
                                if (e instanceof ads_mobile_sdk.mv0) {
                                    throw e;
                                }
                                throw new ads_mobile_sdk.tu0(e);
                            } catch (Throwable e1) {
                                try {
                                    throw e1;
                                } finally {
                                    CommonUtils.closeFinally(trace, e1);
                                }
                            }
                        }
                        // Closed here only on success; the failure path passes the trace to
                        // closeFinally instead.
                        trace.close();

                        return returnValue;
                    }
                case 13:
                    // Kind 13 stores the wr3 in field r of the object returned by cy0.b().
                    Hex.throwOnFailure(result);
                    ((ads_mobile_sdk.cy0) this.first).b().r = (wr3) this.second;
                    return Unit.INSTANCE;
                case 14:
                    {
                        Hex.throwOnFailure(result);
                        ads_mobile_sdk.mt0 u2 = (nj3) this.first;
                        Context v2 = (Context) this.second;
                        int marker = nj3.Y;
                        // Calls a on the nj3 with the captured Context.
                        u2.a(v2);
                        return Unit.INSTANCE;
                    }
                case 15:
                    {
                        Hex.throwOnFailure(result);
                        ads_mobile_sdk.td1 td1 = (ads_mobile_sdk.td1) this.first;
                        ads_mobile_sdk.td0 v = (ads_mobile_sdk.td0) this.second;
                        // Resolves the uo2 through v.k; its y frame must be set, and a null y
                        // fails with an uninitialized-property error naming adFrame instead of
                        // building a bt2.
                        fv2 adFrame = ((uo2) v.k.get()).y;
                        if (adFrame == null) {
                            PropertyChecks.throwUninitialized("adFrame");
                            throw null;
                        }
                        // v.k.get() is called a second time to get the uo2 passed to bt2.
                        uo2 uo = (uo2) v.k.get();
                        return new bt2(td1, adFrame, uo);
                    }
                case 16:
                    {
                        Hex.throwOnFailure(result);
                        ads_mobile_sdk.ph0 u3 = (ads_mobile_sdk.ph0) this.first;
                        OnCustomClickListener m;
                        // The listener field is read while holding u3's monitor, and onCustomClick
                        // runs after the lock is released, so listener code never runs while u3 is
                        // locked.
                        synchronized (u3) {
                            m = u3.m;
                        }
                        if (m != null) {
                            m.onCustomClick((String) this.second);
                        }
                        return Unit.INSTANCE;
                    }
                case 17:
                    {
                        Hex.throwOnFailure(result);
                        ads_mobile_sdk.ph0 u4 = (ads_mobile_sdk.ph0) this.first;
                        OnUserEarnedRewardListener n;
                        // Same pattern as kind 16, for the reward listener held in u4.n.
                        synchronized (u4) {
                            n = u4.n;
                        }
                        if (n != null) {
                            n.onUserEarnedReward((RewardItem) this.second);
                        }
                        return Unit.INSTANCE;
                    }
                case 18:
                    {
                        Hex.throwOnFailure(result);
                        ads_mobile_sdk.td1 td1 = (ads_mobile_sdk.td1) this.first;
                        uo2 v3 = (uo2) this.second;
                        // Like kind 15, but the uo2 is captured directly in second instead of
                        // being fetched through a td0.
                        fv2 adFrame = v3.y;
                        if (adFrame == null) {
                            PropertyChecks.throwUninitialized("adFrame");
                            throw null;
                        }
                        return new bt2(td1, adFrame, v3);
                    }
                case 19:
                    {
                        // Each coroutine below runs in a new scope on DispatcherPool.DEFAULT with
                        // this lambda's context minus rh3.b and the two EXCLUDED keys, so those
                        // elements are not carried into the launched work.
                        ScopeElementKey secondaryKey = ScopeElementKey.EXCLUDED_SECONDARY;
                        ScopeElementKey primaryKey = ScopeElementKey.EXCLUDED_PRIMARY;
                        ElementKey elementKey = rh3.b;
                        Hex.throwOnFailure(result);
                        uo2 u5 = (uo2) this.first;
                        ads_mobile_sdk.qh1 x = u5.x;
                        // With a pending x, one launch hands it the event and another runs a dn2
                        // task on it; without one, an eo2 task is launched for u5.
                        if (x != null) {
                            ElementKey ignoredKey = ads_mobile_sdk.ax0.f;
                            PendingEvent v4 = (PendingEvent) this.second;
                            DispatcherContext dispatcher = DispatcherPool.DEFAULT;
                            Launcher.launch(ScopeFactory.create(dispatcher.plus(getContext()).minusKey(elementKey).minusKey(primaryKey).minusKey(secondaryKey)), null, null,
                                    new SuspendTask(null, x, v4), 3);
                            Launcher.launch(ScopeFactory.create(dispatcher.plus(getContext()).minusKey(elementKey).minusKey(primaryKey).minusKey(secondaryKey)), null, null,
                                    new dn2(x, null, 2), 3);
                            // Cleared once both launch calls have returned, so a later kind 19 run
                            // finds x null and takes the eo2 path.
                            u5.x = null;
                        } else {
                            ElementKey ignoredKey = ads_mobile_sdk.ax0.f;
                            Launcher.launch(ScopeFactory.create(DispatcherPool.DEFAULT.plus(getContext()).minusKey(elementKey).minusKey(primaryKey).minusKey(secondaryKey)), null, null,
                                    new eo2(u5, null, 1), 3);
                        }
                        return Unit.INSTANCE;
                    }
                case 20:
                    // Kind 20 delegates to handleH5Gmsg, which passes result to Hex.throwOnFailure
                    // itself.
                    return handleH5Gmsg(result);
                case 21:
                    // Kind 21 casts os.a to OnH5AdsEventListener and passes it the captured event
                    // string.
                    Hex.throwOnFailure(result);
                    ((OnH5AdsEventListener) ((ads_mobile_sdk.os) this.first).a).onH5AdsEvent((String) this.second);
                    return Unit.INSTANCE;
                case 22:
                    {
                        Hex.throwOnFailure(result);
                        JsonNode json = (JsonNode) this.first;
                        // The empty string is the default, kept when json is null, the key is
                        // missing or its value cannot be read as a string.
                        String s = "";
                        if (json != null) {
                            try {
                                String encoded = json.get("watermark_overlay_png_base64").asString();
                                // getClass() throws NullPointerException for a null value, which
                                // the empty catch turns into keeping the default.
                                encoded.getClass();
                                s = encoded;
                            } catch (Exception e) {}
                        }
                        ads_mobile_sdk.it1 u6 = (ads_mobile_sdk.it1) this.second;
                        // u6.v always receives a value, either the encoded overlay or the empty
                        // default.
                        u6.v = s;
                        return Unit.INSTANCE;
                    }
                case 23:
                    {
                        Hex.throwOnFailure(result);
                        ads_mobile_sdk.s52 f2 = ((ads_mobile_sdk.b82) this.first).f;
                        ads_mobile_sdk.q6 v5 = (ads_mobile_sdk.q6) this.second;
                        // getClass() throws NullPointerException if f is null, before the session
                        // call is made.
                        f2.getClass();
                        // Runs an h52 built around v5 through f2.f.b under the name
                        // FinishOmidSession and returns its result cast to Unit.
                        return (Unit) f2.f.b("FinishOmidSession", new ads_mobile_sdk.h52(v5, 0));
                    }
                case 24:
                    {
                        Hex.throwOnFailure(result);
                        ViewGroup u7 = (ViewGroup) this.first;
                        ads_mobile_sdk.v82 v6 = (ads_mobile_sdk.v82) this.second;
                        // Detaches v6.g() from the parent group before calling v6.a; the Context
                        // from v6.M.b() is used when non-null, with v6.a as the fallback.
                        u7.removeView(v6.g());
                        Context b4 = v6.M.b();
                        if (b4 == null) {
                            b4 = v6.a;
                        }
                        return v6.a(b4);
                    }
                default:
                    // Kind 25 stores the WebViewHandler into the p field of the cy0.
                    Hex.throwOnFailure(result);
                    ((ads_mobile_sdk.cy0) this.first).p = (WebViewHandler) this.second;
                    return Unit.INSTANCE;
            }
        } catch (Throwable th) {
            throw rethrowException(th);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowException(Throwable thrown) throws T {
        // At each call T is inferred as RuntimeException, so no throws clause is needed, and the
        // erased cast leaves the object and its type unchanged; the method never returns, and its
        // RuntimeException return type only lets callers write throw so their method body ends
        // there.
        throw (T) thrown;
    }
}
