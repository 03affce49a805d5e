/*
 * Continues an asynchronous chain, with the step chosen by kind. Kind 0 receives metadata, merges
 * its message list into the engine store's builder under a lock, and validates the metadata. It
 * then submits a storage read of the program bytecode and chains a BytesWriteMapper onto that
 * read. Every other kind treats the input as a Throwable and returns either the future from
 * engine.d() or a future failed with that Throwable, depending on engine.l.
 */
package unnamed;

import ads_mobile_sdk.cb3;
import ads_mobile_sdk.jl2;
import ads_mobile_sdk.k43;
import ads_mobile_sdk.th3;

public final class CompletionMapper implements AsyncFunction {
    public final int kind;
    public final k43 engine;

    public CompletionMapper(k43 engine, int kind) {
        this.kind = kind;
        this.engine = engine;
    }

    @Override
    public final ListenableFuture apply(final Object o) {
        final k43 engine = this.engine;
        switch (this.kind) {
            default: {
                final Throwable t = (Throwable)o;
                BaseFuture result;
                // When engine.l is set, the incoming Throwable is dropped and the future from
                // engine.d() takes its place.
                if (engine.l) {
                    result = engine.d();
                } else {
                    result = new ResultFuture();
                    result.setException(t);
                }
                return result;
            }
            case 0: {
                final jl2 metadata = (jl2)o;
                // Null metadata skips the merge but is still passed to the validity check below.
                if (metadata != null) {
                    final ads_mobile_sdk.qm1 store = engine.a;
                    final MessageList values = metadata.o();
                    // Every step on the builder runs while holding store.n, so other code that
                    // locks the same object cannot interleave with it.
                    synchronized (store.n) {
                        final ads_mobile_sdk.iu0 builder = store.q;
                        builder.b$1();
                        final ads_mobile_sdk.t7 message = (ads_mobile_sdk.t7)builder.b;
                        final MessageList current = ads_mobile_sdk.t7.d(message);
                        // Replace a read-only list with a mutable copy of twice its capacity
                        if (!((ads_mobile_sdk.j)current).a) {
                            final ads_mobile_sdk.qb1 list = (ads_mobile_sdk.qb1)current;
                            ads_mobile_sdk.t7.m(message, list.a(list.c * 2));
                        }
                        ads_mobile_sdk.iu0.a(values, ads_mobile_sdk.t7.d(message));
                    }
                }
                // Invalid metadata records the skip event first, then throws CodedException with
                // code 1, so the storage read is never started.
                if (!engine.c.b(metadata)) {
                    engine.g.b(ads_mobile_sdk.fl0.EVENT_ID_ORCAS_ENGINE_INIT_SKIP_INVALID_METADATA);
                    throw new CodedException(1);
                }
                final cb3 storage = engine.d;
                final th3 tracer = storage.d;
                final ads_mobile_sdk.fl0 event = ads_mobile_sdk.fl0.EVENT_ID_ORCAS_STORAGE_GET_PROGRAM_BYTECODE;
                final ads_mobile_sdk.mm0 programStore = storage.b;
                // The call is submitted on programStore.b and registered with the tracer under the
                // bytecode-read event. Its result then goes to BytesWriteMapper kind 1, with
                // DirectExecutor.INSTANCE passed as the executor.
                final StorageCall call = new StorageCall(programStore, 15);
                final TaskBase task = TaskRunner.submit(programStore.b, call);
                tracer.a(event, (Listener)task);
                return FutureChains.transform(task, new BytesWriteMapper(engine, 1), DirectExecutor.INSTANCE);
            }
        }
    }
}
