package unnamed;

public interface FourArgFunction extends FunctionBase {
    Object invoke(Object obj, Object obj2, Object obj3, Object obj4);
}
