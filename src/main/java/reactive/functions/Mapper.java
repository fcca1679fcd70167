package reactive.functions;

import rx.functions.Func1;

/**
 * Maps one result to another inside a {@link reactive.ListResult} chain.
 */
public interface Mapper<T, R> extends Func1<T, R> {
}
