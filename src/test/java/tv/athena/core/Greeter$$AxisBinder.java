package tv.athena.core;

import tv.athena.core.axis.AxisProvider;

/** The binder for Greeter, in the shape of the generated binders: it builds the registered implementation. */
public class Greeter$$AxisBinder implements AxisProvider<Greeter> {
    @Override
    public Greeter buildAxisPoint(Class<Greeter> clazz) {
        return new RegistryAndBusTest.GreeterImpl();
    }
}
