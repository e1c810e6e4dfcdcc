package app.core;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** A (Boolean) -> Unit callback that ignores the outcome it is given. */
public final class IgnoreBooleanLambda implements Function1<Boolean, Unit> {
    public static final IgnoreBooleanLambda INSTANCE = new IgnoreBooleanLambda();

    @Override
    public Unit invoke(Boolean result) {
        return Unit.INSTANCE;
    }
}
