/*
 * Declares four empty classes, each with only a default no-argument constructor.
 */
package com.unity3d.ads.core.domain.events

class EventObservers
class GetOperativeEventApi
class GetTransactionData
class GetTransactionRequest
