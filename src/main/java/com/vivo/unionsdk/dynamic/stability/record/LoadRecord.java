package com.vivo.unionsdk.dynamic.stability.record;

/** Timings of one client load (ms): the synchronous part, the load, and the client's init. */
public class LoadRecord {
    public long callMs;
    public long loadMs;
    public long initFinishMs;

    @Override
    public String toString() {
        return "LoadRecord{callMs=" + callMs + ", loadMs=" + loadMs + ", initFinishMs=" + initFinishMs + "}";
    }
}
