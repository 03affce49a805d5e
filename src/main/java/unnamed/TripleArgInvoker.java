package unnamed;

public interface TripleArgInvoker extends FunctionBase {
    Object invoke(Object first, Object second, Object third);
}
