// Stand-in for the Hydra RPC SDK (native part not available): receives one statistic per finished RPC.
package com.renvaza;

public interface RPCStatListener {
    void onStatRPC(RPCStatInfo rpcStatInfo);
}
