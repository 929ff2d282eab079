// Stand-in for Aegon's network quality estimator (outside code). The network stack reports
// measured scores (0-100) through onScoreMeasured; the estimate is their running mean over the
// last few samples, or -1 while nothing is measured.
package com.kuaishou.aegon.netcheck;

import java.util.ArrayDeque;
import java.util.Deque;

public final class NetworkQualityEstimator {
    private static final int WINDOW = 5;
    private static final Deque<Integer> SAMPLES = new ArrayDeque<>();

    private NetworkQualityEstimator() {
    }

    public static synchronized int getScore() {
        if (SAMPLES.isEmpty()) {
            return -1;
        }
        int sum = 0;
        for (int s : SAMPLES) {
            sum += s;
        }
        return sum / SAMPLES.size();
    }

    public static synchronized void onScoreMeasured(int score) {
        SAMPLES.addLast(Math.max(0, Math.min(100, score)));
        while (SAMPLES.size() > WINDOW) {
            SAMPLES.removeFirst();
        }
    }

    public static synchronized void reset() {
        SAMPLES.clear();
    }
}
