/*
 * Wraps the view tree of the main_fragment layout and exposes thirty-three of its child views as
 * typed final fields, so callers do not need to look anything up by id again. A caller can inflate
 * the layout through one of the inflate overloads, or pass an already inflated tree to bind. Both
 * paths end in bind, which resolves every id in a fixed order. It then either returns a fully
 * populated instance or throws, naming the first id it could not find. The root must be a
 * ConstraintLayout, and getRoot hands back that same root so it can be placed on screen.
 */
package com.obrerel.flogaweather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.ads.AdView;
import com.obrerel.flogaweather.R;

/**
 * Instances come only from bind, because the constructor is private. Every public field is
 * therefore non-null and refers to a view found among rootView's children.
 */
public final class MainFragmentBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot; it is the same object given to bind, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field holds the view found under the matching layout id in bind. A view of a
   * different class under that id makes the typed assignment in bind fail with ClassCastException.
   */
  @NonNull
  public final AdView bannerAdMain;

  @NonNull
  public final TextView currentTempMain;

  @NonNull
  public final TextView currentWeatherDate;

  @NonNull
  public final LinearLayout currentWeatherDetailsHeader;

  @NonNull
  public final TextView currentWeatherPrecipText;

  @NonNull
  public final ImageView currentWeatherSummaryIcon;

  @NonNull
  public final TextView currentWeatherSummaryText;

  @NonNull
  public final RecyclerView hourlyWeatherRCV;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivLocation;

  @NonNull
  public final LinearLayout llBgPanel;

  @NonNull
  public final LinearLayout llExpandable;

  @NonNull
  public final TextView location;

  @NonNull
  public final LottieAnimationView lottieAnim;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final ImageView search;

  @NonNull
  public final LinearLayout searchContainer;

  @NonNull
  public final ImageView settings;

  @NonNull
  public final LinearLayout settingsContainer;

  @NonNull
  public final LottieAnimationView themeBackgroundLotie;

  @NonNull
  public final TextView todayCloudCover;

  @NonNull
  public final TextView todayFeelsLike;

  @NonNull
  public final TextView todayHumidity;

  @NonNull
  public final TextView todayLowHighTemp;

  @NonNull
  public final TextView todayPrecipProb;

  @NonNull
  public final TextView todayPressure;

  @NonNull
  public final TextView todaySunriseTime;

  @NonNull
  public final TextView todaySunsetTime;

  @NonNull
  public final TextView todayUvIndex;

  @NonNull
  public final TextView todayWindSpeed;

  @NonNull
  public final ImageView unitSystemImg;

  @NonNull
  public final LinearLayout weatherDetailsContainer;

  @NonNull
  public final RecyclerView weeklyForecastRcv;

  /**
   * Called only from bind, and it stores each argument unchanged. Adding a view therefore means
   * adding a field, a parameter, an assignment here and a lookup in bind, all kept in step.
   */
  private MainFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull AdView bannerAdMain,
      @NonNull TextView currentTempMain, @NonNull TextView currentWeatherDate,
      @NonNull LinearLayout currentWeatherDetailsHeader, @NonNull TextView currentWeatherPrecipText,
      @NonNull ImageView currentWeatherSummaryIcon, @NonNull TextView currentWeatherSummaryText,
      @NonNull RecyclerView hourlyWeatherRCV, @NonNull ImageView ivArrow,
      @NonNull ImageView ivLocation, @NonNull LinearLayout llBgPanel,
      @NonNull LinearLayout llExpandable, @NonNull TextView location,
      @NonNull LottieAnimationView lottieAnim, @NonNull NestedScrollView nestedScrollView,
      @NonNull ImageView search, @NonNull LinearLayout searchContainer, @NonNull ImageView settings,
      @NonNull LinearLayout settingsContainer,
      @NonNull LottieAnimationView themeBackgroundLotie, @NonNull TextView todayCloudCover,
      @NonNull TextView todayFeelsLike, @NonNull TextView todayHumidity,
      @NonNull TextView todayLowHighTemp, @NonNull TextView todayPrecipProb,
      @NonNull TextView todayPressure, @NonNull TextView todaySunriseTime,
      @NonNull TextView todaySunsetTime, @NonNull TextView todayUvIndex,
      @NonNull TextView todayWindSpeed, @NonNull ImageView unitSystemImg,
      @NonNull LinearLayout weatherDetailsContainer, @NonNull RecyclerView weeklyForecastRcv) {
    this.rootView = rootView;
    this.bannerAdMain = bannerAdMain;
    this.currentTempMain = currentTempMain;
    this.currentWeatherDate = currentWeatherDate;
    this.currentWeatherDetailsHeader = currentWeatherDetailsHeader;
    this.currentWeatherPrecipText = currentWeatherPrecipText;
    this.currentWeatherSummaryIcon = currentWeatherSummaryIcon;
    this.currentWeatherSummaryText = currentWeatherSummaryText;
    this.hourlyWeatherRCV = hourlyWeatherRCV;
    this.ivArrow = ivArrow;
    this.ivLocation = ivLocation;
    this.llBgPanel = llBgPanel;
    this.llExpandable = llExpandable;
    this.location = location;
    this.lottieAnim = lottieAnim;
    this.nestedScrollView = nestedScrollView;
    this.search = search;
    this.searchContainer = searchContainer;
    this.settings = settings;
    this.settingsContainer = settingsContainer;
    this.themeBackgroundLotie = themeBackgroundLotie;
    this.todayCloudCover = todayCloudCover;
    this.todayFeelsLike = todayFeelsLike;
    this.todayHumidity = todayHumidity;
    this.todayLowHighTemp = todayLowHighTemp;
    this.todayPrecipProb = todayPrecipProb;
    this.todayPressure = todayPressure;
    this.todaySunriseTime = todaySunriseTime;
    this.todaySunsetTime = todaySunsetTime;
    this.todayUvIndex = todayUvIndex;
    this.todayWindSpeed = todayWindSpeed;
    this.unitSystemImg = unitSystemImg;
    this.weatherDetailsContainer = weatherDetailsContainer;
    this.weeklyForecastRcv = weeklyForecastRcv;
  }

  /**
   * Returns the ConstraintLayout that was passed to bind, which is the view a caller attaches or
   * uses as its content.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container until something
   * adds it.
   */
  @NonNull
  public static MainFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Both inflation paths go through bind, so the same id checks run no matter how the tree was
   * built.
   */
  @NonNull
  public static MainFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. The parent, if any, only supplies layout params, and
    // attaching is done separately below. This way the call returns the layout's own root rather
    // than the parent.
    View root = inflater.inflate(R.layout.main_fragment, parent, false);
    // When attachToParent is true the parent must not be null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // A missing view throws from bind. If attachToParent was true, the root has already been added
    // to parent by that point.
    return bind(root);
  }

  /**
   * Looks up each required id under rootView in a fixed order, keeping the current id in a local
   * so the failure path can report it. rootView must be a ConstraintLayout whose children include
   * all thirty-three ids; otherwise this method throws.
   */
  @NonNull
  public static MainFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // A break leaves the labelled block as soon as one lookup returns null. Falling out of the
    // block skips the return and reaches the throw below, while success returns from inside the
    // block.
    missingId: {
      // id is reassigned before each lookup, so at a break it names exactly the view that failed.
      // For example, if bannerAdMain and weeklyForecastRcv are both absent, the first check breaks
      // and the message names bannerAdMain only.
      id = R.id.bannerAdMain;
      // findChildViewById searches rootView's children for the id and returns null when it is
      // absent. Its result is cast to the type of the local it is assigned to.
      AdView bannerAdMain = ViewBindings.findChildViewById(rootView, id);
      if (bannerAdMain == null) {
        break missingId;
      }

      id = R.id.current_temp_main;
      TextView currentTempMain = ViewBindings.findChildViewById(rootView, id);
      if (currentTempMain == null) {
        break missingId;
      }

      id = R.id.current_weather_date;
      TextView currentWeatherDate = ViewBindings.findChildViewById(rootView, id);
      if (currentWeatherDate == null) {
        break missingId;
      }

      id = R.id.current_weather_details_header;
      LinearLayout currentWeatherDetailsHeader = ViewBindings.findChildViewById(rootView, id);
      if (currentWeatherDetailsHeader == null) {
        break missingId;
      }

      id = R.id.current_weather_precip_text;
      TextView currentWeatherPrecipText = ViewBindings.findChildViewById(rootView, id);
      if (currentWeatherPrecipText == null) {
        break missingId;
      }

      id = R.id.current_weather_summary_icon;
      ImageView currentWeatherSummaryIcon = ViewBindings.findChildViewById(rootView, id);
      if (currentWeatherSummaryIcon == null) {
        break missingId;
      }

      id = R.id.current_weather_summary_text;
      TextView currentWeatherSummaryText = ViewBindings.findChildViewById(rootView, id);
      if (currentWeatherSummaryText == null) {
        break missingId;
      }

      id = R.id.hourlyWeatherRCV;
      RecyclerView hourlyWeatherRCV = ViewBindings.findChildViewById(rootView, id);
      if (hourlyWeatherRCV == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_location;
      ImageView ivLocation = ViewBindings.findChildViewById(rootView, id);
      if (ivLocation == null) {
        break missingId;
      }

      id = R.id.ll_bg_panel;
      LinearLayout llBgPanel = ViewBindings.findChildViewById(rootView, id);
      if (llBgPanel == null) {
        break missingId;
      }

      id = R.id.ll_expandable;
      LinearLayout llExpandable = ViewBindings.findChildViewById(rootView, id);
      if (llExpandable == null) {
        break missingId;
      }

      id = R.id.location;
      TextView location = ViewBindings.findChildViewById(rootView, id);
      if (location == null) {
        break missingId;
      }

      id = R.id.lottieAnim;
      LottieAnimationView lottieAnim = ViewBindings.findChildViewById(rootView, id);
      if (lottieAnim == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.search;
      ImageView search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.search_container;
      LinearLayout searchContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchContainer == null) {
        break missingId;
      }

      id = R.id.settings;
      ImageView settings = ViewBindings.findChildViewById(rootView, id);
      if (settings == null) {
        break missingId;
      }

      id = R.id.settings_container;
      LinearLayout settingsContainer = ViewBindings.findChildViewById(rootView, id);
      if (settingsContainer == null) {
        break missingId;
      }

      id = R.id.themeBackgroundLotie;
      LottieAnimationView themeBackgroundLotie = ViewBindings.findChildViewById(rootView, id);
      if (themeBackgroundLotie == null) {
        break missingId;
      }

      id = R.id.today_cloudCover;
      TextView todayCloudCover = ViewBindings.findChildViewById(rootView, id);
      if (todayCloudCover == null) {
        break missingId;
      }

      id = R.id.today_feelsLike;
      TextView todayFeelsLike = ViewBindings.findChildViewById(rootView, id);
      if (todayFeelsLike == null) {
        break missingId;
      }

      id = R.id.today_humidity;
      TextView todayHumidity = ViewBindings.findChildViewById(rootView, id);
      if (todayHumidity == null) {
        break missingId;
      }

      id = R.id.today_lowHighTemp;
      TextView todayLowHighTemp = ViewBindings.findChildViewById(rootView, id);
      if (todayLowHighTemp == null) {
        break missingId;
      }

      id = R.id.today_precipProb;
      TextView todayPrecipProb = ViewBindings.findChildViewById(rootView, id);
      if (todayPrecipProb == null) {
        break missingId;
      }

      id = R.id.today_pressure;
      TextView todayPressure = ViewBindings.findChildViewById(rootView, id);
      if (todayPressure == null) {
        break missingId;
      }

      id = R.id.today_sunriseTime;
      TextView todaySunriseTime = ViewBindings.findChildViewById(rootView, id);
      if (todaySunriseTime == null) {
        break missingId;
      }

      id = R.id.today_sunsetTime;
      TextView todaySunsetTime = ViewBindings.findChildViewById(rootView, id);
      if (todaySunsetTime == null) {
        break missingId;
      }

      id = R.id.today_uvIndex;
      TextView todayUvIndex = ViewBindings.findChildViewById(rootView, id);
      if (todayUvIndex == null) {
        break missingId;
      }

      id = R.id.today_windSpeed;
      TextView todayWindSpeed = ViewBindings.findChildViewById(rootView, id);
      if (todayWindSpeed == null) {
        break missingId;
      }

      id = R.id.unitSystemImg;
      ImageView unitSystemImg = ViewBindings.findChildViewById(rootView, id);
      if (unitSystemImg == null) {
        break missingId;
      }

      id = R.id.weather_details_container;
      LinearLayout weatherDetailsContainer = ViewBindings.findChildViewById(rootView, id);
      if (weatherDetailsContainer == null) {
        break missingId;
      }

      // This is the last lookup; only when it also succeeds does control reach the constructor
      // call below.
      id = R.id.weekly_forecast_rcv;
      RecyclerView weeklyForecastRcv = ViewBindings.findChildViewById(rootView, id);
      if (weeklyForecastRcv == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root of the tree is not a ConstraintLayout, even
      // though every lookup has already succeeded.
      return new MainFragmentBinding((ConstraintLayout) rootView, bannerAdMain, currentTempMain,
          currentWeatherDate, currentWeatherDetailsHeader, currentWeatherPrecipText,
          currentWeatherSummaryIcon, currentWeatherSummaryText, hourlyWeatherRCV, ivArrow,
          ivLocation, llBgPanel, llExpandable, location, lottieAnim, nestedScrollView, search,
          searchContainer, settings, settingsContainer, themeBackgroundLotie, todayCloudCover,
          todayFeelsLike, todayHumidity, todayLowHighTemp, todayPrecipProb, todayPressure,
          todaySunriseTime, todaySunsetTime, todayUvIndex, todayWindSpeed, unitSystemImg,
          weatherDetailsContainer, weeklyForecastRcv);
    }
    // Reached only after a break. getResourceName turns the saved int id into a readable name, for
    // example package:id/today_humidity when that view was the first one missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws NullPointerException instead of returning a binding with null fields, so callers
    // never receive a partly filled instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
