// Stand-in for Mercury's DDLoadParams: the load strategy code of one request.
package com.meituan.met.mercury.load.core;

public class DDLoadParams {
    public final int strategy;

    public DDLoadParams(int strategy) {
        this.strategy = strategy;
    }
}
