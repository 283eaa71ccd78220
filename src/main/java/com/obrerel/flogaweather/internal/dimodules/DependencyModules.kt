/*
 * Wires the app's object graph for Koin: the forecast database and its DAOs, network services, the
 * preference provider, repositories, billing, the unit converter, view models and fragments. Each
 * constructor argument written as get() is resolved by its parameter type from these same
 * definitions, and singles are built lazily on first request, so the order of declarations here
 * does not matter.
 */
package com.obrerel.flogaweather.internal.dimodules

import android.content.Context
import com.obrerel.flogaweather.internal.utilities.BillingHandler
import com.obrerel.flogaweather.internal.utilities.helper_interfaces.WeatherUnitConverter
import com.obrerel.flogaweather.internal.utilities.helper_interfaces.WeatherUnitConverterImpl
import com.obrerel.flogaweather.model.db.ForecastDatabase
import com.obrerel.flogaweather.model.network.api.SupabaseApiService
import com.obrerel.flogaweather.model.network.api.WeatherApiService
import com.obrerel.flogaweather.model.network.interceptors.ConnectivityInterceptor
import com.obrerel.flogaweather.model.network.interceptors.ConnectivityInterceptorImpl
import com.obrerel.flogaweather.model.network.providers.PreferenceProvider
import com.obrerel.flogaweather.model.network.providers.PreferenceProviderImpl
import com.obrerel.flogaweather.model.repository.ForecastRepository
import com.obrerel.flogaweather.model.repository.ForecastRepositoryImpl
import com.obrerel.flogaweather.model.repository.SearchRepository
import com.obrerel.flogaweather.model.repository.SearchRepositoryImpl
import com.obrerel.flogaweather.model.repository.SupabaseRepository
import com.obrerel.flogaweather.model.repository.SupabaseRepositoryImpl
import com.obrerel.flogaweather.ui.search.PlaceSearchFragment
import com.obrerel.flogaweather.ui.settings.SettingsFragment
import com.obrerel.flogaweather.ui.weather.MainFragment
import com.obrerel.flogaweather.viewmodel.SearchViewModel
import com.obrerel.flogaweather.viewmodel.WeatherViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.fragment.dsl.fragment
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * Koin main dependency injection module.
 * This module provides references to various providers and tools at the application level.
 */
val appModule = module {

    //DATABASES
    single { ForecastDatabase(androidContext()) }
    // Each DAO is taken from what ForecastDatabase(context) returns for the Context that
    // androidContext() registers, and the DAO itself is then kept as one shared instance.
    single { get<Context>().let { ForecastDatabase(it).currentWeatherDao() } }
    single { get<Context>().let { ForecastDatabase(it).weekDayWeatherDao() } }
    single { get<Context>().let { ForecastDatabase(it).weatherLocationDao() } }
    single { get<Context>().let { ForecastDatabase(it).hourWeatherDao() } }

    //SERVICES
    single { ConnectivityInterceptorImpl(androidContext()) as ConnectivityInterceptor }
    // The get() argument is matched by this constructor's parameter type, so a definition of that
    // type must exist in this module or resolution fails when the service is first requested.
    single { WeatherApiService(get()) }
    single { SupabaseApiService(get()) }

    //PROVIDERS
    single { PreferenceProviderImpl(androidContext()) as PreferenceProvider }

    //REPOSITORIES
    single { ForecastRepositoryImpl(get(), get(), get(), get(), get()) as ForecastRepository }
    // The cast registers the binding under the interface type, so callers must request
    // SearchRepository rather than SearchRepositoryImpl.
    single { SearchRepositoryImpl(get(), get()) as SearchRepository }
    single { SupabaseRepositoryImpl(get()) as SupabaseRepository }

    //UTILITIES
    single { BillingHandler(androidContext()) }

    //VIEWMODELS
    viewModel { WeatherViewModel(get()) }
    // Each ViewModelStoreOwner gets its own instance.
    viewModel { SearchViewModel(get()) }

    //HELPER UTILITIES
    single { WeatherUnitConverterImpl() as WeatherUnitConverter }

    //FRAGMENTS
    fragment { MainFragment() }
    // Fragment definitions are factories: each request builds a new fragment instead of reusing
    // one as the singles above do.
    fragment { SettingsFragment() }
    fragment { PlaceSearchFragment() }
}
