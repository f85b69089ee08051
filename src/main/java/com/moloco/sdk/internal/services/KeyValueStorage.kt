package com.moloco.sdk.internal.services

/** Key-value persistent storage, as the locator hands it out. */
interface KeyValueStorage
