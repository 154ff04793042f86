package com.gh.netlib.http;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import org.reactivestreams.Publisher;

/**
 * Retries a request that failed on the network, count times, waiting delay + n * increaseDelay ms
 * before the n-th retry. The server's answers are not retried.
 */
class RetryWhenNetworkException implements Function<Flowable<Throwable>, Publisher<?>> {
    private final int count;
    private final long delay;
    private final long increaseDelay;

    RetryWhenNetworkException(int count, long delay, long increaseDelay) {
        this.count = count;
        this.delay = delay;
        this.increaseDelay = increaseDelay;
    }

    @Override
    public Publisher<?> apply(Flowable<Throwable> errors) {
        final int[] tries = {0};
        return errors.flatMap(e -> {
            if (!(e instanceof IOException) || ++tries[0] > count) {
                return Flowable.error(e);
            }
            return Flowable.timer(delay + (tries[0] - 1) * increaseDelay, TimeUnit.MILLISECONDS);
        });
    }
}
