// Stand-in for the app's backend (its servers are not available): the handler table of com.irpcservice.server.BackendServer; a call is answered by the handler registered for its service and function, others fail with 404.
package com.irpcservice;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The server end of IRPCService (com.renvaza.Hydra) and of the login SDK's HTTP channel: every rpc,
 * login and token refresh reaches the backend over com.irpcservice.RemoteLink, and the backend
 * (com.irpcservice.server.BackendServer) looks it up here by service and function name and runs
 * the registered handler. Pushes go to the client in this process through {@link #push}. With no
 * handler for a call, the call fails with {@link #CODE_NO_HANDLER}.
 */
public final class LocalServer {
    /** No handler is registered for the called service and function. */
    public static final int CODE_NO_HANDLER = 404;
    /** The handler threw or gave no reply. */
    public static final int CODE_HANDLER_ERROR = 500;

    /** Service name under which IRPCService.login and refreshToken arrive. */
    public static final String SIGN_IN_SERVICE = "hydra";
    /** Function of a login: uid is the user signing in, the request body is the token value. */
    public static final String LOGIN = "login";
    /** Function of a token refresh: uid is the signed-in user, the request body is the new token value. */
    public static final String REFRESH_TOKEN = "refreshToken";
    /** Function of a logout: uid is the user signing out; the request has no body. */
    public static final String LOGOUT = "logout";

    /** Answers one call. */
    public interface Handler {
        /**
         * @param uid     the signed-in user of the calling client, 0 when none (for a login: the uid signing in)
         * @param request the request as the app sent it (headers, route args, body)
         * @return the reply; throw {@link Failure} to fail the call with a code
         */
        Message handle(long uid, ServiceId serviceId, Message request) throws Failure;
    }

    /** A failed call: the code, and optionally a reply message, reach the caller's failure callback. */
    public static class Failure extends Exception {
        private final Code code;
        private final Message reply;

        public Failure(Code code) {
            this(code, null);
        }

        public Failure(Code code, Message reply) {
            super(code.toString());
            this.code = code;
            this.reply = reply;
        }

        public Code getCode() {
            return code;
        }

        /** May be null. */
        public Message getReply() {
            return reply;
        }
    }

    private static final Map<ServiceId, Handler> HANDLERS = new ConcurrentHashMap<>();
    private static volatile IRPCService.MessageListener pushReceiver;

    private LocalServer() {
    }

    public static void register(String serviceName, String functionName, Handler handler) {
        if (handler == null) {
            throw new IllegalArgumentException("handler is null");
        }
        HANDLERS.put(new ServiceId(serviceName, functionName), handler);
    }

    public static void unregister(String serviceName, String functionName) {
        HANDLERS.remove(new ServiceId(serviceName, functionName));
    }

    public static void unregisterAll() {
        HANDLERS.clear();
    }

    public static boolean isRegistered(String serviceName, String functionName) {
        return HANDLERS.containsKey(new ServiceId(serviceName, functionName));
    }

    /**
     * Runs the handler for the call on the calling thread and returns its reply.
     *
     * @throws Failure with {@link #CODE_NO_HANDLER} when nothing is registered, {@link #CODE_HANDLER_ERROR}
     *                 when the handler throws or returns null, or the handler's own code
     */
    public static Message call(long uid, ServiceId serviceId, Message request) throws Failure {
        Handler handler = HANDLERS.get(serviceId);
        if (handler == null) {
            throw new Failure(new Code("no local handler registered for " + serviceId, CODE_NO_HANDLER));
        }
        Message reply;
        try {
            reply = handler.handle(uid, serviceId, request);
        } catch (Failure failure) {
            throw failure;
        } catch (RuntimeException e) {
            throw new Failure(new Code("local handler for " + serviceId + " failed: " + e, CODE_HANDLER_ERROR));
        }
        if (reply == null) {
            throw new Failure(new Code("local handler for " + serviceId + " gave no reply", CODE_HANDLER_ERROR));
        }
        return reply;
    }

    /** Set by the IRPCService implementation; pushes go to it. */
    public static void setPushReceiver(IRPCService.MessageListener receiver) {
        pushReceiver = receiver;
    }

    /** Pushes a message to this client. Returns false when no IRPCService is listening. */
    public static boolean push(ServiceId serviceId, Message message) {
        IRPCService.MessageListener receiver = pushReceiver;
        if (receiver == null) {
            return false;
        }
        receiver.onRecv(serviceId, message);
        return true;
    }

    /** Broadcasts to a string group; the client gets it only if it subscribed to the group. */
    public static boolean push(ServiceId serviceId, String group, Message message) {
        IRPCService.MessageListener receiver = pushReceiver;
        if (receiver == null) {
            return false;
        }
        receiver.onRecv(serviceId, group, message);
        return true;
    }

    /** Broadcasts to a digit group; the client gets it only if it subscribed to the group. */
    public static boolean push(ServiceId serviceId, DigitGroup group, Message message) {
        IRPCService.MessageListener receiver = pushReceiver;
        if (receiver == null) {
            return false;
        }
        receiver.onRecv(serviceId, group, message);
        return true;
    }
}
