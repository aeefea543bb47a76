/*
 * Declares four methods: two yield a df, one maps a value, one yields a ViewItem.
 */
package unnamed;

public interface df {
    df k(df composition);

    Object i(Object value, BinaryOperation notifyError);

    df s(Key key);

    ViewItem o(Key replayer);
}
