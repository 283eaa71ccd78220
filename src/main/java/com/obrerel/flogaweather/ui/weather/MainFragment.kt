/*
 * Shows the current weather, today's detail panel, the hourly and weekly forecasts, and a themed
 * animated background, all filled from LiveData on the weather view model. onCreateView inflates
 * the binding, resolves the preference provider, wires the click listeners and both lists, and
 * then registers the observers. Each observer writes its own views as data arrives, reading the
 * unit system and Beaufort setting at that moment so that values are converted for display.
 * onResume starts a fresh fetch and, after a delay, shows or hides the banner ad. The binding is
 * nulled in onDestroyView, so all view access goes through safe calls.
 */
package com.obrerel.flogaweather.ui.weather

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.airbnb.lottie.LottieDrawable
import com.google.android.gms.ads.AdRequest
import com.obrerel.flogaweather.R
import com.obrerel.flogaweather.databinding.MainFragmentV2Binding
import com.obrerel.flogaweather.internal.UnitSystem
import com.obrerel.flogaweather.internal.adapters.HourlyWeatherAdapter
import com.obrerel.flogaweather.internal.adapters.WeeklyWeatherAdapter
import com.obrerel.flogaweather.internal.utilities.BillingHandler
import com.obrerel.flogaweather.internal.utilities.THEME_OPTION_KEY
import com.obrerel.flogaweather.internal.utilities.UNIT_SYSTEM_KEY
import com.obrerel.flogaweather.internal.utilities.helper_interfaces.WeatherUnitConverter
import com.obrerel.flogaweather.model.helpermodels.Daily
import com.obrerel.flogaweather.model.network.providers.PreferenceProvider
import com.obrerel.flogaweather.ui.activities.MainActivity
import com.obrerel.flogaweather.viewmodel.WeatherViewModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.roundToInt
import org.koin.android.ext.android.getDefaultScope
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.threeten.bp.Instant
import org.threeten.bp.ZoneId
import org.threeten.bp.format.DateTimeFormatter

class MainFragment: Fragment() {


    /**
     * Set in onCreateView and cleared in onDestroyView; it is null whenever no view exists.
     */
    private var binding: MainFragmentV2Binding? = null
    private val viewModel by viewModel<WeatherViewModel>()
    private val weatherUnitConverter by inject<WeatherUnitConverter>()


    /**
     * Must be assigned by initPreferenceProvider before any read, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var preferenceProvider: PreferenceProvider


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = MainFragmentV2Binding.inflate(inflater, container, false)

        // Has to run before setUpWeeklyRecycler and before any observer fires, because both read
        // preferenceProvider.
        initPreferenceProvider()
        setOnClickListeners()
        setUpHourlyRecycler()
        setUpWeeklyRecycler()
        setObservers()
        hideToolbar()

        return binding?.root
    }



    /**
     * Assumes the host activity is MainActivity; any other host makes the cast throw
     * ClassCastException.
     */
    private fun hideToolbar() {
        (activity as MainActivity).binding.toolbar.visibility = View.GONE
    }

    private fun setOnClickListeners() {
        setSearchBtnListener()
        setSettingsBtnListener()
        setExpandableLayoutListener()
    }

    /**
     * Tapping the header flips llExpandable between GONE and VISIBLE, swaps the arrow icon, and
     * re-anchors the hourly title to match.
     */
    private fun setExpandableLayoutListener() {
        binding?.currentWeatherDetailsHeader?.setOnClickListener {
            binding?.llExpandable.apply {
                this?.let {
                    if (it.visibility == View.GONE) {
                        it.visibility = View.VISIBLE
                        binding?.ivArrow?.setImageResource(R.drawable.ic_arrow_up_black)
                        expandDetailsLayout()
                    } else {
                        it.visibility = View.GONE
                        binding?.ivArrow?.setImageResource(R.drawable.ic_down_arrow)
                        collapseDetailsLayout()
                    }
                }
            }
        }
    }

    /**
     * When the details are hidden, the hourly title is anchored below todayLowHighTemp so that no
     * gap remains. The margin is in pixels, not dp.
     */
    private fun collapseDetailsLayout() {
        binding?.hourlyWeatherTitle?.apply {
            val lp = layoutParams as ConstraintLayout.LayoutParams
            // The !! calls throw if the binding is null, so this is only reached from the header
            // click while the view exists.
            lp.topToBottom = binding?.todayLowHighTemp?.id!!
            lp.startToStart = binding?.root?.id!!
            lp.marginStart = 10
            layoutParams = lp
        }
    }

    /**
     * When the details are shown, the hourly title is anchored below todaySunriseTime so that it
     * sits under the expanded block.
     */
    private fun expandDetailsLayout() {
        binding?.hourlyWeatherTitle?.apply {
            val lp = layoutParams as ConstraintLayout.LayoutParams
            lp.topToBottom = binding?.todaySunriseTime?.id!!
            lp.startToStart = binding?.root?.id!!
            lp.marginStart = 10
            layoutParams = lp
        }
    }

    /**
     * Opens the settings screen through the generated navigation directions. The new unit or theme
     * is picked up when this fragment resumes or rebuilds its view.
     */
    private fun setSettingsBtnListener() {
        binding?.settingsContainer?.setOnClickListener {
            val action = MainFragmentDirections.actionMainFragmentToSettingsFragment()
            findNavController().navigate(action)
        }
    }

    /**
     * Resolves the provider from the Koin default scope of this fragment.
     */
    private fun initPreferenceProvider() {
        preferenceProvider = getDefaultScope().get()
    }

    /**
     * The weekly adapter gets the shared preferences, so it can read unit settings itself. Nested
     * scrolling is turned off so that the list scrolls with its parent.
     */
    private fun setUpWeeklyRecycler() {
        binding?.weeklyForecastRcv?.adapter =
            WeeklyWeatherAdapter(requireContext(), preferenceProvider.prefs(requireContext()), weatherUnitConverter)
        binding?.weeklyForecastRcv?.setHasFixedSize(true)
        binding?.weeklyForecastRcv?.isNestedScrollingEnabled = false
    }

    private fun setSearchBtnListener() {
        binding?.searchContainer?.setOnClickListener {
            val action = MainFragmentDirections.actionMainFragmentToPlaceSearchFragment()
            findNavController().navigate(action)
        }
    }

    /**
     * A horizontal list that scrolls with its parent. Its adapter is later fetched back by a cast
     * in the hourly observer.
     */
    private fun setUpHourlyRecycler() {
        val hourlyRVAdapter = HourlyWeatherAdapter(requireContext(),weatherUnitConverter)
        val llManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        binding?.hourlyWeatherRCV.apply {
            this?.adapter = hourlyRVAdapter
            this?.setHasFixedSize(true)
            this?.layoutManager = llManager
            this?.isNestedScrollingEnabled = false
        }
    }

    /**
     * The theme is applied here, after onCreateView has set the binding that the loaders write to.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadSelectedTheme()
    }


    override fun onResume() {
        super.onResume()
        // Runs on every resume, including a return from settings, so a changed unit system takes
        // effect through the observers.
        viewModel.fetchAllWeatherDetails()
        // Looked up on every resume. Each resume also posts a fresh delayed callback, and if the
        // view is gone when it runs, the null binding makes it do nothing.
        val billingHandler = getDefaultScope().get<BillingHandler>()
        // Show the banner ad a few seconds later, once the premium state is known
        Handler(Looper.getMainLooper()).postDelayed({
            if (!billingHandler.doesUserOwnPremium()) {
                binding?.bannerAdMain?.visibility = View.VISIBLE
                val adRequest = AdRequest.Builder().build()
                binding?.bannerAdMain?.loadAd(adRequest)
            } else {
                binding?.bannerAdMain?.visibility = View.GONE
            }
        }, 5000)

    }

    private fun loadSelectedTheme() {
        // Missing keys fall back to the mountain sunset name, and a stored null becomes the text
        // "null", which lands in the else branch.
        val theme: String = preferenceProvider.prefs(requireContext()).getString(THEME_OPTION_KEY, getString(R.string.theme_name_mountain_sunset)).toString()

        // The stored value is matched against string resources, so saved theme values must equal
        // those resource texts exactly.
        when(theme) {
            getString(R.string.theme_name_mountain_sunset) -> loadMountainSunsetTheme()
            getString(R.string.theme_rainy_night_name) -> loadRainyTheme()
            getString(R.string.lake_house_theme_key) -> loadLakeHouseTheme()
            getString(R.string.space_theme_key) -> loadSpaceTheme()
            getString(R.string.three_dimensional_theme_key) -> load3DTheme()
            else -> loadMountainSunsetTheme()
        }
    }

    /**
     * Every theme loader follows the same steps: set the Lottie animation, play it, loop it
     * forever, and give the panel a matching pill background.
     */
    private fun loadRainyTheme() {
        binding?.themeBackgroundLotie?.setAnimation(R.raw.rain_ill)
        binding?.themeBackgroundLotie?.playAnimation()
        binding?.themeBackgroundLotie?.repeatCount = LottieDrawable.INFINITE
        binding?.llBgPanel?.background = ContextCompat.getDrawable(requireContext(), R.drawable.rainy_night_theme_pill_color)
    }

    private fun loadMountainSunsetTheme() {
        binding?.themeBackgroundLotie?.setAnimation(R.raw.weather_bg)
        binding?.themeBackgroundLotie?.playAnimation()
        binding?.themeBackgroundLotie?.repeatCount = LottieDrawable.INFINITE
        binding?.llBgPanel?.background = ContextCompat.getDrawable(requireContext(), R.drawable.mountain_sunset_theme_pill_color)
    }

    private fun loadSpaceTheme() {
        binding?.themeBackgroundLotie?.setAnimation(R.raw.space_bg)
        binding?.themeBackgroundLotie?.playAnimation()
        binding?.themeBackgroundLotie?.repeatCount = LottieDrawable.INFINITE
        binding?.llBgPanel?.background =
            ContextCompat.getDrawable(requireContext(), R.drawable.space_theme_pill_color)
    }

    private fun load3DTheme() {
        binding?.themeBackgroundLotie?.setAnimation(R.raw.bg_3d)
        binding?.themeBackgroundLotie?.playAnimation()
        binding?.themeBackgroundLotie?.repeatCount = LottieDrawable.INFINITE
        binding?.llBgPanel?.background =
            ContextCompat.getDrawable(requireContext(), R.drawable.three_dimensional_theme_pill_drawable)
    }

    private fun loadLakeHouseTheme() {
        binding?.themeBackgroundLotie?.setAnimation(R.raw.night_home_lake)
        binding?.themeBackgroundLotie?.playAnimation()
        binding?.themeBackgroundLotie?.repeatCount = LottieDrawable.INFINITE
        binding?.llBgPanel?.background =
            ContextCompat.getDrawable(requireContext(), R.drawable.lake_house_theme_pill_drawable)

    }


    /**
     * Observers are tied to viewLifecycleOwner, so they stop when the view is destroyed, and a new
     * view registers a new set.
     */
    private fun setObservers() {
        viewModel.currentWeatherData.observe(viewLifecycleOwner, Observer {
            if (it == null) return@Observer
            setCurrentWeatherDate(it.current.dt)
            val sharedPrefs = preferenceProvider.prefs(requireContext())
            // Defaults to "si". A stored value other than "si" or "us" leaves both the main
            // temperature and the unit icon unchanged.
            val unitSystem = sharedPrefs.getString(UNIT_SYSTEM_KEY, UnitSystem.SI.name.lowercase())

            unitSystem?.let { unit ->
                when(unit) {
                    UnitSystem.SI.name.lowercase() -> {
                        setCurrentWeatherTemp(it.current.temp)
                        setUnitSystemImgView(unitSystem)
                    }

                    UnitSystem.US.name.lowercase() -> {
                        setCurrentWeatherTemp(weatherUnitConverter.convertToFahrenheit(it.current.temp))
                        setUnitSystemImgView(unitSystem)
                    }
                }
            }
            // Takes the first weather entry, so an empty weather list throws
            // IndexOutOfBoundsException.
            setCurrentWeatherSummaryText(it.current.weather[0].main)
            setCurrentWeatherSummaryIcon(it.current.weather[0].icon)
            // When the current data has no rain, the precipitation text is left as it was, and
            // initTodayData may then fill it from the daily entry.
            it.current.rain?.let { oneHourRain -> setCurrentWeatherPrecipitation(oneHourRain.`1h`) }
        })

        // Null or empty messages are ignored, so clearing the error does not open a dialog.
        viewModel.errorMsg.observe(viewLifecycleOwner, Observer {
            if (it.isNullOrEmpty()) return@Observer
            notifyUserAboutError(it)
        })

        viewModel.weatherLocation.observe(viewLifecycleOwner, Observer {
            if (it == null) return@Observer
            binding?.location?.text = it.name
        })

        viewModel.hourlyWeatherEntries.observe(viewLifecycleOwner, Observer {
            if (it == null) return@Observer

            // A nullable cast, so if the binding is gone the data is simply dropped.
            val hourlyRVAdapter = binding?.hourlyWeatherRCV?.adapter as HourlyWeatherAdapter?
            hourlyRVAdapter?.setData(it)
        })

        viewModel.weeklyWeatherData.observe(viewLifecycleOwner, Observer {
            if (it == null) return@Observer
            // The forecast's timezone ID; ZoneId.of throws if it is not a valid zone.
            val tmz = it.timezone
            val weeklyRvAdapter = binding?.weeklyForecastRcv?.adapter as WeeklyWeatherAdapter?
            weeklyRvAdapter?.updateWeeklyWeatherData(it, tmz)
            // Each entry's timestamp is turned into a calendar day in the forecast zone and
            // compared with today in that same zone. Only a matching entry fills today's panel,
            // and if none match, the panel keeps its old values.
            it.daily.forEach { eachDay->
                val today = Instant.now().atZone(ZoneId.of(tmz))
                val day = Instant.ofEpochSecond(eachDay.dt).atZone(ZoneId.of(tmz))
                val formatter: DateTimeFormatter = DateTimeFormatter.ofPattern("MM-dd-yyyy")
                if (today.format(formatter) == day.format(formatter)) {
                    initTodayData(eachDay, tmz)
                }
            }
        })

    }



    /**
     * The icon depends on whether the message contains "internet" in any letter case. Retry starts
     * a full refetch before closing the dialog.
     */
    private fun notifyUserAboutError(errorMsg: String) {
        val hasInternetIssue = errorMsg.contains("internet", true)

        MaterialDialog(requireContext()).show {
            title(text = "Something went wrong!")
            message(text = errorMsg)
            cornerRadius(10f)
            positiveButton(text = "Retry") {
                viewModel.fetchAllWeatherDetails()
                dismiss()
            }
            getActionButton(WhichButton.POSITIVE).updateTextColor(ResourcesCompat.getColor(resources, R.color.black, null) )
            icon(if (hasInternetIssue) R.drawable.ic_wifi_off else R.drawable.ic_alert_circle)
            negativeButton(text = "Dismiss") { dismiss() }
            getActionButton(WhichButton.NEGATIVE).updateTextColor(ResourcesCompat.getColor(resources, R.color.dark_grey, null) )
        }
    }

    /**
     * Any unit other than "us" falls back to the Celsius icon.
     */
    private fun setUnitSystemImgView(unit: String) {
        val imgId = if (unit == UnitSystem.SI.name.lowercase()) R.drawable.ic_celsius else if (unit == UnitSystem.US.name.lowercase()) R.drawable.ic_fahrenheit else R.drawable.ic_celsius
        binding?.unitSystemImg?.setImageResource(imgId)
    }

    /**
     * Fills today's detail panel from one daily entry, converting to Fahrenheit and miles for
     * "us". The Beaufort setting replaces the wind unit in both systems.
     */
    private fun initTodayData(weekDay: Daily, timezone: String) {

        val sharedPrefs = preferenceProvider.prefs(requireContext())
        val unitSystemStr = sharedPrefs.getString(UNIT_SYSTEM_KEY, UnitSystem.SI.name.lowercase())
        val bftKey = resources.getString(R.string.use_bft_key)
        // When this is true, the wind speed is converted to Beaufort and labelled "bft", whatever
        // the unit system is.
        val useBeaufortScale = sharedPrefs.getBoolean(bftKey, false)

        unitSystemStr?.let {
            when(it) {
                UnitSystem.SI.name.lowercase() -> {
                    setTodayWeatherLowHighTemp(weekDay.temp.min, weekDay.temp.max)
                    if (useBeaufortScale) setTodayWeatherWindSpeed(weatherUnitConverter.convertWindToBft(weekDay.wind_speed), "bft")
                    else setTodayWeatherWindSpeed(weekDay.wind_speed, unitSystemStr)
                    // Night is passed as the low value and evening as the high value.
                    setTodayWeatherFeelsLike(weekDay.feels_likeInfo.night, weekDay.feels_likeInfo.eve)
                }

                UnitSystem.US.name.lowercase() -> {
                    setTodayWeatherLowHighTemp(weatherUnitConverter.convertToFahrenheit(weekDay.temp.min), weatherUnitConverter.convertToFahrenheit(weekDay.temp.max))
                    if (useBeaufortScale) setTodayWeatherWindSpeed(weatherUnitConverter.convertWindToBft(weekDay.wind_speed), "bft")
                    else setTodayWeatherWindSpeed(weatherUnitConverter.convertToMiles(weekDay.wind_speed), unitSystemStr)
                    setTodayWeatherFeelsLike(weatherUnitConverter.convertToFahrenheit(weekDay.feels_likeInfo.night), weatherUnitConverter.convertToFahrenheit(weekDay.feels_likeInfo.eve))
                }
            }
        }

        // This and the steps below run even when the unit system string matches neither case.
        setTodayWeatherUvIndex(weekDay.uvi)
        weekDay.rain?.let {
            // Current rain wins over the daily value. The daily amount only fills the current
            // field when it is empty or shows "N/A". If the weekly data arrives first, a later
            // current-rain value still overwrites it.
            if (binding?.currentWeatherPrecipText?.text.isNullOrEmpty() || binding?.currentWeatherPrecipText?.text == "N/A") setCurrentWeatherPrecipitation(it)
            setTodayWeatherPrecipitation(it)
        }

        setTodayWeatherCloudCover(weekDay.clouds)
        setTodayWeatherHumidity(weekDay.humidity)
        setTodayWeatherPressure(weekDay.pressure)
        setTodayWeatherSunriseTime(weekDay.sunrise, timezone)
        setTodayWeatherSunsetTime(weekDay.sunset, timezone)

    }

    /**
     * Formats the time as 24-hour HH:mm in the forecast zone, not the device zone; the sunrise
     * method below works the same way.
     */
    private fun setTodayWeatherSunsetTime(sunsetTime: Long, tmz: String) {
        val currentDateTime = Instant.ofEpochSecond(sunsetTime).atZone(ZoneId.of(tmz))
        val formatter: DateTimeFormatter = DateTimeFormatter.ofPattern("HH:mm")
        binding?.todaySunsetTime?.text = currentDateTime.format(formatter)
    }

    private fun setTodayWeatherSunriseTime(sunriseTime: Long, tmz: String) {
        val currentDateTime = Instant.ofEpochSecond(sunriseTime).atZone(ZoneId.of(tmz))
        val formatter: DateTimeFormatter = DateTimeFormatter.ofPattern("HH:mm")
        binding?.todaySunriseTime?.text = currentDateTime.format(formatter)
    }

    /**
     * Rounded to a whole number, so 1013.4 shows as "1013 hPa".
     */
    private fun setTodayWeatherPressure(pressure: Double) {
        val pressureStr = "${pressure.roundToInt()} hPa"
        binding?.todayPressure?.text = pressureStr
    }

    private fun setTodayWeatherHumidity(humidity: Double) {
        // The Double is printed as it is, so 65.0 shows as "65.0%"; cloud cover below behaves the
        // same way.
        val humidityStr = "$humidity%"
        binding?.todayHumidity?.text = humidityStr
    }

    private fun setTodayWeatherCloudCover(cloudCover: Double) {
        val cloudCoverStr = "$cloudCover%"
        binding?.todayCloudCover?.text = cloudCoverStr
    }

    private fun setTodayWeatherPrecipitation(precipitation: Double) {
        // Shows the rain amount in mm.
        val rainStr = "$precipitation mm"
        binding?.todayPrecipProb?.text = rainStr
    }

    private fun setTodayWeatherUvIndex(uvIndex: Double) {
        // roundToInt rounds halves up, so 5.5 shows as 6, and a NaN value throws
        // IllegalArgumentException.
        binding?.todayUvIndex?.text = uvIndex.roundToInt().toString()
    }

    private fun setTodayWeatherFeelsLike(apparentTemperatureLow: Double, apparentTemperatureHigh: Double) {
        // High is shown first, so a high of 18.6 and a low of 11.2 read "19° | 11°".
        val temperatureStr = "${apparentTemperatureHigh.roundToInt()}° | ${apparentTemperatureLow.roundToInt()}°"
        binding?.todayFeelsLike?.text = temperatureStr
    }

    private fun setTodayWeatherWindSpeed(windSpeed: Double, unitSystem: String) {
        // Here the SI wind speed is labelled km/h. Any other unexpected unit string shows the
        // label "error".
        val unit = when(unitSystem) {
            UnitSystem.SI.name.lowercase() -> "km/h"
            UnitSystem.US.name.lowercase() -> "mph"
            "bft" -> "Bft"
            else -> "error"
        }

        val windSpeedStr = buildString {
            // String.format uses the device locale, so 12.34 may show as "12.3" or "12,3",
            // followed by the unit.
            append(String.format("%.1f", windSpeed))
            append(" $unit")
        }
        binding?.todayWindSpeed?.text = windSpeedStr
    }

    private fun setTodayWeatherLowHighTemp(tempLow: Double, tempHigh: Double) {
        // High comes before low, so 12.4 and 21.6 give "22° | 12°".
        val temperatureStr = "${tempHigh.roundToInt()}° | ${tempLow.roundToInt()}°"
        binding?.todayLowHighTemp?.text =  temperatureStr
    }

    private fun setCurrentWeatherPrecipitation(precipitation: Double) {
        // The amount is not rounded, so 0.25 shows as "0.25 mm".
        val rainStr = "$precipitation mm"
        binding?.currentWeatherPrecipText?.text = rainStr
    }

    private fun setCurrentWeatherSummaryIcon(icon: String) {
        val iconId = determineSummaryIcon(icon)
        binding?.currentWeatherSummaryIcon?.setImageResource(iconId)
    }

    /**
     * Maps an icon name to a drawable; any unknown name, or one that matches none of these, falls
     * back to the sun icon.
     */
    private fun determineSummaryIcon(icon: String): Int {
        return when(icon) {
            "clear-day" -> R.drawable.ic_sun
            "partly-cloudy-day" -> R.drawable.ic_cloudy_day
            "clear-night" -> R.drawable.ic_moon
            "sleet" -> R.drawable.ic_sleet
            "wind" -> R.drawable.ic_wind_speed
            "snow" -> R.drawable.ic_snowflake
            "rain" -> R.drawable.ic_precipitation
            "hail" -> R.drawable.ic_hail
            "fog" -> R.drawable.ic_fog
            "tornado" -> R.drawable.ic_tornado
            "cloudy" -> R.drawable.ic_cloud_coverage
            "thunderstorm" -> R.drawable.ic_thunderstorm
            "partly-cloudy-night" -> R.drawable.ic_cloudy_night
            else -> R.drawable.ic_sun
        }
    }

    private fun setCurrentWeatherSummaryText(summary: String) {
        binding?.currentWeatherSummaryText?.text = summary
    }

    private fun setCurrentWeatherTemp(temperature: Double) {
        // Only the rounded number is shown here; the unit symbol comes from the separate unit
        // image.
        binding?.currentTempMain?.text = temperature.roundToInt().toString()
    }

    private fun setCurrentWeatherDate(time: Long) {
        // An English locale keeps the day and month names in English, whatever the device
        // language.
        val sdf = SimpleDateFormat("E dd MMM", Locale.ENGLISH)
        // Seconds to milliseconds: 1700000000 becomes 1700000000000. The date is formatted in
        // the device timezone, unlike the daily entries, which use the forecast timezone.
        val date = Date(time * 1000)
        val dateStr = sdf.format(date)
        binding?.currentWeatherDate?.text = dateStr
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view tree so the fragment does not keep it alive while it waits on the back
        // stack.
        binding = null
    }


}
