package tv.athena.core;

import android.app.Application;
import android.os.Looper;
import android.os.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import tv.athena.annotation.MessageBinding;
import tv.athena.core.axis.Axis;
import tv.athena.core.sly.Sly;
import tv.athena.core.sly.SlyBridge;
import tv.athena.core.sly.SlyMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The service registry (Axis and its binders) and the event bus (Sly and its binders). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RegistryAndBusTest {

    public static class GreeterImpl implements Greeter {
        @Override
        public String greet(String name) {
            return "hello " + name;
        }
    }

    public interface Unbound {
    }

    public static class Hello implements SlyMessage {
        final String text;

        Hello(String text) {
            this.text = text;
        }
    }

    public static class Other implements SlyMessage {
    }

    public static class Listener {
        final List<String> heard = new ArrayList<>();

        @MessageBinding
        public void onHello(Hello hello) {
            heard.add(hello.text);
        }
    }

    @Test
    public void serviceComesFromItsBinderOnceAndUnboundIsNull() {
        Greeter greeter = Axis.getService(Greeter.class);

        assertEquals("hello ann", greeter.greet("ann"));
        assertSame(greeter, Axis.getService(Greeter.class));
        assertNull(Axis.getService(Unbound.class));
    }

    @Test
    public void postedMessageReachesBoundMethodOnlyWhileSubscribed() {
        Listener listener = new Listener();
        assertTrue(Sly.Companion.subscribe(listener));
        assertFalse(Sly.Companion.subscribe(listener));

        Sly.Companion.post(new Hello("one"));
        Sly.Companion.post(new Other());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList("one"), listener.heard);

        Sly.Companion.unsubscribe(listener);
        Sly.Companion.post(new Hello("two"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList("one"), listener.heard);
    }

    @Test
    public void objectWithoutBindingsIsNotSubscribed() {
        assertFalse(Sly.Companion.subscribe(new Object()));
    }
}
