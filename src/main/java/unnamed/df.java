package unnamed;

public interface df {
    df k(df composition);

    Object i(Object value, pp notifyError);

    df s(cf key);

    bf o(cf replayer);
}
