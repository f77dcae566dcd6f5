// Stand-in for the IRPC SDK (not served): the RPC service the app talks to its backend through (com.renvaza.Hydra implements it).
package com.irpcservice;

import java.util.List;

public interface IRPCService {

    /** Sign-in state of the service. */
    enum State {
        UNAVAILABLE,
        CONNECTING,
        ANONYMOUS,
        LOGGING_IN,
        LOGED_IN
    }

    /** State of the link to the server. */
    enum ConnectionState {
        DISCONNECTED,
        CONNECTING,
        CONNECTED
    }

    interface EventListener {
        void onConnectionChanged(ConnectionState connectionState);

        void onKickoff(int reason, String afterSeconds, long appId);

        void onStateChanged(State fromState, State toState);

        void onTokenEvent(long requestId, int event, String reason);
    }

    /** Pushed messages: to this client, to a string group, to a digit group. */
    interface MessageListener {
        void onRecv(ServiceId serviceId, Message message);

        void onRecv(ServiceId serviceId, String group, Message message);

        void onRecv(ServiceId serviceId, DigitGroup group, Message message);
    }

    @Deprecated
    interface OneWayMessageListener {
        void onRecv(ServiceId serviceId, Message message);
    }

    interface ILoginSuccess {
        void onCallback();
    }

    interface ILoginFailed {
        void onCallback(Code code);
    }

    interface IRPCSuccess {
        void onCallback(long requestId, ServiceId serviceId, Message message);
    }

    interface IRPCFailed {
        void onCallback(long requestId, ServiceId serviceId, Code code, Message message);
    }

    interface ISubSuccess {
        void onCallback(long requestId, String traceId);
    }

    interface ISubFailed {
        void onCallback(long requestId, Code code, String traceId);
    }

    long getInstanceId();

    State getState();

    ConnectionState getConnectionState();

    void addEventListener(EventListener eventListener);

    void removeEventListener(EventListener eventListener);

    void logout();

    long getUid();

    long getLastSyncServerTS();

    long getServerTimeStampDiff();

    long getAlignmentServerTS();

    void addMessageListener(MessageListener listener);

    void removeMessageListener(MessageListener listener);

    @Deprecated
    void addOneWayMessageListener(OneWayMessageListener listener);

    @Deprecated
    void removeOneWayMessageListener(OneWayMessageListener listener);

    void login(long uid, Token token, ILoginSuccess success, ILoginFailed failed);

    void refreshToken(Token token, ILoginSuccess success, ILoginFailed failed);

    long rpc(RPCParam param, IRPCSuccess success, IRPCFailed failed);

    void subscribeDigitGroups(List<DigitGroup> digitGroups, ISubSuccess success, ISubFailed failed);

    void subscribeStrGroups(List<String> strGroups, ISubSuccess success, ISubFailed failed);

    void unsubscribeDigitGroups(List<DigitGroup> digitGroups, ISubSuccess success, ISubFailed failed);

    void unsubscribeStrGroups(List<String> strGroups, ISubSuccess success, ISubFailed failed);
}
