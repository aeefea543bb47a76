/*
 * Base for two-argument suspend lambdas that may only run with no coroutine context. The
 * constructor rejects a completion whose context is anything but EmptyContext.INSTANCE, and
 * getContext always reports that empty context. toString renders the lambda itself when it has no
 * completion.
 */
package unnamed;

public abstract class RestrictedSuspendLambda extends BaseContinuation implements ArityFunction {
    public final int arity;

    public RestrictedSuspendLambda(Resumable completion) {
        super(completion);
        // A null completion is accepted; only a non-null one is checked.
        if (completion != null && completion.getContext() != EmptyContext.INSTANCE) {
            AppLog.illegalArgument("Coroutines with restricted suspension must have EmptyCoroutineContext");
            throw null;
        }
        this.arity = 2;
    }

    @Override
    public final int getArity() {
        return this.arity;
    }

    @Override
    public final Transformer getContext() {
        return EmptyContext.INSTANCE;
    }

    @Override
    public final String toString() {
        if (this.completion == null) {
            ReflectionCache.instance.getClass();
            return LambdaRenderer.render(this);
        }
        return super.toString();
    }
}
