/*
 * Mapper whose kind picks one of two checks against a g43 engine. Kind 0 accepts a jl2 only when
 * engine.c.b approves it and it is non-null; otherwise it logs an event and throws
 * ExceptionWithCode(1). Any other kind takes an xk2, throws code 3 when it is null, and schedules
 * an ExecutorTask of kind 2 through engine.d.a. Both paths return true on success.
 */
package unnamed;

import ads_mobile_sdk.g43;
import ads_mobile_sdk.jl2;
import ads_mobile_sdk.xk2;

import android.os.Build;

import java.io.File;

public final class EngineInitMapper
    implements Mapper {

  public final int kind;
  public final g43 engine;

  public EngineInitMapper(g43 engine, int kind) {
    this.kind = kind;
    this.engine = engine;
  }

  @Override
  public final Object apply(Object obj) {
    int kind = this.kind;
    g43 engine = this.engine;
    switch (kind) {
      case 0:
        jl2 metadata = (jl2) obj;
        if (!engine.c.b(metadata) || metadata == null) {
          engine.d.b(ads_mobile_sdk.fl0.EVENT_ID_DG_ENGINE_INIT_SKIP_INVALID_METADATA);
          throw new ExceptionWithCode(1);
        }
        return Boolean.valueOf(true);
      default:
        xk2 vmFile = (xk2) obj;
        if (vmFile == null) {
          throw new ExceptionWithCode(3);
        }
        File file = vmFile.b;
        int sdkInt = Build.VERSION.SDK_INT;
        // Only on API level 34 and above is the file made read-only, before the load task is
        // scheduled.
        if (sdkInt >= 34) {
          file.setReadOnly();
        }
        engine.d.a(ads_mobile_sdk.fl0.EVENT_ID_DG_ENGINE_INIT_VM_LOAD, new ExecutorTask(2, engine, vmFile));
        return Boolean.valueOf(true);
    }
  }
}
