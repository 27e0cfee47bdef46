/*
 * Callback that receives an RpcResponse together with an untyped list of items.
 */
package app.provider;

import app.rpc.RpcProtocol;

import java.util.List;

public interface ResultCallback {

    void onResult(RpcProtocol.RpcResponse response, List items);
}
