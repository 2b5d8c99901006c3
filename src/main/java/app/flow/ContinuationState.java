/*
 * Continuation state for SemaphoreBoundCall.execute. i stores the resumed value in input, sets the
 * sign bit of stateFlags (Integer.MIN_VALUE), then calls owner.execute again with this same
 * object.
 */
package app.flow;

public final class ContinuationState extends l6.c_2 {
    public Object input;
    public final SemaphoreBoundCall owner;
    public Object result;
    public i7.a_2 reader;
    public int stateFlags;

    public ContinuationState(SemaphoreBoundCall owner, l6.c_2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object i(Object obj) {
        this.input = obj;
        this.stateFlags |= Integer.MIN_VALUE;
        return this.owner.execute(this);
    }
}
