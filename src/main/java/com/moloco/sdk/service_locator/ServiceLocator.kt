/*
 * Builds the SDK's shared components on demand and hands the same instance back on later reads.
 * Each nested object groups one area, such as persistence, device services, core events, protocol,
 * analytics, media, init, config and crashes. Its properties either read a synchronized lazy,
 * giving one instance per process, or construct a fresh object on every read. Components reach
 * their dependencies by reading other locators' properties inside these lazy blocks, so the first
 * read of a service such as the media player builds its whole dependency chain. Context-backed
 * services take whatever AndroidContextProvider returns at the moment they are built.
 */
package com.moloco.sdk.service_locator

import android.annotation.SuppressLint
import android.content.Context
import androidx.lifecycle.ProcessLifecycleOwner
import com.moloco.sdk.InitResponse
import com.moloco.sdk.internal.MolocoSdk
import com.moloco.sdk.internal.MolocoSdkImpl
import com.moloco.sdk.internal.SdkDefaults
import com.moloco.sdk.internal.android_context.AndroidContextProvider
import com.moloco.sdk.internal.error.ErrorReporter
import com.moloco.sdk.internal.error.ErrorReporterImpl
import com.moloco.sdk.internal.error.api.ErrorApiClient
import com.moloco.sdk.internal.error.crash.CrashReportProcessor
import com.moloco.sdk.internal.error.crash.CrashReporter
import com.moloco.sdk.internal.error.crash.CrashReporterImpl
import com.moloco.sdk.internal.error.crash.filters.DefaultCrashFilter
import com.moloco.sdk.internal.services.AppLifecycleTracker
import com.moloco.sdk.internal.services.AppLifecycleTrackerImpl
import com.moloco.sdk.internal.services.AppService
import com.moloco.sdk.internal.services.AppServiceImpl
import com.moloco.sdk.internal.services.AudioService
import com.moloco.sdk.internal.services.AudioServiceImpl
import com.moloco.sdk.internal.services.DeviceService
import com.moloco.sdk.internal.services.DeviceServiceImpl
import com.moloco.sdk.internal.services.KeyValueStorage
import com.moloco.sdk.internal.services.Metrics
import com.moloco.sdk.internal.services.NetworkClient
import com.moloco.sdk.internal.services.PreferenceService
import com.moloco.sdk.internal.services.PreferenceServiceImpl
import com.moloco.sdk.internal.services.PreferencesStore
import com.moloco.sdk.internal.services.SessionService
import com.moloco.sdk.internal.services.SessionServiceImpl
import com.moloco.sdk.internal.services.SingleObserverBackgroundThenForegroundAnalyticsListener
import com.moloco.sdk.internal.services.Tracker
import com.moloco.sdk.internal.services.analytics.AnalyticsService
import com.moloco.sdk.internal.services.analytics.AnalyticsServiceImpl
import com.moloco.sdk.internal.services.config.ConfigService
import com.moloco.sdk.internal.services.config.ConfigServiceImpl
import com.moloco.sdk.internal.services.events.EventsServiceImpl
import com.moloco.sdk.internal.services.init.InitApi
import com.moloco.sdk.internal.services.init.InitApiImpl
import com.moloco.sdk.internal.services.init.InitConfig
import com.moloco.sdk.internal.services.init.InitConfigImpl
import com.moloco.sdk.internal.services.init.InitLoader
import com.moloco.sdk.internal.services.init.InitLoaderImpl
import com.moloco.sdk.internal.services.proto.ProtoCodec
import com.moloco.sdk.internal.services.usertracker.UserTracker
import com.moloco.sdk.internal.services.usertracker.UserTrackerFactory
import com.moloco.sdk.internal.services.usertracker.UserTrackerFactoryImpl
import com.moloco.sdk.internal.services.usertracker.UserTrackerStore
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ExternalLinkHandler
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ExternalLinkHandlerImpl
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.Renderer
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.RendererFactory
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ViewVisibilityTracker
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ViewVisibilityTrackerImpl
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.MediaAdRenderer
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.MediaCache
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.MediaDownloader
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.MediaPlayer
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.MediaPlayerImpl
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.MediaSourceResolver
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CoreConfig
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CustomUserEventBuilder
import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.PersistentHttpRequest
import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.PersistentTransport
import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.PersistentTransportFactory

/**
 * Service locator that simplifies the creation of services and modules.
 */
@SuppressLint("StaticFieldLeak")
@Suppress("TooManyFunctions")
internal object ServiceLocator {

    /**
     * Acquires the application context.
     */
    val context: Context
        get() = AndroidContextProvider.provide()

    /**
     * Component initializer for persistence-related dependencies.
     */
    object PersistenceLocator {
        // Kotlin's default lazy is synchronized, so each value in these locators is built once per
        // process even with concurrent first access.
        private val storageLazy = lazy { HttpClientProvider() }

        // Exposed as the Tracker that every EventsServiceImpl receives as its eventsTracker.
        private val trackerLazy = lazy { NetworkServiceProvider() }

        // Backs transport only; the ErrorApiClient and InitLoaderImpl instances below get their
        // transports from their own PersistentTransportFactory.create() calls instead.
        private val transportLazy = lazy { PersistentTransportClientProvider() }

        // Backs cache, which AnalyticsServiceImpl receives as its cache argument.
        private val cacheLazy = lazy { PersistentTransportProvider() }

        /**
         * [KeyValueStorage] for key-value persistent storage.
         */
        val storage: KeyValueStorage get() = storageLazy.value

        /**
         * [Tracker] for sending custom and lifecycle events.
         */
        val tracker: Tracker get() = trackerLazy.value

        /**
         * [PersistentHttpRequest] for caching persistent HTTP requests.
         */
        val cache: PersistentHttpRequest get() = cacheLazy.value

        /**
         * [PersistentTransport] for transporting persistent HTTP requests.
         */
        val transport: PersistentTransport get() = transportLazy.value
    }

    /**
     * Component initializer for service-related dependencies.
     */
    object ServicesLocator {
        /**
         * Each service here captures the application context read at first access and is then
         * reused by every locator that asks for it; for example, EventsServiceImpl and
         * InitConfigImpl share one SessionService and one DeviceService.
         */
        private val sessionLazy = lazy { SessionServiceImpl(context) }

        private val deviceLazy = lazy { DeviceServiceImpl(context) }

        private val audioLazy = lazy { AudioServiceImpl(context) }

        /**
         * The same PreferenceService is passed to every EventsServiceImpl.
         */
        private val preferenceLazy = lazy { PreferenceServiceImpl(context) }

        /**
         * Shared by MediaDownloader and MediaSourceResolver in MediaLocator.
         */
        private val appLazy = lazy { AppServiceImpl(context) }

        /**
         * [SessionService] for handling session operations.
         */
        val sessionService: SessionService get() = sessionLazy.value

        /**
         * [AudioService] backed by [AudioServiceImpl].
         */
        val audioService: AudioService get() = audioLazy.value

        /**
         * [AppService] for handling app-related operations.
         */
        val appService: AppService get() = appLazy.value

        /**
         * [DeviceService] for handling device-related operations.
         */
        val deviceService: DeviceService get() = deviceLazy.value

        /**
         * [PreferenceService] for handling shared preference operations.
         */
        val preferenceService: PreferenceService get() = preferenceLazy.value
    }

    /**
     * Component initializer for observer-related dependencies.
     */
    object ObserverLocator {
        private val preferencesStoreLazy = lazy { PreferencesStoreProvider() }

        /**
         * Lazily created [PreferencesStore].
         */
        val preferencesStore: PreferencesStore get() = preferencesStoreLazy.value
    }

    /**
     * Component initializer for core components.
     */
    object CoreLocator {
        /**
         * New events service on each access.
         */
        val eventsService: CustomUserEventBuilder
            get() = EventsServiceImpl(
                sessionService = ServicesLocator.sessionService,
                eventsTracker = PersistenceLocator.tracker,
                deviceService = ServicesLocator.deviceService,
                preferenceService = ServicesLocator.preferenceService,
                userTrackerStore = userTrackerStore,
                metrics = ProtocolLocator.metrics,
                protoCodec = ProtocolLocator.protoCodec,
                coreConfig = coreConfig,
                sdkVersion = "3.2.0"
            )

        /**
         * coreConfig is read by every new EventsServiceImpl and by AnalyticsServiceImpl, so all of
         * them share this single CoreConfig.
         */
        private val coreConfigLazy = lazy { EventTrackerProvider() }
        private val userTrackerLazy = lazy { UserTrackerProvider() }
        /**
         * The single UserTrackerStore is shared by every EventsServiceImpl and by InitConfigImpl.
         */
        private val userTrackerStoreLazy = lazy { UserTrackerStateProvider() }

        /**
         * [CoreConfig] retrieved from the [EventTrackerProvider].
         */
        val coreConfig: CoreConfig get() = coreConfigLazy.value

        /**
         * [UserTracker] retrieved from the [UserTrackerProvider].
         */
        val userTracker: UserTracker get() = userTrackerLazy.value

        /**
         * New [UserTrackerFactory] on each access.
         */
        val userTrackerFactory: UserTrackerFactory get() = UserTrackerFactoryImpl()

        /**
         * [UserTrackerStore] for storing user-related data.
         */
        val userTrackerStore: UserTrackerStore get() = userTrackerStoreLazy.value
    }

    /**
     * Protocol locator.
     */
    object ProtocolLocator {
        /**
         * One NetworkClient is shared by the analytics observer and by every ErrorApiClient built
         * in AnalyticsLocator and CrashLocator.
         */
        private val networkClientLazy = lazy { DeviceInfoServiceProvider() }

        /**
         * One ProtoCodec is shared by every EventsServiceImpl.
         */
        private val protoCodecLazy = lazy { ProtoParserProvider() }

        /**
         * Shared by all EventsServiceImpl instances created through CoreLocator.eventsService.
         */
        private val metricsLazy = lazy { InternalServicesProvider() }

        /**
         * [Metrics] for sending custom and lifecycle events.
         */
        val metrics: Metrics get() = metricsLazy.value

        /**
         * [ExternalLinkHandler] for handling external link.
         */
        val externalLinkHandler: ExternalLinkHandler get() = ExternalLinkHandlerImpl(context)

        /**
         * [ProtoCodec] for parsing protocol buffer data.
         */
        val protoCodec: ProtoCodec get() = protoCodecLazy.value

        /**
         * [NetworkClient] for handling network operations.
         */
        val networkClient: NetworkClient get() = networkClientLazy.value

        /**
         * [ViewVisibilityTracker] for tracking view visibility.
         */
        val viewVisibilityTracker: ViewVisibilityTracker get() = ViewVisibilityTrackerImpl()
    }

    /**
     * Analytics locator.
     */
    object AnalyticsLocator {
        /**
         * Reads CoreLocator.eventsService once, so the analytics service keeps the single events
         * service created here. Other readers of eventsService each get their own new one.
         */
        private val analyticsLazy = lazy {
            AnalyticsServiceImpl(
                cache = PersistenceLocator.cache,
                eventsService = CoreLocator.eventsService,
                coreConfig = CoreLocator.coreConfig
            )
        }
        /**
         * Reading analytics here builds the analytics service first if it does not exist yet, so
         * the observer and the analytics property always refer to the same AnalyticsService.
         */
        private val observerLazy = lazy {
            SingleObserverBackgroundThenForegroundAnalyticsListener(
                analyticsService = analytics,
                networkClient = ProtocolLocator.networkClient,
            )
        }
        /**
         * ProcessLifecycleOwner.get() supplies the process-wide AndroidX lifecycle. The tracker is
         * wired to the same observer instance that the observer property returns, so lifecycle
         * callbacks reach the shared analytics service.
         */
        private val lifecycleLazy = lazy {
            AppLifecycleTrackerImpl(
                lifecycle = ProcessLifecycleOwner.get().lifecycle,
                listener = observer
            )
        }

        /**
         * The first read of error also builds ConfigLocator.config and the shared NetworkClient.
         * This one reporter is passed to the media downloader, the source resolver and every
         * renderer.
         */
        private val errorLazy = lazy {
            ErrorReporterImpl(
                configService = ConfigLocator.config,
                errorApiClient = ErrorApiClient(
                    networkClient = ProtocolLocator.networkClient,
                    transport = PersistentTransportFactory.create()
                )
            )
        }

        /**
         * [AnalyticsService] for handling analytics operations.
         */
        val analytics: AnalyticsService get() = analyticsLazy.value

        /**
         * [SingleObserverBackgroundThenForegroundAnalyticsListener] for observing lifecycle state and
         * triggering analytics events based on the state.
         */
        val observer: SingleObserverBackgroundThenForegroundAnalyticsListener get() = observerLazy.value

        /**
         * [AppLifecycleTracker] for handling app lifecycle operations.
         */
        val lifecycleService: AppLifecycleTracker get() = lifecycleLazy.value

        /**
         * [ErrorReporterImpl] for handling error reporting.
         */
        val error: ErrorReporter get() = errorLazy.value
    }

    /**
     * Renderer locator.
     */
    object RendererLocator {
        /**
         * [Renderer] for rendering ads.
         */
        val renderer: Renderer
            get() = RendererFactory.create(
                mediaPlayer = MediaLocator.mediaPlayer,
                errorReporter = AnalyticsLocator.error
            )
    }

    /**
     * Media package locator.
     */
    object MediaLocator {
        /**
         * Shared by MediaDownloader and MediaPlayerImpl through the mediaStore property.
         */
        private val mediaStoreLazy = lazy { AdRendererProvider() }

        /**
         * The first read of mediaPlayer builds, in argument order, the media store, the app
         * service, the error reporter with its config and network client, and the key-value
         * storage, unless other readers already created them.
         */
        private val mediaPlayerLazy = lazy {
            // Inside this lambda `this` is MediaLocator, so this.mediaStore resolves to the shared
            // lazy instance rather than a new one. The downloader and the player therefore see the
            // same media store.
            val downloader = MediaDownloader(
                media = this.mediaStore,
                appService = ServicesLocator.appService,
                errorReporter = AnalyticsLocator.error,
                preferencesStore = PersistenceLocator.storage,
            )
            // The source resolver and the downloader receive the same app service, error reporter
            // and storage. MediaCache works under the fixed directory name given here, together
            // with the application context read at this moment.
            MediaPlayerImpl(
                media = this.mediaStore,
                sourceResolver = MediaSourceResolver(
                    appService = ServicesLocator.appService,
                    errorReporter = AnalyticsLocator.error,
                    preferencesStore = PersistenceLocator.storage,
                ),
                downloader = downloader,
                mediaCache = MediaCache(
                    context = context,
                    cacheDirName = "com.moloco.sdk.xenoss.sdkdevkit.android.cache"
                ),
            )
        }

        /**
         * [MediaAdRenderer] instance initialized with its own dependencies.
         */
        val mediaStore: MediaAdRenderer get() = mediaStoreLazy.value

        /**
         * [MediaPlayer] for playing media ads.
         */
        val mediaPlayer: MediaPlayer get() = mediaPlayerLazy.value
    }

    /**
     * Initialization package locator.
     */
    object InitLocator {

        /**
         * InitConfigImpl combines the shared device, session and user-tracker services and the
         * storage from PersistenceLocator with a fixed SDK version string, the init endpoint, and
         * a request timeout of 5_000 ms, that is five seconds.
         */
        private val initConfigLazy = lazy {
            InitConfigImpl(
                deviceService = ServicesLocator.deviceService,
                sessionService = ServicesLocator.sessionService,
                userTrackerStore = CoreLocator.userTrackerStore,
                sdkVersion = "3.2.0",
                sdkInitEndpoint = "https://sdkapi.dsp-api.moloco.com/v2/init",
                requestTimeoutMs = 5_000L,
                storage = PersistenceLocator.storage
            )
        }
        /**
         * InitApiImpl below is built from this same config instance, so the API and any other
         * reader of initConfig share it.
         */
        val initConfig: InitConfig get() = initConfigLazy.value

        private val initApiLazy = lazy { InitApiImpl(initConfig) }
        val initApi: InitApi get() = initApiLazy.value

        /**
         * The endpoint is passed with its {{region}} placeholder still in place. The loader also
         * gets SdkDefaults.create() as its defaults and a transport from its own
         * PersistentTransportFactory.create() call.
         */
        private val initLoaderLazy = lazy {
            InitLoaderImpl(
                initEndpoint = "https://noti-{{region}}.adsmoloco.com/molocosdk/init",
                defaults = SdkDefaults.create(),
                transport = PersistentTransportFactory.create()
            )
        }
        val initLoader: InitLoader get() = initLoaderLazy.value

        /**
         * Volatile so that a thread reading sdkInstance outside the lock sees the reference that
         * another thread wrote inside it.
         */
        @Volatile
        private var sdkInstance: MolocoSdk? = null
        /**
         * Returns one MolocoSdk per process, built from the first InitResponse passed; later
         * arguments are ignored. For example, calling with response A and then with response B
         * returns the same instance built from A both times.
         */
        fun getOrCreateSdk(initResponse: InitResponse): MolocoSdk {
            // Fast path: once an instance exists, callers return it without taking the lock.
            val current = sdkInstance
            if (current != null) return current

            // Two threads may both see null above. Locking on InitLocator and re-reading inside
            // the lock lets only the first thread to enter build the SDK, and the second returns
            // that result.
            return synchronized(this) {
                val again = sdkInstance
                if (again != null) {
                    again
                } else {
                    // Each CoreLocator.eventsService read creates a new EventsServiceImpl, so the
                    // SDK holds its own events service, separate from the one inside
                    // AnalyticsServiceImpl.
                    val sdk = MolocoSdkImpl(initResponse, CoreLocator.eventsService)
                    sdkInstance = sdk
                    sdk
                }
            }
        }
    }

    /**
     * Holds the single ConfigService that ErrorReporterImpl reads; it is built on first access and
     * takes no dependencies.
     */
    object ConfigLocator {
        private val configLazy = lazy { ConfigServiceImpl() }

        val config: ConfigService get() = configLazy.value
    }

    /**
     * Crash locator.
     */
    object CrashLocator {
        /**
         * Crash reports pass through a processor with one DefaultCrashFilter before being sent
         * through an ErrorApiClient. That client shares the NetworkClient with error reporting but
         * takes its transport from a separate PersistentTransportFactory.create() call.
         */
        private val crashLazy = lazy {
            CrashReporterImpl(
                crashReportProcessor = CrashReportProcessor(
                    filters = listOf(DefaultCrashFilter()),
                    errorApiClient = ErrorApiClient(
                        networkClient = ProtocolLocator.networkClient,
                        transport = PersistentTransportFactory.create()
                    )
                )
            )
        }
        /**
         * The first read of crashReporter also builds ProtocolLocator.networkClient if no other
         * locator has done so yet.
         */
        val crashReporter: CrashReporter get() = crashLazy.value
    }
}
