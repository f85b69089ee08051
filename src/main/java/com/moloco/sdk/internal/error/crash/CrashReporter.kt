/*
 * Declares the crash reporter. Its implementation holds a processor, which in turn holds the crash
 * filters and the error API client.
 */
package com.moloco.sdk.internal.error.crash

import com.moloco.sdk.internal.error.api.ErrorApiClient
import com.moloco.sdk.internal.error.crash.filters.DefaultCrashFilter

interface CrashReporter

class CrashReporterImpl(val crashReportProcessor: CrashReportProcessor) : CrashReporter

class CrashReportProcessor(val filters: List<DefaultCrashFilter>, val errorApiClient: ErrorApiClient)
