/*
 * Declares the error reporter; its implementation holds the config service and the error API
 * client it is given.
 */
package com.moloco.sdk.internal.error

import com.moloco.sdk.internal.error.api.ErrorApiClient
import com.moloco.sdk.internal.services.config.ConfigService

interface ErrorReporter

class ErrorReporterImpl(val configService: ConfigService, val errorApiClient: ErrorApiClient) : ErrorReporter
