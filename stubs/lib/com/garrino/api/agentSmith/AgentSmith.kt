// Stand-in for the purchase-verification client library and its server (outside library, not
// served). It always answers unpaid: no transaction is ever verified, so no paid role is granted.
package com.garrino.api.agentSmith

import com.garrino.api.agentSmith.ws.model.Transaction
import io.reactivex.rxjava3.core.Single

object AgentSmith {
    /** The verified transactions among [transaction]: always none. */
    fun verify(accessToken: String?, transaction: Transaction): Single<List<Transaction>> =
        Single.fromCallable { emptyList<Transaction>() }
}
