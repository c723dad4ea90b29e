// Stand-in for the purchase-verification client library's purchase model (outside library, not served).
package com.garrino.api.agentSmith.ws.model

/** A Play purchase to verify: its JSON receipt and signature. */
data class Transaction(val receipt: String, val signature: String)
