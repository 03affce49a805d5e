/*
 * Maps an input to an un0 by kind: kind 0 reads target as a cl2 and returns the result of
 * client.c.a(), while any other kind reads it as a g43 and submits a ProgramLoader task.
 */
package unnamed;

import ads_mobile_sdk.ab3;
import ads_mobile_sdk.cl2;
import ads_mobile_sdk.fl0;
import ads_mobile_sdk.g43;
import ads_mobile_sdk.th3;

public final class SwitchingMapper implements r9 {
    public final int kind;
    public final Object target;

    public SwitchingMapper(Object object, int n) {
        this.kind = n;
        this.target = object;
    }

    @Override
    public final un0 apply(Object object) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            default: {
                g43 storage = (g43)target;
                Boolean flag = (Boolean)object;
                ab3 program = storage.b;
                th3 tracker = program.c;
                fl0 event = fl0.EVENT_ID_DG_STORAGE_GET_PROGRAM;
                // The loader runs on program.b, and the returned TaskFuture is passed to program.c
                // with the get-program event before it is returned to the caller.
                ProgramLoader loader = new ProgramLoader(program, 0);
                TaskFuture task = CollectionUtils.submit(program.b, loader);
                tracker.a(event, (TrackedTask)task);
                return task;
            }
            // Case 0 falls through to the cl2 block.
            case 0: 
        }
        {
            cl2 client = (cl2)target;
            Integer index = (Integer)object;
            return client.c.a();
        }
    }
}
