// Stand-in for a Pangle SDK internal: a named network request config with three timeouts, and its builder.
package com.bytedance.sdk.component.fFV.rk;

import java.util.concurrent.TimeUnit;

public final class nP {

    public final String name;
    public final long timeoutA;
    public final long timeoutB;
    public final long timeoutC;

    nP(rk builder) {
        this.name = builder.name;
        this.timeoutA = builder.timeoutA;
        this.timeoutB = builder.timeoutB;
        this.timeoutC = builder.timeoutC;
    }

    public static final class rk {
        final String name;
        long timeoutA;
        long timeoutB;
        long timeoutC;

        public rk(String name) {
            this.name = name;
        }

        public rk rk(long value, TimeUnit unit) {
            timeoutA = unit.toMillis(value);
            return this;
        }

        public rk fFV(long value, TimeUnit unit) {
            timeoutB = unit.toMillis(value);
            return this;
        }

        public rk aAs(long value, TimeUnit unit) {
            timeoutC = unit.toMillis(value);
            return this;
        }

        public nP rk() {
            return new nP(this);
        }
    }
}
