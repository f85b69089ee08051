package com.moloco.sdk

/** What the init endpoint answers; the SDK is built from the first one it gets. */
class InitResponse
