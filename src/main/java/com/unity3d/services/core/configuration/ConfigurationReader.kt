/*
 * Declares an empty class; ConfigurationReaderProvider constructs a fresh instance per call.
 */
package com.unity3d.services.core.configuration

class ConfigurationReader
