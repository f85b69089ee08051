/*
 * UserTrackerState pairs a factory with a UserTracker built on a PreferencesStore; none has
 * members here.
 */
package com.moloco.sdk.internal.services.usertracker

import com.moloco.sdk.internal.services.PreferencesStore

class UserTracker(val preferencesStore: PreferencesStore)

interface UserTrackerFactory
class UserTrackerFactoryImpl : UserTrackerFactory

interface UserTrackerStore
class UserTrackerState(val factory: UserTrackerFactory, val tracker: UserTracker) : UserTrackerStore
